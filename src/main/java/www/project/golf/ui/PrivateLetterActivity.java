/*
 * Opens a private-message conversation with one user. onCreate reads the receiver id and message
 * type from the intent and requests that user's profile. The Volley success listener then builds
 * PrivateLetterFragment from the receiver id, nickname, avatar URL and message type. A network
 * error, a null reply or an error code other than "0" shows a toast and closes the activity, so
 * the fragment is created only once the profile is known.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import www.project.golf.fragment.PrivateLetterFragment;
import www.project.golf.model.PrivateLetter;
import www.project.golf.util.HttpRequest;

/**
 * 私信聊天
 * 
 */
public class PrivateLetterActivity extends BackBaseActivity {

	
	/**
	 * receiveUserId and msgType are filled from the intent in onCreate and reused by the success
	 * listener, while nickname and headUrl come from the server reply.
	 */
	private String receiveUserId;
	private String nickname;
	private String headUrl;
	private String msgType;
	private String sendUserId;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent().hasExtra("title")){
			setCustomTitle(getIntent().getStringExtra("title"));
		}
		// Without a receiveUserId extra no request is sent, so the screen keeps only its title and
		// gets no fragment.
		if(getIntent().hasExtra("receiveUserId")){
			msgType = getIntent().getStringExtra("msgType");
			receiveUserId = getIntent().getStringExtra("receiveUserId");
			HttpRequest.getPrivateLetterUserInfo(this, receiveUserId, msgType, privateLetterListener, errorListener);
		}
	}

	Response.Listener<PrivateLetter> privateLetterListener=new Response.Listener<PrivateLetter>() {
		@Override
		public void onResponse(PrivateLetter response) {
			// Success needs a non-null reply whose error code is the string "0". Any other reply
			// is handled the same way as a network failure.
			if (null!=response&&response.getErrorCode().equals("0")) {
				nickname = response.getData().getNickname();
				headUrl = response.getData().getHeadUrl();
				Fragment fragment = PrivateLetterFragment.newInstance(receiveUserId,nickname,headUrl, msgType);
				initFragment(fragment);
			}else{
				Toast.makeText(PrivateLetterActivity.this, "用户信息获取失败", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};
	Response.ErrorListener errorListener=new Response.ErrorListener() {
		
		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(PrivateLetterActivity.this, "用户信息获取失败", Toast.LENGTH_SHORT).show();
			finish();
		}
	};

}
