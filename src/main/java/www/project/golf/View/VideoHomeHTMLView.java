/*
 * H5WebView that loads the video teaching page as soon as it is constructed and routes every
 * in-page navigation through ActivityJumper.
 */
package www.project.golf.View;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;

import www.project.golf.ui.widget.H5WebView;
import www.project.golf.util.ActivityJumper;
import www.project.golf.util.HttpRequest;

/**
 * 视频首页列表首行：显示视频教学页面，页面内链接交给ActivityJumper按type跳转
 */
public class VideoHomeHTMLView extends H5WebView {

	public VideoHomeHTMLView(Context context) {
		super(context);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The URL is decoded with the platform default charset before jumping. Returning
				// true tells the WebView not to load the URL itself.
				return ActivityJumper.HtmlJumpByType(getContext(), URLDecoder.decode(url), null);
			}
		});
		loadUrl(HttpRequest.VIDEO_TEACH_URL);
	}

	public void reloadPage() {
		reload();
	}
}
