package www.project.golf.exoplayer.player;

import com.google.android.exoplayer.drm.UnsupportedDrmException;

/** Builds playback of a DRM-protected stream. The player has no DRM, so it reports the scheme as unsupported. */
abstract class DrmRendererBuilder implements DemoPlayer.RendererBuilder {
	@Override
	public void buildRenderers(DemoPlayer player) {
		player.onRenderersError(new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME));
	}

	@Override
	public void cancel() {
	}
}
