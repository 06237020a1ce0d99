package com.qq.gdt.action;

import android.util.Log;

import org.json.JSONObject;

//广告渠道 SDK 的替身：只记录收到的上报
public class GDTAction {
	public static void logAction(String action, JSONObject params) {
		Log.i("GDTAction", action + " " + params);
	}
}
