package www.project.golf.exoplayer.player;

import android.content.Context;
import android.net.Uri;

/** Builds playback of an HLS stream (m3u8 playlist). */
public class HlsRendererBuilder implements DemoPlayer.RendererBuilder {
	private final Context context;
	private final String userAgent;
	private final String url;

	public HlsRendererBuilder(Context context, String userAgent, String url) {
		this.context = context;
		this.userAgent = userAgent;
		this.url = url;
	}

	@Override
	public void buildRenderers(DemoPlayer player) {
		player.onRenderers(context, Uri.parse(url), userAgent);
	}

	@Override
	public void cancel() {
	}
}
