/*
 * Handles the bank card login form. A click reaches checkBankLogin, which validates the trimmed
 * name, mobile and password in order. It then hides the keyboard, shows mProgressDialog and calls
 * HttpRequest.backLogin. bankLoginListener and errorListener both dismiss the dialog and report
 * the outcome with a toast. A successful login changes nothing else on this screen.
 */
package www.project.golf.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import www.project.golf.R;
import www.project.golf.model.User;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.HttpRequest;

/**
 * 银行卡登录界面
 */
public class BankLoginFragment extends BaseFragment{

    @InjectView(R.id.et_RealName) EditText et_RealName;
    @InjectView(R.id.et_mobile) EditText et_mobile;
    @InjectView(R.id.et_password) EditText et_password;

    /**
     * Created once in init. The null check keeps the same dialog across view recreation for this
     * fragment instance.
     */
    private ProgressDialog mProgressDialog = null;

    public static BankLoginFragment newInstance(){
        BankLoginFragment fragment = new BankLoginFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banklogin, container, false);
        ButterKnife.inject(this, view);
        // init builds the dialog with getActivity(), so it runs here, where the fragment is
        // attached.
        init();
        return view;
    }

    private void init(){
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getResources().getString(R.string.login_dialog));
        }
    }

    /** 输入框检查 */
    private void checkBankLogin(){
        // Values are trimmed, so an input of only spaces, such as "   ", becomes "" and counts as
        // empty.
        String strRealName = et_RealName.getText().toString().trim();
        String strMobile = et_mobile.getText().toString().trim();
        String strPassword = et_password.getText().toString().trim();

        // Only the first empty field gets an error, and no request is made until all three are
        // filled.
        if (TextUtils.isEmpty(strRealName)){
            et_RealName.setError("真实姓名不能为空");
        } else if (TextUtils.isEmpty(strMobile)){
            et_mobile.setError("手机号不能为空");
        } else if (TextUtils.isEmpty(strPassword)){
            et_password.setError("密码不能为空");
        } else {
            // The keyboard is hidden and the progress shown before the request. hideProgress is
            // called from bankLoginListener and errorListener.
            DeviceUtils.hideSoftInput(getActivity());
            showProgress();

            HttpRequest.backLogin(
                    strRealName,
                    strMobile,
                    strPassword,
                    bankLoginListener,
                    errorListener
            );
        }
    }

    @OnClick(R.id.btn_login) public void OnClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                checkBankLogin();
                break;
        }
    }

    Response.Listener<User> bankLoginListener = new Response.Listener<User>() {
        @Override
        public void onResponse(User response) {
            hideProgress();

            // Only the code "0" counts as success. Either way the result is a toast alone.
            if (response.getErrorCode().equals("0")){
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "登录成功！", Toast.LENGTH_SHORT).show();
            } else {
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "登录失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // This path hides the progress, writes the error message to the log and shows a toast.
            hideProgress();
            Log.e("BankLoginFragment", String.valueOf(error.getMessage()));
            if (getActivity() != null)
                Toast.makeText(getActivity(), "登录失败！", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The isShowing check makes repeat calls harmless, so a second click cannot stack dialogs.
     */
    private void showProgress() {
        if (mProgressDialog != null && !mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    /**
     * Both response paths call this, and the isShowing guard makes it a no-op when the dialog is
     * already hidden.
     */
    private void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }
}
