// Stand-in for Umeng's feedback Reply: one message of a feedback thread.
package com.umeng.fb.model;

public class Reply {
	public static final String TYPE_USER_REPLY = "user_reply";
	public static final String TYPE_DEV_REPLY = "dev_reply";

	public final String content;
	public final String type;
	public final long created_at = System.currentTimeMillis();

	Reply(String content, String type) {
		this.content = content;
		this.type = type;
	}
}
