/*
 * Resets a user's password with a verification code requested for the phone number given in the
 * arguments, then logs in with the new password. The get-code button starts a 50-second countdown
 * on mCountDownHandler and requests a code. The next button checks the inputs, shows
 * mProgressDialog and sends the reset request. normalDataListener chains a login on success, and
 * login_listener stores the account, the personal-center entries and the exclusive items locally
 * before opening MainActivity and finishing the host activity. errorListener serves both the reset
 * and the login requests, while onDestroyView stops the countdown and dismisses the dialog.
 */
package www.project.golf.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;

import java.util.List;

import www.project.golf.R;
import www.project.golf.Service.CenterService;
import www.project.golf.application.DemoHXSDKHelper;
import www.project.golf.application.GolfApplication;
import www.project.golf.auth.UserService;
import www.project.golf.dao.Center;
import www.project.golf.dao.Exclusive;
import www.project.golf.model.ExclusiveInfo;
import www.project.golf.model.NormalData;
import www.project.golf.model.User;
import www.project.golf.model.UserDataAccount;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

public class SettingPWDFragment extends BaseFragment {

	@InjectView(R.id.et_keyWord)
	EditText et_keyWord;
	@InjectView(R.id.et_password)
	EditText et_password;
	@InjectView(R.id.btn_getKeyWord)
	Button btn_getKeyWord;
	/**
	 * Phone number taken from the arguments. It is used for the code request, the reset, the
	 * login, and is saved as the remembered username.
	 */
	private String number;
	/**
	 * Code passed in by the caller. It is used only to prefill et_keyWord.
	 */
	private String intentCode;
	/**
	 * Seconds left in the resend countdown. It holds 50 whenever no countdown runs, because both
	 * the last tick and onDestroyView put it back to 50.
	 */
	private int totalSeconds = 50;
	private ProgressDialog mProgressDialog = null;
	/**
	 * One shared handler, so onDestroyView can cancel every pending countdown tick with a single
	 * call.
	 */
	private final Handler mCountDownHandler = new Handler();

	/**
	 * No isFromDeliverCode entry is stored here, so Bundle.getBoolean returns false in
	 * onCreateView and the code field stays empty.
	 */
	public static SettingPWDFragment newInstance(String number, String intentCode) {
		SettingPWDFragment settingPWDFragment = new SettingPWDFragment();
		Bundle data = new Bundle();
		data.putString("number", number);
		data.putString("intentCode", intentCode);
		settingPWDFragment.setArguments(data);
		return settingPWDFragment;
	}
	
	/**
	 * Passing true together with a non-empty intentCode makes onCreateView prefill the code field.
	 */
	public static SettingPWDFragment newInstance(String number, String intentCode,boolean isFromDeliverCode) {
		SettingPWDFragment settingPWDFragment = new SettingPWDFragment();
		Bundle data = new Bundle();
		data.putString("number", number);
		data.putString("intentCode", intentCode);
		data.putBoolean("isFromDeliverCode", isFromDeliverCode);
		settingPWDFragment.setArguments(data);
		return settingPWDFragment;
	}

