package www.project.golf.exoplayer.player;

import android.content.Context;

import com.google.android.exoplayer.drm.UnsupportedDrmException;

import www.project.golf.exoplayer.WidevineTestMediaDrmCallback;

/** Builds playback of a DASH stream protected by Widevine. The player has no DRM, so it reports the scheme as unsupported. */
public class DashRendererBuilder implements DemoPlayer.RendererBuilder {
	private final Context context;
	private final String userAgent;
	private final String url;
	private final WidevineTestMediaDrmCallback drmCallback;

	public DashRendererBuilder(Context context, String userAgent, String url, WidevineTestMediaDrmCallback drmCallback) {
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
