/*
 * Provides a base for the app's screens. On resume it reloads data and reports to the analytics
 * library, and it keeps one reusable progress dialog. It also stacks fragments onto the back stack
 * with slide animations and decides what the back key does. For a back-key press (any action but
 * key-up), the first fragment in the support fragment manager picks a branch. Each branch may
 * close an overlay, step back or finish the host activity, and returns false. Any other event goes
 * to super while back-stack entries exist, and otherwise to keyPress first. onBackStackChanged
 * forwards to an optional listener, refreshes titles and hides the keyboard.
 */
package www.project.golf.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;

import is.xyz.mpv.MpvActivity;

import java.util.List;

import www.project.golf.R;
import www.project.golf.fragment.BaseFragment;
import www.project.golf.fragment.FramePlayLiveDetailFragment;
import www.project.golf.fragment.H5WebViewFragment;
import www.project.golf.fragment.IdeaWebViewFragment;
import www.project.golf.fragment.WebViewFragment;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.LogUtil;

public abstract class BaseActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {

    /**
     * Container that keyPress searches for the current fragment.
     */
    public static final int fragment_layout_id = R.id.content;
    public static final int fragment_foreground_id = R.id.foreground;
    private ProgressDialog progressDialog;
    /**
     * Set when the activity object is built. addFragment and getFragmentById use this field, while
     * the key handling and goBack call getSupportFragmentManager() directly.
     */
    protected FragmentManager fragment_manager = getSupportFragmentManager();

    /**
     * Optional. While it is null, onBackStackChanged only refreshes titles and hides the keyboard.
     */
    private FragmentManager.OnBackStackChangedListener fragmentChangeListener;

    public void setFragmentChangeListener(FragmentManager.OnBackStackChangedListener fragmentChangeListener) {
        this.fragmentChangeListener = fragmentChangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, before the analytics call, so a subclass's
        // refreshData override reloads each time the screen is shown again.
        refreshData();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the analytics library sees when this screen stops
        // being visible.
        MobclickAgent.onPause(this);
    }

    /**
     * The dialog is built once and shown on every call; touching outside it does not close it.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("\"正在加载...\"");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();

    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void disMissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (LogUtil.DEBUG) {
            LogUtil.d("按键事件");
        }
        // Handles the back key on key-down, including repeats. Key-up events skip all the branches
        // below and fall through to the final return.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            if (LogUtil.DEBUG) {
                LogUtil.d("按键事件--");
            }
            List<Fragment> list = getSupportFragmentManager().getFragments();
            Fragment fragment = null;
            if (list != null && list.size() > 0) {
                if (LogUtil.DEBUG) {
                    LogUtil.v(list + "--");
                }
                // Only the first fragment in the manager's list selects the first three branches.
                // For example, with [FramePlayLiveDetailFragment, X], the live-video branch runs.
                fragment = (list.get(0));
            }
            if (fragment != null && fragment instanceof FramePlayLiveDetailFragment) {//视屏播放联赛
                FramePlayLiveDetailFragment webViewFragment = (FramePlayLiveDetailFragment) fragment;
                if (LogUtil.DEBUG) {
                    LogUtil.d("屏幕方向:" + webViewFragment.is_portrait);
                }
                Activity activity = webViewFragment.getActivity();
                // If the host is not an MpvActivity, nothing happens, yet the method still returns
                // false.
                if (activity instanceof MpvActivity) {//如果是横版直播页面
                    // Outside full screen, an open box view is closed first and a second press
                    // finishes the activity. In full screen, the fragment's onBackButtonClick
                    // handles it.
                    if (!((MpvActivity) activity).isFullScreen()) {
                        if (webViewFragment.isBoxViewShow()) {
                            webViewFragment.hideBoxView();
                        } else {
                            if (LogUtil.DEBUG) {
                                LogUtil.d("fininish LivedetailActivity:" + webViewFragment.is_portrait);
                            }
                            webViewFragment.getActivity().finish();
                        }
                    } else {
                        webViewFragment.onBackButtonClick();
                    }
                }
                // Returning false without calling super.dispatchKeyEvent keeps the activity's own
                // key handling from seeing this event.
                return false;
            } else if (fragment != null && fragment instanceof H5WebViewFragment && !TextUtils.isEmpty(((H5WebViewFragment) fragment).tempUrl) && ((H5WebViewFragment) fragment).tempUrl.indexOf("gotoAddOthers.action")>0) {
                LogUtil.v("event" + event.getAction());
                return false;
            } else if (fragment != null && fragment instanceof IdeaWebViewFragment) {//推广弹出的界面
                IdeaWebViewFragment ideaWebViewFragment = (IdeaWebViewFragment) fragment;
                if (ideaWebViewFragment.isBoxViewShow()) {
                    ideaWebViewFragment.hideBoxView();
                } else {
                    if (LogUtil.DEBUG) {
                        LogUtil.d("fininish IdeaWebViewFragment:");
                    }
                    ideaWebViewFragment.getActivity().finish();
                }
                return false;
            } else {
                // The WebViewFragment may not be first, so the whole list is scanned. If none is
                // found, fragment keeps list.get(0), the check below fails, and control falls
                // through to the final return.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null && list.get(i) instanceof WebViewFragment) {
                            fragment = (list.get(i));
                            break;
                        }
                    }
                }
                if (fragment != null && fragment instanceof WebViewFragment) {//直接弹出的界面或者一般的WebViewFragment界面
                    if (LogUtil.DEBUG) {
                        LogUtil.d("--backto pre fragment:");
                    }
                    WebViewFragment webViewFragment = (WebViewFragment) fragment;
                    Activity activity = webViewFragment.getActivity();
                    if (LogUtil.DEBUG) {
                        LogUtil.d("--backto pre fragment:" + activity.getClass().getCanonicalName());
                    }
                    if (activity instanceof WebViewActivity) {
                        WebViewActivity webViewActivity = (WebViewActivity) activity;
                        // On a WebViewActivity one press does one step, in this order: close the
                        // box view, else go back from the comment view, else finish.
                        if (webViewFragment.isBoxViewShow()) {
                            if (LogUtil.DEBUG) {
                                LogUtil.d("表情显示");
                            }
                            webViewFragment.hideBoxView();
                        } else if (webViewActivity != null && webViewActivity.getHasShowComment()) {
                            if (LogUtil.DEBUG) {
                                LogUtil.d("评论显示");
                            }
                            webViewActivity.goToPreFragment();
                        } else {
                            if (LogUtil.DEBUG) {
                                LogUtil.d("关闭当前页面");
                            }
                            webViewFragment.getActivity().finish();
                        }
                    } else if (activity instanceof LauchWebViewActivity) {
                        // On a LauchWebViewActivity, back only leaves the comment view. Otherwise
                        // nothing happens and the activity stays open.
                        LauchWebViewActivity webViewActivity = (LauchWebViewActivity) activity;
                        if (webViewActivity != null && webViewActivity.getHasShowComment()) {
                            if (LogUtil.DEBUG) {
                                LogUtil.d("backto pre fragment:");
                            }
                            webViewActivity.goToPreFragment();
                        }
                    } else {
                        // Any other host activity is finished.
                        if (LogUtil.DEBUG) {
                            LogUtil.d("fininish webViewFragment:");
                        }
                        webViewFragment.getActivity().finish();
                    }
                    return false;
                }
            }
        }
        // With back-stack entries the event goes straight to super. Otherwise keyPress gets the
        // first chance, and true means the fragment consumed the key.
        return getSupportFragmentManager().getBackStackEntryCount() > 0 ? super.dispatchKeyEvent(event) : keyPress(
                event.getKeyCode(), event) ? true : super.dispatchKeyEvent(event);
    }

    public boolean keyPress(int keyCode, KeyEvent event) {
        boolean result = false;
        LogUtil.v("keyPress");
        // Returns false when the content container is empty or holds a fragment that is not a
        // BaseFragment.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(fragment_layout_id);
        if (currentFragment != null && currentFragment instanceof BaseFragment) {
            LogUtil.v("keyPress->baseFragment");
            result = ((BaseFragment) currentFragment).keyPress(keyCode, event);
        }
        return result;
    }

    public void goBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Pops synchronously, so the previous fragment is back before this returns. With an
            // empty back stack the activity finishes instead.
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            finish();
        }
    }

    /**
     * Empty hook called from onResume. Subclasses override it to reload.
     */
    protected void refreshData() {
    }

