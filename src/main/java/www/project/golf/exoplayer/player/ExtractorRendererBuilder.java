package www.project.golf.exoplayer.player;

import android.content.Context;
import android.net.Uri;

/** Builds playback of a plain media file or stream (mp4, mp3, ...) given by its uri. */
public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilder {
	private final Context context;
	private final String userAgent;
	private final Uri uri;

	public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
		this.context = context;
		this.userAgent = userAgent;
		this.uri = uri;
	}

	@Override
	public void buildRenderers(DemoPlayer player) {
		player.onRenderers(context, uri, userAgent);
	}

	@Override
	public void cancel() {
	}
}
