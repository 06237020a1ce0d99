package com.gism.sdk;

import android.util.Log;

import java.util.Map;

//广告渠道 SDK 的替身：只记录收到的上报
public class GismSDK {
	public static void onEvent(Map<String, Object> event) {
		Log.i("GismSDK", String.valueOf(event));
	}
}
