// Stand-in for ShareSDK's ShareSDK: hands out the share platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

	static {
		for (Platform p : new Platform[] { new Wechat(), new WechatMoments(), new SinaWeibo(), new QZone() }) {
			PLATFORMS.put(p.getName(), p);
		}
	}

	/** Nothing to set up: the platforms are local and need no app key. */
	public static void initSDK(Context context) {
	}

	public static void initSDK(Context context, String appKey) {
	}

	public static Platform getPlatform(String name) {
		return PLATFORMS.get(name);
	}

	public static Platform getPlatform(Context context, String name) {
		return PLATFORMS.get(name);
	}
}
