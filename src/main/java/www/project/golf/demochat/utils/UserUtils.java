/*
 * Resolves chat users and loads avatar images into ImageViews with Glide. getUserInfo reads the
 * contact list held by DemoHXSDKHelper and falls back to a new User. The three setUserAvatar
 * overloads each obtain a URL (from a User, a group member, or directly) and all route through
 * disPlayImage, which keys Glide's cache on a version number stored in shared preferences.
 */
package www.project.golf.demochat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import www.project.golf.application.DemoHXSDKHelper;
import www.project.golf.demochat.domain.User;
import www.project.golf.model.ChatGourpMemberData;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

public class UserUtils {
	/**
	 * 根据username获取相应user，找不到时新建一个，并以username作为昵称
	 * 
	 * @param username
	 * @return
	 */
	public static User getUserInfo(String username) {
		User user = DemoHXSDKHelper.getInstance().getContactList().get(username);
		// The result is never null: a username absent from the contact list gets a freshly built
		// User instead.
		boolean isNewUser = user == null;
		if (isNewUser) {
			user = new User(username);
		}

		// Only a newly created User takes the username as its nick; known contacts keep theirs.
		if (isNewUser) {
			user.setNick(username);
		}
		return user;
	}

	public static void setUserAvatar(Context context, String username, ImageView imageView) {
		User user = UserUtils.getUserInfo(username);
		if (user != null) {
			LogUtil.d("headUrl" + user.getAvatar());
			disPlayImage(context, user.getAvatar(), imageView);
		}
	}


	public static void setUserAvatar(Context context, ChatGourpMemberData user, ImageView imageView) {
		if (user != null) {
			LogUtil.d("headUrl" + user.getHeadUrl());
			disPlayImage(context, user.getHeadUrl(), imageView);
		}
	}
	/**
	 * 加载并显示头像
	 * 
	 * @param headUrl
	 * @param imageView
	 */
	public static void setUserAvatar(Context context, ImageView imageView, String headUrl) {
		// The parameter types match the username overload, but in a different order: here the
		// String is the URL itself, and a null URL loads nothing.
		if (headUrl != null) {
			LogUtil.d( headUrl);
            disPlayImage(context, headUrl, imageView);
        }
	}

	/**
	 * 用保存的图片版本号作为Glide缓存签名，没有版本号时用"Version1"
	 */
	private static void disPlayImage(Context context, String url, ImageView imageView) {
		// Glide's signature is part of its cache key, so storing a new version makes every avatar
		// reload; e.g. image_version 3 gives signature "3", while a value of 0 or less falls back
		// to "Version1".
		if (SharedPreferencesHelper.getInstance(context).getIntValue("image_version") > 0) {
			Glide.with(context)
					.load(url)
					.signature(new StringSignature("" + SharedPreferencesHelper.getInstance(context).getIntValue
							("image_version")))
					.into(imageView);
		} else {
			Glide.with(context).load(url).signature(new StringSignature("Version1")).into(imageView);
		}
	}
}
