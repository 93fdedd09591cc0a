/*
 * Edits one profile value (nickname, location, email or mobile), chosen by an int "flag" extra. A
 * single text field is relabelled for each value, and for the mobile case that field is hidden and
 * a mobile-plus-code section is shown. Save checks the input for the chosen case; the nickname and
 * email cases send an account update through HttpRequest. The success listener stores the returned
 * account in the application and in UserService, reports nickname or email back to
 * UserPersonalActivity, and finishes. Views come from the ButterKnife injector and from
 * findViewById in initView, which needs the injected fields to be set already.
 */
package www.project.golf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.auth.UserService;
import www.project.golf.model.UserDataAccount;
import www.project.golf.model.updateAccount;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;
import www.project.golf.util.SystemTools;

public class UserPersonalEditActivity  extends BackBaseActivity {

    /**
     * These four values match the "flag" extra; any other value, including the default 0, leaves
     * title, name and name_hint null.
     */
    private static final int SETTING_NICK=1;
    private static final int SETTING_LOCATION=2;
    private static final int SETTING_EMAIL=3;
    private static final int SETTING_MOBILE=4;
    /**
     * Random source used by getNumber6FromMath for the verification code.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    @InjectView(R.id.action_bar_back)
    LinearLayout action_bar_back;
    @InjectView(R.id.btn_edit)
    Button btn_edit;
    @InjectView(R.id.input_name)
    EditText et_name;
    @InjectView(R.id.input_user_mobile)
    EditText et_mobile;
    @InjectView(R.id.input_address)
    EditText et_address;
    /**
     * title and name_hint are chosen per flag in initView; content is the incoming value from the
     * "content" extra, and it stays null when the intent has no "title" extra.
     */
    private String title, name, name_hint,content;
    private int uid;
    private int flag;
    @InjectView(R.id.custom_title)
    TextView custom_title;
    private EditText input_user_mobile;
    private ImageButton delete_mobile;
    private EditText input_keycode;
    private Button btn_mobile_identify_code;
    private ImageButton delete_address;
    private TextView tv_name;
    @InjectView(R.id.delete_name)
    ImageButton delete_name;
    private SharedPreferencesHelper sph;
    /**
     * Holds the most recent generated code; it stays 0 until the code button is pressed.
     */
    private long identifyCode=0L;

