/*
 * Checks the app's server for a newer version and downloads the new APK through DownloadManager.
 * checkVersionUpdate compares the installed version name with the minimum (lastVersion) and newest
 * (newVersion) from the first returned item. It then shows an optional dialog or a forced one, and
 * either dialog can call goDownload. goDownload stores the download id and target path in static
 * fields and registers a receiver. When the matching completion broadcast arrives, the receiver
 * launches the installer only if the APK has the app's package name and the same signatures as the
 * installed app. A new download overwrites the shared fields and replaces the receiver, so only
 * the latest download is acted on.
 */
package www.project.golf.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import www.project.golf.R;
import www.project.golf.model.Version;
import www.project.golf.model.VersionItem;

public class UpdateUtil {
    /**
     * 下载的apk
     */
    private static final String apkUrl = "http://downloads.example/app/app-release.apk";
    /**
     * Static state shared between goDownload and the completion receiver; it holds the most recent
     * download only.
     */
    static DownloadManager downloadManager;
    static long downloadId;
    private static BroadcastReceiver broadcastReceiver;
    static File file;
    static String filePath;

    /***
     * 下载完成调用安装
     *
     * @param completeDownLoadId 下载ID
     */
    private static void listener(final long completeDownLoadId, final Activity context) {
        //注册广播监听系统的下载完成事件。
        IntentFilter intentFilter = new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // A receiver from an earlier download is removed first. It may already have unregistered
        // itself, which raises IllegalArgumentException, so that case is ignored.
        if (broadcastReceiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    return;
                }
                // Defaults to -1 when the extra is missing. The check uses the static downloadId,
                // so completions of any other download, including older ones from this class, are
                // ignored.
                long ID = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (ID != downloadId) {
                    return;
                }
                // A file that fails the package or signature check is deleted and never handed to
                // the installer.
                if (!isSignedLikeInstalledApp(context, filePath)) {
                    new File(filePath).delete();
                    context.getApplicationContext().unregisterReceiver(this);
                    return;
                }
                Intent intentApp = new Intent(Intent.ACTION_VIEW);
                intentApp.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                // The receiver's context is not an Activity, and Android requires NEW_TASK to
                // start an activity from such a context.
                intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentApp);
                Toast.makeText(context, " 下载完成!", Toast.LENGTH_LONG).show();
                //注销下载广播
                context.getApplicationContext().unregisterReceiver(this);
            }
        };
        //注册下载广播
        context.getApplicationContext().registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 检查下载的apk与当前应用包名和签名一致
     */
    private static boolean isSignedLikeInstalledApp(Context context, String path) {
        // Returns false if the archive cannot be parsed, has no signatures or has a different
        // package name. Otherwise it compares the full signature arrays of archive and installed
        // app with Arrays.equals, which needs the same length, order and elements.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 执行下载操作
     */
    private static void goDownload(Activity context) {//下载最新的版本
        String appName = context.getResources().getString(
                R.string.app_name);
        //调用下载
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //设置下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        //设置下载路径
        String savePath = Environment.getExternalStorageDirectory().getPath() + "/apk_/";
        // A millisecond timestamp makes each file name unique, so a new download never overwrites
        // an earlier file in the folder.
        String fileName = "app_" + System.currentTimeMillis() + ".apk";

        File folder = new File(savePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Stored statically because the receiver reads the path when the completion broadcast
        // arrives.
        filePath = savePath + fileName;

        request.setDestinationUri(Uri.fromFile(new File(filePath)));
        request.setTitle(appName + "App");
        request.setDescription(appName + "App 更新");
        // Each setNotificationVisibility call replaces the previous one, so the request ends up
        // with VISIBILITY_VISIBLE.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //只允许通过WIFI下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The id returned by enqueue is what the receiver later matches against EXTRA_DOWNLOAD_ID.
        downloadId = downloadManager.enqueue(request);
        listener(downloadId, context);
    }


    /***
     * 初始化提示信息
     */
    public static void showUpdateDialog(final Activity activity, final VersionItem info, boolean isForce) {
        // The optional dialog can be cancelled. Its positive "cancel" button only dismisses, and
        // its negative "upgrade" button starts the download.
        if (!isForce) {
            SpannableString ss = new SpannableString("升级");
            ss.setSpan(new AbsoluteSizeSpan(70), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString ss2 = new SpannableString("取消");
            ss2.setSpan(new AbsoluteSizeSpan(70), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            new AlertDialog.Builder(
                    activity,
                    AlertDialog.THEME_HOLO_LIGHT)
                    .setCancelable(true)
                    .setTitle("应用升级提示!")
                    .setMessage(
                            "最新版本:" + info.getNewVersion() + "\n\n更新内容:\n"
                                    + info.getRemark())
                    .setPositiveButton("取消",
                            new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton("升级",
                            new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    goDownload(activity);
                                }
                            }).show();

        } else {
            SpannableString ss = new SpannableString("升级");
            ss.setSpan(new AbsoluteSizeSpan(35), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString ss2 = new SpannableString("退出");
            ss2.setSpan(new AbsoluteSizeSpan(35), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The forced dialog cannot be cancelled. The user either starts the download or exits
            // the process.
            new AlertDialog.Builder(
                    activity,
                    AlertDialog.THEME_HOLO_LIGHT)
                    .setCancelable(false)
                    .setTitle("应用升级提示!")
                    .setMessage(
                            "最新版本:" + info.getNewVersion() + "\n\n更新内容:\n"
                                    + info.getRemark())
                    .setPositiveButton("退出",
                            new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    System.exit(1);
                                    android.os.Process
                                            .killProcess(android.os.Process
                                                    .myPid());
                                }
                            })
                    .setNegativeButton("升级",
                            new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    goDownload(activity);
                                }
                            }).show();
        }
    }


    /**
     * Compares dot-separated numeric parts left to right, and a missing part counts as 0. For
     * example, "1.2" vs "1.2.0" gives 0, and "1.10" vs "1.9" gives 1 because 10 > 9. An empty or
     * null string has no parts and so equals "0". A non-numeric part throws NumberFormatException.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = TextUtils.isEmpty(a) ? new String[0] : a.split("\\.");
        String[] pb = TextUtils.isEmpty(b) ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Only errorCode "0" with a non-empty list is acted on, using only the first item.
     */
    public static void checkVersionUpdate(final Activity context) {
        HttpRequest.getLatestVersion(new Response.Listener<Version>() {
            @Override
            public void onResponse(Version response) {
                if (response != null && response.getErrorCode().equals("0")) {
                    List<VersionItem> versionItemList = response.getData();
                    if (versionItemList != null && versionItemList.size() > 0) {
                        String lastversion = versionItemList.get(0).getLastVersion();
                        String newversion = versionItemList.get(0).getNewVersion();
                        try {
                            String curVersion = AppUtils.getVersionName(context);
                            int toLast = compareVersion(curVersion, lastversion);
                            // With lastVersion 1.0 and newVersion 1.3, a current 1.2 gets the
                            // optional dialog and 0.9 gets the forced one. Current 1.3 or above
                            // gets no dialog.
                            if (toLast >= 0 && compareVersion(curVersion, newversion) < 0) {
                                LogUtil.d("正常升级version:localVersion:%s lastversion:%s newVersion:%s", curVersion, lastversion, newversion);
                                //正常升级
                                showUpdateDialog(context, versionItemList.get(0), false);
                            } else if (toLast < 0) {
                                LogUtil.d("强制升级version:localVersion:%s lastversion:%s newVersion:%s", curVersion, lastversion, newversion);
                                //强制升级
                                showUpdateDialog(context, versionItemList.get(0), true);
                            }
                            LogUtil.d("升级version:localVersion:%s lastversion:%s newVersion:%s", curVersion, lastversion, newversion);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures are shown to the user as a short system toast.
                String errorMessage = VolleyErrorHelper.getMessage(error, context);
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
