// Stand-in for Umeng's OnlineConfigAgent: online settings, here the values set locally, else "".
package com.umeng.onlineconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OnlineConfigAgent {
	private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();
	private final Map<String, String> params = new HashMap<String, String>();

	public static OnlineConfigAgent getInstance() {
		return INSTANCE;
	}

	/** There is no config server; the locally set values stay. */
	public void updateOnlineConfig(Context context) {
	}

	public synchronized void setConfigParams(String key, String value) {
		params.put(key, value);
	}

	public synchronized String getConfigParams(Context context, String key) {
		String value = params.get(key);
		return value == null ? "" : value;
	}
}
