/*
 * Chat screen that shows the text messages of one Easemob conversation and sends new ones.
 * onCreate reads the chat type and target from the intent, sets the title, inflates the chat
 * layout into the content_area view and attaches a list adapter. onResume and each successful send
 * rebuild the list from the conversation that EMChatManager keeps. A send builds a text message
 * for the same target, and its callbacks post UI work through runOnUiThread.
 */
package www.project.golf.demochat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import www.project.golf.R;
import www.project.golf.demochat.utils.UserUtils;
import www.project.golf.ui.BackBaseActivity;

/**
 * 聊天页: 单聊 (extra userId) 或群聊 (chatType 2, groupId; teamId、teamOrClub 为所属球队/俱乐部),
 * 列出会话里的文字消息, 并经环信发送新消息.
 */
public class ChatActivity extends BackBaseActivity {
	/**
	 * Values of the chatType extra; any value other than 2 takes the single-chat path everywhere.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	private int chatType;
	/**
	 * Group id for a group chat, user id otherwise; it serves both as the conversation id and as
	 * the message recipient.
	 */
	private String toChatUsername;
	private ArrayAdapter<EMMessage> adapter;
	private ListView lv_chat;
	private EditText et_chat_input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		toChatUsername = chatType == CHATTYPE_GROUP ? getIntent().getStringExtra("groupId") : getIntent().getStringExtra("userId");
		// Without a target there is no conversation to show; returning before the adapter is
		// created leaves it null, which onResume checks.
		if (TextUtils.isEmpty(toChatUsername)) {
			finish();
			return;
		}
		if (chatType == CHATTYPE_GROUP) {
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			// If the group is not found locally, the title falls back to a club or team room label
			// chosen by the teamOrClub extra.
			setCustomTitle(group != null ? group.getGroupName() : ("club".equals(getIntent().getStringExtra("teamOrClub")) ? "俱乐部聊天室" : "球队聊天室"));
		} else {
			setCustomTitle(UserUtils.getUserInfo(toChatUsername).getNick());
		}
		LayoutInflater.from(this).inflate(R.layout.activity_chat_room, (ViewGroup) findViewById(R.id.content_area));
		lv_chat = (ListView) findViewById(R.id.lv_chat);
		et_chat_input = (EditText) findViewById(R.id.et_chat_input);
		adapter = new ArrayAdapter<EMMessage>(this, R.layout.item_chat_message) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, and all three views are set on every call so that no stale
				// content remains.
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message, parent, false);
				}
				EMMessage message = getItem(position);
				// Avatar and nickname both come from the message sender, so the user's own
				// messages show their own name.
				UserUtils.setUserAvatar(getContext(), message.getFrom(), (ImageView) convertView.findViewById(R.id.iv_chat_avatar));
				((TextView) convertView.findViewById(R.id.tv_chat_from)).setText(UserUtils.getUserInfo(message.getFrom()).getNick());
				((TextView) convertView.findViewById(R.id.tv_chat_text)).setText(((TextMessageBody) message.getBody()).getMessage());
				return convertView;
			}
		};
		lv_chat.setAdapter(adapter);
		findViewById(R.id.btn_chat_send).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter is null when onCreate returned early, and refreshing then would throw.
		if (adapter != null) {
			refreshMessages();
		}
	}

	private void refreshMessages() {
		// Clears and reloads every time instead of appending, so the list always mirrors the full
		// stored conversation.
		adapter.clear();
		for (EMMessage message : EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages()) {
			if (message.getType() == EMMessage.Type.TXT) {
				adapter.add(message);
			}
		}
		// Jumps to the last row so the newest message is visible.
		lv_chat.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_chat_send) {
			// Trimmed so that input made only of whitespace sends nothing.
			sendText(et_chat_input.getText().toString().trim());
		} else {
			// Other ids go to the base class handler.
			super.onClick(v);
		}
	}

	private void sendText(String content) {
		if (content.length() == 0) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// A new message is not marked as a group chat unless set here, so only the group case sets
		// a type.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(content));
		// The recipient is the user or group id chosen in onCreate.
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The input is cleared only on success, so text that failed to send stays
						// for another try.
						et_chat_input.setText("");
						refreshMessages();
					}
				});
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The error text from the SDK is shown as is after the send-failed prefix.
						Toast.makeText(ChatActivity.this, "发送失败: " + error, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