	/**
	 * The dialog is created once per fragment instance. Views created later reuse the same dialog.
	 */
	private void init() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage(getResources().getString(
					R.string.login_dialog));
		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_settingpwd, container, false);
		ButterKnife.inject(this, v);
		init();
		// Both factories store "number", so this branch runs for any fragment built through them.
		// It would be skipped only for arguments set some other way.
		if (getArguments().containsKey("number")){
			number = getArguments().getString("number");
			intentCode = getArguments().getString("intentCode");
			Boolean isFromDeliverCode = getArguments().getBoolean("isFromDeliverCode");
			if(isFromDeliverCode && !TextUtils.isEmpty(intentCode)){
				et_keyWord.setText(intentCode);
			}
		}
		return v;
	}

	@Override
	public void onDestroyView() {
		// Removing the pending ticks stops the runnable from touching btn_getKeyWord after the
		// view is gone. Resetting the counter makes a new view start again from 50.
		mCountDownHandler.removeCallbacksAndMessages(null);
		totalSeconds = 50;
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		super.onDestroyView();
	}

	private void showProgress() {
		// Network callbacks can arrive after the fragment has been detached. In that case the
		// dialog is left alone.
		if (!isAdded()) {
			return;
		}
		if (mProgressDialog != null && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	private void hideProgress() {
		if (!isAdded()) {
			return;
		}
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@OnClick({ R.id.btn_Next, R.id.btn_getKeyWord })
	void OnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Next://完成
			String KeyWord = et_keyWord.getText().toString();
			String password = et_password.getText().toString();
			// Checks run in a fixed order: empty code, empty password, password length, then code
			// length. Only the first failing check shows its message. For example, a 5-character
			// password is rejected, while lengths 6 through 20 pass.
			if(TextUtils.isEmpty(KeyWord)){
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT)
					.show();
				}
			}else if(TextUtils.isEmpty(password)){
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请输入新密码", Toast.LENGTH_SHORT)
					.show();
				}
			}else if (password.length() < 6 || password.length() > 20) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请输入6-20位字母或数字", Toast.LENGTH_SHORT)
							.show();
				}
			} else if (KeyWord.length() == 6) {
				// The dialog stays up through the reset and the login chained after it. It is
				// hidden by a failure branch of normalDataListener, by errorListener, or by
				// login_listener.
				showProgress();
				HttpRequest.resetPassword(number, KeyWord, password, normalDataListener, errorListener);
			} else if(KeyWord.length() != 6){
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "验证码错误,必须为６位,请重新填写",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.btn_getKeyWord://获取验证码
			// The countdown starts whether or not the request later succeeds. The button is
			// disabled on the first tick, one second later.
			waitForSecondToSendCode();
			HttpRequest.getCheckCode(number, getCheckCodeListener, errorGetCodeListener);
			break;
		}
	}

	
	/**
	 * 获取验证码倒计时
	 */
	private void waitForSecondToSendCode() {
		final Handler mHandler = mCountDownHandler;
		Runnable mRunnable = new Runnable() {

			@Override
			public void run() {
				// Trace: the first tick turns 50 into 49 and shows 49 on the button, then reposts
				// itself. After 50 ticks, about 50 seconds, the counter hits 0, is reset to 50 and
				// the button is enabled again.
				totalSeconds--;
				if(totalSeconds == 0){
					totalSeconds = 50;
					btn_getKeyWord.setEnabled(true);
					btn_getKeyWord.setText("获取验证码");
					// This branch does not repost, so the chain of ticks ends here.
					mHandler.removeCallbacks(this);
				}else{
					btn_getKeyWord.setEnabled(false);
					btn_getKeyWord.setText("重新发送("+totalSeconds+"秒)");
					mHandler.postDelayed(this, 1000);
				}
			}
		};
		mHandler.postDelayed(mRunnable, 1000);
	}

	Response.Listener<User> login_listener = new Response.Listener<User>() {

		@Override
		public void onResponse(User response) {
			hideProgress();
			// An error code of "0" is read as success by all the listeners here. A null response
			// or any other code falls to the else branch.
			if (response != null && response.getErrorCode().equals("0")) {
				if(getActivity() !=null){
					Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
					// MainActivity is started with the "login_sucess" action before the local
					// storage below runs.
					getActivity().startActivity(new Intent(getActivity(),MainActivity.class).setAction("login_sucess"));
				}
				// The same account object is handed to UserService and to GolfApplication. The
				// phone number is then saved under "remember_username".
				UserDataAccount account = response.getData().getAccount();
				UserService.getInstance(getActivity()).signIn(
						account.getNickName(), "", account);
				GolfApplication.getsInstance().setActiveAccount(account);
				SharedPreferencesHelper.getInstance(getActivity()).setValue("remember_username", number);
				// IndividualCenter
				if(response.getData().getIndividualCenter()!= null){
					Center center = new Center();
					center.setUserId(account.getUserId());
					if(response.getData().getIndividualCenter().getPaidOrder()!=null&&response.getData().getIndividualCenter().getPaidOrder().size()>0){
						center.setPaidOrderTitle(response
								.getData().getIndividualCenter()
								.getPaidOrder().get(0).getTitle());
						center.setPaidOrderUrl(response
								.getData().getIndividualCenter()
								.getPaidOrder().get(0).getUrl());
						if (response.getData().getIndividualCenter().getPaidOrder().size()>1) {
							center.setPaidOrderOnlineTitle(response
									.getData().getIndividualCenter()
									.getPaidOrder().get(1).getTitle());
							center.setPaidOrderOnlineUrl(response
									.getData().getIndividualCenter()
									.getPaidOrder().get(1).getUrl());
						}else{
							center.setPaidOrderOnlineTitle("");
							center.setPaidOrderOnlineUrl("");
						}
					}else{
						center.setPaidOrderTitle("");
						center.setPaidOrderUrl("");
					}
					if(response.getData().getIndividualCenter().getAllOrder()!=null&&response.getData().getIndividualCenter().getAllOrder().size()>0){
						center.setAllOrderTitle(response
								.getData().getIndividualCenter()
								.getAllOrder().get(0).getTitle());
						center.setAllOrderUrl(response
								.getData().getIndividualCenter()
								.getAllOrder().get(0).getUrl());
						if (response.getData().getIndividualCenter().getAllOrder().size()>1) {
							center.setAllOrderOnlineTitle(response
									.getData().getIndividualCenter()
									.getAllOrder().get(1).getTitle());
							center.setAllOrderOnlineUrl(response
									.getData().getIndividualCenter()
									.getAllOrder().get(1).getUrl());
						}else{
							center.setAllOrderOnlineTitle("");
							center.setAllOrderOnlineUrl("");
						}
					}else{
						center.setAllOrderTitle("");
						center.setAllOrderUrl("");
					}
					if(response.getData().getIndividualCenter().getMonthsOrder()!=null&&response.getData().getIndividualCenter().getMonthsOrder().size()>0){
						center.setMonthsOrderTitle(response
								.getData().getIndividualCenter()
								.getMonthsOrder().get(0).getTitle());
						center.setMonthsOrderUrl(response
								.getData().getIndividualCenter()
								.getMonthsOrder().get(0).getUrl());
						if (response.getData().getIndividualCenter().getMonthsOrder().size()>1) {
							center.setMonthsOrderOnlineTitle(response
									.getData().getIndividualCenter()
									.getMonthsOrder().get(1).getTitle());
							center.setMonthsOrderOnlineUrl(response
									.getData().getIndividualCenter()
									.getMonthsOrder().get(1).getUrl());
						}else{
							center.setMonthsOrderOnlineTitle("");
							center.setMonthsOrderOnlineUrl("");
						}
					}else{
						center.setMonthsOrderTitle("");
						center.setMonthsOrderUrl("");
					}
					if(response.getData().getIndividualCenter().getFinishedOrder()!=null&&response.getData().getIndividualCenter().getFinishedOrder().size()>0){
						center.setFinishedOrderTitle(response
								.getData().getIndividualCenter()
								.getFinishedOrder().get(0).getTitle());
						center.setFinishedOrderUrl(response
								.getData().getIndividualCenter()
								.getFinishedOrder().get(0).getUrl());
						if (response.getData().getIndividualCenter().getFinishedOrder().size()>1) {
							if(LogUtil.DEBUG){
								LogUtil.d("------已經完成");
								LogUtil.d(response
										.getData().getIndividualCenter()
										.getFinishedOrder().get(0).getTitle());
								LogUtil.d(response
										.getData().getIndividualCenter()
										.getFinishedOrder().get(0).getUrl());
								LogUtil.d(response
										.getData().getIndividualCenter()
										.getFinishedOrder().get(1).getTitle());
								LogUtil.d(response
										.getData().getIndividualCenter()
										.getFinishedOrder().get(1).getUrl());
							}
							center.setFinishedOrderOnlineTitle(response
									.getData().getIndividualCenter()
									.getFinishedOrder().get(1).getTitle());
							center.setFinishedOrderOnlineUrl(response
									.getData().getIndividualCenter()
									.getFinishedOrder().get(1).getUrl());
						}else{
							center.setFinishedOrderOnlineTitle("");
							center.setFinishedOrderOnlineUrl("");
						}
					}else{
						center.setFinishedOrderTitle("");
						center.setFinishedOrderUrl("");
					}
					// The cancel, join-activity, join-club and court-collect lists use only their
					// first entry. When a list is null or empty, "" is stored.
					if(response.getData().getIndividualCenter().getCancelOrder()!=null&&response.getData().getIndividualCenter().getCancelOrder().size()>0){
						center.setCancelOrderTitle(response
								.getData().getIndividualCenter()
								.getCancelOrder().get(0).getTitle());
						center.setCancelOrderUrl(response
								.getData().getIndividualCenter()
								.getCancelOrder().get(0).getUrl());
					}else{
						center.setCancelOrderTitle("");
						center.setCancelOrderUrl("");
					}
					if(response.getData().getIndividualCenter().getJoinActivity()!=null&&response.getData().getIndividualCenter().getJoinActivity().size()>0){
						center.setJoinActivityTitle(response
								.getData().getIndividualCenter().getJoinActivity().get(0).getTitle());
						center.setJoinActivityUrl(response
								.getData().getIndividualCenter().getJoinActivity().get(0).getUrl());
					}else{
						center.setJoinActivityTitle("");
						center.setJoinActivityUrl("");
					}
					if(response.getData().getIndividualCenter().getJoinclub()!=null&&response.getData().getIndividualCenter().getJoinclub().size()>0){
						center.setJoinClubTitle(response .getData().getIndividualCenter().getJoinclub().get(0).getTitle());
						center.setJoinClubUrl(response.getData().getIndividualCenter().getJoinclub().get(0).getUrl());
					}else{
						center.setJoinClubTitle("");
						center.setJoinClubUrl("");
					}
					if(response.getData().getIndividualCenter().getCourtcollect()!=null&&response.getData().getIndividualCenter().getCourtcollect().size()>0){
						center.setCourtcollectTitle(response.getData().getIndividualCenter().getCourtcollect().get(0).getTitle());
						center.setCourtcollectUrl(response.getData().getIndividualCenter().getCourtcollect().get(0).getUrl());
					}else{
						center.setCourtcollectTitle("");
						center.setCourtcollectUrl("");
					}
					// Any null message field becomes "" before it is stored. When the whole
					// message is missing, all four fields are stored as "".
					if (response.getData().getIndividualCenter().getMessage()!=null) {
						String receiveTitle = response.getData().getIndividualCenter().getMessage().getReceiveTitle();
						String receiveUrl = response.getData().getIndividualCenter().getMessage().getReceiveUrl();
						String sendTitle = response.getData().getIndividualCenter().getMessage().getSendTitle();
						String sendUrl = response.getData().getIndividualCenter().getMessage().getSendUrl();
						if (receiveTitle == null) {
							receiveTitle = "";
						}
						center.setReceiveTitle(receiveTitle);
						if (receiveUrl == null) {
							receiveUrl = "";
						}
						center.setReceiveUrl(receiveUrl);
						if (sendTitle == null) {
							sendTitle = "";
						}

						center.setSendTitle(sendTitle);
						if (sendUrl == null) {
							sendUrl = "";
						}
						center.setSendUrl(sendUrl);

					} else {
						center.setReceiveTitle("");
						center.setReceiveUrl("");
						center.setSendTitle("");
						center.setSendUrl("");
					}
					// The Center row is inserted before the exclusive items.
					CenterService.getInstance(getActivity()).insertCenter(center);
					List<ExclusiveInfo> exclusive = response.getData().getIndividualCenter().getExclusive();
					// The first exclusive's name and id go to preferences, then every entry,
					// including the first, is inserted as an Exclusive row.
					if(exclusive!=null&&exclusive.size()>0){
						String exclusiveIdName = exclusive
								.get(0).getExclusiveName();
						String exclusiveId = exclusive
								.get(0).getExclusiveId();
						SharedPreferencesHelper.getInstance(getActivity()).setValue("EXCLUSIVENAME", exclusiveIdName);
						SharedPreferencesHelper.getInstance(getActivity()).setValue("EXCLUSIVEID_", exclusiveId);
						 for (int i = 0;i<exclusive.size();i++) {
							 Exclusive center1 = new Exclusive();
							 String itemId = exclusive.get(i).getExclusiveId();
							 String itemName = exclusive
										.get(i).getExclusiveName();
							 String courtTitle = exclusive.get(i).getCourt_title();
							 String courtUrl = exclusive.get(i).getCourt_url();
							 String practiceTitle = exclusive.get(i).getPractice_title();
							 String practiceUrl = exclusive.get(i).getPractice_url();
							 center1.setExclusiveId(itemId);
							 center1.setExclusiveName(itemName);
							 center1.setCourt_title(courtTitle);
							 center1.setCourt_url(courtUrl);
							 center1.setPractice_title(practiceTitle);
							 center1.setPractice_url(practiceUrl);
							 CenterService.getInstance(getActivity()).insertExclusive(center1);
						 }
					}
				}
				// The host activity is finished only after all the local storage above has run.
				if(getActivity() !=null){
					getActivity().finish();
				}
				// The chat login runs only when DemoHXSDKHelper reports that no user is logged in.
				if (!DemoHXSDKHelper.getInstance().isLogined()) {
					HuanxinLoginUtil.loginChartServer(getActivity());
				}
			} else {
				// A failed login with a null response or an empty message hides the dialog but
				// shows no toast.
				if (response != null && !TextUtils.isEmpty(response.getMessage())) {
					if (getActivity() != null) {
						Toast.makeText(getActivity(), response.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}; 
	
	private void gotoLogin(String phone,String password) {
		Intent intent = new Intent(getActivity(), UserLoginActivity.class);
		intent.putExtra("username", phone);
		intent.putExtra("password", password);
		intent.setAction("user_register_sucess_to_login");
		getActivity().startActivity(intent);
	}
	Response.Listener<NormalData> normalDataListener = new Response.Listener<NormalData>() {
		
		@Override
		public void onResponse(NormalData response) {
			if (response != null && response.getErrorCode().equals("0")) {
				//login
				if(getActivity() !=null){
					// The password field is read again when the response arrives, so the login
					// uses whatever text it holds at that moment. The progress dialog stays
					// visible into the login.
					HttpRequest.login(getActivity(), number, et_password.getText().toString(), login_listener, errorListener);
				}
			} else if(response !=null && response.getErrorCode().equals("1")) {
				hideProgress();
				if(getActivity() !=null){
					Toast.makeText(getActivity(), response.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				hideProgress();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "设置失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	};
	
	/**
	 * Shared by the reset and login requests, so a network error in either one ends with the same
	 * failure toast.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			hideProgress();
			if (getActivity() != null) {
				Toast.makeText(getActivity(), "设置失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};
	
	/**
	 * Handles only the code request, so it leaves both the countdown and the progress dialog
	 * alone. A null response shows nothing.
	 */
	Response.Listener<NormalData> getCheckCodeListener = new Response.Listener<NormalData>() {

		@Override
		public void onResponse(NormalData response) {
			if (response != null) {
				if (response.getErrorCode().equals("0")) {
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "发送成功！", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "发送失败,请重新获取！", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}
	};

	Response.ErrorListener errorGetCodeListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// The isAdded check returns early once the fragment is detached, so the error toast is
			// shown only while it is attached.
			if (!isAdded()) {
				return;
			}
			Toast.makeText(getActivity(),
					VolleyErrorHelper.getMessage(error, getActivity()),
					Toast.LENGTH_SHORT).show();
		}
	};
}
