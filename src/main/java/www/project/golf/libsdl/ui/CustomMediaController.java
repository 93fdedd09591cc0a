/*
 * Extends GoatMediaController for the mpv and SDL players with a permission gate. setPlayer wraps
 * an MPVView as a MediaPlayerControl. Its position and duration come from the seconds last passed
 * to setCurrentText and setDurationText, or from MyHandler, and not from the player. While
 * isCanPlay is false, each progress tick and each play press pauses playback and shows the buy
 * message and the code buttons. setIsCanPlay(true) hides them and resumes only playback that the
 * gate paused.
 */
package www.project.golf.libsdl.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;

import is.xyz.mpv.MPVView;
import www.project.golf.ui.player.GoatMediaController;

/**
 * mpv与SDL播放页的控制层：GoatMediaController加上观看权限。
 * 未获准观看（setIsCanPlay(false)，或尚未得到答复）时播放被暂停，获准后恢复；
 * 被拒时显示“使用视频码”“购买视频码”。进度与时长由播放器事件经setCurrentText/setDurationText
 * 或MyHandler（SDL）传入，单位秒。
 */
public class CustomMediaController extends GoatMediaController {

	public interface IGoatCallBack {
		void onBack();

		void onFullScreen();

		void shareVideo(View view);

		void collectVideo();

		boolean isPlayEnded();

		void useVideoCode();

		void getVideoCode();
	}

	/** MyHandler的消息：msg.obj为Long，单位为AV_TIME_BASE（微秒） */
	public static final int SHOW_DURATION = 1;
	/**
	 * These message codes are sent to MyHandler and picked by msg.what. Their values only need to
	 * differ from each other.
	 */
	public static final int SHOW_PROGRESS = 2;
	private static final long AV_TIME_BASE = 1000000;

