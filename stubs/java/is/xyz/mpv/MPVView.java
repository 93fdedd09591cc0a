// Stand-in for mpv-android's MPVView: the video surface of the mpv player, driving MPVLib.
package is.xyz.mpv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MPVView extends SurfaceView implements SurfaceHolder.Callback {
	public MPVView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void initialize(String configDir) {
		MPVLib.create();
		MPVLib.setPropertyString("config-dir", configDir);
	}

	public void addObserver(EventObserver o) {
		MPVLib.addObserver(o);
	}

	public void playFile(String filePath) {
		MPVLib.command(new String[] { "loadfile", filePath });
	}

	/** Replaces the current file with the next one. */
	public void playNext(String filePath) {
		playFile(filePath);
	}

	public boolean isHwdecActive() {
		return Boolean.TRUE.equals(MPVLib.getPropertyBoolean("hwdec-active"));
	}

	public boolean isPaused() {
		return Boolean.TRUE.equals(MPVLib.getPropertyBoolean("pause"));
	}

	public void cyclePause() {
		MPVLib.setPropertyBoolean("pause", !isPaused());
	}

	public boolean isMuted() {
		return Boolean.TRUE.equals(MPVLib.getPropertyBoolean("mute"));
	}

	/** Seeks to a position in seconds. */
	public void setTimePos(int seconds) {
		MPVLib.setPropertyInt("time-pos", seconds);
	}

	/** The activity goes to the background: playback pauses. */
	public void onPause() {
		MPVLib.setPropertyBoolean("pause", true);
	}

	/** The activity is back; playback stays as the user left it. */
	public void onResume() {
	}

	public void destroy() {
		MPVLib.destroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		MPVLib.attachSurface(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		MPVLib.attachSurface(null);
	}
}
