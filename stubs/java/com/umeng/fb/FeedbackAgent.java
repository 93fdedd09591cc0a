// Stand-in for Umeng's FeedbackAgent: feedback conversations, kept in memory.
package com.umeng.fb;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	private static final Map<String, Conversation> CONVERSATIONS = new LinkedHashMap<String, Conversation>();

	public FeedbackAgent(Context context) {
	}

	/** The first conversation, made on first use. */
	public Conversation getDefaultConversation() {
		synchronized (CONVERSATIONS) {
			if (CONVERSATIONS.isEmpty()) {
				Conversation c = new Conversation("conversation-1");
				CONVERSATIONS.put(c.getId(), c);
			}
			return CONVERSATIONS.values().iterator().next();
		}
	}

	public Conversation getConversationById(String id) {
		synchronized (CONVERSATIONS) {
			return CONVERSATIONS.get(id);
		}
	}
}
