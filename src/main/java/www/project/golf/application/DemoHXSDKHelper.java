/*
 * Process-wide holder for chat state: a lazily created singleton, a Model built once by onInit,
 * and an in-memory contact map. onInit must run before getModel returns non-null. It initializes
 * the chat SDK and copies the stored sound and vibrate settings into the SDK's chat options.
 */
package www.project.golf.application;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

import java.util.HashMap;
import java.util.Map;

import www.project.golf.demochat.domain.User;
import www.project.golf.util.SharedPreferencesHelper;

/**
 * 环信聊天的初始化、登录状态、登出与内存中的联系人列表。
 */
public class DemoHXSDKHelper {
	private static DemoHXSDKHelper mInstance;
	private Model model;
	private Map<String, User> contactList = new HashMap<String, User>();

	public static synchronized DemoHXSDKHelper getInstance() {
		// Created lazily under the class lock, so concurrent callers share one instance.
		if (mInstance == null) {
			mInstance = new DemoHXSDKHelper();
		}
		return mInstance;
	}

	/**
	 * 初始化聊天 SDK，并把保存的提示音/震动设置交给它；只在第一次调用时生效。
	 */
	public synchronized boolean onInit(Context context) {
		// model doubles as the initialized flag, so repeat calls return true without initializing
		// again.
		if (model != null) {
			return true;
		}
		EMChat.getInstance().init(context);
		model = new Model(context);
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		options.setNoticeBySound(model.getSettingMsgSound());
		options.setNoticedByVibrate(model.getSettingMsgVibrate());
		EMChatManager.getInstance().setChatOptions(options);
		return true;
	}

	public Model getModel() {
		return model;
	}

	public boolean isLogined() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	/**
	 * 登出聊天服务器并清空联系人列表，callback 可为 null。
	 */
	public void logout(EMCallBack callback) {
		// A new map replaces the old one, so a map obtained earlier from getContactList keeps its
		// entries.
		contactList = new HashMap<String, User>();
		EMChatManager.getInstance().logout(callback);
	}

	public Map<String, User> getContactList() {
		// Returns the live map, not a copy.
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/**
	 * 聊天的新消息提示设置，保存在 SharedPreferencesHelper 中。
	 */
	public static class Model {
		private static final String KEY_MSG_SOUND = "setting_msg_sound";
		private static final String KEY_MSG_VIBRATE = "setting_msg_vibrate";
		private final SharedPreferencesHelper sph;

		Model(Context context) {
			sph = SharedPreferencesHelper.getInstance(context);
		}

		/** 未设置时默认开启 */
		public boolean getSettingMsgSound() {
			// Any stored value other than "false", including no value, counts as on.
			return !"false".equals(sph.getValue(KEY_MSG_SOUND));
		}

		public void setSettingMsgSound(boolean on) {
			// Stored as the strings "true" or "false", matching the check in the getters.
			sph.setValue(KEY_MSG_SOUND, String.valueOf(on));
		}

		public boolean getSettingMsgVibrate() {
			return !"false".equals(sph.getValue(KEY_MSG_VIBRATE));
		}

		public void setSettingMsgVibrate(boolean on) {
			sph.setValue(KEY_MSG_VIBRATE, String.valueOf(on));
		}
	}
}
