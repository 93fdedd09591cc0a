/*
 * Hosts an HTML5WebView inside a fragment. A factory packs the URL, a type string and optional ids
 * or flags into the arguments. onCreateView then picks an HTML5WebView constructor by that type,
 * applies the flags and loads the URL. The view is kept in html5WebView, and the public helpers
 * forward to it, returning false or null while it is still null. onStop and keyPress call it
 * without that check, so both assume onCreateView has already run.
 */
package www.project.golf.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import www.project.golf.ui.widget.HTML5WebView;
import www.project.golf.util.LogUtil;

/**
 * webView
 */
public class WebViewFragment extends BaseFragment {

	/**
	 * Filled from the "urlAddress" argument in onCreateView just before it is loaded.
	 */
	private String urlAddress;
	private static String catId_;
	private static String contentId_;
	private HTML5WebView html5WebView;
	/**
	 * Defaults to true, so a fragment whose arguments lack "showController" keeps the controller
	 * visible.
	 */
	private boolean showController = true;

	/**
	 * Every factory writes the URL and its flags into the arguments, which onCreateView reads
	 * back. showController is also set directly on the instance, and onCreateView falls back to
	 * that field when the argument is absent.
	 */
	public static WebViewFragment newInstance(String url) {
		WebViewFragment mWebViewFragment = new WebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("urlAddress", url);
		mWebViewFragment.showController = true;
		mWebViewFragment.setArguments(bundle);
		return mWebViewFragment;
	}

	/**
	 * Also writes the URL to the error log under the tag "urlAddress" before storing it.
	 */
	public static WebViewFragment newInstance(String url, boolean showController) {
		WebViewFragment mWebViewFragment = new WebViewFragment();
		Bundle bundle = new Bundle();
		Log.e("urlAddress", url);
		bundle.putString("urlAddress", url);
		bundle.putBoolean("showController", showController);
		mWebViewFragment.showController = showController;
		mWebViewFragment.setArguments(bundle);
		return mWebViewFragment;
	}

	/**
	 * Pair this with type "videoCommentType": only that type makes onCreateView read "videoId".
	 */
	public static WebViewFragment newInstance(String url, String videoId,
			boolean showController, String type) {
		WebViewFragment mWebViewFragment = new WebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("urlAddress", url);
		bundle.putString("videoId", videoId);
		bundle.putBoolean("showController", showController);
		bundle.putString("type", type);

		mWebViewFragment.showController = showController;
		mWebViewFragment.setArguments(bundle);
		return mWebViewFragment;
	}

	/**
	 * The only factory that sets "showReleaseBall"; no type is stored, so onCreateView takes its
	 * default branch.
	 */
	public static WebViewFragment newInstance(String url,
			boolean showController, boolean showReleaseBall) {
		WebViewFragment mWebViewFragment = new WebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("urlAddress", url);
		bundle.putBoolean("showController", showController);
		bundle.putBoolean("showReleaseBall", showReleaseBall);

		mWebViewFragment.showController = showController;
		mWebViewFragment.setArguments(bundle);
		return mWebViewFragment;
	}


	/**
	 * Meant for type "informationInfo", the only branch that reads "contentId" and "catId".
	 */
	public static WebViewFragment newInstance(String url,
		boolean showController, String type, String contentId, String catId) {
		WebViewFragment mWebViewFragment = new WebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("urlAddress", url);
		bundle.putBoolean("showController", showController);
		bundle.putString("type", type);
		bundle.putString("contentId", contentId);
		bundle.putString("catId", catId);
		mWebViewFragment.showController = showController;
		mWebViewFragment.setArguments(bundle);
		return mWebViewFragment;
	}

