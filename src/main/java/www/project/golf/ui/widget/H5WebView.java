/*
 * Sets up a WebView in its constructor: JavaScript and DOM storage are on, a wide viewport with
 * overview mode fits pages to the screen width, and default clients keep link navigation inside
 * this view.
 */
package www.project.golf.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示H5页面的WebView：开启JS、DOM存储并适配屏宽，页面内链接在本View中打开
 */
public class H5WebView extends WebView {

	public H5WebView(Context context) {
		// The code-only constructor goes through the same setup with null attributes.
		this(context, null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public H5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient());
	}
}
