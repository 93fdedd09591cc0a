// Stand-in for SDL2's Java glue (SDLActivity): hosts the SDL surface; the native side is replaced by plain Java (no library is loaded).
package www.project.golf.libsdl;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SDLActivity extends FragmentActivity {
	private static final String TAG = "SDL";

	public static SDLActivity mSingleton;
	protected static SDLSurface mSurface;
	/** Handler of the player controls, given with the surface. */
	protected static Handler mControllerHandler;
	private static final SDLJoystickHandler mJoystickHandler = new SDLJoystickHandler();
	private static MediaPlayer mPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSingleton = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSingleton == this) {
			mSingleton = null;
			mSurface = null;
			mControllerHandler = null;
		}
	}

	/** Creates the SDL surface and puts it into the container (when there is one). */
	protected void addView(FrameLayout container, Handler handler) {
		mControllerHandler = handler;
		mSurface = new SDLSurface(this);
		if (container != null) {
			container.removeAllViews();
			container.addView(mSurface);
		}
	}

	/** Arguments for the native main(); none. */
	protected String[] getArguments() {
		return new String[0];
	}

	public static boolean handleJoystickMotionEvent(MotionEvent event) {
		return mJoystickHandler.handleMotionEvent(event);
	}

	// The native side, in plain Java: there is no native main() to run and no native input queue.
	public static int nativeInit(String[] arguments) {
		Log.d(TAG, "nativeInit: no native main here");
		return 0;
	}

	public static void onNativeMouse(int button, int action, float x, float y) {
		Log.v(TAG, "mouse " + button + " " + action + " " + x + "," + y);
	}

	// The native player of VideoActivity, on Android's MediaPlayer: the duration (message 1) and, each second of
	// playback, the position (message 2) go to the controls' handler, in microseconds.
	private static final Runnable progress = new Runnable() {
		@Override
		public void run() {
			if (mPlayer == null || mControllerHandler == null) return;
			mControllerHandler.obtainMessage(2, mPlayer.getCurrentPosition() * 1000L).sendToTarget();
			mControllerHandler.postDelayed(this, 1000);
		}
	};

	public static void setVideoPath(String path) {
		exit();
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				if (mControllerHandler != null) mControllerHandler.obtainMessage(1, mp.getDuration() * 1000L).sendToTarget();
				progress.run();
			}
		});
		try {
			mPlayer.setDataSource(path);
			mPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "cannot play " + path, e);
		}
	}

	public static void stopPlay() {
		if (mPlayer != null && mPlayer.isPlaying()) mPlayer.stop();
	}

	public static void exit() {
		if (mControllerHandler != null) mControllerHandler.removeCallbacks(progress);
		if (mPlayer != null) mPlayer.release();
		mPlayer = null;
	}
}
