// Stand-in for the Easemob chat SDK's EMChat: the SDK's entry point; the chat service here is in-process, so there is nothing to start.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat INSTANCE = new EMChat();

	public static EMChat getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
	}

	/** The in-process service runs in the app's own process either way. */
	public void setInitSingleProcess(boolean single) {
	}
}
