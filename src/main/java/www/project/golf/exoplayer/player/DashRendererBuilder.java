package www.project.golf.exoplayer.player;

import android.content.Context;

import www.project.golf.exoplayer.WidevineTestMediaDrmCallback;

/** Builds playback of a DASH stream protected by Widevine, which the player reports as unsupported. */
public class DashRendererBuilder extends DrmRendererBuilder {
	public DashRendererBuilder(Context context, String userAgent, String url, WidevineTestMediaDrmCallback drmCallback) {
	}
}