	/**
	 * Meant for type "clubInfoDetail", the only branch that reads "newId".
	 */
	public static WebViewFragment newInstance(String url,
			boolean showController, String type,String newId) {
		WebViewFragment mWebViewFragment = new WebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("urlAddress", url);
		bundle.putBoolean("showController", showController);
		bundle.putString("type", type);
		bundle.putString("newId", newId);
		mWebViewFragment.showController = showController;
		mWebViewFragment.setArguments(bundle);
		return mWebViewFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Relies on arguments being set, which every factory does. A null or unknown type falls to
		// the plain constructor. The informationInfo, comment and clubInfoDetail branches also
		// call showChat, but videoCommentType does not.
		if ("informationInfo".equals(getArguments().getString("type"))) {
			if (LogUtil.DEBUG) {
				LogUtil.d("contentid2: " + catId_ + "---" + contentId_);
			}
			html5WebView = new HTML5WebView(getActivity(), getArguments()
					.getString("contentId"), getArguments().getString("catId"));

			html5WebView.showChat();
		} else if ("comment".equals(getArguments().getString("type"))) {
			html5WebView = new HTML5WebView(getActivity());
			html5WebView.showChat();
		}
		else if ("clubInfoDetail".equals(getArguments().getString("type"))) {
			html5WebView = new HTML5WebView(getActivity(), getArguments().getString("newId"));
			html5WebView.showChat();
		}
		else if("videoCommentType".equals(getArguments().getString("type")))
		{
			// Passes the video id with a fixed 0 and does not call showChat.
			html5WebView = new HTML5WebView(getActivity(), getArguments().getString("videoId"), 0);
		}
		else {
			html5WebView = new HTML5WebView(getActivity());
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			html5WebView.setFitsSystemWindows(true);
		}
		urlAddress = getArguments().getString("urlAddress");
		// getBoolean defaults to false, so only the showReleaseBall factory can turn this on.
		if (getArguments().getBoolean("showReleaseBall")) {
			html5WebView.showReleaseBall();
		}
		// Example: newInstance(url, false) stores false, so the controller is hidden.
		// newInstance(url) stores no key, so the field's true is used and it stays visible.
		if (!getArguments().getBoolean("showController", showController)) {
			html5WebView.hideController();
		}
		html5WebView.loadUrl(urlAddress);
		// Returns the widget's layout rather than html5WebView itself as the fragment's root view.
		return html5WebView.getLayout();
	}

	public void reload() {
		if (html5WebView != null)
			html5WebView.reload();
	}

	/**
	 * Reports false until onCreateView has created the web view.
	 */
	public boolean isBoxViewShow() {
		boolean isShow = false;
		if (html5WebView != null) {
			isShow = html5WebView.isBoxViewShow();
		}
		return isShow;
	}

	public void hideBoxView() {
		if (html5WebView != null) {
			html5WebView.hideBoxView();
		}
	}

	/**
	 * Returns null before onCreateView, otherwise whatever id the web view currently holds.
	 */
	public String getCommentId() {
		String commentId = null;
		if (html5WebView != null) {
			commentId = html5WebView.getCommentId();
		}
		return commentId;
	}

	/**
	 * Same pattern as getCommentId: null until the web view exists.
	 */
	public String getBeReplyUserId() {
		String beReplyUserId = null;
		if (html5WebView != null) {
			beReplyUserId = html5WebView.getBeReplyUserId();
		}
		return beReplyUserId;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops any page still loading once the fragment leaves the screen; html5WebView must
		// already exist here.
		html5WebView.stopLoading();
	}

	@Override
	public boolean keyPress(int keyCode, KeyEvent event) {
		// True means the key was handled here and the base fragment was not asked.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes a custom view, then steps back in page history, and only then
			// defers to BaseFragment; reordering would skip one of these exits.
			if (html5WebView.inCustomView()) {
				html5WebView.hideCustomView();
			} else if (html5WebView.canGoBack()) {
				html5WebView.goBack();
			} else
				ret = super.keyPress(keyCode, event);
		} else
			ret = super.keyPress(keyCode, event);
		return ret;
	}
}
