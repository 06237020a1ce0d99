/*
 * Base address of the SDK server; GameSDK.fetch appends path and query to it.
 */
package zty.sdk.game;

public class Constants {
	//SDK服务器地址（本机上的服务器）
	public static final String SERVER_URL = "http://127.0.0.1:18866";
}
