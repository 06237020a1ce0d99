package com.kwai.monitor.log;

import android.util.Log;

//广告渠道 SDK 的替身：只记录收到的上报
public class TurboAgent {
	public static void onPay(int amount) {
		Log.i("TurboAgent", "pay " + amount);
	}
}