	private final LinearLayout payGate;
	private IGoatCallBack callBack;
	private MPVView mpv;
	private Activity activity;
	/**
	 * Starts false, so playback is held until setIsCanPlay(true) arrives.
	 */
	private boolean isCanPlay;
	/**
	 * True only when the gate, not the user, paused playback. It decides whether
	 * setIsCanPlay(true) resumes.
	 */
	private boolean pausedByGate;
	/**
	 * Both hold whole seconds. The control multiplies them by 1000 when it is asked for
	 * milliseconds.
	 */
	private long position, duration;

	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (!(msg.obj instanceof Long)) {
				return;
			}
			// Integer division drops the fraction, so 2,500,000 units become 2 seconds.
			long seconds = (Long) msg.obj / AV_TIME_BASE;
			if (msg.what == SHOW_DURATION) {
				setDurationText(seconds);
			} else if (msg.what == SHOW_PROGRESS) {
				setCurrentText(seconds);
			}
		}
	}

	public CustomMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		payGate = new LinearLayout(context);
		payGate.setGravity(Gravity.CENTER);
		Button use = new Button(context);
		use.setText("使用视频码");
		use.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (callBack != null) {
					callBack.useVideoCode();
				}
			}
		});
		Button buy = new Button(context);
		buy.setText("购买视频码");
		buy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (callBack != null) {
					callBack.getVideoCode();
				}
			}
		});
		payGate.addView(use);
		payGate.addView(buy);
		payGate.setVisibility(GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// Converts 60dp to pixels, 120px at a density of 2, so the buttons sit below the centred
		// status text area.
		lp.topMargin = (int) (60 * getResources().getDisplayMetrics().density);
		addView(payGate, lp);
	}

	public void registerCallBack(final IGoatCallBack callBack) {
		this.callBack = callBack;
		// Only these four callbacks pass through the base class, with shareVideo given the base
		// class's shareView. isPlayEnded and the two video-code actions are called directly on the
		// stored callBack.
		super.registerCallBack(new GoatMediaController.IGoatCallBack() {
			public void onBack() {
				callBack.onBack();
			}

			public void onFullScreen() {
				callBack.onFullScreen();
			}

			public void shareVideo() {
				callBack.shareVideo(shareView);
			}

			public void collectVideo() {
				callBack.collectVideo();
			}
		});
	}

	/** 播放时保持该页面亮屏，暂停后取消 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void updatePausePlay(boolean paused) {
		super.updatePausePlay(paused);
		if (activity != null) {
			if (paused) {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}

	public void setCustomHandler(Handler handler) {
		setHandler(handler);
	}

	public void setPlayer(MPVView player) {
		mpv = player;
		setMediaPlayer(new MediaController.MediaPlayerControl() {
			public void start() {
				// cyclePause toggles, so it is called only when the current state differs. start
				// on a playing player does nothing.
				if (mpv.isPaused()) {
					mpv.cyclePause();
				}
			}

			public void pause() {
				if (!mpv.isPaused()) {
					mpv.cyclePause();
				}
			}

			public int getDuration() {
				return (int) (duration * 1000);
			}

			public int getCurrentPosition() {
				return (int) (position * 1000);
			}

			public void seekTo(int pos) {
				// Converts milliseconds to whole seconds, so 90500 ms seeks to 90 s.
				mpv.setTimePos(pos / 1000);
			}

			public boolean isPlaying() {
				return !mpv.isPaused();
			}

			public int getBufferPercentage() {
				return 0;
			}

			public boolean canPause() {
				return true;
			}

			public boolean canSeekBackward() {
				return true;
			}

			public boolean canSeekForward() {
				return true;
			}

			public int getAudioSessionId() {
				return 0;
			}
		});
	}

	/** 是否准许观看：准许则恢复被暂停的播放，否则暂停并显示视频码入口 */
	public void setIsCanPlay(boolean isCanPlay) {
		this.isCanPlay = isCanPlay;
		if (isCanPlay) {
			payGate.setVisibility(GONE);
			statusView.setVisibility(GONE);
			// Resumes only what the gate paused. A video the user paused stays paused after
			// permission arrives.
			if (pausedByGate && getMediaPlayer() != null) {
				getMediaPlayer().start();
				updatePausePlay(false);
			}
			pausedByGate = false;
		} else {
			holdPlayback();
			showStatus("该视频需购买后观看");
			payGate.setVisibility(VISIBLE);
		}
	}

	private void holdPlayback() {
		MediaController.MediaPlayerControl player = getMediaPlayer();
		if (player != null && player.isPlaying()) {
			player.pause();
			pausedByGate = true;
			updatePausePlay(true);
		}
	}

	@Override
	protected void doPauseResume() {
		// While playback is not permitted, the play button re-applies the gate instead of
		// toggling.
		if (!isCanPlay) {
			setIsCanPlay(false);
			return;
		}
		MediaController.MediaPlayerControl player = getMediaPlayer();
		// Pressing play after the end restarts from 0, but only when the callback reports that
		// playback has ended.
		if (player != null && !player.isPlaying() && callBack != null && callBack.isPlayEnded()) {
			player.seekTo(0);
		}
		super.doPauseResume();
	}

	/** @param seconds 当前播放位置 */
	public void setCurrentText(long seconds) {
		position = seconds;
		// Each progress tick re-checks the gate, so playback that started before permission was
		// known is paused on the next tick.
		if (!isCanPlay) {
			holdPlayback();
		}
		// The progress bar takes milliseconds, so 75 s of 300 s gives setProgress(75000, 300000).
		setProgress(position * 1000, duration * 1000);
	}

	/** @param seconds 总时长 */
	public void setDurationText(long seconds) {
		duration = seconds;
		setProgress(position * 1000, duration * 1000);
	}

	/** 切换视频时进度归零 */
	public void resetPostion() {
		position = 0;
		duration = 0;
		setProgress(0, 0);
	}

	/** 页面暂停时暂停播放 */
	public void updatePaused() {
		MediaController.MediaPlayerControl player = getMediaPlayer();
		if (player != null && player.isPlaying()) {
			player.pause();
		}
		// Runs even when nothing was playing, so the button and the keep-screen-on flag both end
		// up in the paused state.
		updatePausePlay(true);
	}
}
