package com.baidu.mobads.action;

import android.util.Log;

import org.json.JSONObject;

//广告渠道 SDK 的替身：只记录收到的上报
public class BaiduAction {
	public static void logAction(String action, JSONObject params) {
		Log.i("BaiduAction", action + " " + params);
	}
}
