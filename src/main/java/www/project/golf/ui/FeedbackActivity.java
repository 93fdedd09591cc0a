/*
 * Shows one Umeng feedback conversation as a plain text list and appends the user's new messages
 * to it. onCreate first inflates the chat layout into the base screen's content area, then picks
 * the conversation, then fills the list. The send button shares the activity's click handler,
 * which refreshes the list after each added reply.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import www.project.golf.R;

/**
 * 意见反馈: 列出反馈会话 (extra conversation_id) 里的留言与回复, 并提交新的留言.
 */
public class FeedbackActivity extends BackBaseActivity {
	private Conversation conversation;
	private ArrayAdapter<String> adapter;
	private EditText et_input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("意见反馈");
		LayoutInflater.from(this).inflate(R.layout.activity_chat_room, (ViewGroup) findViewById(R.id.content_area), true);
		FeedbackAgent agent = new FeedbackAgent(this);
		String id = getIntent().getStringExtra("conversation_id");
		// A null or unmatched id falls back to the agent's default conversation.
		conversation = id != null ? agent.getConversationById(id) : null;
		if (conversation == null) {
			conversation = agent.getDefaultConversation();
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_chat)).setAdapter(adapter);
		et_input = (EditText) findViewById(R.id.et_chat_input);
		et_input.setHint("请输入您的意见或建议");
		// The activity itself is the listener; onClick passes clicks on any other view to the base
		// class.
		findViewById(R.id.btn_chat_send).setOnClickListener(this);
		refreshReplies();
	}

	private void refreshReplies() {
		// Clears first, so each refresh rebuilds the whole list instead of adding the same replies
		// again.
		adapter.clear();
		for (Reply reply : conversation.getReplyList()) {
			adapter.add((Reply.TYPE_USER_REPLY.equals(reply.type) ? "我: " : "客服: ") + reply.content);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_chat_send) {
			String content = et_input.getText().toString().trim();
			// Blank or whitespace-only input is ignored, and the field keeps its text.
			if (content.length() > 0) {
				conversation.addUserReply(content);
				et_input.setText("");
				refreshReplies();
			}
		} else {
			super.onClick(v);
		}
	}
}
