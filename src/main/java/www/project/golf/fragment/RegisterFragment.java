/*
 * Registration screen that checks the user's input, requests an SMS code, creates the account and
 * then logs in automatically. The get-code button runs checkGetKeyCode, which starts a 50-second
 * button countdown and calls the code endpoint. The register button runs checkRegister, which
 * shows the progress dialog and calls HttpRequest.register. On success registerListener calls
 * HttpRequest.login, and login_listener saves the account, writes center and exclusive records,
 * opens the main screen and finishes the host activity. The dialog, countDownHandler and
 * totalSeconds are shared fragment state, and onDestroyView stops the countdown and dismisses the
 * dialog.
 */
package www.project.golf.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;

import java.util.List;
import java.util.UUID;

import www.project.golf.R;
import www.project.golf.Service.CenterService;
import www.project.golf.application.DemoHXSDKHelper;
import www.project.golf.application.GolfApplication;
import www.project.golf.auth.UserService;
import www.project.golf.dao.Center;
import www.project.golf.dao.Exclusive;
import www.project.golf.model.CenterInfo;
import www.project.golf.model.ExclusiveInfo;
import www.project.golf.model.NormalData;
import www.project.golf.model.User;
import www.project.golf.model.UserDataAccount;
import www.project.golf.ui.ForgotPWDActivity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.VideoCatActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.NetUtils;
import www.project.golf.util.SharedPreferencesHelper;

/**
 * 立即注册
 */
public class RegisterFragment extends BaseFragment {

    /**
     * Intent action sent to ForgotPWDActivity when registration reports that the mobile number is
     * already registered, together with a "mobile" extra.
     */
    public static final String ACTION_TO_SET_PASSWORD = "action_to_set_password";

