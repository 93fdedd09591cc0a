/*
 * Builds an overlay in code for a video player: a top bar, a bottom bar, a centred spinner and
 * status text, with every label wired to onClick. onClick handles play/pause and overlay toggling
 * itself and forwards back, full-screen, share and collect to the registered IGoatCallBack. Once
 * setMediaPlayer is called, progressRunnable polls the player every second, updating the time
 * labels and a 0–1000 seek bar. show schedules an auto-hide after HIDE_DELAY. Both runnables run
 * on whatever Handler setHandler installed last and are removed when the view leaves its window.
 */
package www.project.golf.ui.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 播放器控制层：顶栏（返回、标题、分享、收藏）、底栏（播放/暂停、进度、时长、全屏）、
 * 居中的加载圈与状态文字。显示3秒后自动隐藏，播放中每秒刷新进度。
 */
public class GoatMediaController extends FrameLayout implements View.OnClickListener {

	public interface IGoatCallBack {
		void onBack();

		void onFullScreen();

		void shareVideo();

		void collectVideo();
	}

	private static final int HIDE_DELAY = 3000;

	protected final TextView shareView;
	protected final TextView statusView;
	private final LinearLayout topBar;
	private final LinearLayout bottomBar;
	private final TextView backView, titleView, collectView, currentView, durationView, fullScreenView;
	private final ImageView playView;
	private final SeekBar seekBar;
	private final ProgressBar loading;
	private MediaController.MediaPlayerControl player;
	private IGoatCallBack callBack;
	/**
	 * Starts on the main looper and is swapped by setHandler, so runnables must be posted to and
	 * removed from this field's current value.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Starts true because both bars are visible after construction, though no hide is scheduled
	 * until show is first called.
	 */
	private boolean showing = true;
	/**
	 * True while the thumb is held, so progressRunnable doesn't overwrite the user's drag.
	 */
	private boolean dragging;

	private final Runnable hideRunnable = new Runnable() {
		public void run() {
			hide();
		}
	};

	private final Runnable progressRunnable = new Runnable() {
		public void run() {
			if (player != null && !dragging) {
				setProgress(player.getCurrentPosition(), player.getDuration());
			}
			// Reposts itself unconditionally, so the loop runs until it is removed from the
			// handler, even with no player.
			handler.postDelayed(this, 1000);
		}
	};

	public GoatMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		topBar = new LinearLayout(context);
		topBar.setGravity(Gravity.CENTER_VERTICAL);
		topBar.setBackgroundColor(0x66000000);
		backView = newText("返回");
		titleView = newText("");
		titleView.setSingleLine(true);
		shareView = newText("分享");
		collectView = newText("收藏");
		topBar.addView(backView);
		topBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		topBar.addView(shareView);
		topBar.addView(collectView);
		addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

