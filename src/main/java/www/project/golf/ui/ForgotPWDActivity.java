/*
 * Hosts the forgot-password flow and picks the fragment to show from the launching intent.
 * onCreate and onNewIntent apply the same rule. An intent whose action is "action_to_set_password"
 * opens SettingPWDFragment, and any other intent opens ForgotPWDFragment. Before the fragment is
 * built, the "code" and "mobile" extras are copied into the fields.
 */
package www.project.golf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.fragment.ForgotPWDFragment;
import www.project.golf.fragment.SettingPWDFragment;
import www.project.golf.util.LogUtil;

/**
 * 忘记密码页面
 */
public class ForgotPWDActivity extends BackBaseActivity {

    /**
     * Holds the last value read from the intent's "code" extra; it stays null when there is no
     * intent or no such extra.
     */
    String code = null;

    String mobile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("忘记密码");

        // 首次打开页面
        Intent intent = getIntent();

        // 跳转过来的去设置密码页面
        if (null != intent && "action_to_set_password".equals(intent.getAction())) {
            code = intent.getStringExtra("code");
            mobile = intent.getStringExtra("mobile");
            // SettingPWDFragment takes mobile before code, which is the reverse of
            // ForgotPWDFragment below, so keep the argument order when editing.
            Fragment f = SettingPWDFragment.newInstance(mobile, code, true);
            if (LogUtil.DEBUG) {
                LogUtil.d("ForgotPwd: " +  code+ "--"+mobile);
            }
            initFragment(f);
        } else {
            if (null != intent) {
                code = intent.getStringExtra("code");
                mobile = intent.getStringExtra("mobile");
            }
            // With a null intent both fields are still null at this point, so the fragment
            // receives null code and mobile.
            Fragment f = ForgotPWDFragment.newInstance(code,
                    mobile);
            initFragment(f);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent && "action_to_set_password".equals(intent.getAction())) {
            code = intent.getStringExtra("code");
            mobile = intent.getStringExtra("mobile");
            Fragment f = SettingPWDFragment.newInstance(mobile, code, true);
            if (LogUtil.DEBUG) {
                LogUtil.d("ForgotPwd: " +  code+ "--"+mobile);
            }
            initFragment(f);
        } else {
            if (null != intent) {
                code = intent.getStringExtra("code");
                mobile = intent.getStringExtra("mobile");
            }
            Fragment f = ForgotPWDFragment.newInstance(code,
                    mobile);
            initFragment(f);
        }
    }

}
