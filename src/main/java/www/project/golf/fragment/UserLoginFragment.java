/*
 * Drives a login screen: it checks typed or passed-in credentials, sends them through
 * HttpRequest.login, and on an error code of "0" stores the account, the remembered username and
 * the personal-center data before leaving the screen. Login starts either from the login button
 * via OnClick, or automatically in onCreate when the arguments carry both a username and a
 * password. loginUser and the two Volley listeners share mProgressDialog and mLoginUsername: the
 * dialog is shown before the request and hidden by whichever listener answers. After success, a
 * UserLoginActivity host is finished; any other host has its tab content swapped to ClubFragment.
 */
package www.project.golf.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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
import www.project.golf.model.User;
import www.project.golf.model.UserDataAccount;
import www.project.golf.ui.ForgotPWDActivity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.RegisterActivity;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.NetUtils;
import www.project.golf.util.SharedPreferencesHelper;

public class UserLoginFragment extends BaseFragment {

    @InjectView(R.id.delete_password)
    ImageButton delete_password;
    @InjectView(R.id.delete_username)
    ImageButton delete_username;
    private ProgressDialog mProgressDialog = null;
    @InjectView(R.id.et_login_input_password)
    EditText mPassword;
    @InjectView(R.id.input_username)
    EditText mUsername;
    /**
     * Read from the "is_flag" argument in onCreate; in this class it is only written to the log
     * after a successful login.
     */
    private String flag;
    /**
     * Set just before each request is sent, so a successful response saves the name that was
     * actually submitted, even if the field was edited while waiting.
     */
    private String mLoginUsername;


    public static UserLoginFragment newInstance() {
        UserLoginFragment fragment = new UserLoginFragment();
        return fragment;
    }