		bottomBar = new LinearLayout(context);
		bottomBar.setGravity(Gravity.CENTER_VERTICAL);
		bottomBar.setBackgroundColor(0x66000000);
		playView = new ImageView(context);
		playView.setOnClickListener(this);
		currentView = newText("00:00");
		seekBar = new SeekBar(context);
		durationView = newText("00:00");
		fullScreenView = newText("全屏");
		bottomBar.addView(playView);
		bottomBar.addView(currentView);
		bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		bottomBar.addView(durationView);
		bottomBar.addView(fullScreenView);
		addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		loading = new ProgressBar(context);
		loading.setVisibility(GONE);
		addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		statusView = newText("");
		statusView.setVisibility(GONE);
		addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		// A fixed 0–1000 scale, turned into milliseconds only on release, not on each change.
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			}

			public void onStartTrackingTouch(SeekBar bar) {
				dragging = true;
				// Cancels auto-hide so the bars stay up while dragging.
				handler.removeCallbacks(hideRunnable);
			}

			public void onStopTrackingTouch(SeekBar bar) {
				dragging = false;
				if (player != null) {
					// Widened to long before multiplying so the product can't overflow int; a
					// 3,600,000 ms video at progress 500 seeks to 1,800,000 ms.
					player.seekTo((int) ((long) player.getDuration() * bar.getProgress() / 1000));
				}
				// Restarts the three-second hide timer after a seek.
				show();
			}
		});
		// A click on the overlay itself toggles the bars in onClick.
		setOnClickListener(this);
		updatePausePlay(true);
	}

	private TextView newText(String text) {
		TextView tv = new TextView(getContext());
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setTextColor(Color.WHITE);
		tv.setText(text);
		// Every label is clickable; onClick decides by identity, so taps on the time labels do
		// nothing.
		tv.setOnClickListener(this);
		return tv;
	}

	public void setMediaPlayer(MediaController.MediaPlayerControl player) {
		this.player = player;
		// Removing the runnable first keeps a single progress loop even if this is called
		// repeatedly.
		handler.removeCallbacks(progressRunnable);
		handler.post(progressRunnable);
	}

	protected MediaController.MediaPlayerControl getMediaPlayer() {
		return player;
	}

	public void registerCallBack(IGoatCallBack callBack) {
		this.callBack = callBack;
	}

	/** 之后的自动隐藏与进度刷新都由此Handler执行 */
	protected void setHandler(Handler handler) {
		// Clears every pending hide and progress post on the old handler before swapping, so
		// neither loop runs twice.
		this.handler.removeCallbacksAndMessages(null);
		this.handler = handler;
		if (player != null) {
			// Only progress polling restarts on the new handler; auto-hide resumes at the next
			// show.
			handler.post(progressRunnable);
		}
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setVideoCollectImage(boolean isCollect) {
		collectView.setText(isCollect ? "已收藏" : "收藏");
	}

	public void onBackPerformClick() {
		// Sends back through the same path as tapping the back label, which reaches onBack only
		// when a callback is registered.
		backView.performClick();
	}

	public void showLoading() {
		// Hides any earlier message so the spinner and the status text don't show together.
		statusView.setVisibility(GONE);
		loading.setVisibility(VISIBLE);
	}

	public void hideLoading() {
		loading.setVisibility(GONE);
	}

	public void showComplete() {
		showStatus("播放完成");
		updatePausePlay(true);
	}

	public void showError() {
		showStatus("播放出错，请重试");
		updatePausePlay(true);
	}

	protected void showStatus(String text) {
		loading.setVisibility(GONE);
		statusView.setText(text);
		statusView.setVisibility(VISIBLE);
	}

	public boolean isShowing() {
		return showing;
	}

	public void show() {
		showing = true;
		topBar.setVisibility(VISIBLE);
		bottomBar.setVisibility(VISIBLE);
		// Removing before reposting resets the timer, so repeated taps extend visibility instead
		// of stacking hides.
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, HIDE_DELAY);
	}

	public void hide() {
		showing = false;
		topBar.setVisibility(GONE);
		bottomBar.setVisibility(GONE);
	}

	/** @param paused true显示播放键，false显示暂停键 */
	public void updatePausePlay(boolean paused) {
		playView.setImageResource(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
	}

	/** 播放键：播放中则暂停，否则开始播放 */
	protected void doPauseResume() {
		if (player == null) {
			return;
		}
		if (player.isPlaying()) {
			player.pause();
		} else {
			// Clears a completion or error message before resuming.
			statusView.setVisibility(GONE);
			player.start();
		}
		// The icon comes from isPlaying after the call, not from the branch taken.
		updatePausePlay(!player.isPlaying());
	}

	/** @param position 毫秒 @param duration 毫秒 */
	protected void setProgress(long position, long duration) {
		currentView.setText(formatTime(position));
		durationView.setText(formatTime(duration));
		// Zero or negative durations give 0; 30,000 of 120,000 ms gives 250.
		seekBar.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
	}

	private static String formatTime(long ms) {
		// Negative times clamp to zero; 3,725,000 ms shows as 1:02:05 and 65,000 ms as 01:05.
		long s = Math.max(0, ms / 1000);
		return s >= 3600 ? String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
				: String.format("%02d:%02d", s / 60, s % 60);
	}

	@Override
	public void onClick(View v) {
		if (v == playView) {
			doPauseResume();
			// Play/pause also brings the bars back and restarts the hide timer.
			show();
		} else if (v == this) {
			if (showing) {
				hide();
			} else {
				show();
			}
		} else if (callBack != null) {
			if (v == backView) {
				callBack.onBack();
			} else if (v == fullScreenView) {
				callBack.onFullScreen();
			} else if (v == shareView) {
				callBack.shareVideo();
			} else if (v == collectView) {
				callBack.collectVideo();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes the polling that onDetachedFromWindow stopped; with no player set, polling stays
		// off.
		if (player != null) {
			handler.removeCallbacks(progressRunnable);
			handler.post(progressRunnable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(progressRunnable);
		handler.removeCallbacks(hideRunnable);
	}
}
