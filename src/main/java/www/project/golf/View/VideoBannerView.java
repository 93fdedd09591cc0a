/*
 * Reuses BannerView's pager, title strip and 16:9 sizing for VideoBannerItem lists by overriding
 * the three item hooks. The thumbnail is the image, the video name is the title, and a tap opens
 * that channel's list.
 */
package www.project.golf.View;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import www.project.golf.model.VideoBannerItem;
import www.project.golf.ui.VideoNewCatActivity;

/**
 * 视频首页的轮播图：每页是一个视频频道（缩略图与频道名），点击打开该频道的视频列表。
 * 数据由VideoHomeFragment请求（HttpRequest.getVideoHomeBanner，失败时读asset jiaoxuelunbo.json）后经setData传入。
 */
public class VideoBannerView extends BannerView {

	public VideoBannerView(Context context) {
		super(context);
	}

	@Override
	protected String imageOf(Object item) {
		return ((VideoBannerItem) item).getThumb();
	}

	@Override
	protected String titleOf(Object item) {
		return ((VideoBannerItem) item).getVideoName();
	}

	@Override
	protected void onItemClick(Object item) {
		VideoBannerItem banner = (VideoBannerItem) item;
		// A tap on an item without a catId is ignored.
		if (!TextUtils.isEmpty(banner.getCatId())) {
			getContext().startActivity(new Intent(getContext(), VideoNewCatActivity.class)
					.putExtra("title", banner.getVideoName()).putExtra("showActionBar", "video_search")
					.putExtra("showVideoContentList", "showVideoContentList").putExtra("catId", banner.getCatId()));
		}
	}
}
