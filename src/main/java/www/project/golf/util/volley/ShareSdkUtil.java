/*
 * Static helpers around ShareSDK: a popup for choosing a platform, builders that fill share
 * parameters per content type and platform, a direct share whose result is shown as a toast,
 * third-party login, and saving a bitmap to a cache file for use as a local share image.
 * sharePlatform is the entry point. It stores the application context, dismisses any open popup,
 * initializes the SDK and dispatches on the type constant to one of three builders. Each builder
 * calls directShare, whose listener posts result messages to the shared static callback. The
 * popupWindow and mContext fields are shared by every call.
 */
package www.project.golf.util.volley;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import www.project.golf.R;
import www.project.golf.ui.widget.SharePopupWindow;
import www.project.golf.util.LogUtil;

public class ShareSdkUtil {
	/**
	 * The three type values are matched in sharePlatform; any other value shares nothing.
	 */
	public static final int SHARE_VIDEO = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_CONTENT = 3;
	/**
	 * Only one popup is kept; a new selection or a share dismisses the previous one.
	 */
	private static SharePopupWindow popupWindow;
	/**
	 * Set as the what field of every result message; the callback switches only on arg1.
	 */
	private final static int MSG_ACTION_CCALLBACK = 0x4;
	/**
	 * Holds the application context, so the static field does not keep an Activity alive.
	 */
	private static Context mContext;
	@SuppressWarnings("deprecation")
	private static Handler.Callback callback = new Handler.Callback() {

		// arg1 is set by the listener in directShare: 1 is success, 2 is failure, 3 is cancel.
		// Toasts use mContext, which is the application context of the latest sharePlatform call.
		public boolean handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1: {
				// 成功
				Toast.makeText(
						mContext,
						mContext.getString(R.string.toast_msg_share_success),
						Toast.LENGTH_LONG).show();
			}
				break;
			case 2: {
				// 分享失败
				Toast.makeText(
						mContext,
						mContext.getString(R.string.toast_msg_share_fail),
						Toast.LENGTH_LONG).show();
			}
				break;
			case 3: {
				// 取消
				Toast.makeText(
						mContext,
						mContext.getString(R.string.toast_msg_share_cancel),
						Toast.LENGTH_LONG).show();
			}
				break;
			default:
				break;
			}
			// Returning false means this callback does not mark the message as fully handled.
			return false;
		}
	};

	public static void loginThirdPlatform(Context context,
			String platformName, PlatformActionListener paListener) {
		// The SDK is initialized before the platform is looked up. Login results go to paListener,
		// not to the toast callback.
		initShareSdk(context);
		Platform plat = ShareSDK.getPlatform(context, platformName);
		if (null != plat) {
			plat.setPlatformActionListener(paListener);
			plat.showUser(null);
		}

	}
	
	
	public static void selectSharePlatform(Activity activity,View showAtLocationId,
			final int type, final String title, final String content,
			final String img, final String targetUrl) {
		
		// A null activity does nothing and leaves any existing popup open.
		if(activity!=null){
			if(popupWindow!=null){
				popupWindow.dismiss();
			}
			// The reference is kept so that the next selection or sharePlatform can dismiss this
			// window.
			popupWindow = new SharePopupWindow(showAtLocationId, activity, type,
					title, content, img, targetUrl);
		}
	}
	/**
	 * 调起SDK来分享 分享图片或者媒体
	 * 
	 *@param context 这个得判断一下是否是activity
	 * @param platformName
	 *            ,分享到哪个平台，取定值
	 * @param type
	 *            ，分享的类型，图片，视频， 取定值，
	 * @param title
	 *            ，内容的标题
	 * @param content
	 *            ，，分享的内容
	 * @param img
	 *            ，网络图片的url或本地图片路径
	 * @param targetUrl
	 *            ，点击之后调转到的url
	 */

	public static void sharePlatform(Context context,
			String platformName, final int type, final String title,
			final String content, final String img, final String targetUrl) {
		
		// Stored before sharing so the toast callback has a context. The builders still get the
		// original context, which directShare uses to decide whether to pass an Activity to
		// shareComplete.
		mContext=context.getApplicationContext();
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
		initShareSdk(mContext);
		if (type == SHARE_VIDEO) {
			
			shareMediaVideo(context, platformName, title, content, img, targetUrl);
		} else if (type == SHARE_IMAGE) {
			shareMediaImage(context, platformName, title, content, img, targetUrl);
		} else if (type == SHARE_CONTENT) {
			shareMediaContent(context, platformName, title, content, img, targetUrl);
		}
	}

	private static void shareMediaContent(Context context,
			String platformName, final String title, final String content,
			final String img, final String targetUrl) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitleUrl(targetUrl);
		// A string containing "http" is treated as a remote URL, anything else as a local path;
		// e.g. "/sdcard/a.png" goes to setImagePath, and so does an empty or null img.
		if(!TextUtils.isEmpty(img) && img.contains("http")){
			sp.setImageUrl(img);
		}else{
			sp.setImagePath(img);
		}

		// Only these four platform names get extra fields; any other name shares with just the
		// type, title URL and image.
		if (platformName.equals(SinaWeibo.NAME)) // 新浪微博
		{
			sp.setTitle(title);
			// The URL is appended without a separator: content "Hi" and URL "u" give "Hiu".
			sp.setText(content+targetUrl);
		} else if (platformName.equals(Wechat.NAME)) // 微信好友
		{
			sp.setUrl(targetUrl);
			sp.setTitle(title);
			sp.setText(content);
		} else if (platformName.equals(WechatMoments.NAME)) // 微信朋友圈
		{
			sp.setUrl(targetUrl);
			// Moments uses the content as both title and text.
			sp.setTitle(content);
			sp.setText(content);
		} else if (platformName.equals(QZone.NAME)) // 空间
		{
			sp.setTitle(title);
			sp.setText(content);
			sp.setSite("shareapp");
			sp.setSiteUrl("http://www.share-site.example");
		}
		directShare(context, platformName, sp);
	}

	
	private static void shareMediaImage(Context context,
			String platformName, final String title, String content,
			final String img, final String targetUrl) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_IMAGE);// 分享的是图片
		sp.setTitle(title);
		if(!TextUtils.isEmpty(img) && img.contains("http")){
			sp.setImageUrl(img);
		}else{
			sp.setImagePath(img);
		}
		
		
		if (platformName.equals(SinaWeibo.NAME)) // 新浪微博
		{
			if(!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(targetUrl)&&!TextUtils.isEmpty(content)){
				int preLength=title.length();
				LogUtil.v("《"+title+"》"+content+"----"+targetUrl);
				LogUtil.v("《"+preLength+"》"+content.length());
				// 标题加内容最多保留115字
				if(content.length()>115-preLength){
					content = content.substring(0, Math.max(0, 115-preLength));
				}
			}
			// Title, content and URL are joined with no separators.
			sp.setText(title+content+ targetUrl);
		} else if (platformName.equals(Wechat.NAME)) // 微信好友
		{
			// WeChat image shares add only the URL to the title and image set above.
			sp.setUrl(targetUrl);
		} else if (platformName.equals(WechatMoments.NAME)) // 微信朋友圈
		{
			sp.setUrl(targetUrl);
		} else if (platformName.equals(QZone.NAME)) // 空间
		{
			sp.setTitleUrl(targetUrl);// 网友点击链接后，可以看到分享的详情
			sp.setText(content);
			sp.setSite("shareapp");
			sp.setSiteUrl("http://www.share-site.example");
		}
		directShare(context, platformName, sp);
	}

	private static void shareMediaVideo(Context context,
			String platformName, final String title, String content,
			final String img, final String targetUrl) {
		
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_VIDEO);
		sp.setTitle(title);
		if(!TextUtils.isEmpty(img) && img.contains("http")){
			sp.setImageUrl(img);
		}else{
			sp.setImagePath(img);
		}
		if (platformName.equals(SinaWeibo.NAME)) // 新浪微博
		{
			// 标题加内容最多保留115字
			if(!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(targetUrl)&&!TextUtils.isEmpty(content)){
				int preLength=title.length();
				LogUtil.v("《"+title+"》"+content+"----"+targetUrl);
				LogUtil.v("《"+preLength+"》"+content.length());
				if(content.length()>115-preLength){
					content = content.substring(0, Math.max(0, 115-preLength));
				}
			}
			// The 115 limit counts the title without the two 《》 marks, so the text before the URL
			// can reach 117 characters.
			sp.setText("《"+title+"》"+content+ targetUrl);
		} else if (platformName.equals(Wechat.NAME)) // 微信好友
		{
			// 微信好友
			sp.setUrl(targetUrl);
			// Unlike the image builder, video shares to WeChat friends also set the text.
			sp.setText(content);
		} else if (platformName.equals(WechatMoments.NAME)) // 微信朋友圈
		{
			// 微信朋友圈
			sp.setUrl(targetUrl);
		} else if (platformName.equals(QZone.NAME)) // 空间
		{
			 sp.setTitleUrl(targetUrl);//网友点击链接后，可以看到分享的详情
			 sp.setText(content);
			 sp.setSite("shareapp");
			 sp.setSiteUrl("http://www.share-site.example");
		}
		directShare(context, platformName, sp);
	}

	/**
	 * （调用界面可选，直接分享到指定平台）
	 */
	private static void directShare(final Context context,
			String platformName, Platform.ShareParams sp) {
		// Looked up without a context; sharePlatform has already initialized the SDK before any
		// builder reaches here.
		Platform platform = ShareSDK.getPlatform(platformName);
		platform.setPlatformActionListener(new PlatformActionListener() {

			public void onError(Platform platform, int action,
					Throwable throwable) {
				throwable.printStackTrace();
				// Each callback builds a message with arg1 as the result code, arg2 as the action
				// and obj as the throwable or platform, and sends it to the shared callback
				// through UIHandler.
				Message msg = new Message();
				msg.what = MSG_ACTION_CCALLBACK;
				msg.arg1 = 2;// 分享失败
				msg.arg2 = action;
				msg.obj = throwable;
				LogUtil.d("obj="+msg.obj+" arg1 "+msg.arg1+" arg2 "+msg.arg2+"-"+throwable.getMessage()+"--"+throwable.getCause());
				UIHandler.sendMessage(msg, callback);
			}

			public void onComplete(Platform platform, int action,
					HashMap<String, Object> stringObjectHashMap) {
				Message msg = new Message();
				msg.what = MSG_ACTION_CCALLBACK;
				msg.arg1 = 1;// 分享成功
				msg.arg2 = action;
				msg.obj = platform;
				UIHandler.sendMessage(msg, callback);
				LogUtil.d("obj="+msg.obj+"arg1"+msg.arg1+"arg2"+msg.arg2);
				// Only success calls shareComplete, with the Activity, or null when the context is
				// not an Activity.
				shareComplete(context instanceof Activity ? (Activity) context : null, platform.getName());
			}

			public void onCancel(Platform platform, int action) {
				Message msg = new Message();
				msg.what = MSG_ACTION_CCALLBACK;
				msg.arg1 = 3;// 取消
				msg.arg2 = action;
				msg.obj = platform;
				UIHandler.sendMessage(msg, callback);
			}
		});
		platform.share(sp);
	}

	/** 分享已完成 */
	private static void shareComplete(Activity activity, 
			String platformName) {
	}
	public static void initShareSdk(Context context) {
		// Called by both login and sharePlatform so the SDK is ready before any platform lookup.
		ShareSDK.initSDK(context,"YOUR_SHARESDK_APP_KEY");
	}
	  public static String saveDrawableToSdcard(Context context,int resID){
	    	
	    	Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resID);
	    	
	    	// The decoded resource goes to the same fixed cache file as any other saved bitmap.
	    	return saveBitmapToSdcard(context, bmp);
	    }
	    
	    public static String saveBitmapToSdcard(Context context,Bitmap bm){

	        File f = null;

	        try {

	        	// The file name is fixed, so each call overwrites the previous image in the
	        	// external cache dir, or the internal cache dir when that is unavailable.
	        	File dir = context.getExternalCacheDir();
	        	f = new File((dir != null ? dir : context.getCacheDir()).getAbsolutePath() + "/", "sharePicName.png");

	        	if(f!=null&&f.exists()){
	        		// An existing file from an earlier call is removed before the new image is
	        		// written.
	        		f.delete();
	        	}

	            FileOutputStream out = new FileOutputStream(f);

	            // PNG is lossless, so the quality value 100 has no effect.
	            bm.compress(Bitmap.CompressFormat.PNG, 100, out);

	            out.flush();

	            out.close();

	        } catch (FileNotFoundException e) {

	            // Write failures are only printed; the path is still returned even if nothing was
	            // written.
	            e.printStackTrace();

	        } catch (IOException e) {

	            e.printStackTrace();

	        }
	        // The returned path has no "http", so when it is passed as img the builders treat it
	        // as a local image path.
	        return f.getAbsolutePath();
		
    }
}
