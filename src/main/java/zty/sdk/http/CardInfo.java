/*
 * Name and ID number that RealNameFrag builds and GameSDK.isRealName sends as the name and idcard
 * parameters.
 */
package zty.sdk.http;

//实名认证信息：真实姓名和身份证号码
public class CardInfo {
	private String name;
	private String idCard;
	public CardInfo(String name, String idCard) {
		this.name = name;
		this.idCard = idCard;
	}
	public String getName() {
		return name;
	}
	public String getIdCard() {
		return idCard;
	}
}