    /**
     * 用于自动发起登录
     */
    public static UserLoginFragment newInstance(String username, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("password", password);
        UserLoginFragment fragment = new UserLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the value under "is_flag", which onCreate copies into flag.
     */
    public static UserLoginFragment newInstance(String noNeedToMain) {
        Bundle bundle = new Bundle();
        bundle.putString("is_flag", noNeedToMain);
        UserLoginFragment fragment = new UserLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the no-argument newInstance was used, hence the null check.
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag = bundle.getString("is_flag");
            String username = bundle.getString("username");
            String password = bundle.getString("password");
            // Auto-login runs here, before onCreateView, so the injected views and the dialog from
            // init do not exist yet. The non-empty checks keep loginUser from reaching its
            // branches that use mUsername or mPassword, and showProgress finds mProgressDialog
            // still null and shows nothing.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                //调用登录
                loginUser(username, password);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_login, container, false);
        // Injection must come before any use of the fields; the watchers added in
        // onActivityCreated depend on it.
        ButterKnife.inject(this, view);
        //读取上次输入的用户名
        String userName = SharedPreferencesHelper.getInstance(getActivity()).getValue("remember_username");
        // With a saved username, the name is prefilled and focus moves to the password box, so a
        // returning user only types the password. This text is set before the watchers exist, so
        // it does not change delete_username's visibility.
        if (!TextUtils.isEmpty(userName)) {
            EditText input_username = (EditText) view.findViewById(R.id.input_username);
            input_username.setText(userName);
            EditText input_password = (EditText) view.findViewById(R.id.et_login_input_password);
            input_password.requestFocus();
        }
        init();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 对输入框进行监听
        mUsername.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    delete_username.setVisibility(View.VISIBLE);
                } else {
                    delete_username.setVisibility(View.GONE);
                }

            }
        });

        // 对已输入密码进行监听输入变化
        mPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    delete_password.setVisibility(View.VISIBLE);
                } else {
                    delete_password.setVisibility(View.GONE);
                }

            }
        });

    }


    /**
     * Creates the dialog once per fragment instance; the null check stops a second onCreateView
     * from replacing a dialog that may already be showing.
     */
    private void init() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getResources().getString(R.string.login_dialog));
        }
    }

    @OnClick({R.id.delete_username, R.id.delete_password, R.id.btn_Userlogin, R.id.tv_forgot_pwd, R.id.tv_register})
    void OnClick(View v) {
        // One handler serves all five wired views; ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.delete_username:
                mUsername.setText("");
                break;
            case R.id.delete_password:
                mPassword.setText("");
                break;
            case R.id.btn_Userlogin:
                String username = mUsername.getText().toString();
                String password = mPassword.getText().toString();
                // The raw field text is passed unchanged; loginUser does the empty checks, so
                // whitespace-only input still counts as filled.
                loginUser(username, password);
                break;
            case R.id.tv_forgot_pwd:
                //跳转到忘记密码页面
                String tempUsername = mUsername.getText().toString();
                // A typed username is passed to ForgotPWDActivity under the "mobile" extra; an
                // empty field opens it with no extra. Either way the hosting activity is finished
                // afterwards.
                if (TextUtils.isEmpty(tempUsername)) {
                    getActivity().startActivity(new Intent(getActivity(), ForgotPWDActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), ForgotPWDActivity.class).putExtra("mobile", tempUsername));
                }
                getActivity().finish();
                break;
            case R.id.tv_register:
                //跳转注册
                getActivity().startActivity(new Intent(getActivity(), RegisterActivity.class));
                getActivity().finish();
                break;
        }

    }

    /**
     * Sends two local broadcasts, "refresh_activity" and "from_main_login_refresh_activity",
     * within the app process only, so listeners registered for either action can refresh after
     * login.
     */
    private void sendBroadCastLoinSeccess() {
        Intent newIntent2 = new Intent();
        newIntent2.setAction("refresh_activity");
        //发送广播
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(newIntent2);
        Intent newIntent = new Intent();
        newIntent.setAction("from_main_login_refresh_activity");
        //发送广播
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(newIntent);

    }

    /**
     * The checks run in order: empty username, empty password, then network. Each one returns
     * before showProgress, so a rejected attempt never leaves the dialog open. Example: username
     * "abc" with an empty password sets an error on the password box and sends no request.
     */
    public void loginUser(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            if (LogUtil.DEBUG) LogUtil.d("用户名不能为空");
            mUsername.setError("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mPassword.setError("密码不能为空");
            return;
        }
        // The keyboard is hidden before the network check, so it closes even when the offline
        // toast is shown.
        DeviceUtils.hideSoftInput(getActivity());
        if (!NetUtils.isNetworkConnected(getActivity())) {
            if (getActivity() != null)
                Toast.makeText(getActivity(), R.string.error_network_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        mLoginUsername = username;
        // The request is asynchronous: control returns at once, and the result reaches
        // login_listener or errorListener later.
        HttpRequest.login(getActivity(), username, password, login_listener, errorListener);

    }

    /**
     * 登录请求的响应
     */
    Response.Listener<User> login_listener = new Response.Listener<User>() {
        @Override
        public void onResponse(User response) {
            // The dialog is hidden first, so it also closes on the failure path and when the
            // fragment is no longer added.
            hideProgress();
            if (response != null && response.getErrorCode().equals("0")) {
                // After the fragment is detached nothing is saved: the account, the remembered
                // name and the center data are all skipped.
                if (!isAdded()) return;
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                sendBroadCastLoinSeccess();
                getArguments();
                LogUtil.d("是否需要登陆:" + flag);
                // MainActivity is started before the account is stored below, unless JULEBU_DEBUG
                // is set.
                if (!LogUtil.JULEBU_DEBUG) {
                    startActivity(new Intent(getActivity(), MainActivity.class).setAction("login_sucess"));
                }
                //保存账号信息
                UserDataAccount account = response.getData().getAccount();
                // Signs in with the nickname and an empty second argument; the same account object
                // is then made application-wide through GolfApplication.
                UserService.getInstance(getActivity()).signIn(account.getNickName(), "", account);
                //全局享有account

                GolfApplication.getsInstance().setActiveAccount(account);
                //记住用户名
                SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(getActivity());
                // The remembered name is the one sent with the login request;
                // onCreateView reads it back on the next visit.
                sp.setValue("remember_username", mLoginUsername);

                //将个人中心信息放置于数据库
                if (response.getData().getIndividualCenter() != null) {
                    // Each order list maps index 0 to the plain title and url, and index 1 to the
                    // "Online" pair. Example: a paid-order list with one entry fills
                    // PaidOrderTitle and PaidOrderUrl from it and sets both Online values to "". A
                    // null or empty list sets only the plain pair to "" and leaves the Online pair
                    // unset.
                    Center centerDB = new Center();
                    centerDB.setUserId(account.getUserId());
                    //分析response数据
                    if (response.getData().getIndividualCenter().getPaidOrder() != null && response.getData().getIndividualCenter().getPaidOrder().size() > 0) {
                        centerDB.setPaidOrderTitle(response.getData().getIndividualCenter().getPaidOrder().get(0).getTitle());
                        centerDB.setPaidOrderUrl(response.getData().getIndividualCenter().getPaidOrder().get(0).getUrl());
                        if (response.getData().getIndividualCenter().getPaidOrder().size() > 1) {
                            centerDB.setPaidOrderOnlineTitle(response.getData().getIndividualCenter().getPaidOrder().get(1).getTitle());
                            centerDB.setPaidOrderOnlineUrl(response.getData().getIndividualCenter().getPaidOrder().get(1).getUrl());
                        } else {
                            centerDB.setPaidOrderOnlineTitle("");
                            centerDB.setPaidOrderOnlineUrl("");
                        }
                    } else {
                        centerDB.setPaidOrderTitle("");
                        centerDB.setPaidOrderUrl("");
                    }
                    if (response.getData().getIndividualCenter().getAllOrder() != null && response.getData().getIndividualCenter().getAllOrder().size() > 0) {
                        centerDB.setAllOrderTitle(response.getData().getIndividualCenter().getAllOrder().get(0).getTitle());
                        centerDB.setAllOrderUrl(response.getData().getIndividualCenter().getAllOrder().get(0).getUrl());
                        if (response.getData().getIndividualCenter().getAllOrder().size() > 1) {
                            centerDB.setAllOrderOnlineTitle(response.getData().getIndividualCenter().getAllOrder().get(1).getTitle());
                            centerDB.setAllOrderOnlineUrl(response.getData().getIndividualCenter().getAllOrder().get(1).getUrl());
                        } else {
                            centerDB.setAllOrderOnlineTitle("");
                            centerDB.setAllOrderOnlineUrl("");
                        }
                    } else {
                        centerDB.setAllOrderTitle("");
                        centerDB.setAllOrderUrl("");
                    }
                    if (response.getData().getIndividualCenter().getMonthsOrder() != null && response.getData().getIndividualCenter().getMonthsOrder().size() > 0) {
                        centerDB.setMonthsOrderTitle(response.getData().getIndividualCenter().getMonthsOrder().get(0).getTitle());
                        centerDB.setMonthsOrderUrl(response.getData().getIndividualCenter().getMonthsOrder().get(0).getUrl());
                        if (response.getData().getIndividualCenter().getMonthsOrder().size() > 1) {
                            centerDB.setMonthsOrderOnlineTitle(response.getData().getIndividualCenter().getMonthsOrder().get(1).getTitle());
                            centerDB.setMonthsOrderOnlineUrl(response.getData().getIndividualCenter().getMonthsOrder().get(1).getUrl());
                        } else {
                            centerDB.setMonthsOrderOnlineTitle("");
                            centerDB.setMonthsOrderOnlineUrl("");
                        }
                    } else {
                        centerDB.setMonthsOrderTitle("");
                        centerDB.setMonthsOrderUrl("");
                    }
                    if (response.getData().getIndividualCenter().getFinishedOrder() != null && response.getData().getIndividualCenter().getFinishedOrder().size() > 0) {
                        centerDB.setFinishedOrderTitle(response.getData().getIndividualCenter().getFinishedOrder().get(0).getTitle());
                        centerDB.setFinishedOrderUrl(response.getData().getIndividualCenter().getFinishedOrder().get(0).getUrl());
                        if (response.getData().getIndividualCenter().getFinishedOrder().size() > 1) {
                            if (LogUtil.DEBUG) {
                                LogUtil.d("------已經完成");
                                LogUtil.d(response.getData().getIndividualCenter().getFinishedOrder().get(0).getTitle());
                                LogUtil.d(response.getData().getIndividualCenter().getFinishedOrder().get(0).getUrl());
                                LogUtil.d(response.getData().getIndividualCenter().getFinishedOrder().get(1).getTitle());
                                LogUtil.d(response.getData().getIndividualCenter().getFinishedOrder().get(1).getUrl());
                            }
                            centerDB.setFinishedOrderOnlineTitle(response.getData().getIndividualCenter().getFinishedOrder().get(1).getTitle());
                            centerDB.setFinishedOrderOnlineUrl(response.getData().getIndividualCenter().getFinishedOrder().get(1).getUrl());
                        } else {
                            centerDB.setFinishedOrderOnlineTitle("");
                            centerDB.setFinishedOrderOnlineUrl("");
                        }
                    } else {
                        centerDB.setFinishedOrderTitle("");
                        centerDB.setFinishedOrderUrl("");
                    }
                    // Cancelled orders, joined activities, clubs and court collections store only
                    // their first entry; any later entries are ignored.
                    if (response.getData().getIndividualCenter().getCancelOrder() != null && response.getData().getIndividualCenter().getCancelOrder().size() > 0) {
                        centerDB.setCancelOrderTitle(response.getData().getIndividualCenter().getCancelOrder().get(0).getTitle());
                        centerDB.setCancelOrderUrl(response.getData().getIndividualCenter().getCancelOrder().get(0).getUrl());
                    } else {
                        centerDB.setCancelOrderTitle("");
                        centerDB.setCancelOrderUrl("");
                    }
                    if (response.getData().getIndividualCenter().getJoinActivity() != null && response.getData().getIndividualCenter().getJoinActivity().size() > 0) {
                        centerDB.setJoinActivityTitle(response.getData().getIndividualCenter().getJoinActivity().get(0).getTitle());
                        centerDB.setJoinActivityUrl(response.getData().getIndividualCenter().getJoinActivity().get(0).getUrl());
                    } else {
                        centerDB.setJoinActivityTitle("");
                        centerDB.setJoinActivityUrl("");
                    }
                    if (response.getData().getIndividualCenter().getJoinclub() != null && response.getData().getIndividualCenter().getJoinclub().size() > 0) {
                        centerDB.setJoinClubTitle(response.getData().getIndividualCenter().getJoinclub().get(0).getTitle());
                        centerDB.setJoinClubUrl(response.getData().getIndividualCenter().getJoinclub().get(0).getUrl());
                    } else {
                        centerDB.setJoinClubTitle("");
                        centerDB.setJoinClubUrl("");
                    }
                    if (response.getData().getIndividualCenter().getCourtcollect() != null && response.getData().getIndividualCenter().getCourtcollect().size() > 0) {
                        centerDB.setCourtcollectTitle(response.getData().getIndividualCenter().getCourtcollect().get(0).getTitle());
                        centerDB.setCourtcollectUrl(response.getData().getIndividualCenter().getCourtcollect().get(0).getUrl());
                    } else {
                        centerDB.setCourtcollectTitle("");
                        centerDB.setCourtcollectUrl("");
                    }
                    // Each null message value becomes "", so the stored center row holds no null
                    // message fields.
                    if (response.getData().getIndividualCenter().getMessage() != null) {
                        String receiverTitle = response.getData().getIndividualCenter().getMessage().getReceiveTitle();
                        String receiverUrl = response.getData().getIndividualCenter().getMessage().getReceiveUrl();
                        String sendTitle = response.getData().getIndividualCenter().getMessage().getSendTitle();
                        String sendUrl = response.getData().getIndividualCenter().getMessage().getSendUrl();
                        if (receiverTitle == null) receiverTitle = "";
                        if (receiverUrl == null) receiverUrl = "";
                        if (sendTitle == null) sendTitle = "";
                        if (sendUrl == null) sendUrl = "";
                        centerDB.setReceiveTitle(receiverTitle);
                        centerDB.setReceiveUrl(receiverUrl);
                        centerDB.setSendTitle(sendTitle);
                        centerDB.setSendUrl(sendUrl);
                    } else {
                        centerDB.setReceiveTitle("");
                        centerDB.setReceiveUrl("");
                        centerDB.setSendTitle("");
                        centerDB.setSendUrl("");
                    }
                    // The center row is inserted with the account's user id before the exclusives
                    // are handled, and only when the response has individual-center data.
                    CenterService.getInstance(getActivity()).insertCenter(centerDB);

                    List<ExclusiveInfo> exclusiveInfos = response.getData().getIndividualCenter().getExclusive();

                    // The first exclusive's name and id are also saved to preferences as a default
                    // selection. Then every entry, the first included, gets its own insert.
                    if (null != exclusiveInfos && exclusiveInfos.size() > 0) {
                        SharedPreferencesHelper.getInstance(getActivity()).setValue("EXCLUSIVENAME", exclusiveInfos.get(0).getExclusiveName());
                        SharedPreferencesHelper.getInstance(getActivity()).setValue("EXCLUSIVEID_", exclusiveInfos.get(0).getExclusiveId());
                        for (int i = 0; i < exclusiveInfos.size(); i++) {
                            Exclusive exclusiveDB = new Exclusive();
                            String exclusiveId = exclusiveInfos.get(i).getExclusiveId();
                            String exclusiveName = exclusiveInfos.get(i).getExclusiveName();
                            String court_title = exclusiveInfos.get(i).getCourt_title();
                            String court_url = exclusiveInfos.get(i).getCourt_url();
                            String practice_title = exclusiveInfos.get(i).getPractice_title();
                            String practice_url = exclusiveInfos.get(i).getPractice_url();
                            exclusiveDB.setExclusiveId(exclusiveId);
                            exclusiveDB.setExclusiveName(exclusiveName);
                            exclusiveDB.setCourt_title(court_title);
                            exclusiveDB.setCourt_url(court_url);
                            exclusiveDB.setPractice_title(practice_title);
                            exclusiveDB.setPractice_url(practice_url);
                            CenterService.getInstance(getActivity()).insertExclusive(exclusiveDB);
                        }
                    }
                }
                // The host is chosen by comparing class names as strings. A standalone login
                // activity is closed; inside the tabbed host, the tab area is replaced with
                // ClubFragment. commitAllowingStateLoss lets this commit go through even if this
                // late network callback arrives after the activity saved its state.
                if ("www.project.golf.ui.UserLoginActivity".equals(getActivity().getClass().getName())) {
                    getActivity().finish();
                } else {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, ClubFragment.newInstance()).commitAllowingStateLoss();
                }
                //如果环信没有登陆，则需要登陆
                if (!DemoHXSDKHelper.getInstance().isLogined()) {
                    HuanxinLoginUtil.loginChartServer(getActivity());
                }
            } else {
                //登陆失败，提示失败信息
                if (response != null && !TextUtils.isEmpty(response.getMessage()) && getActivity() != null)
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    };
    /**
     * 登录失败的响应
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The toast needs an attached activity, but the dialog is hidden either way, so a
            // failed request never leaves it showing.
            if (isAdded())
                Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error, getActivity()), Toast.LENGTH_SHORT).show();
            hideProgress();
        }
    };


    private void finishLogin(UserDataAccount user) {
        getActivity().finish();
    }

    /**
     * The isShowing checks make showProgress and hideProgress safe to call twice; both do nothing
     * while the dialog has not been created.
     */
    private void showProgress() {
        if (mProgressDialog != null) {
            if (!mProgressDialog.isShowing())
                mProgressDialog.show();
        }
    }

    private void hideProgress() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }
    }

    /**
     * The dialog is dismissed so it does not outlive the fragment. When no active account is set,
     * for example because login never succeeded, the hosting activity's result is set to RESULT_OK
     * with its own intent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
        if (GolfApplication.getsInstance().getActiveAccount() == null) {
            getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
        }

    }
}
