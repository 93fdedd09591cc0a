/*
 * Static UI helpers: a dp conversion that defers to DisplayUtil, a launcher for the video player
 * screen and a two-button confirmation dialog.
 */
package www.project.golf.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import is.xyz.mpv.MpvActivity;

public class UiUtils {
	public static int dip2px(Context context, float dpValue) {
		return DisplayUtil.dip2px(context, dpValue);
	}

	/**
	 * 打开视频播放页；intent 中已带好播放页读取的 extras（url、videoName、videoId、isFree ...）。
	 */
	public static void startVideoActivityForIntent(Context context, Intent intent) {
		intent.setClass(context, MpvActivity.class);
		// Starting an activity from a non-Activity context, such as the application, needs the
		// new-task flag or Android rejects the call.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 确认对话框：okListener 属于确定按钮(okId)，cancelListener 属于取消按钮(cancelId)。
	 */
	public static void showDialog(int titleId, int messageId, int okId, int cancelId, Context context,
			DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener okListener) {
		// The parameter order puts cancelListener before okListener, the reverse of the order in
		// which the buttons are built here.
		new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
				.setTitle(titleId)
				.setMessage(messageId)
				.setPositiveButton(okId, okListener)
				.setNegativeButton(cancelId, cancelListener)
				.create().show();
	}
}
