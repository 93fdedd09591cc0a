/*
 * Connects the Umeng update agent to the app's own upgrade prompt. checkVersionUpdate turns off
 * Umeng's automatic popup and registers a listener. When an update check reports an update, the
 * listener records hasUpdate, reads the online parameter "isForceUpdate" and calls
 * showUpdateDialog. A normal update uses Umeng's stock dialog, and a forced one uses a dialog that
 * cannot be cancelled, whose only button installs an already downloaded file or starts the
 * download.
 */
package www.project.golf.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.File;

public class UmengUpdateUtil {
	/**
	 * Set only by the update listener, so it stays false until a check has returned.
	 */
	public static boolean hasUpdate;
	
	public static boolean isHasUpdate() {
		return hasUpdate;
	}

	/**
	 * update
	 * @param isForce
	 * @param response
	 * @param activity
	 */
	public static void showUpdateDialog(boolean isForce, final UpdateResponse response, final Activity activity) {
		// The response is used right away, so callers must pass a non-null response.
		LogUtil.d(response.toString());
		if (!isForce) {
			//普通升级
			UmengUpdateAgent.showUpdateDialog(activity, response);
		} else {
			SpannableString ss = new SpannableString("升级");
			// Enlarges both characters of the button label, span range 0 to 2.
			ss.setSpan(new AbsoluteSizeSpan(35), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// setCancelable(false) and a single button mean the dialog can only be left by
			// starting the upgrade.
			new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_LIGHT).setCancelable(false).setTitle("应用升级提示!").setMessage("最新版本:" + response.version + "\n\n更新内容:\n" + response.updateLog).setPositiveButton(ss, new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					downloadFromResponse(response,activity);
				}
			}).show();
		}
	}
	
	public static void checkVersionUpdate(final Context context,final boolean isNeedTost) {
		// The listener below replaces any earlier one; it fires when a check started elsewhere
		// reports back.
		UmengUpdateAgent.setUpdateAutoPopup(false);//显示自定义对话框提示升级
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				LogUtil.d(updateStatus+"update");
				switch (updateStatus) {
				case 0: //有更新
					hasUpdate = true;
					// The context passed to checkVersionUpdate is cast to Activity further on, so
					// it must be an Activity.
					umengUpdateByConfig(updateInfo, context);
					break;
				case UpdateStatus.No: //无更新
					hasUpdate = false;
					break;
				default:
					break;
				}
			}
		});
	}
	
	private static void umengUpdateByConfig(UpdateResponse info,Context context){
		boolean isForceUpdate = false;
		String config = OnlineConfigAgent.getInstance().getConfigParams(context, "isForceUpdate");
		LogUtil.d("后台获得的强制升级参数: " + config);
		// Only the exact string "true" forces the upgrade; any other value gives the normal
		// dialog.
		if(config.equals("true")){
			isForceUpdate = true;
		}
		showUpdateDialog(isForceUpdate,info,(Activity)context);
	}
	
	
	private static void downloadFromResponse(UpdateResponse info,Activity context) {
		// The listener is set before the download starts so that the end callback can install the
		// file.
		UmengUpdateAgent.setDownloadListener(new MyOnDownloadListener(info,context));
		
		// A file already downloaded for this response is installed directly, with no second
		// download.
		File down = UmengUpdateAgent.downloadedFile(context, info);
		if (down != null) {
			// 如果文件存在则直接开始安装
			UmengUpdateAgent.startInstall(context, down);
		} else {
			UmengUpdateAgent.startDownload(context, info);
		}
	}
	
	private static class MyOnDownloadListener implements UmengDownloadListener{
		private UpdateResponse info;
		private Activity context;
		
		public MyOnDownloadListener(UpdateResponse info,Activity context) {
			super();
			this.info = info;
			this.context = context;
		}

		@Override
		public void OnDownloadStart() {
		}

		@Override
		public void OnDownloadUpdate(int progress) {
		}

		@Override
		public void OnDownloadEnd(int status, String downloadFile) {
			// Installs only on a successful status with a path; failures end silently.
			if (status == UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS && downloadFile != null) {
				UmengUpdateAgent.startInstall(context, new File(downloadFile));
			}
		}
		
	}
}
