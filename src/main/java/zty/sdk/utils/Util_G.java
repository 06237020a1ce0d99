/*
 * Debug log under tag zty.sdk, which PayActivityTest reads back.
 */
package zty.sdk.utils;

import android.util.Log;

public class Util_G {
	public static void debug(String msg) {
		Log.d("zty.sdk", msg);
	}
}
