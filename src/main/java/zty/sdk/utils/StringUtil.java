/*
 * Returns the decoded value of a URL query parameter, or null when absent.
 */
package zty.sdk.utils;

import android.net.Uri;

public class StringUtil {
	//取url参数中key的值
	public static String getDataPayNo(String key, String url) {
		return Uri.parse(url).getQueryParameter(key);
	}
}
