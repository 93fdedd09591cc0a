// Stand-in for Umeng's feedback Conversation: the replies of one feedback thread.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private final String id;
	private final List<Reply> replies = new ArrayList<Reply>();

	public Conversation(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public synchronized void addUserReply(String content) {
		replies.add(new Reply(content, Reply.TYPE_USER_REPLY));
	}

	public synchronized List<Reply> getReplyList() {
		return new ArrayList<Reply>(replies);
	}
}
