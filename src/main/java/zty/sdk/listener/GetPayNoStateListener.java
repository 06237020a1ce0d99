/*
 * Callbacks of getPayNoState, run on the main thread; failures give -1.
 */
package zty.sdk.listener;

import zty.sdk.model.PayNoState;

public interface GetPayNoStateListener {
	void GetSucc(PayNoState paynostate);
	void GetError(int code, String msg);
}
