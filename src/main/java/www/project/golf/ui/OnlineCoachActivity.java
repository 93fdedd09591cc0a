/*
 * Shows the coach list screen by setting the title, configuring the chat SDK and starting the chat
 * login, and then placing OnlineCoachFragment in the content area through initFragment. The chat
 * setup runs before the fragment is created, so the SDK is initialised and its sound and vibration
 * alerts are already switched off when the fragment is attached.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

import www.project.golf.application.DemoHXSDKHelper;
import www.project.golf.fragment.OnlineCoachFragment;
import www.project.golf.util.HuanxinLoginUtil;

/**
 * 教练列表
 * 
 */
public class OnlineCoachActivity extends BackBaseActivity{

	/**
	 * Chat options read from the SDK in initHuanxin, then changed and written back twice.
	 */
	private EMChatOptions chatOptions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("教练列表");
		initHuanxin();
		// The coach list lives in OnlineCoachFragment. This activity sets the title, sets up and
		// logs in to chat, and hosts it.
		Fragment fragment = OnlineCoachFragment.newInstance();
		initFragment(fragment);
		
	}
	/**
	 * Initialises the chat SDK through DemoHXSDKHelper and turns off message sound and vibration
	 * in both the SDK chat options and the helper's settings model. It then calls the login helper
	 * with this activity.
	 */
	private void initHuanxin() {
		EMChat.getInstance().setInitSingleProcess(false);
		// 初始化SDK
		DemoHXSDKHelper.getInstance().onInit(this);

		// 获取设置参数实例
		EMChat.getInstance().setInitSingleProcess(false);
		chatOptions = EMChatManager.getInstance().getChatOptions();

		// 关闭声音提示
		chatOptions.setNoticeBySound(false);
		// Each option change is written back with setChatOptions right away, and the helper model
		// is updated too, so both places hold the same setting.
		EMChatManager.getInstance().setChatOptions(chatOptions);
		DemoHXSDKHelper.getInstance().getModel().setSettingMsgSound(false);

		// 关闭震动提示
		chatOptions.setNoticedByVibrate(false);
		EMChatManager.getInstance().setChatOptions(chatOptions);
		DemoHXSDKHelper.getInstance().getModel().setSettingMsgVibrate(false);

		HuanxinLoginUtil.loginChartServer(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
