// Stand-in for Umeng's feedback Reply: one message of a feedback thread.
package com.umeng.fb.model;

public class Reply {
	public static final String TYPE_USER_REPLY = "user_reply";

	public final String content;
	public final String type;

	Reply(String content, String type) {
		this.content = content;
		this.type = type;
	}
}
