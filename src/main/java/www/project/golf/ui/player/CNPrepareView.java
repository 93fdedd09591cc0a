/*
 * An overlay shown while the player prepares, with a loading panel holding a spinner and a
 * reconnect button, plus a message bar. show() resets to the loading state and loads a fixed text
 * into the message bar. showErrorMsg swaps the spinner for the reconnect button, and a tap on
 * reconnect brings the spinner back and asks the listener to retry. The back button and retry
 * reach the host only through PrepareViesListener, which may be null, so both do nothing until a
 * listener is set. isLoading reports whether the loading panel is visible.
 */
package www.project.golf.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import www.project.golf.R;
import www.project.golf.util.StringUtils;

public class CNPrepareView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout media_mini_prepare_loading_view;
    private RelativeLayout media_mini_prepare_title_view;
    private ProgressBar loading_progress;
    private ImageButton reconnect;
    private TextView media_mini_prepare_tag;
    private ImageView bg_image_view;
    private TextView title;
    private PrepareViesListener listener;
    private ImageView mBackButton;

    public CNPrepareView(Context context) {
        this(context, null);
    }

    public CNPrepareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNPrepareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation must come before init(), because init looks up every child by id in the
        // inflated layout; in the other order the lookups would return null and the listener setup
        // would throw.
        LayoutInflater.from(context).inflate(R.layout.cnplayer_prepare, this);
        init();
    }
    public void setPrepareViesListener(PrepareViesListener listener){
        this.listener=listener;
    }
    public void init() {
        media_mini_prepare_title_view = (RelativeLayout) findViewById(R.id.media_mini_prepare_title_view);
        media_mini_prepare_loading_view = (RelativeLayout) findViewById(R.id.media_mini_prepare_loading_view);

        // Setting a listener makes the panel clickable, so touches on it do not reach views
        // beneath; onClick ignores the panel's id.
        media_mini_prepare_loading_view.setOnClickListener(this);
        bg_image_view = (ImageView) findViewById(R.id.bg_image_view);
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
        reconnect = (ImageButton) findViewById(R.id.reconnect);
        reconnect.setOnClickListener(this);
        media_mini_prepare_tag = (TextView) findViewById(R.id.media_mini_prepare_tag);
        title = (TextView) findViewById(R.id.title_text);
        mBackButton = (ImageView) findViewById(R.id.btn_back);
        mBackButton.setOnClickListener(mBackListener);
    }

    private OnClickListener mBackListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.backPressed();
            }
        }
    };

    public void setTitle(String text) {
        // Null or empty text is ignored, so the previous title stays.
        if (title != null && !StringUtils.isEmpty(text)) {
            title.setText(text);
        }
    }

    /**
     * Shows the message bar without touching the loading panel, so a message can appear beside the
     * spinner or the reconnect button.
     */
    public void setMSG(String msg) {
        media_mini_prepare_title_view.setVisibility(View.VISIBLE);
        media_mini_prepare_tag.setText(msg);
    }

    public void orientation_change(boolean isPortrait) {
        // The portrait and landscape layouts use different loading backgrounds; call this on each
        // orientation switch.
        bg_image_view.setBackground(getResources().getDrawable(isPortrait ? R.drawable.bg_half_media_loading : R.drawable.bg_full_media_loading));
    }

    public void showMSG() {
        media_mini_prepare_title_view.setVisibility(View.VISIBLE);
    }

    public void show() {
        media_mini_prepare_loading_view.setVisibility(View.VISIBLE);
        loading_progress.setVisibility(View.VISIBLE);
        reconnect.setVisibility(View.GONE);
        media_mini_prepare_title_view.setVisibility(View.GONE);
        // The bar is hidden but its text is preset, so a later showMSG without setMSG shows this
        // fixed text.
        media_mini_prepare_tag.setText("缓冲速度，感觉快快哒~");
    }

    /**
     * Spinner and reconnect states are left as they are; the next show() resets them.
     */
    public void dismiss() {
        media_mini_prepare_loading_view.setVisibility(View.GONE);
        media_mini_prepare_title_view.setVisibility(View.GONE);

    }

    public boolean isLoading() {
        return media_mini_prepare_loading_view.getVisibility() == View.VISIBLE;
    }

    /**
     * The loading panel stays visible, so isLoading still returns true while the reconnect button
     * is offered.
     */
    public void showErrorMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        loading_progress.setVisibility(View.GONE);
        reconnect.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the reconnect id is handled; clicks on the loading panel fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.reconnect:
                loading_progress.setVisibility(View.VISIBLE);
                reconnect.setVisibility(View.GONE);
                if (listener != null) {
                    listener.retry();
                }
                break;
        }
    }

    public interface PrepareViesListener {
        void retry();
        void backPressed();
    }
}
