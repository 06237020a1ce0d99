/*
 * Holds the pay_state string read by GameSDK.getPayNoState.
 */
package zty.sdk.model;

public class PayNoState {
	private String payState;
	public PayNoState(String payState) {
		this.payState = payState;
	}
	//"true" 已支付，"false" 未支付
	public String getPayState() {
		return payState;
	}
}
