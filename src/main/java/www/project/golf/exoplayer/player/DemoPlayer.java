/*
 * Adapts Android's MediaPlayer to ExoPlayer-style states. prepare asks the RendererBuilder for
 * media, and the builder answers with onRenderers, which creates a MediaPlayer and prepares it
 * asynchronously, or with onRenderersError. MediaPlayer callbacks then move the state among the
 * ExoPlayer STATE_* values. playWhenReady is applied only once a prepared state is reached. A seek
 * requested before that is kept in pendingPosition and replayed in onPrepared. Listeners hear each
 * state change and error, and playerControl exposes the same player to a MediaController.
 */
package www.project.golf.exoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlayer;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player behind the simple player screen: a RendererBuilder hands it the media, which Android's
 * MediaPlayer plays; state changes are reported to the listeners as ExoPlayer states.
 */
public class DemoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener,
		MediaPlayer.OnBufferingUpdateListener {

	/** Builds what the player plays: calls onRenderers with the media, or onRenderersError. */
	public interface RendererBuilder {
		void buildRenderers(DemoPlayer player);

		void cancel();
	}

	public interface Listener {
		void onStateChanged(boolean playWhenReady, int playbackState);

		void onError(Exception e);

		void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
	}

	private final RendererBuilder rendererBuilder;
	/**
	 * Copy-on-write, so a listener added during a notification does not disturb the loop. Each
	 * loop walks a snapshot.
	 */
	private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private MediaPlayer mediaPlayer;
	private Surface surface;
	private int state = ExoPlayer.STATE_IDLE;
	private boolean playWhenReady;
	/**
	 * Position in ms to restore on the next preparation. It is set by seekTo before preparation
	 * and saved by releaseMediaPlayer, and onPrepared applies it only when it is above zero.
	 */
	private long pendingPosition;
	private int bufferedPercentage;

	private final MediaController.MediaPlayerControl playerControl = new MediaController.MediaPlayerControl() {
		public void start() { setPlayWhenReady(true); }
		public void pause() { setPlayWhenReady(false); }
		// Clamped to zero so an unknown duration, which ExoPlayer.UNKNOWN_TIME marks with a
		// negative value, never reaches the controller.
		public int getDuration() { return (int) Math.max(0, DemoPlayer.this.getDuration()); }
		public int getCurrentPosition() { return (int) DemoPlayer.this.getCurrentPosition(); }
		public void seekTo(int position) { DemoPlayer.this.seekTo(position); }
		// Reports playing whenever the user wants playback, even while preparing or buffering, but
		// not after the end.
		public boolean isPlaying() { return playWhenReady && state != ExoPlayer.STATE_ENDED; }
		public int getBufferPercentage() { return bufferedPercentage; }
		public boolean canPause() { return true; }
		public boolean canSeekBackward() { return true; }
		public boolean canSeekForward() { return true; }
		public int getAudioSessionId() { return mediaPlayer == null ? 0 : mediaPlayer.getAudioSessionId(); }
	};

	public DemoPlayer(RendererBuilder rendererBuilder) {
		this.rendererBuilder = rendererBuilder;
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public MediaController.MediaPlayerControl getPlayerControl() {
		return playerControl;
	}

	public void setSurface(Surface surface) {
		this.surface = surface;
		if (mediaPlayer != null) mediaPlayer.setSurface(surface);
	}

	public void blockingClearSurface() {
		setSurface(null);
	}

	/**
	 * Releasing first saves the old player's position into pendingPosition, so re-preparing after
	 * an error resumes near where it stopped.
	 */
	public void prepare() {
		releaseMediaPlayer();
		rendererBuilder.cancel();
		setState(ExoPlayer.STATE_PREPARING);
		// The builders shown call back synchronously, so onRenderers or onRenderersError has run
		// before prepare returns.
		rendererBuilder.buildRenderers(this);
	}

	/** Called by the builder with the media to play. */
	void onRenderers(Context context, Uri uri, String userAgent) {
		// The listeners are attached before prepareAsync so onPrepared cannot be missed. The
		// surface stored earlier by setSurface is applied here because no MediaPlayer existed when
		// it was set.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		try {
			// The user agent is sent as an HTTP header. Any exception from setDataSource,
			// setSurface or prepareAsync goes to onRenderersError.
			mediaPlayer.setDataSource(context, uri, Collections.singletonMap("User-Agent", userAgent));
			mediaPlayer.setSurface(surface);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			onRenderersError(e);
		}
	}

	/** Called by the builder when the media cannot be played. */
	void onRenderersError(Exception e) {
		// Listeners receive onError while the old state is still current, and only then does the
		// state drop to IDLE.
		releaseMediaPlayer();
		for (Listener l : listeners) l.onError(e);
		setState(ExoPlayer.STATE_IDLE);
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		// A repeated value is ignored except after the end. So start() after completion still goes
		// through, and applyPlayWhenReady restarts the media. Listeners are notified even when
		// nothing is prepared yet.
		if (this.playWhenReady == playWhenReady && state != ExoPlayer.STATE_ENDED) return;
		this.playWhenReady = playWhenReady;
		applyPlayWhenReady();
		for (Listener l : listeners) l.onStateChanged(playWhenReady, state);
	}

	private boolean isPrepared() {
		// In these states a MediaPlayer exists and has passed onPrepared. In IDLE and PREPARING it
		// is absent or unprepared, so it must not be queried then.
		return state == ExoPlayer.STATE_READY || state == ExoPlayer.STATE_BUFFERING || state == ExoPlayer.STATE_ENDED;
	}

	private void applyPlayWhenReady() {
		if (!isPrepared()) return;
		if (playWhenReady && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			// MediaPlayer.start after completion plays again from the beginning, so the state goes
			// back to READY.
			if (state == ExoPlayer.STATE_ENDED) setState(ExoPlayer.STATE_READY);
		} else if (!playWhenReady && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void seekTo(long positionMs) {
		// MediaPlayer takes int milliseconds. Before preparation the target is only remembered.
		if (isPrepared()) mediaPlayer.seekTo((int) positionMs);
		else pendingPosition = positionMs;
	}

	public long getCurrentPosition() {
		return isPrepared() ? mediaPlayer.getCurrentPosition() : pendingPosition;
	}

	public long getDuration() {
		return isPrepared() ? mediaPlayer.getDuration() : ExoPlayer.UNKNOWN_TIME;
	}

	public void release() {
		rendererBuilder.cancel();
		releaseMediaPlayer();
		surface = null;
		// The state is reset directly rather than through setState, so listeners get no notice of
		// the release.
		state = ExoPlayer.STATE_IDLE;
	}

	private void releaseMediaPlayer() {
		if (mediaPlayer == null) return;
		// Only a prepared player has a meaningful position. Otherwise the earlier pending position
		// is kept.
		if (isPrepared()) pendingPosition = mediaPlayer.getCurrentPosition();
		mediaPlayer.release();
		mediaPlayer = null;
	}

	private void setState(int newState) {
		// Equal states are dropped, so listeners hear only real transitions. setPlayWhenReady
		// sends its own notice.
		if (state == newState) return;
		state = newState;
		for (Listener l : listeners) l.onStateChanged(playWhenReady, state);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// A pending position of 0 needs no seek, because playback starts there anyway.
		if (pendingPosition > 0) mp.seekTo((int) pendingPosition);
		setState(ExoPlayer.STATE_READY);
		applyPlayWhenReady();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setState(ExoPlayer.STATE_ENDED);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		onRenderersError(new Exception("MediaPlayer error " + what + ", " + extra));
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Buffering start and end map to BUFFERING and READY, and other info codes are ignored.
		// Returning false reports the info as not handled.
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setState(ExoPlayer.STATE_BUFFERING);
		else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setState(ExoPlayer.STATE_READY);
		return false;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// MediaPlayer gives no rotation or pixel aspect here, so 0 degrees and a square-pixel
		// ratio of 1 are passed.
		for (Listener l : listeners) l.onVideoSizeChanged(width, height, 0, 1f);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferedPercentage = percent;
	}
}
