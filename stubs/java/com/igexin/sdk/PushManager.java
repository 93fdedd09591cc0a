// Stand-in for the Getui push SDK's PushManager: keeps push on/off and the silent (quiet) hours.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();
	private boolean pushOn = true;
	private int silentBeginHour;
	private int silentDuration;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public synchronized void turnOnPush(Context context) {
		pushOn = true;
	}

	public synchronized void turnOffPush(Context context) {
		pushOn = false;
	}

	public synchronized boolean isPushTurnedOn(Context context) {
		return pushOn;
	}

	/** Quiet from beginHour (0-23) for duration hours (0-23; 0 ends the quiet time). */
	public synchronized boolean setSilentTime(Context context, int beginHour, int duration) {
		if (beginHour < 0 || beginHour > 23 || duration < 0 || duration > 23) return false;
		silentBeginHour = beginHour;
		silentDuration = duration;
		return true;
	}

	/** {begin hour, duration in hours} */
	public synchronized int[] getSilentTime() {
		return new int[] { silentBeginHour, silentDuration };
	}
}
