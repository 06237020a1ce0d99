package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

//广告渠道 SDK 的替身：把事件的各项收进一个 Map
public class GismEventBuilder {
	private final Map<String, Object> event = new LinkedHashMap<>();
	public static GismEventBuilder onPayEvent() {
		return new GismEventBuilder().put("event", "pay");
	}
	private GismEventBuilder put(String key, Object value) {
		event.put(key, value);
		return this;
	}
	public GismEventBuilder isPaySuccess(boolean success) {
		return put("isPaySuccess", success);
	}
	public GismEventBuilder payAmount(int amount) {
		return put("payAmount", amount);
	}
	public GismEventBuilder contentName(String name) {
		return put("contentName", name);
	}
	public GismEventBuilder payChannelName(String name) {
		return put("payChannelName", name);
	}
	public GismEventBuilder moneyType(String type) {
		return put("moneyType", type);
	}
	public Map<String, Object> build() {
		return event;
	}
}