    public void addFragment(int res_id, Fragment fragment) {
        // Pushes with slide_right_in and slide_left_out, and pops with slide_left_in and
        // slide_right_out.
        addFragment(res_id, fragment, R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in,
                R.anim.slide_right_out);
    }

    /**
     * anim must hold at least four ids (enter, exit, popEnter, popExit), or indexing throws.
     */
    public void addFragment(int res_id, Fragment fragment, int... anim) {
        Fragment on_res_fragment = fragment_manager.findFragmentById(res_id);
        FragmentTransaction fragment_transaction = fragment_manager.beginTransaction();
        fragment_transaction.setCustomAnimations(anim[0], anim[1], anim[2], anim[3]);

        if (on_res_fragment != null) {
            // The fragment in the container is hidden rather than removed, so popping this
            // transaction shows it again with its state.
            fragment_transaction.hide(on_res_fragment);
        }

        fragment_transaction.add(res_id, fragment);
        // With an anonymous back-stack entry, goBack or the framework's pop undoes this add and
        // re-shows the hidden fragment.
        fragment_transaction.addToBackStack(null);
        fragment_transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // This commit is allowed even after state has been saved, at the risk of the transaction
        // being lost on restore. Running pending transactions makes findFragmentById return the
        // new fragment as soon as this method returns.
        fragment_transaction.commitAllowingStateLoss();
        fragment_manager.executePendingTransactions();
    }

    @Override
    public void onBackStackChanged() {
        if (fragmentChangeListener != null) {
            fragmentChangeListener.onBackStackChanged();
        }

        // Refreshes the titles of BaseFragments in the foreground and container slots after every
        // stack change.
        Fragment fragment = getFragmentById(R.id.foreground);
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).refreshTitle();
        }

        fragment = getFragmentById(R.id.container);
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).refreshTitle();
        }
        DeviceUtils.hideSoftInput(this);

    }
    /**
     * Returns null when nothing occupies that container.
     */
    public Fragment getFragmentById(int fragment_id) {
        return fragment_manager.findFragmentById(fragment_id);
    }
}
