package com.bytedance.applog;

import android.util.Log;

//广告渠道 SDK 的替身：只记录收到的上报
public class GameReportHelper {
	public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean isSuccess, int amount) {
		Log.i("GameReportHelper", "purchase " + type + " " + name + " " + id + " " + num + " " + channel + " " + currency + " " + isSuccess + " " + amount);
	}
}
