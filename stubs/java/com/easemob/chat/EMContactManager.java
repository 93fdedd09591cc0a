// Stand-in for the Easemob chat SDK's EMContactManager: each user's contacts and blacklist, kept in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
	private static final EMContactManager INSTANCE = new EMContactManager();
	private final Map<String, List<String>> contacts = new HashMap<String, List<String>>();
	private final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();

	public static EMContactManager getInstance() {
		return INSTANCE;
	}

	private List<String> of(Map<String, List<String>> map) throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) throw new EaseMobException("not logged in");
		List<String> list = map.get(user);
		if (list == null) map.put(user, list = new ArrayList<String>());
		return list;
	}

	/**
	 * Contacts live only in memory here, one list per logged-in user, whereas the SDK fetches them
	 * from the Easemob server.
	 */
	public synchronized List<String> getContactUserNames() throws EaseMobException {
		return new ArrayList<String>(of(contacts));
	}

	public synchronized List<String> getBlackListUsernamesFromServer() throws EaseMobException {
		return new ArrayList<String>(of(blackLists));
	}

	public synchronized void saveBlackList(List<String> names) {
		try {
			List<String> list = of(blackLists);
			list.clear();
			list.addAll(names);
		} catch (EaseMobException e) {
			// nobody logged in: nothing to save
		}
	}
}
