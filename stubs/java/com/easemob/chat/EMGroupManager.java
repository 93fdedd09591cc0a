// Stand-in for the Easemob chat SDK's EMGroupManager: groups kept by the in-process chat server, and the local copies.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
	private static final EMGroupManager INSTANCE = new EMGroupManager();
	private final Map<String, EMGroup> serverGroups = new HashMap<String, EMGroup>();
	private final Map<String, EMGroup> localGroups = new HashMap<String, EMGroup>();

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	/** Creates (or replaces) a group on the chat server. */
	public synchronized EMGroup createGroup(String groupId, String groupName, String... members) {
		EMGroup group = new EMGroup(groupId, groupName, members);
		serverGroups.put(groupId, group);
		return group;
	}

	public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		EMGroup group = serverGroups.get(groupId);
		if (group == null) throw new EaseMobException("group not found: " + groupId);
		return group;
	}

	synchronized EMGroup getServerGroup(String groupId) {
		return serverGroups.get(groupId);
	}

	public synchronized void createOrUpdateLocalGroup(EMGroup group) {
		localGroups.put(group.getGroupId(), group);
	}

	public synchronized EMGroup getGroup(String groupId) {
		return localGroups.get(groupId);
	}

	/** Fetches the groups the logged-in user belongs to and keeps them locally. */
	public synchronized List<EMGroup> getGroupsFromServer() throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) throw new EaseMobException("not logged in");
		List<EMGroup> mine = new ArrayList<EMGroup>();
		for (EMGroup g : serverGroups.values()) {
			if (g.getMembers().contains(user)) {
				mine.add(g);
				localGroups.put(g.getGroupId(), g);
			}
		}
		return mine;
	}
}
