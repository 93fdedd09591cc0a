/*
 * Gives the inherited web page a file chooser that picks images only. It installs a
 * WebChromeClient whose onShowFileChooser keeps the page's callback in the inherited
 * mFilePathCallback field and launches a system content picker for images. The picked result comes
 * back through the parent's onActivityResult.
 */
package www.project.golf.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import www.project.golf.R;

/**
 * 带图片上传的网页 (extras title, data: 页面地址), 如球队资料更新. 页面与 WebViewActivity 相同;
 * 这里给页面的 WebView 加上文件选择: 选中的图片经 WebViewActivity.onActivityResult 交回页面.
 */
public class UploadPhotoWebViewActivity extends WebViewActivity {
	/** 与 WebViewActivity 处理选择结果所用的请求码相同 */
	private static final int FILECHOOSER_RESULTCODE = 1;

	@Override
	protected void onStart() {
		// The client is set on every start, after super.onStart. A null check lets the screen run
		// when the layout has no WebView with this id.
		super.onStart();
		WebView webView = (WebView) findViewById(R.id.main_content);
		if (webView != null) {
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
						FileChooserParams fileChooserParams) {
					// A WebView waits until its callback is invoked, so an older pending request
					// is answered with null (cancelled) before a new one replaces it.
					if (mFilePathCallback != null) {
						mFilePathCallback.onReceiveValue(null);
					}
					mFilePathCallback = filePathCallback;
					// Clearing the camera path means no photo path from an earlier request is left
					// for the result handling to find.
					mCameraPhotoPath = null;
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
					startActivityForResult(Intent.createChooser(intent, "选择图片"), FILECHOOSER_RESULTCODE);
					// Returning true tells the WebView that this client will invoke
					// filePathCallback itself.
					return true;
				}
			});
		}
	}
}
