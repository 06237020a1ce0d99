/*
 * Callbacks of isRealName, run on the main thread after the reply.
 */
package zty.sdk.listener;

import zty.sdk.http.CardInfo;

public interface RealNameListener {
	void RealNameSuccess(CardInfo cardInfo);
	void RealNameFailure(int code, String msg);
}
