// Stand-in for the Easemob chat SDK's EMChatManager: an in-process chat service keeping the login, connection listeners and conversations in memory.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();
	private final List<EMConnectionListener> listeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private EMChatOptions chatOptions = new EMChatOptions();
	private String currentUser;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/** Any non-empty user name signs in; the connection listeners are told. */
	public void login(String username, String password, EMCallBack callback) {
		if (TextUtils.isEmpty(username)) {
			if (callback != null) callback.onError(-1, "empty user name");
			return;
		}
		synchronized (this) {
			currentUser = username;
		}
		for (EMConnectionListener l : listeners) l.onConnected();
		if (callback != null) callback.onSuccess();
	}

	public void logout(EMCallBack callback) {
		synchronized (this) {
			currentUser = null;
		}
		if (callback != null) callback.onSuccess();
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		listeners.add(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		listeners.remove(listener);
	}

	/** The server drops the connection with an error code, e.g. -1023 account removed, -1014 signed in elsewhere. */
	public void disconnect(int error) {
		for (EMConnectionListener l : listeners) l.onDisconnected(error);
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	public void setChatOptions(EMChatOptions options) {
		chatOptions = options;
	}

	/** The signed-in user's conversation with a user, or in a group (by group id). */
	public synchronized EMConversation getConversation(String id) {
		return conversationOf(currentUser, id);
	}

	private EMConversation conversationOf(String owner, String id) {
		Map<String, EMConversation> mine = conversations.get(owner);
		if (mine == null) conversations.put(owner, mine = new HashMap<String, EMConversation>());
		EMConversation c = mine.get(id);
		if (c == null) mine.put(id, c = new EMConversation());
		return c;
	}

	/** Sends from the signed-in user: kept in the sender's conversation and delivered to the receiver or the group's members (the sender must be one). */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
		EMGroup toGroup = group ? EMGroupManager.getInstance().getServerGroup(message.getTo()) : null;
		boolean sent;
		synchronized (this) {
			sent = currentUser != null && currentUser.equals(message.getFrom()) && message.getTo() != null
					&& (!group || toGroup != null && toGroup.getMembers().contains(currentUser));
			if (sent) {
				conversationOf(currentUser, message.getTo()).addMessage(message);
				if (toGroup != null) {
					for (String member : toGroup.getMembers()) conversationOf(member, message.getTo()).addMessage(message);
				} else if (!group) {
					conversationOf(message.getTo(), currentUser).addMessage(message);
				}
			}
		}
		if (callback == null) return;
		if (!sent) callback.onError(-1, "not logged in as the sender, no receiver, or not a member of the group");
		else callback.onSuccess();
	}
}
