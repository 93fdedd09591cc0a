package www.project.golf.exoplayer.player;

import android.content.Context;
import android.net.Uri;

/** Builds playback of an HLS stream (m3u8 playlist), which the player opens like any other uri. */
public class HlsRendererBuilder extends ExtractorRendererBuilder {
	public HlsRendererBuilder(Context context, String userAgent, String url) {
		super(context, userAgent, Uri.parse(url));
	}
}
