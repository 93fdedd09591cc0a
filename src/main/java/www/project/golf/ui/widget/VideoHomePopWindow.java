/*
 * Builds a wrap-content drop-down popup from popupwindow_videohome that lists up to four video
 * categories, one per injected TextView. Clicking a category closes the popup and opens
 * VideoNewCatActivity with the category's title. Depending on whether the category carries
 * second-level categories, the activity receives either secondCats and thirdCats, or a catId with
 * the showVideoContentList flag. The popup is configured once in the constructor and then toggled
 * open or closed through showPopupWindow with an anchor view.
 */
package www.project.golf.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import www.project.golf.R;
import www.project.golf.model.VideoCat;
import www.project.golf.ui.VideoNewCatActivity;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;

/**
 * 视频分类下拉弹出框
 * 
 * */
public class VideoHomePopWindow extends PopupWindow {
	private View conentView;
	@InjectView(R.id.tv_videoCat1)
	TextView tv_videoCat1;
	@InjectView(R.id.tv_videoCat2)
	TextView tv_videoCat2;
	@InjectView(R.id.tv_videoCat3)
	TextView tv_videoCat3;
	@InjectView(R.id.tv_videoCat4)
	TextView tv_videoCat4;
	/**
	 * This is kept by reference, and the click listeners read entries from the list when clicked,
	 * not at construction.
	 */
	private final List<VideoCat> videoCats;
	private Context mContext;

	@SuppressLint("InflateParams")
	public VideoHomePopWindow(final Activity context, final List<VideoCat> videoCats) {
		this.mContext=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popupwindow_videohome, null);
		// Must run after inflation and before the loop, since it fills the four TextView fields
		// the loop writes to.
		ButterKnife.inject(this, conentView);
		this.videoCats = videoCats;
		// Only indexes 0 to 3 are bound. With six categories the last two are ignored. With two
		// categories, tv_videoCat3 and tv_videoCat4 keep their layout text and get no click
		// listener.
		for (int i = 0; i < this.videoCats.size(); i++) {
			switch (i) {
			case 0:{
				tv_videoCat1.setText(this.videoCats.get(i).getCatName());
				tv_videoCat1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						// The first category always launches with secondCats and thirdCats,
						// without the check on getSecondCats that the other three apply.
						mContext.startActivity(new Intent(mContext,VideoNewCatActivity.class).putExtra("title", videoCats.get(0).getCatName()).putExtra("showActionBar", "video_search")
								.putExtra("secondCats", videoCats.get(0).getSecondCats()).putExtra("thirdCats", videoCats.get(0).getThirdCats()));
					}
				});
			}break;
			case 1:{
				tv_videoCat2.setText(this.videoCats.get(i).getCatName());
				tv_videoCat2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						if(LogUtil.DEBUG){
							LogUtil.d("位置："+videoCats.get(1).getCatName()+"--"+videoCats.get(1).getSecondCats()+"--"+HttpRequest.VIDEO_TEACH_URL+videoCats.get(1).getCatId());
						}
							// The sub-category path is used only when getSecondCats is neither
							// null nor the string "null". Otherwise the activity is told to list
							// videos for catId directly.
							if(!"null".equals(videoCats.get(1).getSecondCats())&&videoCats.get(1).getSecondCats()!=null){							
							mContext.startActivity(new Intent(mContext,VideoNewCatActivity.class).putExtra("title", videoCats.get(1).getCatName()).putExtra("showActionBar", "video_search")
									.putExtra("secondCats", videoCats.get(1).getSecondCats()).putExtra("thirdCats", videoCats.get(1).getThirdCats()));
						}
						else{
							mContext.startActivity(new Intent(mContext,VideoNewCatActivity.class).putExtra("title", videoCats.get(1).getCatName())
									.putExtra("showVideoContentList", "showVideoContentList")
									.putExtra("showActionBar", "video_search").putExtra("catId", videoCats.get(1).getCatId()) );
						}
					}
				});
			}break;
			case 2:{
				tv_videoCat3.setText(this.videoCats.get(i).getCatName());
				LogUtil.d("--"+HttpRequest.BASE_URL + "/video/video!list.action?videoId="+videoCats.get(2).getCatId());
				tv_videoCat3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						if(!"null".equals(videoCats.get(2).getSecondCats())&&videoCats.get(2).getSecondCats()!=null){
							mContext.startActivity(new Intent(mContext,VideoNewCatActivity.class).putExtra("title", videoCats.get(2).getCatName()).putExtra("showActionBar", "video_search")
									.putExtra("secondCats", videoCats.get(2).getSecondCats()).putExtra("thirdCats", videoCats.get(2).getThirdCats()));
						}else{
							mContext.startActivity(new Intent(mContext,VideoNewCatActivity.class).putExtra("title", videoCats.get(2).getCatName())
									.putExtra("showVideoContentList", "showVideoContentList")
									.putExtra("showActionBar", "video_search").putExtra("catId", videoCats.get(2).getCatId()) );
						}
					}
				});
			}break;
			case 3:{
				tv_videoCat4.setText(this.videoCats.get(i).getCatName());
				tv_videoCat4.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						if(!"null".equals(videoCats.get(3).getSecondCats())&&videoCats.get(3).getSecondCats()!=null){
						mContext.startActivity(new Intent(mContext,VideoNewCatActivity.class).putExtra("title", videoCats.get(3).getCatName()).putExtra("showActionBar", "video_search")
								.putExtra("secondCats", videoCats.get(3).getSecondCats()).putExtra("thirdCats", videoCats.get(3).getThirdCats()));
						}else{
							mContext.startActivity(new Intent(mContext,VideoNewCatActivity.class).putExtra("title", videoCats.get(3).getCatName())
									.putExtra("showVideoContentList", "showVideoContentList")
									.putExtra("showActionBar", "video_search").putExtra("catId", videoCats.get(3).getCatId()) );
						}
					}
				});
			}break;
			}
		}

		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// With the background drawable set below, a touch outside the popup dismisses it.
		this.setOutsideTouchable(true);
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationPreview);
	}

	/**
	 * 未显示时以下拉方式显示popupWindow，已显示时关闭
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		// Acts as a toggle. The first call shows the popup directly below the anchor with no
		// offset, and the next call closes it.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, 0, 0);
		} else {
			this.dismiss();
		}
	}

}
