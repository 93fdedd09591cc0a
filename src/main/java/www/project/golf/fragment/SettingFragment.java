/*
 * A settings screen with a push toggle, a notification time window, logout, an about page,
 * feedback and a customer hotline. onCreateView injects views through ButterKnife, shows the
 * logout button only when there is an active account, and restores the time label from the
 * "NOTICE" preference. Clicks on the rows go to OnClick through the injector, while the picker
 * popup's confirm button goes to onClick. That confirm step passes the silent time to the push SDK
 * and saves "0" or "1" under "NOTICE", which initData reads the next time the view is created. The
 * check box turns push on or off directly.
 */
package www.project.golf.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.umeng.fb.FeedbackAgent;

import me.drakeet.materialdialog.MaterialDialog;

import www.project.golf.R;
import www.project.golf.View.TimePickerView;
import www.project.golf.application.GolfApplication;
import www.project.golf.ui.About21GolfActivity;
import www.project.golf.ui.FeedbackActivity;
import www.project.golf.ui.widget.DatePopupWindow;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

public class SettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener,View.OnClickListener {

    @InjectView(R.id.cb_Notice)
    CheckBox cb_Notice;
    @InjectView(R.id.ll_receptionTime)
    RelativeLayout ll_receptionTime;
    @InjectView(R.id.tv_notice)
    TextView tv_notice;
    /**
     * Re-created from a fresh inflate on each click of the time row.
     */
    private TimePickerView pv_notice;
    /**
     * Held in a field so the dialog's own button listeners can dismiss it.
     */
    private MaterialDialog mMaterialDialog;
    /**
     * Created in OnClick for the time row and dismissed in onClick on confirm.
     */
    private DatePopupWindow noticePopupWindow;
    /**
     * Last picker selection; it starts as the all-day label, so confirming without a selection
     * keeps the all-day setting.
     */
    private String strNotice = "全天";
    /**
     * Result of the last setSilentTime call, used to pick the toast.
     */
    private boolean noticeResult = false;
    private SharedPreferencesHelper sph;
    /**
     * Used both in the dialog message and in the tel: URI.
     */
    private String number = "4000-000000";

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Injection must come before initData, which uses cb_Notice and tv_notice.
        ButterKnife.inject(this, view);
        if (GolfApplication.getsInstance().getActiveAccount()!=null) {
            if (LogUtil.DEBUG) {
            	LogUtil.d("user has login");
			}
            view.findViewById(R.id.btn_logout).setVisibility(View.VISIBLE);
        } else {
            if (LogUtil.DEBUG) {
            	LogUtil.d("user has not login");
			}
            view.findViewById(R.id.btn_logout).setVisibility(View.GONE);
        }
        initData();
        return view;
    }

    private void initData() {
        // Only the listener is attached here; the box's checked state is not set from any stored
        // value.
        cb_Notice.setOnCheckedChangeListener(this);
        sph = SharedPreferencesHelper.getInstance(getActivity());
        String notice = sph.getValue("NOTICE");
        // "0" shows 8:00-23:00, and any other stored value, including a missing one, shows the
        // all-day label; calling equals on the literal keeps a null value from throwing.
        if ("0".equals(notice)) {
            tv_notice.setText("8:00-23:00");
        } else {
            tv_notice.setText("全天");
        }
    }

    @OnClick({R.id.btn_logout, R.id.ll_receptionTime,R.id.ll_About21Golf,R.id.ll_Feedback,R.id.ll_Customer})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                LogUtil.d("--");
                showFlowDialog();
                break;
            case R.id.ll_receptionTime:
                View v_enrollEndTime = getActivity().getLayoutInflater().inflate(R.layout.view_notice, null);
                pv_notice = (TimePickerView) v_enrollEndTime.findViewById(R.id.pv_notice);
                pv_notice.setNoticeData();
                // The selection is only stored and takes effect when confirm is pressed.
                pv_notice.setOnSelectListener(new TimePickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text, int index) {
                        strNotice = text;
                    }
                });
                Button btn_noticeConfirm = (Button) v_enrollEndTime.findViewById(R.id.btn_noticeConfirm);
                // Registered with this fragment as its listener, so the confirm click reaches
                // onClick rather than the annotated OnClick.
                btn_noticeConfirm.setOnClickListener(this);
                noticePopupWindow = new DatePopupWindow(ll_receptionTime, getActivity(), v_enrollEndTime);
                break;
            case R.id.ll_About21Golf: //关于
            	getActivity().startActivity(new Intent(getActivity(),About21GolfActivity.class));
            	break;
            case R.id.ll_Feedback: //反馈
            	Intent intent = new Intent();
        		intent.setClass(getActivity(), FeedbackActivity.class);
        		// The default feedback conversation's id is passed as "conversation_id" to the
        		// feedback activity.
        		String id = new FeedbackAgent(getActivity()).getDefaultConversation().getId();
        		intent.putExtra("conversation_id", id);
        		startActivity(intent);
            	break;
            case R.id.ll_Customer://客服热线
            	// The dialog is kept in mMaterialDialog so both button listeners can dismiss it
            	// before acting.
            	mMaterialDialog = new MaterialDialog(getActivity()).setMessage("拨打电话:" + number).setPositiveButton("拨打", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        // ACTION_CALL places the call without a dialer step and requires the
                        // CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                        getActivity().startActivity(intent);
                    }
                }).setNegativeButton("取消", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
                mMaterialDialog.show();
            	break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    private void showFlowDialog() {
        // On confirm it dismisses the dialog, logs out through HuanxinLoginUtil and finishes the
        // host activity; cancel only dismisses.
        new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("提示")
                .setMessage("您确定要退出登录状态么?")
                .setPositiveButton(R.string.dialog_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                                HuanxinLoginUtil.logOut(getActivity());
                                getActivity().finish();
                            }
                        })
                .setNegativeButton(
                        R.string.dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change of the check box turns the push SDK on or off at once, with no stored copy
        // of the state.
        if (isChecked) {
            PushManager.getInstance().turnOnPush(getActivity());
        } else {
            PushManager.getInstance().turnOffPush(getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_noticeConfirm:
                // The label shows whatever text was chosen, but initData later maps the stored "0"
                // to 8:00-23:00 whatever that text was.
                if (strNotice != null) {
                    tv_notice.setText(strNotice);
                }
                // Any choice other than the all-day label passes 23 and 9 to setSilentTime and
                // stores "0"; all-day passes 0 and 0 and stores "1".
                if (!"全天".equals(strNotice)) {
                    noticeResult = PushManager.getInstance().setSilentTime(getActivity(), 23, 9);
                    sph.setValue("NOTICE", "0");
                } else {
                    noticeResult = PushManager.getInstance().setSilentTime(getActivity(), 0, 0);
                    sph.setValue("NOTICE", "1");
                }
                // Toasts are shown only while attached to an activity, to avoid a null context.
                if (noticeResult) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "设置失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // The popup is dismissed whether or not setSilentTime succeeded.
                noticePopupWindow.dismissPop();
                break;
            default:
                break;
        }
    }
}