    /**
     * Created at the end of onCreate, after initView has set up the button it acts on.
     */
    private IdentifyCodeClickableHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_personal_edit);
        // This must run before initView, which calls methods on the injected fields.
        ButterKnife.inject(this);
        if (getIntent().hasExtra("title")) {
            custom_title.setText(getIntent().getStringExtra("title"));
            content=getIntent().getStringExtra("content");
        }
        initView();
        // The handler only ever reaches the activity through a weak reference.
        mHandler=new IdentifyCodeClickableHandler(this);
    }

    /**
     * Wires the text watchers and extra click listeners, then sets title, hint and starting text
     * from flag and content.
     */
    private void initView() {
        sph=new SharedPreferencesHelper(this);
        btn_edit.setVisibility(View.VISIBLE);
        btn_edit.setText("保存");

        //获取输入框
        et_name.addTextChangedListener(new MyTextWatcher(1));
        // Watcher ids: 1 toggles delete_name and 3 toggles delete_address; ids 2, 4 and 5 have no
        // visible effect.
        et_mobile.addTextChangedListener(new MyTextWatcher(2));
        et_address.addTextChangedListener(new MyTextWatcher(3));

        // A missing extra gives 0, which matches none of the SETTING_ constants below.
        flag = getIntent().getIntExtra("flag", 0);

        // Hidden by default; only the SETTING_MOBILE branch shows it again.
        findViewById(R.id.mobile_keycode_layout).setVisibility(View.GONE);
        btn_mobile_identify_code=(Button)findViewById(R.id.getmobile_identify_code);
        // Both this listener and the injector's listener send clicks to the same onClick.
        btn_mobile_identify_code.setOnClickListener(this);
        input_user_mobile=(EditText)findViewById(R.id.input_user_mobile);
        input_user_mobile.addTextChangedListener(new MyTextWatcher(4));
        input_keycode=(EditText)findViewById(R.id.input_keycode);
        input_keycode.addTextChangedListener(new MyTextWatcher(5));
        delete_address=(ImageButton)findViewById(R.id.delete_address);
        // delete_address is not in the @OnClick list, so this call is what sends its clicks to
        // onClick.
        delete_address.setOnClickListener(this);
        UserService userService = UserService.getInstance(this);
        userService.getActiveAccountInfo();
        uid = 0;

        if (flag == SETTING_NICK) {
            title = "昵称修改";
            name = "nickname";
            name_hint = "昵称";

        } else if(flag == SETTING_MOBILE){
            title = "手机号修改";
            name = "mobile";
            name_hint = "手机号";
            input_user_mobile.setText(content);
            // Puts the cursor after the text; a null or empty content gives position 0.
            input_user_mobile.setSelection(content!=null&&content.length()>0?content.length():0);
            findViewById(R.id.mobile_keycode_layout).setVisibility(View.VISIBLE);
            // For a mobile edit the generic name field is hidden and the mobile and code inputs
            // are used instead.
            findViewById(R.id.name_layout).setVisibility(View.GONE);
        }else if(flag == SETTING_EMAIL) {
            title = "邮箱修改";
            name = "email";
            name_hint = "邮箱地址 如:example@mail.example";
        }else if(flag==SETTING_LOCATION){
            title = "所在地修改";
            name = "location";
            name_hint = "所在地";
        }

        // Runs for every flag, including mobile, where it fills the hidden field.
        et_name.setText(content);
        et_name.setSelection(content!=null&&content.length()>0?content.length():0);
        et_name.setHint(name_hint);

        setCustomTitle(title);
    }

    /**
     * Handles a reply to updateAccount; only an error code of "0" counts as success.
     */
    Response.Listener<updateAccount> updateAccountListener = new Response.Listener<updateAccount>() {

        @Override
        public void onResponse(updateAccount response) {
            LogUtil.d("response: " + response.getMessage());
            if (response.getErrorCode().equals("0")) {
                Toast.makeText(UserPersonalEditActivity.this, "修改成功", Toast.LENGTH_SHORT)
                        .show();

                // The returned account replaces the active one both in the application object and
                // in UserService.
                UserDataAccount accountInfo = response.getData().getAccount();
                GolfApplication.getsInstance().setActiveAccount(accountInfo);
                UserService.getInstance(UserPersonalEditActivity.this).updateActiveAccountInfo(accountInfo);
                if(flag==SETTING_NICK){
                    // FLAG_ACTIVITY_CLEAR_TOP brings back the existing UserPersonalActivity, the
                    // action names the changed value, and "values" carries its new text.
                    startActivity(new Intent(UserPersonalEditActivity.this,UserPersonalActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setAction("setting_nick_action").putExtra("values", accountInfo.getNickName()));
                }else if(flag==SETTING_EMAIL){
                    startActivity(new Intent(UserPersonalEditActivity.this,UserPersonalActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setAction("setting_email_action").putExtra("values", accountInfo.getEmail()));
                }
            } else {
                Toast.makeText(UserPersonalEditActivity.this, "修改失败", Toast.LENGTH_SHORT)
                        .show();
            }
            // Runs after both success and failure codes, unlike errorListener, which keeps the
            // screen open for another try.
            finish();
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A Volley error only logs and shows a toast; the activity stays open.
            LogUtil.d("error: " + error.getMessage());
            Toast.makeText(UserPersonalEditActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 点击保存
     */
    public void onClickSave(){
        // Each branch can return early after setting an error on the field it checked; in that
        // case the soft keyboard stays up.
        LogUtil.d(" the type:"+flag);
        if(flag==SETTING_LOCATION){
            // A location is rejected only when empty.
            if(TextUtils.isEmpty(et_name.getText().toString())){
                et_name.setError("请填写所在地！");
                return;
            }
        }else if(flag==SETTING_EMAIL) {
            String email=et_name.getText().toString();
            if(!SystemTools.isEmailValid(email)){
                et_name.setError("请填写正确的邮箱地址");
                return;
            }
            if(!SystemTools.isEmailValid(email)){
                et_name.setError("请填写正确的邮箱地址");
                return;
            }
            GolfApplication app = GolfApplication.getsInstance();

            // Sends the email as the sixth argument with the other profile fields as empty
            // strings.
            HttpRequest.updateAccount(app.getActiveAccount().getUserId(),"", "", "", "", email, updateAccountListener, errorListener);
        }else if(flag==SETTING_MOBILE){
            //手机已修改，并检查验证码是否正确。
            final String mobile=input_user_mobile.getText().toString();
            // The mobile case passes three checks in order: the number format, a non-empty code,
            // and a match of both values with those saved under the keys below.
            if(!SystemTools.isMobileNO(input_user_mobile.getText().toString())) {
                input_user_mobile.setError("请填写正确的移动电话号码");
                return;
            }
            String input_keycode_content=input_keycode.getText().toString();
            if(TextUtils.isEmpty(input_keycode_content)){
                input_keycode.setError("验证码不能为空！");
                return;
            }

            // Both the number and the code must equal the saved values; for example, changing the
            // number after requesting a code fails here even when the code is right.
            if((!mobile.equals(sph.getValue("user_mobile_edit_mobile")))||(!input_keycode_content.equals(sph.getValue("user_mobile_edit_identifyCode")))){
                input_keycode.setError("您输入的验证码不正确！");
                return;
            }
        }else if(flag==SETTING_NICK){
            if(TextUtils.isEmpty(et_name.getText().toString())){
                et_name.setError("请填写昵称！");
                return;
            }
            LogUtil.d("user id"+GolfApplication.getsInstance().getActiveAccount().getUserId());
            // Sends the trimmed nickname as the second argument and leaves the other fields empty.
            HttpRequest.updateAccount(
                    GolfApplication.getsInstance().getActiveAccount().getUserId()
                    ,et_name.getText().toString().trim(),"", "", "", "", updateAccountListener, errorListener);
        }

        // Reached only when no check returned early.
        DeviceUtils.hideSoftInput(this);
    }
    /**
     * These ids come through the injector; delete_address reaches this method through the listener
     * set in initView.
     */
    @OnClick({ R.id.action_bar_back, R.id.btn_edit, R.id.delete_user_mobile, R.id.delete_name, R.id.getmobile_identify_code})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_name:
                et_name.setText("");
                break;
            case R.id.delete_address:
                et_address.setText("");
                break;
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.btn_edit:
                onClickSave();
                break;
            case R.id.delete_user_mobile:
                input_user_mobile.setText("");
                break;
            case R.id.getmobile_identify_code:
                // A new code is generated before bindMobile checks that a number was entered.
                getNumber6FromMath();
                bindMobile();
                break;
        }
    }
    /**
     * Shared watcher class; the constructor argument tells which input it watches.
     */
    class MyTextWatcher implements TextWatcher{
        private int editFlag=0;
        MyTextWatcher(int flag){
            this.editFlag=flag;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Shows the clear button only while its field has text.
            if(editFlag==1){
                delete_name.setVisibility(editable.length()>0?View.VISIBLE:View.GONE);
            }else if(editFlag==3){
                delete_address.setVisibility(editable.length()>0?View.VISIBLE:View.GONE);
            }

        }
    }
//    获得一个6位的随机数
    public void getNumber6FromMath() {
        // For example, nextDouble 0.0423 gives 42300, which is below 100000, so the loop draws
        // again; 0.5 gives 500000, which is kept.
        identifyCode= Math.round(RANDOM.nextDouble()*1000000);
        //当生成的一位随机数的时候，将随机数变成6位
        while(identifyCode<100000){
            identifyCode=Math.round(RANDOM.nextDouble()*1000000);
        }
    }

    /** this need to set the button can be click or not */
    private void setIdentifyCodeClickable(boolean isTrue) {
        if (isTrue) {
            btn_mobile_identify_code.setBackgroundResource(R.drawable.btn_verification_code_nor);
            btn_mobile_identify_code.setTextColor(getResources().getColor(R.color.text_yellow_color));
            btn_mobile_identify_code.setClickable(true);
        } else {
            btn_mobile_identify_code.setBackgroundResource(R.drawable.btn_verification_code_sel);
            btn_mobile_identify_code.setTextColor(getResources().getColor(R.color.text_white_color));
            btn_mobile_identify_code.setClickable(false);
        }
    }

    /**
     * Disables the code button first and enables it again only when the number is empty; otherwise
     * it stays disabled until the handler receives message 1.
     */
    private void bindMobile() {
        setIdentifyCodeClickable(false);
        if (TextUtils.isEmpty(input_user_mobile.getText().toString())){
            input_user_mobile.setError("手机号不能为空！");
            setIdentifyCodeClickable(true);
        }
}

    /**
     * Static, with a WeakReference, so that queued messages do not keep the activity in memory.
     */
    static class IdentifyCodeClickableHandler extends Handler {
        WeakReference<UserPersonalEditActivity> mActivity;

        IdentifyCodeClickableHandler(UserPersonalEditActivity activity) {
            this.mActivity = new WeakReference<UserPersonalEditActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UserPersonalEditActivity theActivity = mActivity.get();
            // Only message what 1 is handled, and it makes the code button clickable again; other
            // values are ignored.
            switch (msg.what){
                case 1:
                    theActivity.setIdentifyCodeClickable(true);
                    break;
            }
        }
    }
}
