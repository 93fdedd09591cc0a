// Stand-in for ShareSDK's Platform: a share target that records what was shared and reports to its listener.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Platform {
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;
	public static final int SHARE_VIDEO = 6;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final List<ShareParams> shares = new ArrayList<ShareParams>();
	private PlatformActionListener listener;

	/** The fields of one share, readable by key (e.g. "title", "url"). */
	public static class ShareParams {
		private final Map<String, Object> params = new LinkedHashMap<String, Object>();

		public Object get(String key) {
			return params.get(key);
		}

		public void setShareType(int type) { params.put("shareType", type); }
		public void setTitle(String title) { params.put("title", title); }
		public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
		public void setText(String text) { params.put("text", text); }
		public void setUrl(String url) { params.put("url", url); }
		public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }
		public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }
		public void setSite(String site) { params.put("site", site); }
		public void setSiteUrl(String siteUrl) { params.put("siteUrl", siteUrl); }

		@Override
		public String toString() {
			return params.toString();
		}
	}

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		synchronized (shares) {
			shares.add(params);
		}
		if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	/** Everything shared to this platform so far, oldest first. */
	public List<ShareParams> getShares() {
		synchronized (shares) {
			return new ArrayList<ShareParams>(shares);
		}
	}

	/** Fetching the platform's user needs an authorized account, and none exists here. */
	public void showUser(String account) {
		if (listener != null) listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + ": no authorized account"));
	}
}
