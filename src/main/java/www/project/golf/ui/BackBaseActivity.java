/*
 * Builds the shared title bar and content container that subclasses use: onCreate inflates the
 * base layout and makes this activity the click listener for the title-bar views, and subclasses
 * then pick which buttons to show through showActionBar and react by overriding the empty onClick
 * hooks. Fragments are placed in content_area through initFragment, addFragment and
 * addFragmentStack. The identity picker reads the exclusive list from CenterService, shows it in a
 * dropdown popup, and stores the chosen entry in SharedPreferencesHelper under EXCLUSIVENAME,
 * EXCLUSIVEID and EXCLUSIVEID_ before opening WebViewActivity. The back button finishes the
 * activity unless hasShowComment is set, in which case it asks the hosting web view activity to
 * drop its comment fragment.
 */
package www.project.golf.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ThemedSpinnerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.List;

import www.project.golf.R;
import www.project.golf.Service.CenterService;
import www.project.golf.dao.Exclusive;
import www.project.golf.fragment.WebViewFragment;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

/**
 * 带返回按钮的基类,一般使用的都是这个基类
 *
 */
public abstract class BackBaseActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Rebuilt on every open by initIdentityPopupWindow and set to null when a touch reaches its
	 * root view, so it may be null between openings.
	 */
	private PopupWindow mIdentityPopup;
	/**
	 * Keys accepted by showActionBar to reveal the club-activity share and comment icons.
	 */
	public static final String SHOW_ACTIONBAR_MENU_SHARE = "showActionBarMenuShare";
	public static final String SHOW_ACTIONBAR_MENU_PINGLUN = "showActionBarMenuPinglun";

	protected View mBackButton;// 返回按钮
	protected View mEditButton;// 编辑按钮
	protected View mConfirmButton;// 确认按钮
	protected View mShareButton;// 分享按钮
	protected TextView mTitleText;// 标题文字内容
	protected RelativeLayout content_area;
	protected TextView tv_comment;
	protected TextView tv_JoinChat;
	private TextView identify_title;
	protected TextView tv_city;
	protected TextView tv_teamMessage;
	private ImageView btn_teach_search;
	protected TextView tv_Message;
	public static final String SHOW_FOOTER_PINGLUN = "showFooterPinglun";
	private LinearLayout tv_videoType;

	protected TextView tv_AddComment;
	public ImageView tv_share;
	/**
	 * Each of these is looked up and given this activity as click listener in setCustomActionBar;
	 * they keep the layout's visibility until showActionBar or a setter changes it.
	 */
	private ImageView btn_collect, iv_video_collect, ib_club_activity_collect, ib_club_activity_pinglun, ib_club_activity_share, map_court_list;
	private RelativeLayout custom_actionbar_container;

	public LinearLayout backbase_layout;

	/**
	 * 是否有跟帖
	 */
	private boolean hasShowComment;
	protected RelativeLayout custom_actionbar; // 自定标题
	private RelativeLayout identify_top_book; // 我的球证标题

	/**
	 * Set only through setActivityInstance; the back-button branch for the add-player title builds
	 * its Intent from it, so a subclass using that title must set it first.
	 */
	private Activity activity;
	/**
	 * Shared by initValue, initIdentityPopupWindow and MyAdapter; reloaded from CenterService each
	 * time the popup is built.
	 */
	private List<Exclusive> exclusives;
	
	/**
	 * Found in setCustomActionBar, so setProgressBarShow and setProgressBarHidden work only after
	 * onCreate has run.
	 */
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate before any title or fragment helper, since every
		// view field is looked up from this layout.
		setContentView(R.layout.activity_back_base);
		backbase_layout = (LinearLayout) this.findViewById(R.id.backbase_layout);
		// The view passed in carries the custom_actionbar id itself; View.findViewById matches the
		// view it is called on, so custom_actionbar below refers to this same bar.
		setCustomActionBar(findViewById(R.id.custom_actionbar));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置自定义标题，通过设置id指定按钮点击的时候的所执行的方法
	 *
	 * @param view
	 */
	public void setCustomActionBar(View view) {
		// 整个标题控件
		custom_actionbar = (RelativeLayout) view.findViewById(R.id.custom_actionbar);
		// 球证
		identify_top_book = (RelativeLayout) view.findViewById(R.id.identify_top_book);
		// 返回键
		mBackButton = view.findViewById(R.id.action_bar_back);
		// Every listener set here points at this activity, and onClick routes each tap by view id
		// to an overridable hook.
		mBackButton.setOnClickListener(this);
		// 标题文字
		mTitleText = (TextView) view.findViewById(R.id.custom_title);
		// 内容框
		content_area = (RelativeLayout) view.findViewById(R.id.content_area);
		// 评论
		tv_comment = (TextView) view.findViewById(R.id.tv_comment);
		tv_comment.setOnClickListener(this);
		identify_title = (TextView) view.findViewById(R.id.identify_title);
		identify_top_book.setOnClickListener(this);
		map_court_list = (ImageView) view.findViewById(R.id.map_court_list);
		map_court_list.setOnClickListener(this);
		// Must run after identify_title is found a few lines up, since initValue writes into it.
		initValue();
		// 视频类型选项
		tv_videoType = (LinearLayout) view.findViewById(R.id.tv_videoType);
		tv_videoType.setOnClickListener(this);
		tv_JoinChat = (TextView) view.findViewById(R.id.tv_JoinChat);
		tv_JoinChat.setOnClickListener(this);
		tv_city = (TextView) view.findViewById(R.id.tv_city);
		tv_city.setOnClickListener(this);
		// 分享
		tv_share = (ImageView) view.findViewById(R.id.tv_share);
		tv_share.setOnClickListener(this);
		// 收藏
		btn_collect = (ImageView) view.findViewById(R.id.btn_collect);
		btn_collect.setOnClickListener(this);
		// 视频收藏
		iv_video_collect = (ImageView) view.findViewById(R.id.iv_video_collect);
		iv_video_collect.setOnClickListener(this);
		tv_AddComment = (TextView) view.findViewById(R.id.tv_AddComment);
		tv_AddComment.setOnClickListener(this);
		tv_Message = (TextView) view.findViewById(R.id.tv_Message);
		tv_Message.setOnClickListener(this);
		tv_teamMessage = (TextView) view.findViewById(R.id.tv_teamMessage);
		tv_teamMessage.setOnClickListener(this);

		ib_club_activity_pinglun = (ImageView) view.findViewById(R.id.ib_club_activity_pinglun);
		ib_club_activity_pinglun.setOnClickListener(this);
		ib_club_activity_collect = (ImageView) view.findViewById(R.id.ib_club_activity_collect);
		ib_club_activity_collect.setOnClickListener(this);
		ib_club_activity_share = (ImageView) view.findViewById(R.id.ib_club_activity_share);
		ib_club_activity_share.setOnClickListener(this);
		btn_teach_search =  (ImageView) view.findViewById(R.id.btn_teach_search);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_bar_loading);
		btn_teach_search.setOnClickListener(this);
	}
	
	/**
	 * Uses GONE rather than INVISIBLE so the bar's layout reclaims the spinner's space.
	 */
	public void setProgressBarHidden(){
		progressBar.setVisibility(View.GONE);
	}
	
	public void setProgressBarShow(){
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化信息，数据
	 */
	private void initValue() {
		// Any failure loading the list or preferences is printed and swallowed, leaving the
		// identity title as the layout set it.
		try {
			exclusives = CenterService.getInstance(BackBaseActivity.this).getExclusive();// 单粒对象获取信息
			// A name chosen earlier in the popup takes priority; otherwise the first list entry is
			// shown, and with a null or empty list the title stays unchanged. For example, an
			// empty EXCLUSIVENAME and a list of A then B gives the title A.
			if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance(BackBaseActivity.this).getValue("EXCLUSIVENAME"))) {
				identify_title.setText(SharedPreferencesHelper.getInstance(BackBaseActivity.this).getValue("EXCLUSIVENAME"));
			} else {
				if (exclusives != null && exclusives.size() > 0) {
					identify_title.setText(exclusives.get(0).getExclusiveName());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取标题
	 *
	 * @return
	 */
	public String getCustomTitle() {
		// Reads the live text, so it reflects whatever the last setCustomTitle call wrote.
		return mTitleText.getText().toString();
	}

	/**
	 * 设置自定义标题
	 *
	 * @param title
	 */
	public void setCustomTitle(String title) {
		// Null-checked so it does nothing if called before onCreate has looked up the title view.
		if (mTitleText != null) {
			mTitleText.setText(title);
		}
	}

	/**
	 * 设置自定义标题
	 *
	 * @param title
	 */
	public void setCustomTitle(String title, boolean setTitleHidden, int type) {
		if (mTitleText != null) {
			mTitleText.setText(title);
			// Only hides; passing false never makes a hidden title visible again, and type is not
			// read.
			if (setTitleHidden) {
				mTitleText.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 设置自定义标题
	 *
	 * @param title
	 */
	public void setCustomTitle(String title, boolean isTranstor) {
		if (mTitleText != null) {
			mTitleText.setText(title);
			if (isTranstor) {
				// The container is hidden only when that field has been assigned; otherwise only
				// the text changes.
				if (custom_actionbar_container != null) {
					custom_actionbar_container.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 设置自定义标题 城市名称
	 *
	 * @param title
	 */
	public void setCityTitle(String title) {
		tv_city.setText(title);
	}

	public void showActionBar(String barName) {
		// barName must be non-null, since equals is called on it. Each key only makes views
		// VISIBLE, so calls accumulate and nothing here hides them again; an unknown key does
		// nothing, and "share" reveals both the share icon and the video-collect icon.
		if (barName.equals("identify")) {
			identify_top_book.setVisibility(View.VISIBLE);
			identify_title.setVisibility(View.VISIBLE);
			map_court_list.setVisibility(View.VISIBLE);
		} else if (barName.equals("comment")) {
			tv_comment.setVisibility(View.VISIBLE);
		} else if (barName.equals("videoType")) {
			tv_videoType.setVisibility(View.VISIBLE);
		} else if (barName.equals("joinChat")) {
			tv_JoinChat.setVisibility(View.VISIBLE);
		} else if (barName.equals("city")) {
			tv_city.setVisibility(View.VISIBLE);
		} else if (barName.equals("share")) {
			tv_share.setVisibility(View.VISIBLE);
			iv_video_collect.setVisibility(View.VISIBLE);
		} else if (barName.equals("collect")) {
			btn_collect.setVisibility(View.VISIBLE);
		} else if (barName.equals("addcomment")) {
			tv_AddComment.setVisibility(View.VISIBLE);
		} else if (barName.equals("message")) {
			tv_Message.setVisibility(View.VISIBLE);
		} else if (barName.equals("teamMessage")) {
			tv_teamMessage.setVisibility(View.VISIBLE);
		} else if (barName.equals(SHOW_ACTIONBAR_MENU_SHARE)) {
			ib_club_activity_share.setVisibility(View.VISIBLE);
			LogUtil.d("--");
		} else if (barName.equals(SHOW_ACTIONBAR_MENU_PINGLUN)) {
			ib_club_activity_pinglun.setVisibility(View.VISIBLE);
		} else if(barName.equals("video_search")){
			btn_teach_search.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置收藏图标
	 */
	public void setCollectBackgroud(boolean isCollect) {
		// Swaps the whole background drawable between the selected and unselected collect icons,
		// the same pair setVideoCollectImage uses.
		if (isCollect) {
			btn_collect.setBackground(getResources().getDrawable(R.drawable.ic_video_collect_selected));
		} else {
			btn_collect.setBackground(getResources().getDrawable(R.drawable.ic_video_collect_unselected));
		}
	}

	/**
	 * 设置视频收藏图标
	 */
	public void setVideoCollectImage(boolean isCollect) {
		if (isCollect) {
			iv_video_collect.setBackground(getResources().getDrawable(R.drawable.ic_video_collect_selected));
		} else {
			iv_video_collect.setBackground(getResources().getDrawable(R.drawable.ic_video_collect_unselected));
		}
	}

	/**
	 * 给Activity设置Instance
	 *
	 * @param activity
	 */
	public void setActivityInstance(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 隐藏收藏图标
	 */
	public void hideCollectButton() {
		if (btn_collect != null) {
			btn_collect.setVisibility(View.GONE);
		}
	}

	public void setCommentText(String count) {
		tv_comment.setText(count);
	}

	public void hideActionBar() {
		custom_actionbar.setVisibility(View.GONE);
	}

	public void settActionBarVisible() {
		custom_actionbar.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置titlebar中右侧按钮分享、编辑和确认按钮的显示状态。 注意，这三个参数取值为View的三个属性之一
	 * View.VISIBLE、View.INVISIBLE、View.GONE
	 *
	 * @param shareIsDisplay
	 * @param editorIsDisplay
	 * @param confirmIsDisplay
	 */
	public void setActionBarBtnVisibility(int shareIsDisplay, int editorIsDisplay, int confirmIsDisplay) {
		mShareButton.setVisibility(shareIsDisplay);
		mEditButton.setVisibility(editorIsDisplay);
		mConfirmButton.setVisibility(confirmIsDisplay);
	}

	/**
	 * 我的--球证--》获取数据
	 */
	public void initIdentityPopupWindow() {
		// Reloads the list on each open so the popup reflects current data rather than the copy
		// read by initValue.
		exclusives = CenterService.getInstance(BackBaseActivity.this).getExclusive();
		View customView = getLayoutInflater().inflate(R.layout.popupwindow_identity, null, false);
		mIdentityPopup = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mIdentityPopup.setAnimationStyle(R.style.AnimationPreview);
		mIdentityPopup.setFocusable(true);
		mIdentityPopup.setOutsideTouchable(true);
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch that reaches the root view dismisses the popup and drops the reference;
				// returning false leaves the event unconsumed.
				if (mIdentityPopup != null && mIdentityPopup.isShowing()) {
					mIdentityPopup.dismiss();
					mIdentityPopup = null;
				}
				return false;
			}
		});
		ListView lv_identity = (ListView) customView.findViewById(R.id.lv_identity);
		IdentityPopupAdapter identityPopupAdapter = new IdentityPopupAdapter(this, exclusives);
		lv_identity.setAdapter(identityPopupAdapter);
	}

	/**
	 * Binds one row per exclusive entry; a tap on a row records that entry as the current identity
	 * and closes the popup.
	 */
	public class IdentityPopupAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private List<Exclusive> configGrideItems;

		public IdentityPopupAdapter(Context context, List<Exclusive> configGrideItems) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.configGrideItems = configGrideItems;
		}

		@Override
		public int getCount() {
			// Counts the list handed in by initIdentityPopupWindow, which is the same list object
			// held in exclusives.
			return configGrideItems.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;// ViewHolder优化convertView
			// ViewHolder caches the three lookups on the row's tag so recycled rows skip
			// findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.popup_identity_item, viewGroup, false);
				holder.tv_identity_name = (TextView) convertView.findViewById(R.id.tv_identity_name);
				holder.line = convertView.findViewById(R.id.v_line);// 垂直线view
				holder.ll_identity = (LinearLayout) convertView.findViewById(R.id.ll_identity);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (configGrideItems.size() > 0) {
				holder.tv_identity_name.setText(configGrideItems.get(position).getExclusiveName());
				// The listener is replaced on each bind so a recycled row always acts on its
				// current position.
				holder.ll_identity.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						identify_title.setText(configGrideItems.get(position).getExclusiveName());
						// EXCLUSIVEID stores the row position while EXCLUSIVEID_ stores the
						// entry's own id; tapping the second row writes 1 to EXCLUSIVEID whatever
						// that entry's id is.
						SharedPreferencesHelper.getInstance(BackBaseActivity.this).setValue("EXCLUSIVENAME", configGrideItems.get(position).getExclusiveName());
						SharedPreferencesHelper.getInstance(BackBaseActivity.this).setValue("EXCLUSIVEID", position);
						SharedPreferencesHelper.getInstance(BackBaseActivity.this).setValue("EXCLUSIVEID_", configGrideItems.get(position).getExclusiveId());
						// WebViewActivity is started with the update_identify action before the
						// popup is dismissed.
						startActivity(new Intent(BackBaseActivity.this, WebViewActivity.class).setAction("update_identify"));

						if (mIdentityPopup != null && mIdentityPopup.isShowing()) {
							mIdentityPopup.dismiss();
						}
					}
				});
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView tv_identity_name;
			public View line;
			public LinearLayout ll_identity;
		}

	}

	/**
	 * Spinner adapter reading the exclusives field directly; a null list gives a count of zero and
	 * a null item.
	 */
	private class MyAdapter implements SpinnerAdapter {
		private ThemedSpinnerAdapter.Helper helper;

		@Override
		public void registerDataSetObserver(DataSetObserver dataSetObserver) {
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
		}

		@Override
		public int getCount() {
			return exclusives == null ? 0 : exclusives.size();
		}

		@Override
		public Object getItem(int i) {
			return exclusives == null ? null : exclusives.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// Both the closed and the dropdown view come from getDropDownView, which inflates a
			// fresh row on every call and ignores the recycled view.
			return getDropDownView(i, view, viewGroup);
		}

		@Override
		public int getItemViewType(int i) {
			return 1;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public View getDropDownView(final int position, View view, ViewGroup viewGroup) {
			view = LayoutInflater.from(getBaseContext()).inflate(R.layout.popup_identity_item, viewGroup, false);

			TextView tv_identity_name = (TextView) view.findViewById(R.id.tv_identity_name);
			view.findViewById(R.id.v_line);// 垂直线view
			LinearLayout ll_identity = (LinearLayout) view.findViewById(R.id.ll_identity);

			if (exclusives.size() > 0) {
				tv_identity_name.setText(exclusives.get(position).getExclusiveName());
				// Same selection behaviour as IdentityPopupAdapter: writes the three preference
				// keys, opens WebViewActivity with update_identify, then closes the popup if it is
				// showing.
				ll_identity.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						identify_title.setText(exclusives.get(position).getExclusiveName());
						SharedPreferencesHelper.getInstance(BackBaseActivity.this).setValue("EXCLUSIVENAME", exclusives.get(position).getExclusiveName());
						SharedPreferencesHelper.getInstance(BackBaseActivity.this).setValue("EXCLUSIVEID", position);
						SharedPreferencesHelper.getInstance(BackBaseActivity.this).setValue("EXCLUSIVEID_", exclusives.get(position).getExclusiveId());
						startActivity(new Intent(BackBaseActivity.this, WebViewActivity.class).setAction("update_identify"));
						if (mIdentityPopup != null && mIdentityPopup.isShowing()) {
							mIdentityPopup.dismiss();
						}
					}
				});
			}
			return view;
		}
	}

	/*
	 * 标题栏按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// Hooks called from here are empty in this class, so a button does nothing unless the
		// subclass overrides its hook.
		switch (v.getId()) {
		// 分享点击事件
		case R.id.tv_share:
			onClickShare();
			break;
		// 视频收藏
		case R.id.iv_video_collect:
			onClickVideoCollect();
			break;
		case R.id.action_bar_back:
			// 标题为添加打球人时，返回时打开带url的网页界面
			if ("添加打球人".equals(mTitleText.getText().toString())) {
				String url = getIntent().getStringExtra("url");
				LogUtil.d("添加打球人" + url);
				startActivity(new Intent(activity, ThirdWebViewActivity.class).putExtra("url", url));
			} else {
				// hasShowComment turns true in onClickComment and only setShowComment clears it;
				// while it is set, back does not finish this activity.
				if (getShowCommnent()) {
					goToPreFragment();
				} else {
					finish();
				}
			}
			break;
		// 评论
		case R.id.ib_club_activity_pinglun:
			addClubActivityPinglun();
			break;
		// 收藏
		case R.id.ib_club_activity_collect:
			addClubActivityCollect();
			break;
		// 分享
		case R.id.ib_club_activity_share:
			addClubActivityShare();
			break;
		// 评论
		case R.id.tv_comment:
			onClickComment();
			break;
		case R.id.btn_teach_search:
			onClickVideoSearch();
			break;
		// 视频类型选择
		case R.id.tv_videoType:
			onClickVideoType();
			break;
		// 收藏
		case R.id.btn_collect:
			onClickCollect();
			break;
		case R.id.tv_city:
			onClickCity();
			break;
		case R.id.tv_AddComment:
			onClickAddComment();
			break;
		case R.id.tv_JoinChat:
			onClickJoinChat();
			break;
		case R.id.tv_Message:
			onClickMessage();
			break;
		case R.id.tv_teamMessage:
			onClickTeamMessage();
			break;
		// 我的--球证--》操作
		case R.id.identify_top_book:
			// Toggles: a tap while showing dismisses, otherwise a new popup is built and dropped 5
			// pixels below the identity bar.
			if (mIdentityPopup != null && mIdentityPopup.isShowing()) {
				mIdentityPopup.dismiss();
			} else {
				initIdentityPopupWindow();
				mIdentityPopup.showAsDropDown(identify_top_book, 0, 5);
			}
			break;
		case R.id.map_court_list:
			onClickGotoMapCourt();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到地图球场
	 */
	protected void onClickGotoMapCourt() {

	}

	/**
	 * 跳转到前一个Fragment,只在详情时 用户跟帖才使用
	 */
	private void goToPreFragment() {
		// Picks the first WebViewFragment in the support fragment manager's list, skipping null
		// slots; a null list returns at once.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		Fragment fragment = null;
		if (fragments != null) {
			for (int i = 0; i < fragments.size(); i++) {
				if (fragments.get(i) != null) {
					if (fragments.get(i) instanceof WebViewFragment) {
						fragment = fragments.get(i);
						break;
					}
				}
			}
		} else {
			return;
		}

		// Only WebViewActivity and LauchWebViewActivity hosts are handled, and only when they
		// report a comment showing; in every other case back does nothing.
		if (fragment != null) {
			if (fragment instanceof WebViewFragment) {
				WebViewFragment webViewFragment = (WebViewFragment) fragment;
				Activity activity = webViewFragment.getActivity();
				if (activity instanceof WebViewActivity) {
					WebViewActivity webViewActivity = (WebViewActivity) activity;
					if (webViewActivity != null) {
						if (webViewActivity.getHasShowComment()) {
							webViewActivity.goToPreFragment();// 对跟帖进行销毁
						}
					}
				} else if (activity instanceof LauchWebViewActivity) {
					LauchWebViewActivity webViewActivity = (LauchWebViewActivity) activity;
					if (webViewActivity != null) {
						if (webViewActivity.getHasShowComment()) {
							webViewActivity.goToPreFragment();// 对跟帖进行销毁
						}
					}
				}
			}
		}

	}

	/**
	 * 视频收藏
	 */
	protected void onClickVideoCollect() {

	}

	/**
	 * 视频搜索
	 */
	protected void onClickVideoSearch() {
		
	}
	
	/**
	 * 点击收藏
	 */
	protected void addClubActivityCollect() {

	}

	/**
	 * 点击分享
	 */
	protected void addClubActivityShare() {

	}

	/**
	 * 点击评论
	 */
	protected void addClubActivityPinglun() {

	}

	/**
	 * 初始化第一个fragment
	 *
	 * @param fragment
	 */
	protected void initFragment(Fragment fragment) {
		// Replaces whatever is in content_area without a back-stack entry; commitAllowingStateLoss
		// lets it run even after state is saved, at the cost of losing the change if the activity
		// is restored.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_area, fragment).commitAllowingStateLoss();
	}

	/**
	 * 添加fragment
	 *
	 * @param fragment
	 */
	protected void addFragment(Fragment fragment) {
		// Adds on top and records a back-stack entry, so the system back key pops this fragment
		// first.
		getSupportFragmentManager().beginTransaction().add(R.id.content_area, fragment).addToBackStack(null).commitAllowingStateLoss();
	}

	/**
	 * 添加fragment
	 *
	 * @param fragment
	 */
	protected void addFragmentStack(Fragment fragment) {
		// Adds on top without a back-stack entry, so the system back key does not remove it.
		getSupportFragmentManager().beginTransaction().add(R.id.content_area, fragment).commitAllowingStateLoss();
	}

	protected void addView(View view) {
		// content_area is assigned during onCreate, so this must follow super.onCreate.
		content_area.addView(view);
	}

	/**
	 * 进入评论时，调用此方法
	 */
	protected void onClickComment() {
		// Marks the comment state so the next back-button tap routes to goToPreFragment instead of
		// finishing.
		setShowComment(true);
		if (LogUtil.DEBUG) {
			LogUtil.d("点击跟帖事件");
		}
	}

	public void setShowComment(boolean hasShowComment) {
		this.hasShowComment = hasShowComment;
	}

	/**
	 * 是否有显示评论
	 *
	 * @return
	 */
	protected boolean getShowCommnent() {
		return hasShowComment;
	}

	protected void onClickVideoType() {

	}

	/**
	 * 加入群
	 */
	protected void onClickJoinChat() {

	}

	protected void onClickCity() {

	}

	public void onClickShare() {
	}

	public void onClickCollect() {

	}

	protected void onClickAddComment() {

	}

	protected void onClickMessage() {

	}

	protected void onClickTeamMessage() {

	}
}
