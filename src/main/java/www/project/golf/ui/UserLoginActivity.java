/*
 * Shows the login screen and picks how to build its UserLoginFragment from the launching intent. A
 * true relogin extra first shows a toast and logs the chat session out. The intent action then
 * chooses the fragment: the no-main-page variant, one prefilled with the registered username and
 * password, or a plain one. The fragment is kept in a field so that onNewIntent can pass fresh
 * credentials to it, and a successful registration result closes the activity.
 */
package www.project.golf.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import www.project.golf.fragment.UserLoginFragment;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;

/**
 * 登录界面
 * 
 */
public class UserLoginActivity extends BackBaseActivity {
	/**
	 * Set in onCreate to the installed fragment; onNewIntent forwards credentials only when this
	 * is a UserLoginFragment.
	 */
	Fragment fragment = null;

    /**
     * Extra key whose true boolean value marks a launch caused by an expired session.
     */
    public static final String isReLogin = "relogin";
    /**
     * Intent action meaning registration finished; such intents carry "username" and "password"
     * string extras.
     */
    public static final String REGIST_REQUEST_SUCCESS ="user_register_sucess_to_login";
    /**
     * Intent action that is passed on to the fragment through newInstance.
     */
    public static final  String NO_NEED_TO_MAIN_PAGE="no_need_to_main_page";

    /**注册界面请求码*/
    private static final int REGIST_REQUEST_CODE = 1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setCustomTitle("登录");
        // The relogin check runs before and apart from the action check, so an expired-session
        // intent logs out whatever its action is.
        if (getIntent() != null && getIntent().getBooleanExtra(isReLogin, false)) {
            LogUtil.d("volley request session is invalid: please relogin."
                    + getIntent().getBooleanExtra(isReLogin, false));
            Toast.makeText(this, "登录状态失效,请重新登录!",
                    Toast.LENGTH_SHORT).show();
            HuanxinLoginUtil.logOut(this);
        }

        Intent intent = this.getIntent();
        // Actions are checked in order, and NO_NEED_TO_MAIN_PAGE wins; any other action, a null
        // action or a null intent falls through to the plain fragment.
        if(intent != null && NO_NEED_TO_MAIN_PAGE.equals(intent.getAction())){
            LogUtil.d("no need to main");
            fragment = UserLoginFragment.newInstance(NO_NEED_TO_MAIN_PAGE);
            initFragment(fragment);
        }

        else if(intent != null && REGIST_REQUEST_SUCCESS.equals(intent.getAction())){
            // getStringExtra gives null for a missing extra, and that null is passed to the
            // fragment unchanged.
            String userName=intent.getStringExtra("username");
            String password=intent.getStringExtra("password");
            LogUtil.d("register success to login: please relogin."+userName);
            fragment = UserLoginFragment.newInstance(userName,password);
            initFragment(fragment);
        }else{
            LogUtil.d("register success to login:is null");
            // 设置Fragment
            fragment = UserLoginFragment.newInstance();
            initFragment(fragment);
        }


	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request code 1 with RESULT_OK closes the screen; any other result leaves the login
        // screen open.
        if (requestCode == REGIST_REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            // 如果是注册，则直接结束activity
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Handles a new intent delivered to an existing instance; only the registration-success
        // action does anything here.
        if(intent != null && REGIST_REQUEST_SUCCESS.equals(intent.getAction())){
            String userName=intent.getStringExtra("username");
            String password=intent.getStringExtra("password");
            LogUtil.d("register success to login: please relogin."+userName);
            if((fragment != null)&&(fragment instanceof UserLoginFragment)){
                UserLoginFragment loginFragment=(UserLoginFragment) fragment;
                // Logs in through the fragment already shown instead of building a new one.
                loginFragment.loginUser(userName,password);
            }
        }
    }

}
