package www.project.golf.exoplayer.player;

import android.content.Context;

import com.google.android.exoplayer.drm.UnsupportedDrmException;

/** Builds playback of a DRM-protected stream. The player has no DRM, so it reports the scheme as unsupported. */
abstract class DrmRendererBuilder implements DemoPlayer.RendererBuilder {
	private final Context context;
	private final String userAgent;
	private final String url;

	DrmRendererBuilder(Context context, String userAgent, String url) {
		this.context = context;
		this.userAgent = userAgent;
		this.url = url;
	}

	@Override
	public void buildRenderers(DemoPlayer player) {
		player.onRenderersError(new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME));
	}

	@Override
	public void cancel() {
	}
}
