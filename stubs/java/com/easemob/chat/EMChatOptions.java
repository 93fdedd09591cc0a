// Stand-in for the Easemob chat SDK's EMChatOptions: sound and vibration alerts for new messages.
package com.easemob.chat;

public class EMChatOptions {
	private boolean noticeBySound = true;
	private boolean noticedByVibrate = true;

	public void setNoticeBySound(boolean on) {
		noticeBySound = on;
	}

	public void setNoticedByVibrate(boolean on) {
		noticedByVibrate = on;
	}
}
