/*
 * First step of password recovery: it takes a mobile number, validates it, and then either asks
 * the server for a check code or, when a code arrived in the arguments, moves straight to
 * SettingPWDFragment. ButterKnife injects the input and the clear button in onCreateView, and
 * OnClick handles both buttons. A successful code request replaces this fragment in
 * ForgotPWDActivity's content area with a SettingPWDFragment built from the number and code, while
 * a failure clears isSendingCode so the user can try again. The attached activity is held in a
 * field from onAttach to onDetach and used for the toasts and that transaction.
 */
package www.project.golf.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import www.project.golf.R;
import www.project.golf.model.NormalData;
import www.project.golf.ui.ForgotPWDActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.NetUtils;

public class ForgotPWDFragment extends BaseFragment {


    @InjectView(R.id.et_mobile)
    EditText et_mobile;

    @InjectView(R.id.delete_forgot_mobile)
    ImageButton delete_forgot_mobile;

    /**
     * Set only from a non-empty "code" argument; while it is empty, the next button requests a
     * code from the server.
     */
    private String code;
    /**
     * Captured when the next button is tapped, and used for both the request and the next
     * fragment.
     */
    private String number;

    /**
     * Null outside the onAttach and onDetach window, so each use checks it first.
     */
    private Activity activity;

    public static ForgotPWDFragment newInstance(String code, String mobile) {
        ForgotPWDFragment fragment = new ForgotPWDFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("mobile", mobile);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set together with code, and only when the argument is non-empty; it selects the
     * replaceFragment path.
     */
    private boolean isFromRegisterDeliverValue = false;
    // a code request is on its way: the server makes the code and sends it by SMS
    private boolean isSendingCode = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgotpwd, container, false);
        ButterKnife.inject(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getString("code");
            if (!TextUtils.isEmpty(bundle.getString("code"))) {
                code = bundle.getString("code");
                isFromRegisterDeliverValue = true;
            }
            String mobile = bundle.getString("mobile");
            // Prefills the input when a mobile number was passed in.
            if (!TextUtils.isEmpty(mobile)) {
                et_mobile.setText(mobile);
            }
            if (LogUtil.DEBUG)
                LogUtil.d("onCreateView" + mobile + "---" + code);


        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Added after injection, so et_mobile is bound. Typing one digit shows the clear button,
        // and deleting the last character hides it.
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                delete_forgot_mobile.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

            }
        });
    }

    Response.Listener<NormalData> normalDataListener = new Response.Listener<NormalData>() {

        @Override
        public void onResponse(NormalData response) {
            // Success needs a non-null reply with errorCode "0"; otherwise the user is told, the
            // flag is cleared and navigation is skipped.
            if (response != null&&response.getErrorCode().equals("0")) {
                if (activity != null)
                    Toast.makeText(activity, "获取成功", Toast.LENGTH_SHORT).show();

            }else{
                if (activity != null)
                    Toast.makeText(activity, "获取失败,请重新获取", Toast.LENGTH_SHORT).show();
                isSendingCode = false;
                return;
            }
            // On success isSendingCode stays set, since this fragment is replaced here with the
            // two-argument SettingPWDFragment.newInstance.
            if (activity != null) {

                ((ForgotPWDActivity) activity).getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_area, SettingPWDFragment.newInstance(number, code))
                        .commitAllowingStateLoss();

                }

        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Clearing the flag lets the next tap send a new request.
            isSendingCode = false;
            if (isAdded())
                Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error, getActivity()), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Unlike the success path, this uses the three-argument newInstance with true.
     */
    private void replaceFragment() {
        if (getActivity() != null) {
            ((ForgotPWDActivity) getActivity()).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_area, SettingPWDFragment.newInstance(number, code, true))
                    .commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.delete_forgot_mobile, R.id.btn_Next})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.delete_forgot_mobile:
                et_mobile.setText("");
                break;
            case R.id.btn_Next:
                number = et_mobile.getText().toString();
                // Checks run in order: empty, format, then network. Each failure shows a toast and
                // breaks before any request is sent.
                if (TextUtils.isEmpty(number)) {

                    if(activity!=null)
                    Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!HuanxinLoginUtil.checkMobile(number)) {
                    if(activity!=null)
                    Toast.makeText(activity, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!NetUtils.isNetworkConnected(getActivity())) {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), R.string.error_network_msg,
                                Toast.LENGTH_SHORT).show();
                    break;
                }

                if (TextUtils.isEmpty(code)) {
                    // A second tap while a request is pending is ignored.
                    if (isSendingCode) break;
                    isSendingCode = true;
                    HttpRequest.getCheckCode(number, normalDataListener, errorListener);
                    LogUtil.d("验证码");
                } else if (isFromRegisterDeliverValue) {
                    LogUtil.d("验证码replaceFragment");
                    replaceFragment();
                }


                break;
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Kept so the response listeners can show toasts and reach the activity's fragment
        // manager.
        this.activity = activity;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
