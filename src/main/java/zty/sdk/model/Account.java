/*
 * Logged-in account; isRealName sends usn, and the welcome test expects a non-empty
 * update_username shown instead of usn, with isauto and vip_level picking the badge.
 */
package zty.sdk.model;

//登录后的账号，由游戏填入
public class Account {
	private String usn;
	private int isauto;
	private String update_username;
	private String vip_level;
	public Account(String usn, int isauto, String update_username, String vip_level) {
		this.usn = usn;
		this.isauto = isauto;
		this.update_username = update_username;
		this.vip_level = vip_level;
	}
	public String getUsn() {
		return usn;
	}
	public int getIsauto() {
		return isauto;
	}
	public String getUpdate_username() {
		return update_username;
	}
	public String getVip_level() {
		return vip_level;
	}
}
