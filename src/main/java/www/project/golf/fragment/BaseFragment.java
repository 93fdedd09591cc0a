/*
 * Base class for the app's fragments, with shared helpers and overridable hooks. It switches
 * fullscreen on or off and drives an optional empty-state layout made of the android.R.id.empty
 * container plus empty_text, empty_button and empty_progressbar. That layout can show loading, a
 * failure message, or a failure with a retry button. The retry button calls load_data(id), which
 * subclasses override to reload. load_data, refreshTitle and keyPress do nothing here.
 */
package www.project.golf.fragment;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import www.project.golf.R;

public class BaseFragment extends Fragment {

    /**
     * The retry button in showConnectionFail(View, String, int) passes its id here, so overriding
     * subclasses can tell which load to repeat.
     */
    protected void load_data(int id) {
    }

    /**
     * show=true clears FLAG_FULLSCREEN so the status bar appears; false adds the flag. The call is
     * skipped when the fragment is detached.
     */
    protected void change_actionbar(boolean show) {
        if (getActivity() != null){
            if (show)
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Each part of the empty-state layout is optional. Present parts are set up as container
     * visible, progress visible, loading text set and retry button hidden.
     */
    protected void showLoad(View main) {
        if (main != null){
            RelativeLayout empty = (RelativeLayout) main.findViewById(android.R.id.empty);
            if (empty != null){
                empty.setVisibility(View.VISIBLE);
            }
            TextView empty_text =  (TextView) main.findViewById(R.id.empty_text);
            Button empty_button = (Button) main.findViewById(R.id.empty_button);
            View empty_progressbar =  main.findViewById(R.id.empty_progressbar);
            if (empty_progressbar!= null) {
                empty_progressbar.setVisibility(View.VISIBLE);
            }
            if (empty_text != null)
                empty_text.setText(R.string.string_loading);
            if (empty_button != null) {
                empty_button.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Resolves the string id and delegates. getString needs an attached fragment, hence the
     * getActivity() check.
     */
    protected void showConnectionFail(View main, int msg_id) {
        if (getActivity() != null && main != null){
            showConnectionFail(main, getString(msg_id));
        }
    }
    /**
     * The container is hidden only if it is currently visible.
     */
    protected void hideConection(View main){
        RelativeLayout empty = (RelativeLayout) main.findViewById(android.R.id.empty);
        if (   empty.getVisibility() == View.VISIBLE){
            empty.setVisibility(View.GONE);
        }
    }

    /**
     * This overload takes a message and shows no retry. The button and progress are hidden and msg
     * becomes the text, while the container's visibility is left as it is.
     */
    protected void showConnectionFail(View main, String msg) {
        if (getActivity() != null && main != null){
            TextView empty_text =  (TextView) main.findViewById(R.id.empty_text);
            Button empty_button = (Button) main.findViewById(R.id.empty_button);
            ListView view =   (ListView) main.findViewById(android.R.id.list);
            View empty_progressbar =  main.findViewById(R.id.empty_progressbar);
            if (empty_button != null) {
                empty_button.setVisibility(View.GONE);
            }
            if (empty_text != null)
                empty_text.setText(msg);
            if (empty_progressbar!= null)
                empty_progressbar.setVisibility(View.GONE);
        }
    }

    protected void showConnectionFail(View main, int msg_id, int id) {
        if (getActivity() != null && main != null){
            showConnectionFail(main,getString(msg_id), id);
        }
    }

    /**
     * Here msg becomes the button label and the text shows the generic show_connection_fail
     * string. A click restores the loading text, hides the button and calls load_data(id). The
     * progress bar is not touched.
     */
    protected void showConnectionFail(View main, String msg, final int id) {
        if (getActivity() != null && main != null){
            TextView empty_text =  (TextView) main.findViewById(R.id.empty_text);
            Button empty_button = (Button) main.findViewById(R.id.empty_button);
            ListView view =   (ListView) main.findViewById(android.R.id.list);
            if (empty_text != null)
                empty_text.setText(getString(R.string.show_connection_fail));
            if (empty_button != null) {
                empty_button.setText(msg);
                empty_button.setVisibility(View.VISIBLE);
                empty_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (empty_text != null)
                            empty_text.setText(R.string.string_loading);
                        v.setVisibility(View.GONE);
                        load_data(id);
                    }
                });
            }
        }
    }

    // 拿到状态栏的颜色
    protected int getStatusBarColor() {
        // getStatusBarColor exists only from API 21. Below that the method returns 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getActivity().getWindow().getStatusBarColor();
        } else {
            return 0;
        }
    }

    // 设置状态栏的颜色
    protected void setStatusBarColor(int statusBarColor) {
        // Below API 21 this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(statusBarColor);
        }
    }

    public void refreshTitle() {}

    /**
     * Returns false by default. Subclasses override it to react to key events.
     */
    public boolean keyPress(int keyCode, KeyEvent event) {
        return false;
    }
}
