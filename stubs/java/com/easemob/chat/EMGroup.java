// Stand-in for the Easemob chat SDK's EMGroup: a chat group with its members.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EMGroup {
	private final String groupId;
	private final String groupName;
	private final List<String> members;

	public EMGroup(String groupId, String groupName, String... members) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.members = new ArrayList<String>(Arrays.asList(members));
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<String> getMembers() {
		return new ArrayList<String>(members);
	}
}
