package www.project.golf.exoplayer.player;

import android.content.Context;

import www.project.golf.exoplayer.SmoothStreamingTestMediaDrmCallback;

/** Builds playback of a SmoothStreaming stream protected by PlayReady, which the player reports as unsupported. */
public class SmoothStreamingRendererBuilder extends DrmRendererBuilder {
	public SmoothStreamingRendererBuilder(Context context, String userAgent, String url, SmoothStreamingTestMediaDrmCallback drmCallback) {
	}
}