    /**
     * These five fields are filled by ButterKnife.inject in onCreateView and nulled when the view
     * is reset, so they are usable only while the view exists.
     */
    @InjectView(R.id.et_nickName)
    EditText et_nickName;
    @InjectView(R.id.input_user_mobile)
    EditText input_user_mobile;
    @InjectView(R.id.input_keycode)
    EditText input_keycode;
    @InjectView(R.id.input_password)
    EditText input_password;
    @InjectView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Created once per fragment instance in init and reused across view recreations; showProgress
     * and hideProgress guard on it being non-null.
     */
    private ProgressDialog mProgressDialog = null;

    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Injection must come before init and before any click can arrive, because the handlers
        // read the injected fields.
        ButterKnife.inject(this, view);
        init();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void init() {
        // The null check keeps onCreateView from building a second dialog when the view is
        // recreated for the same fragment instance.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getResources().getString(R.string.login_dialog));
        }
    }

    @OnClick({R.id.delete_user_nickaName, R.id.delete_user_mobile, R.id.delete_keycode, R.id.getmobile_identify_code, R.id.btn_register, R.id.delete_input_password, R.id.tv_Agreement, R.id.delete_user_repassword})
    public void OnClick(View v) {
        // The delete ids clear the matching field. The code and register ids start the two network
        // flows, and the agreement id opens the terms page.
        switch (v.getId()) {
            case R.id.delete_user_nickaName:
                et_nickName.setText("");
                break;

            case R.id.delete_user_mobile:
                input_user_mobile.setText("");
                break;
            case R.id.delete_keycode:
                input_keycode.setText("");
                break;
            case R.id.delete_input_password:
                input_password.setText("");
                break;
            // This id is bound but has no matching field here, so the click does nothing.
            case R.id.delete_user_repassword:
                break;
            case R.id.getmobile_identify_code:
                checkGetKeyCode();
                break;
            case R.id.btn_register:
                checkRegister();
                break;
            case R.id.tv_Agreement:
                // Opens VideoCatActivity with a title extra and strAgreementUrl, which is
                // HttpRequest.BASE_URL followed by /agreement.html.
                getActivity().startActivity(new Intent(getActivity(), VideoCatActivity.class).putExtra("title", "用户服务条款").putExtra("url", strAgreementUrl));
                break;
            default:
                break;
        }
    }

    class InputTextWatcher implements TextWatcher {

        int flag;

        public InputTextWatcher(int choose) {
            flag = choose;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private String strAgreementUrl = HttpRequest.BASE_URL + "/agreement.html";

    private static final int IS_INPUT_NICKNAME = 0x1;
    private static final int IS_INPUT_USER_MOBILE = 0x2;
    private static final int IS_INPUT_PASSWORD = 0x3;
    private static final int IS_INPUT_RE_PASSWORD = 0x4;
    private static final int IS_INPUT_KEYCODE = 0x5;
    /**
     * Seconds remaining in the resend countdown. It is decremented once per tick and set back to
     * 50 when it reaches zero or when the view is destroyed.
     */
    private int totalSeconds = 50;
    /**
     * A single handler owns every pending countdown tick, so onDestroyView can cancel them all
     * with one removeCallbacksAndMessages call.
     */
    private final Handler countDownHandler = new Handler();

    /**
     * 验证码等待发送 Handler
     */
    private void waitForSecondToSendCode() {
        final Handler handler = countDownHandler;
        // The button is looked up through the activity's view tree, so this requires the fragment
        // to be attached with its layout in place.
        final Button button = (Button) getActivity().findViewById(R.id.getmobile_identify_code);

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Starting from 50, the first tick one second after the request shows 49 seconds
                // and disables the button. Each later tick reposts itself one second ahead. On the
                // 50th tick the count reaches 0, so the value is reset to 50 and the button is
                // re-enabled with its original label.
                totalSeconds--;
                if (totalSeconds == 0) {
                    totalSeconds = 50;
                    button.setEnabled(true);
                    button.setText("获取验证码");
                    // This branch does not repost the runnable, so the chain ends here.
                    handler.removeCallbacks(this);
                } else {
                    button.setEnabled(false);
                    button.setText("重新发送(" + totalSeconds + "秒)");
                    handler.postDelayed(this, 1000);
                }

            }
        };
        // The first tick is delayed by one second rather than run immediately.
        handler.postDelayed(runnable, 1000);
    }


    /**
     * 注册成功之后跳至登录页面
     */
    private void gotoLogin(String username, String password) {
        Intent intent = new Intent(getActivity(), UserLoginActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("password", password);
        intent.setAction("user_register_sucess_to_login");
        getActivity().startActivity(intent);
    }


    /**
     * The checks run in a fixed order, and only the first failure is reported, as an error on the
     * field or as a toast. The request is sent only when every check passes and the network is
     * available.
     */
    private void checkRegister() {
        // Each value is trimmed before validation, so input made of spaces counts as empty.
        String strMobile = input_user_mobile.getText().toString() != null ? input_user_mobile.getText().toString().trim() : input_user_mobile.getText().toString();
        String strKeycode = input_keycode.getText().toString() != null ? input_keycode.getText().toString().trim() : input_keycode.getText().toString();
        String strPassword = input_password.getText().toString() != null ? input_password.getText().toString().trim() : input_password.getText().toString();
        if (TextUtils.isEmpty(strMobile)) {
            input_user_mobile.setError("手机号不能为空");
        } else if (!HuanxinLoginUtil.checkMobile(strMobile)) {
            input_user_mobile.setError("手机号格式不正确");
        } else if (TextUtils.isEmpty(strKeycode)) {
            input_keycode.setError("验证码不能为空");
        } else if (strKeycode.length() != 6) {
            input_keycode.setError("验证码应为6位数字");
        } else if (TextUtils.isEmpty(strPassword)) {
            input_password.setError("密码不能为空");
        } else if (strPassword.length() < 6 || strPassword.length() > 20) {
            input_password.setError("密码为6-20位字母或数字");

        } else if (!checkbox.isChecked()) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "请选择接受条款", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Returns before showProgress, so no dialog is left open when the device is offline.
            if (!NetUtils.isNetworkConnected(getActivity())) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.error_network_msg, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            showProgress();
            // A random UUID string has 36 characters; removing its four hyphens leaves 32 hex
            // characters, and the next line keeps the first 12 as the new user id.
            String userId = java.util.UUID.randomUUID().toString().replace("-", "");
            userId = userId.substring(0, 12);
            // Asynchronous call. The progress dialog stays visible until registerListener,
            // login_listener or errorListener hides it.
            HttpRequest.register(userId, strMobile, strKeycode, strPassword, registerListener, errorListener);
        }
    }


    /**
     * Showing only when not already visible avoids calling show on a dialog that is already on
     * screen.
     */
    private void showProgress() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels pending countdown ticks so none of them touches the button after the view is
        // gone. The next line resets the count so a new countdown starts at 50.
        countDownHandler.removeCallbacksAndMessages(null);
        totalSeconds = 50;
        hideProgress();
        super.onDestroyView();
    }

    private void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * An error code of "0" means the account was created. The mobile number is then remembered and
     * a login is sent with the same trimmed mobile and password, keeping the dialog open. Any
     * other code hides the dialog. If the server message says the number already exists, a toast
     * is shown and the user is sent to the password screen with the mobile number; other failures
     * show nothing.
     */
    Response.Listener<User> registerListener = new Response.Listener<User>() {

        @Override
        public void onResponse(User response) {
            if (response.getErrorCode().equals("0")) {
                SharedPreferencesHelper.getInstance(getActivity()).setValue("remember_username", input_user_mobile.getText().toString().trim());
                HttpRequest.login(getActivity(), input_user_mobile.getText().toString().trim(), input_password.getText().toString().trim(), login_listener, errorListener);
            } else {
                if (getActivity() != null) {
                    hideProgress();
                    if (response != null && "手机号已存在".equals(response.getMessage())) {
                        Toast.makeText(getActivity(), R.string.the_number_has_register, Toast.LENGTH_SHORT).show();
                        getActivity().startActivity(new Intent(getActivity(), ForgotPWDActivity.class)
                                .setAction(ACTION_TO_SET_PASSWORD)
                                .putExtra("mobile", input_user_mobile.getText().toString().trim())
                        );
                    }
                }
            }
        }
    };

    /**
     * Hides the dialog first. On error code "0" it stores the signed-in account in UserService,
     * the application and preferences, and copies the server's individual-center data into local
     * records. It then finishes the host activity and starts the chat login if needed. Any other
     * result shows the server message, if there is one, as a toast.
     */
    Response.Listener<User> login_listener = new Response.Listener<User>() {

        @Override
        public void onResponse(User user) {
            hideProgress();
            if (null != user && user.getErrorCode().equals("0")) {
                Activity activity = getActivity();
                if (activity != null) {
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                    // MainActivity is started before the account data below is saved; the host
                    // activity is finished only after that data is written.
                    startActivity(new Intent(activity, MainActivity.class).setAction("login_sucess"));
                }
                UserDataAccount userDataAccount = user.getData().getAccount();
                UserService.getInstance(getActivity()).signIn(userDataAccount.getNickName(), "", userDataAccount);
                GolfApplication.getsInstance().setActiveAccount(userDataAccount);
                SharedPreferencesHelper.getInstance(getActivity()).setValue("remember_username", input_user_mobile.getText().toString().trim());
                // For the paid, all, months and finished order lists, entry 0 sets the main title
                // and URL, and entry 1, if present, sets the matching "Online" title and URL.
                // Example: a paid list of one item fills PaidOrderTitle and PaidOrderUrl and sets
                // both online values to "". When a list is null or empty, only the main pair is
                // set to "" and the online pair is not set.
                if (user.getData().getIndividualCenter() != null) {
                    Center center = new Center();
                    center.setUserId(userDataAccount.getUserId());
                    if (user.getData().getIndividualCenter().getPaidOrder() != null && user.getData().getIndividualCenter().getPaidOrder().size() > 0) {
                        center.setPaidOrderTitle(user.getData().getIndividualCenter().getPaidOrder().get(0).getTitle());
                        center.setPaidOrderUrl(user.getData().getIndividualCenter().getPaidOrder().get(0).getUrl());
                        if (user.getData().getIndividualCenter().getPaidOrder().size() > 1) {
                            center.setPaidOrderOnlineTitle(user.getData().getIndividualCenter().getPaidOrder().get(1).getTitle());
                            center.setPaidOrderOnlineUrl(user.getData().getIndividualCenter().getPaidOrder().get(1).getUrl());
                        } else {
                            center.setPaidOrderOnlineTitle("");
                            center.setPaidOrderOnlineUrl("");
                        }
                    } else {
                        center.setPaidOrderTitle("");
                        center.setPaidOrderUrl("");
                    }
                    if (user.getData().getIndividualCenter().getAllOrder() != null && user.getData().getIndividualCenter().getAllOrder().size() > 0) {
                        center.setAllOrderTitle(user.getData().getIndividualCenter().getAllOrder().get(0).getTitle());
                        center.setAllOrderUrl(user.getData().getIndividualCenter().getAllOrder().get(0).getUrl());
                        if (user.getData().getIndividualCenter().getAllOrder().size() > 1) {
                            center.setAllOrderOnlineTitle(user.getData().getIndividualCenter().getAllOrder().get(1).getTitle());
                            center.setAllOrderOnlineUrl(user.getData().getIndividualCenter().getAllOrder().get(1).getUrl());
                        } else {
                            center.setAllOrderOnlineTitle("");
                            center.setAllOrderOnlineUrl("");
                        }
                    } else {
                        center.setAllOrderTitle("");
                        center.setAllOrderUrl("");
                    }
                    if (user.getData().getIndividualCenter().getMonthsOrder() != null && user.getData().getIndividualCenter().getMonthsOrder().size() > 0) {
                        center.setMonthsOrderTitle(user.getData().getIndividualCenter().getMonthsOrder().get(0).getTitle());
                        center.setMonthsOrderUrl(user.getData().getIndividualCenter().getMonthsOrder().get(0).getUrl());
                        if (user.getData().getIndividualCenter().getMonthsOrder().size() > 1) {
                            center.setMonthsOrderOnlineTitle(user.getData().getIndividualCenter().getMonthsOrder().get(1).getTitle());
                            center.setMonthsOrderOnlineUrl(user.getData().getIndividualCenter().getMonthsOrder().get(1).getUrl());
                        } else {
                            center.setMonthsOrderOnlineTitle("");
                            center.setMonthsOrderOnlineUrl("");
                        }
                    } else {
                        center.setMonthsOrderTitle("");
                        center.setMonthsOrderUrl("");
                    }
                    if (user.getData().getIndividualCenter().getFinishedOrder() != null && user.getData().getIndividualCenter().getFinishedOrder().size() > 0) {
                        center.setFinishedOrderTitle(user.getData().getIndividualCenter().getFinishedOrder().get(0).getTitle());
                        center.setFinishedOrderUrl(user.getData().getIndividualCenter().getFinishedOrder().get(0).getUrl());
                        if (user.getData().getIndividualCenter().getFinishedOrder().size() > 1) {
                            if (LogUtil.DEBUG) {
                                LogUtil.d("------已經完成");
                                LogUtil.d(user.getData().getIndividualCenter().getFinishedOrder().get(0).getTitle());
                                LogUtil.d(user.getData().getIndividualCenter().getFinishedOrder().get(0).getUrl());
                                LogUtil.d(user.getData().getIndividualCenter().getFinishedOrder().get(1).getTitle());
                                LogUtil.d(user.getData().getIndividualCenter().getFinishedOrder().get(1).getUrl());
                            }
                            center.setFinishedOrderOnlineTitle(user.getData().getIndividualCenter().getFinishedOrder().get(1).getTitle());
                            center.setFinishedOrderOnlineUrl(user.getData().getIndividualCenter().getFinishedOrder().get(1).getUrl());
                        } else {
                            center.setFinishedOrderOnlineTitle("");
                            center.setFinishedOrderOnlineUrl("");
                        }
                    } else {
                        center.setFinishedOrderTitle("");
                        center.setFinishedOrderUrl("");
                    }
                    // The cancel, join-activity, join-club and court-collect lists use only their
                    // first entry, or empty strings when the list is null or empty.
                    if (user.getData().getIndividualCenter().getCancelOrder() != null && user.getData().getIndividualCenter().getCancelOrder().size() > 0) {
                        center.setCancelOrderTitle(user.getData().getIndividualCenter().getCancelOrder().get(0).getTitle());
                        center.setCancelOrderUrl(user.getData().getIndividualCenter().getCancelOrder().get(0).getUrl());
                    } else {
                        center.setCancelOrderTitle("");
                        center.setCancelOrderUrl("");
                    }

                    if (user.getData().getIndividualCenter().getJoinActivity() != null && user.getData().getIndividualCenter().getJoinActivity().size() > 0) {
                        center.setJoinActivityTitle(user.getData().getIndividualCenter().getJoinActivity().get(0).getTitle());
                        center.setJoinActivityUrl(user.getData().getIndividualCenter().getJoinActivity().get(0).getUrl());
                    } else {
                        center.setJoinActivityTitle("");
                        center.setJoinActivityUrl("");
                    }
                    if (user.getData().getIndividualCenter().getJoinclub() != null && user.getData().getIndividualCenter().getJoinclub().size() > 0) {
                        center.setJoinClubTitle(user.getData().getIndividualCenter().getJoinclub().get(0).getTitle());
                        center.setJoinClubUrl(user.getData().getIndividualCenter().getJoinclub().get(0).getUrl());
                    } else {
                        center.setJoinClubTitle("");
                        center.setJoinClubUrl("");
                    }
                    if (user.getData().getIndividualCenter().getCourtcollect() != null && user.getData().getIndividualCenter().getCourtcollect().size() > 0) {
                        center.setCourtcollectTitle(user.getData().getIndividualCenter().getCourtcollect().get(0).getTitle());
                        center.setCourtcollectUrl(user.getData().getIndividualCenter().getCourtcollect().get(0).getUrl());
                    } else {
                        center.setCourtcollectTitle("");
                        center.setCourtcollectUrl("");
                    }
                    // Null message titles and URLs are replaced with "", so the Center record
                    // never receives a null for these four values.
                    if (user.getData().getIndividualCenter().getMessage() != null) {
                        String receiveTitle = user.getData().getIndividualCenter().getMessage().getReceiveTitle();
                        String receiveUrl = user.getData().getIndividualCenter().getMessage().getReceiveUrl();
                        String sendTitle = user.getData().getIndividualCenter().getMessage().getSendTitle();
                        String sendUrl = user.getData().getIndividualCenter().getMessage().getSendUrl();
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
                    // The center record is inserted only when the response includes an individual
                    // center; without one, nothing is written to CenterService.
                    CenterService.getInstance(getActivity()).insertCenter(center);
                    List<ExclusiveInfo> exclusiveInfos = user.getData().getIndividualCenter().getExclusive();
                    // The first exclusive's name and id are also saved in preferences under
                    // EXCLUSIVENAME and EXCLUSIVEID_. Then every exclusive in the list is copied
                    // field by field into its own inserted record.
                    if (exclusiveInfos != null && exclusiveInfos.size() > 0) {
                        SharedPreferencesHelper.getInstance(getActivity()).setValue("EXCLUSIVENAME", exclusiveInfos.get(0).getExclusiveName());
                        SharedPreferencesHelper.getInstance(getActivity()).setValue("EXCLUSIVEID_", exclusiveInfos.get(0).getExclusiveId());
                        for (int i = 0; i < exclusiveInfos.size(); i++) {
                            Exclusive exclusive = new Exclusive();
                            String exclusiveId = exclusiveInfos.get(i).getExclusiveId();
                            String exclusiveName = exclusiveInfos.get(i).getExclusiveName();
                            String court_title = exclusiveInfos.get(i).getCourt_title();
                            String court_url = exclusiveInfos.get(i).getCourt_url();
                            String practice_title = exclusiveInfos.get(i).getPractice_title();
                            String practice_url = exclusiveInfos.get(i).getPractice_url();
                            exclusive.setExclusiveId(exclusiveId);
                            exclusive.setExclusiveName(exclusiveName);
                            exclusive.setCourt_title(court_title);
                            exclusive.setCourt_url(court_url);
                            exclusive.setPractice_title(practice_title);
                            exclusive.setPractice_url(practice_url);
                            CenterService.getInstance(getActivity()).insertExclusive(exclusive);
                        }

                    }

                }

                // Finishes the host activity, so returning from MainActivity does not land back on
                // the registration screen.
                if (activity != null) {
                    activity.finish();
                }
                // Logs in to the chat server only when the chat helper reports no active login, so
                // an existing session is kept.
                if (!DemoHXSDKHelper.getInstance().isLogined()) {
                    HuanxinLoginUtil.loginChartServer(getActivity());
                }
            } else {
                if (!TextUtils.isEmpty(user.getMessage())) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), user.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    };


    /**
     * Shared by the code, register and login requests. The dialog is dismissed in every case, but
     * the toast is shown only while the fragment is added, because the error text needs an
     * attached activity.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            hideProgress();
            if (isAdded()) {
                Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error, getActivity()), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Only empty input and an exact length of 11 are checked here, unlike the format check in
     * checkRegister. The countdown starts before the request's result is known, so it runs even if
     * sending fails.
     */
    private void checkGetKeyCode() {
        //这里调用取验证码的接口传入mobile参数的值
        String strMobile = input_user_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(strMobile)) {
            input_user_mobile.setError("手机号不能为空");
        } else if (strMobile.length() != 11) {
            input_user_mobile.setError("手机号为11位");
        } else {
            waitForSecondToSendCode();
            HttpRequest.getCheckCode(strMobile, getCheckCodeListener, errorListener);
        }
    }

    /**
     * A success or failure toast is shown depending on the error code; a null response produces no
     * message. The countdown is not affected either way.
     */
    Response.Listener<NormalData> getCheckCodeListener = new Response.Listener<NormalData>() {
        @Override
        public void onResponse(NormalData response) {
            if (response != null) {
                if (response.getErrorCode().equals("0")) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "发送成功！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "发送失败,请重新获取！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
}
