package www.project.golf.exoplayer.player;

import android.content.Context;

import com.google.android.exoplayer.drm.UnsupportedDrmException;

import www.project.golf.exoplayer.SmoothStreamingTestMediaDrmCallback;

/** Builds playback of a SmoothStreaming stream protected by PlayReady. The player has no DRM, so it reports the scheme as unsupported. */
public class SmoothStreamingRendererBuilder implements DemoPlayer.RendererBuilder {
	private final Context context;
	private final String userAgent;
	private final String url;
	private final SmoothStreamingTestMediaDrmCallback drmCallback;

	public SmoothStreamingRendererBuilder(Context context, String userAgent, String url, SmoothStreamingTestMediaDrmCallback drmCallback) {
		this.context = context;
		this.userAgent = userAgent;
		this.url = url;
		this.drmCallback = drmCallback;
	}

	@Override
	public void buildRenderers(DemoPlayer player) {
		player.onRenderersError(new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME));
	}

	@Override
	public void cancel() {
	}
}
