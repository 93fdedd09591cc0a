/*
 * Builds the home screen: a pull-to-refresh frame wraps a sticky header and a two-page tab pager.
 * The header holds an image banner, menu buttons and a search bar, and the pager holds a video
 * list and a court list. onCreate starts the banner and video-category requests, and onResponse
 * routes each reply by its runtime type into the banner or into cached category fields that the
 * video-teaching menu later passes on. The chosen city lives in SharedPreferencesHelper under the
 * COURT_* keys, with LOCATION_* keys holding the located city; the label, the court page and the
 * switch-city dialog all read them. Menu clicks become one integer code handled by
 * startActivityForMenuType, which sends some entries to login first.
 */
package www.project.golf.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.finalteam.loadingviewfinal.OnRefreshListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyErrorHelper;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import www.project.golf.R;
import www.project.golf.View.StickyNavLayout;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.BannerHome;
import www.project.golf.model.BannerHomeItem;
import www.project.golf.model.ScheduleHome;
import www.project.golf.model.VideoCat;
import www.project.golf.model.VideoCats;
import www.project.golf.ui.ActivityMatchActivity;
import www.project.golf.ui.CityListActivity;
import www.project.golf.ui.InformationActivity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.ScheduleActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.VideoNewCatActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.ui.ZongHeSouSuoActivity;
import www.project.golf.util.AppJsonFileReader;
import www.project.golf.util.DisplayUtil;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

@SuppressWarnings({ "restriction", "deprecation" })
public class NewVersionHomeFragment extends BaseFragment implements
		Response.Listener<Object>, Response.ErrorListener, View.OnClickListener,
		BGABanner.OnItemClickListener {
	private static final String TAG = "HomeFragment";
	// Last banner reply received; initView feeds it to addBannerImages, so null there produces the
	// placeholder banner.
	private BannerHome bannerHome = null;
	// Menu codes 1 to 9 are only compared with each other in startActivityForMenuType; their
	// values need only stay distinct.
	private final int video_teach_menu = 1;
	private final int court_online_coache_menu = 2;
	private final int court_book_menu = 3;
	private final int court_message_menu = 4;
	private final int court_match_menu = 5;
	private final int court_hero_travel_menu = 6;
	private final int main_search = 7;
	private final int dial = 8;
	private final int choose_city = 9;

	private Button bt_video_teach_menu;
	private Button bt_court_online_coache_menu;
	private Button bt_court_book_menu;
	private Button bt_court_message_menu;
	private Button bt_court_match_menu;
	private Button bt_court_hero_travel_menu;
	private TextView tv_mainSearch;
	// Items currently bound to the banner; a one-item list here is the placeholder, which
	// addBannerImages lets real data replace.
	private List<BannerHomeItem> bannerLists = null;
	private BGABanner banner_guide_content;
	private TextView tv_location_choose;
	private TextView tv_dial;
	private AutoLinearLayout main_tab_search;
	// These three category values are filled by addVideoCats from the entry whose catId is "8" and
	// are sent as extras when the video-teaching menu opens.
	private String catName;
	private String secondsCats;
	private String thirdCats;

	// Mirrors the last state reported by the sticky layout listener.
	private boolean isStick = false;

	// Paging touch slop in pixels, computed once in onCreate from getSlop.
	private int mSlop;

	PtrClassicFrameLayout main_tab_coordiantor;

	private StickyNavLayout dragLayout;

	private TabLayout mTabLayout;

	private ViewPager mViewPager;

	// Static, so it is shared by every ArrayListFragment instance, which binds it as its list
	// data.
	static ArrayList<String> items = null;

	// Created once in setupViewPager and kept across view rebuilds, so the same two page fragments
	// are reused.
	private Adapter adapter;

	// Created on the first network error only; while it is non-null, later errors show no toast.
	private Toast mToast;

	// Root view cached across onCreateView calls so the layout and its listeners are built only
	// once per fragment instance.
	View v;

	// Requests start here, before any view exists; their replies arrive in onResponse or
	// onErrorResponse, which this fragment also implements.
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HttpRequest.getBannerHome(getContext(), this, this);
		HttpRequest.jsonCatList(getContext(), this, this);
		mSlop = getSlop(getContext());
	}

	// Returns the cached view. On first use it is inflated and wired by initView.
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (v == null) {
			v = inflater.inflate(R.layout.new_version_fragment_home, container,
					false);
			initView(v);
		}
		// A view that still has a parent cannot be attached again, so the old parent is cleared of
		// its children before the cached view is returned.
		ViewGroup p = (ViewGroup) v.getParent();
		if (p != null) {
			p.removeAllViews();
		}
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// Wires every view, listener and page in order: setupViewPager must run before
	// setupWithViewPager so the tabs take their titles from the adapter, and the city dialog check
	// needs tv_location_choose already found.
	private void initView(View v) {
		dragLayout = (StickyNavLayout) v.findViewById(R.id.id_stick);
		main_tab_coordiantor = (PtrClassicFrameLayout) v
				.findViewById(R.id.main_tab_coordiantor);
		main_tab_coordiantor.setLastUpdateTimeRelateObject(this);
		main_tab_coordiantor.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				// Pull-to-refresh may start only while the sticky layout is scrolled to its very
				// top; otherwise the gesture belongs to the scroll.
				return dragLayout.getScrollY() == 0;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if (LogUtil.DEBUG)
					LogUtil.d("刷新");
				// A refresh reloads the banner and both pager lists; the refresh header is closed
				// later by onResponse or onErrorResponse, whichever reply arrives first.
				HttpRequest.getBannerHome(getContext(),
						NewVersionHomeFragment.this, NewVersionHomeFragment.this);
				updateCourts();
				updateVideos();
			}
		});

		// Pull tuning: a resistance of 1.7 slows the finger-to-header motion, and refresh triggers
		// once the pull passes 1.2 times the header height.
		main_tab_coordiantor.setResistance(1.7f);
		main_tab_coordiantor.setRatioOfHeaderHeightToRefresh(1.2f);
		// Close animations take 200 ms and 1000 ms, and the header stays visible for as long as
		// the refresh runs.
		main_tab_coordiantor.setDurationToClose(200);
		main_tab_coordiantor.setDurationToCloseHeader(1000);
		main_tab_coordiantor.setPullToRefresh(false);
		main_tab_coordiantor.setKeepHeaderWhenRefresh(true);
		bt_court_match_menu = (Button) v.findViewById(R.id.bt_court_match_menu);
		bt_court_online_coache_menu = (Button) v
				.findViewById(R.id.bt_court_online_coache_menu);
		bt_court_book_menu = (Button) v.findViewById(R.id.bt_court_book_menu);
		bt_video_teach_menu = (Button) v.findViewById(R.id.bt_video_teach_menu);
		tv_dial = (TextView) v.findViewById(R.id.tv_dial);
		bt_court_match_menu.setOnClickListener(this);
		bt_court_online_coache_menu.setOnClickListener(this);
		bt_court_book_menu.setOnClickListener(this);
		bt_video_teach_menu.setOnClickListener(this);

		tv_location_choose = (TextView) v
				.findViewById(R.id.tv_location_choose);
		tv_mainSearch = (TextView) v.findViewById(R.id.tv_mainSearch);
		main_tab_search = (AutoLinearLayout) v
				.findViewById(R.id.main_tab_search);
		tv_location_choose.setOnClickListener(this);
		tv_mainSearch.setOnClickListener(this);
		tv_dial.setOnClickListener(this);

		// With only two pages, a limit of 2 keeps both fragments alive while the other tab is
		// shown.
		mViewPager = (ViewPager) v.findViewById(R.id.id_stickynavlayout_viewpager);
		mViewPager.setOffscreenPageLimit(2);
		setupViewPager();
		mTabLayout = (TabLayout) v.findViewById(R.id.id_stickynavlayout_indicator);
		mTabLayout.setupWithViewPager(mViewPager);
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);

		banner_guide_content = (BGABanner) v
				.findViewById(R.id.banner_guide_content);
		banner_guide_content.setOnItemClickListener(this);

		// Sets the city label from preferences and may show the switch-city dialog, so
		// tv_location_choose must be assigned before this call.
		isNeedShowSwtichCityDialog();
		addBannerImages(bannerHome);
		tv_mainSearch = (TextView) v.findViewById(R.id.tv_mainSearch);

		dragLayout
				.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
					// Holds the previous scroll percentage; comparing it with the new one tells
					// whether the header is expanding or collapsing.
					float start;

					@Override
					public void isStick(boolean stickState) {
						isStick = stickState;
						if (LogUtil.DEBUG)
							LogUtil.d(stickState + "---scrollPercent");
						if (stickState) {
							// When the header sticks, the tab strip is pushed down by 37 dp
							// (converted to pixels) after a 100 ms delay and faded in; unsticking
							// resets the margin at once.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.WRAP_CONTENT);
									lp.setMargins(0, (int) DisplayUtil
											.dip2px(getContext(), 37), 0, 0);
									mTabLayout.setLayoutParams(lp);
									mTabLayout.setAnimation(AnimationUtils
											.loadAnimation(getContext(),
													R.anim.fade_in));
								}
							}, 100);
						} else {
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.setMargins(0, 0, 0, 0);
							mTabLayout.setLayoutParams(lp);
						}
					}

					@Override
					public void scrollPercent(float percent) {
						LogUtil.d(percent + "---scrollPercent--" + start);
						// Exact 0 restores the expanded styling; exact 1 changes nothing, so the
						// collapsed look set while collapsing stays.
						if (percent == 0) {
							LogUtil.d("已经展开");
							setViewExpandedState();
						} else if (percent == 1) {
							LogUtil.d("已经折叠");
						} else if (start > percent) {
							LogUtil.d("展开中");
							main_tab_search.getBackground().setAlpha(
									(int) (percent * 255));
							tv_mainSearch.getBackground().setAlpha(
									(int) (percent * 255));
						} else if (start < percent) {
							LogUtil.d("折叠中");
							setViewCollsapadStated();
							main_tab_search.getBackground().setAlpha(
									(int) (percent * 255));
							tv_mainSearch.getBackground().setAlpha(
									(int) (percent * 255));
						}
						start = percent;
					}
				});
	}

	// Applies the transparent-bar styling seen over the banner, but only when tv_dial exists and
	// its default text colour is not white.
	private void setViewExpandedState() {
		if (tv_dial != null && tv_dial.getTextColors().getDefaultColor() != Color.parseColor("#ffffff")) {
			main_tab_search.setBackgroundColor(getResources().getColor(R.color.transparent));
			tv_mainSearch.setBackgroundResource(R.drawable.ic_main_tab_search_bg_start);
			tv_mainSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_main_tab_search_start), null, null, null);
			tv_mainSearch.setHintTextColor(Color.parseColor("#BEA475"));
			tv_location_choose.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_main_tab_loaction_city_start), null, null);
			tv_dial.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_main_tab_phone_start), null, null);
			tv_dial.setTextColor(Color.parseColor("#BEA475"));
			tv_location_choose.setTextColor(Color.parseColor("#BEA475"));
		}
	}

	// Applies the solid light-grey bar styling, but only when tv_dial exists and its default text
	// colour differs from #333333.
	private void setViewCollsapadStated() {
		if (tv_dial != null && tv_dial.getTextColors().getDefaultColor() != Color.parseColor("#333333")) {
			main_tab_search.setBackgroundColor(Color.parseColor("#F5F5F5"));
			tv_mainSearch.setBackgroundResource(R.drawable.ic_main_tab_search_bg_end);
			tv_mainSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_main_tab_search_end), null, null, null);
			tv_mainSearch.setHintTextColor(Color.parseColor("#BEA475"));
			tv_location_choose.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_main_tab_loaction_city_end), null, null);
			tv_dial.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_main_tab_phone_end), null, null);
			tv_dial.setTextColor(Color.parseColor("#BEA475"));
			tv_location_choose.setTextColor(Color.parseColor("#BEA475"));
		}
	}

	// Label priority is the chosen city name, then the located city name, then a fixed default.
	// The switch dialog appears whenever a located city exists and differs from the chosen one,
	// including when no city was chosen yet.
	private void isNeedShowSwtichCityDialog() {
		SharedPreferencesHelper sph = SharedPreferencesHelper
				.getInstance(getContext());
		if (sph != null) {
			String cityId = sph.getValue("COURT_CITYID");
			String locationCityName = sph
					.getValue("LOCATION_COURT_CITY");
			String currentCityName = sph
					.getValue("COURT_CITY");
			if (tv_location_choose != null) {
				if (!TextUtils.isEmpty(currentCityName)) {
					tv_location_choose.setText(currentCityName);
				} else if (!TextUtils.isEmpty(locationCityName)) {
					tv_location_choose.setText(locationCityName);
				} else {
					tv_location_choose.setText("北京");
				}
				String currentLabelCity = tv_location_choose.getText()
						.toString();
				if (LogUtil.DEBUG)
					LogUtil.d("cityId:" + cityId + "--显示的城市" + currentCityName
							+ "--定位的城市:" + locationCityName);
				if (!TextUtils.isEmpty(locationCityName)
						&& !locationCityName.equals(currentCityName)) {
					showSwtichCityDialog(locationCityName);
				}
			}
		}
	}

	// City id resolution: the chosen id, then the located id. If both are empty, default province,
	// city id "2", name and flag are written to preferences, so this call can change stored state.
	private void setupViewPager() {
		if (mViewPager != null) {
			SharedPreferencesHelper sph = SharedPreferencesHelper
					.getInstance(getContext());
			String cityId = null;
			if (sph != null) {
				cityId = sph.getValue("COURT_CITYID");
				if (TextUtils.isEmpty(cityId)) {
					cityId = sph
							.getValue("LOCATION_COURT_CITYID");
				}
				if (TextUtils.isEmpty(cityId)) {
					// 设置默认值
					sph.setValue("COURT_PROVINCEID", "1");
					sph.setValue("COURT_CITYID", "2");
					sph.setValue("COURT_CITY", "北京");
					sph.setValue("COURT_ISCITY", "false");
					cityId = "2";
				}
				if (LogUtil.DEBUG)
					LogUtil.d("cityId:" + cityId);
			}
			// The adapter is built once. Page 0 must be the video list and page 1 the court list,
			// because updateCourts, updateVideos and setListScrollEnabled fetch the pages by
			// those indices and cast them.
			if (adapter == null) {
				adapter = new Adapter(getChildFragmentManager());

				MainTabVideoBottomListFragment mainTabVideoBottomListFragment = MainTabVideoBottomListFragment
						.newStance(MainTabVideoBottomListFragment.tabVideoType);
				adapter.addFragment(mainTabVideoBottomListFragment, "热门视频");

				MainTabBottomListFragment mainTabBottomListFragmen = MainTabBottomListFragment
						.newStance(MainTabBottomListFragment.tabCourtType, cityId);
				adapter.addFragment(mainTabBottomListFragmen, "热门球场");
			}
			mViewPager.setAdapter(adapter);
		}
	}

	// Reads only COURT_CITYID, with no fallback to the located id, so a missing value passes null
	// to the court page.
	public void updateCourts() {
		SharedPreferencesHelper sph = SharedPreferencesHelper
				.getInstance(getContext());
		String cityId = null;
		if (sph != null) {
			cityId = sph.getValue("COURT_CITYID");
		}
		if (adapter != null) {
			MainTabBottomListFragment mainTabBottomListFragment = (MainTabBottomListFragment) adapter
					.getItem(1);
			if (mainTabBottomListFragment != null) {
				mainTabBottomListFragment.upateTheCourts(cityId);
				adapter.notifyDataSetChanged();
			}
		}
	}

	// Only overwrites the label when a chosen city name is stored; an empty name leaves the
	// current text.
	public void updateCityLabel() {
		SharedPreferencesHelper sph = SharedPreferencesHelper
				.getInstance(getContext());
		if (sph != null) {
			String cityId = sph
					.getValue("COURT_CITYID");
			String cityName = sph.getValue("COURT_CITY");
			if (tv_location_choose != null) {
				if (!TextUtils.isEmpty(cityName)) {
					tv_location_choose.setText(cityName);
				}
			}
			if (LogUtil.DEBUG)
				LogUtil.d("cityId:" + cityId);
		}
	}

	// Passes the same scroll flag to both pager pages, fetched by fixed index 0 and 1.
	private void setListScrollEnabled(boolean isScroll) {
		if (this.adapter != null) {
			MainTabVideoBottomListFragment mainTabVideoBottomListFragment = (MainTabVideoBottomListFragment) adapter
					.getItem(0);
			if (mainTabVideoBottomListFragment != null) {
				mainTabVideoBottomListFragment.setScrollEnabled(isScroll);
			}
			MainTabBottomListFragment mainTabBottomListFragment = (MainTabBottomListFragment) adapter
					.getItem(1);
			if (mainTabBottomListFragment != null) {
				mainTabBottomListFragment.setScrollEnabled(isScroll);
			}
		}
	}

	private void updateVideos() {
		if (this.adapter != null) {
			MainTabVideoBottomListFragment mainTabVideoBottomListFragment = (MainTabVideoBottomListFragment) adapter
					.getItem(0);
			if (mainTabVideoBottomListFragment != null) {
				mainTabVideoBottomListFragment.updateVideos();

				adapter.notifyDataSetChanged();
			}
		}
	}

	// Any failed request ends the refresh animation. The toast is shown only while the fragment is
	// attached, and only on the first error.
	@Override
	public void onErrorResponse(VolleyError error) {
		main_tab_coordiantor.onRefreshComplete(); // 刷新完成
		if (isAdded()) {
			if (mToast == null) {
				mToast = Toast.makeText(getContext(),
						VolleyErrorHelper.getMessage(error, getContext()),
						Toast.LENGTH_SHORT);
				mToast.show();
			}
		}
	}

	// Every reply closes the refresh header, including the category reply, which is not part of a
	// refresh. Replies are told apart by runtime type; any other type is ignored.
	@Override
	public void onResponse(Object response) {
		if (main_tab_coordiantor != null) {
			main_tab_coordiantor.onRefreshComplete(); // 刷新完成
		}
		if (response != null) {
			if (response instanceof BannerHome) {
				bannerHome = (BannerHome) response;
				addBannerImages(bannerHome);
			} else if (response instanceof VideoCats) {
				VideoCats videoCat = (VideoCats) response;
				if (videoCat != null) {
					List<VideoCat> videoCats = videoCat.getData();
					addVideoCats(videoCats);
				}
			}
		}
	}

	// Scans every entry and keeps the last one with catId "8"; if none matches, the three fields
	// keep their earlier values.
	private void addVideoCats(List<VideoCat> videoCats) {
		if (videoCats != null) {
			if (videoCats.size() > 0) {
				for (int i = 0; i < videoCats.size(); i++) {
					if ("8".equals(videoCats.get(i).getCatId())) {
						catName = videoCats.get(i).getCatName();
						secondsCats = videoCats.get(i).getSecondCats();
						thirdCats = videoCats.get(i).getThirdCats();
						if (LogUtil.DEBUG)
							LogUtil.d("首页: " + catName + "--" + secondsCats
									+ "--" + thirdCats);
					}
				}
			}
		}
	}

	// Placeholder path: a null reply, or one whose data is null or empty, binds a single item
	// showing the load-failure image. Example: initView runs with no reply, so the placeholder
	// list of one item is bound.
	private void addBannerImages(BannerHome response) {
		if ((response == null || (response.getData() != null && response
				.getData().size() == 0))
				|| (response == null || (response.getData() == null))) {
			bannerLists = new ArrayList<BannerHomeItem>();
			BannerHomeItem bannerHomeItem = new BannerHomeItem();
			bannerHomeItem.setCatId("1");
			bannerLists.add(bannerHomeItem);
			banner_guide_content.setAdapter(new BGABanner.Adapter() {
				@Override
				public void fillBannerItem(BGABanner banner, View view,
						Object model, int position) {
					if (model instanceof BannerHomeItem) {
						Glide.with(getContext())
								.load(R.drawable.banner_image_load_fail)
								.into((ImageView) view);
					}
				}
			});
			banner_guide_content.setData(bannerLists, null);

		} else {
			// Real data replaces the list only when a list already exists with at most one item.
			// Example: the placeholder list has size 1, so a five-item reply binds; a later reply
			// while those five are shown changes nothing.
			if ((bannerLists != null)
					&& (bannerLists == null || bannerLists.size() <= 1)) {
				bannerLists = response.getData();
				banner_guide_content.setAdapter(new BGABanner.Adapter() {
					@Override
					public void fillBannerItem(BGABanner banner, View view,
							Object model, int position) {
						if (model instanceof BannerHomeItem) {
							// Each banner page loads its item's detail image URL into the page's
							// ImageView.
							Glide.with(getContext()).load(((BannerHomeItem) model).getDetailImageUrl())
									.into((ImageView) view);
						}
					}
				});
				banner_guide_content.setData(bannerLists, null);
			}
		}
	}

	// Search opens the search screen directly; every other id maps to a menu code handled by
	// startActivityForMenuType, and unknown ids do nothing.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_mainSearch:
			startActivity(new Intent(getContext(), ZongHeSouSuoActivity.class)
					.putExtra("type", "video"));
			break;
		case R.id.bt_video_teach_menu:
			startActivityForMenuType(video_teach_menu);
			break;
		case R.id.bt_court_book_menu:
			startActivityForMenuType(court_book_menu);
			break;
		case R.id.bt_court_message_menu:
			startActivityForMenuType(court_message_menu);
			break;
		case R.id.bt_court_online_coache_menu:
			startActivityForMenuType(court_online_coache_menu);
			break;
		case R.id.bt_court_match_menu:
			startActivityForMenuType(court_match_menu);
			break;
		case R.id.bt_court_hero_travel_menu:
			startActivityForMenuType(court_hero_travel_menu);
			break;
		case R.id.tv_location_choose:// 选择城市
			startActivityForMenuType(choose_city);
			break;
		case R.id.tv_dial:// 拨打官方电话
			startActivityForMenuType(dial);
			break;
		default:
			break;
		}
	}

	// Club and booking entries require an active account; without one, the login screen opens
	// instead and the requested screen is not opened afterwards.
	private void startActivityForMenuType(int type) {
		if (type == court_online_coache_menu || type == court_book_menu) {
			if (GolfApplication.getsInstance().getActiveAccount() == null) {
				getActivity().startActivity(
						new Intent(getContext(), UserLoginActivity.class));
			} else {
				if (type == court_online_coache_menu) {// 俱乐部
					getActivity()
							.startActivity(
									new Intent(getContext(),
											VideoNewCatActivity.class)
											.putExtra("title", "俱乐部")
											.putExtra(
													"url",
													HttpRequest.getContainsUserIdUrl(HttpRequest.CLUB_URL)));
				} else if (type == court_book_menu) {
					getActivity().startActivity(
							new Intent(getContext(),
									ScheduleActivity.class));
				}
			}
		} else {
			if (type == video_teach_menu) {
				if (LogUtil.DEBUG)
					LogUtil.d(secondsCats + "--" + catName+"---"+thirdCats);
				
				// If no category data has arrived yet, it is parsed from the bundled
				// "jiaoxue.json" and run through addVideoCats, so the extras below are filled
				// before launch.
				if (TextUtils.isEmpty(thirdCats)) {
					String jiaoxueJson = AppJsonFileReader.getJson(getContext(), "jiaoxue.json");
					VideoCats videoCats = JSON.parseObject(jiaoxueJson,
							VideoCats.class);
					if (videoCats!=null) {
						addVideoCats(videoCats.getData());
					}
					Intent intent = new Intent(getContext(), VideoNewCatActivity.class);
					intent.putExtra("title", catName);
					intent.putExtra("secondCats", secondsCats);
					intent.putExtra("thirdCats", thirdCats);
					intent.putExtra("showActionBar", "video_search");	
					getActivity().startActivity(intent);
				}else{
					Intent intent = new Intent(getContext(),
							VideoNewCatActivity.class);
					intent.putExtra("title", catName);
					intent.putExtra("secondCats", secondsCats);
					intent.putExtra("thirdCats", thirdCats);
					intent.putExtra("showActionBar", "video_search");
					getActivity().startActivity(intent);
				}
			} else if (type == court_match_menu) {
				// 活动赛事
				getActivity()
						.startActivity(
								new Intent(getContext(),
										ActivityMatchActivity.class).putExtra(
										"title", "活动赛事").putExtra(
										"url",
										HttpRequest.HUODONG_SAISHI_URL));
			} else if (type == court_message_menu) {
				// 高球资讯

				getActivity().startActivity(
						new Intent(getContext(), InformationActivity.class)
								.putExtra("title", "高球资讯"));
			} else if (type == court_hero_travel_menu) {
				getActivity()
						.startActivity(
								new Intent(getContext(),
										VideoNewCatActivity.class).putExtra(
										"title", "精鹰之旅").putExtra("url",
										HttpRequest.JINGYING_URL));
			} else if (type == main_search) {
				startActivity(new Intent(getContext(),
						ZongHeSouSuoActivity.class).putExtra("type", "video"));
			} else if (type == dial) {
				gotoDial();
			} else if (type == choose_city) {
				// The city list is parsed from the CITYLIST preference into a ScheduleHome, and
				// the list screen opens only when that preference is non-empty.
				SharedPreferencesHelper sph = SharedPreferencesHelper
						.getInstance(getContext());
				Bundle bundle = new Bundle();
				if (LogUtil.DEBUG)
					LogUtil.d("城市列表"
							+ sph.getValue("CITYLIST"));
				bundle.putSerializable("citys", JSON
						.parseObject(
								sph.getValue("CITYLIST"),
								ScheduleHome.class));
				bundle.putInt("type", 1);
				bundle.putInt("from_type", 5);
				if (!TextUtils.isEmpty(sph
						.getValue("CITYLIST"))) {
					getActivity().startActivity(
							new Intent(getActivity(), CityListActivity.class)
									.putExtras(bundle));
				}
			}
		}
	}

	// Builds three coach-list URLs for indices 0, 1 and 2; each calls getCityId, so each may write
	// the default city.
	private String[] getCoachUrlList() {
		return new String[] {
				HttpRequest.getCoachLists(getContext(), 0, getCityId()),
				HttpRequest.getCoachLists(getContext(), 1, getCityId()),
				HttpRequest.getCoachLists(getContext(), 2, getCityId()) };
	}

	// Same resolution as setupViewPager: chosen id, then located id, otherwise default values are
	// written and "2" is returned. Returns null only when no preferences helper is available.
	private String getCityId() {
		SharedPreferencesHelper sph = SharedPreferencesHelper
				.getInstance(getContext());
		String cityId = null;
		if (sph != null) {
			cityId = sph.getValue("COURT_CITYID");
			if (TextUtils.isEmpty(cityId)) {
				cityId = sph
						.getValue("LOCATION_COURT_CITYID");
			}
			if (TextUtils.isEmpty(cityId)) {
				// 设置默认值
				sph.setValue("COURT_PROVINCEID", "1");
				sph.setValue("COURT_CITYID", "2");
				sph.setValue("COURT_CITY", "北京");
				sph.setValue("COURT_ISCITY", "false");
				cityId = "2";
			}
			if (LogUtil.DEBUG)
				LogUtil.d("cityId:" + cityId);
		}
		return cityId;
	}

	// On confirm, the label shows the located city. When hosted by MainActivity, the located
	// values are copied into the current keys before switchCity runs, so the new city is already
	// stored; under any other host only the label changes.
	private void showSwtichCityDialog(String loactionCity) {
		new AlertDialog.Builder(getContext(),
				AlertDialog.THEME_HOLO_LIGHT)
				.setTitle("提示")
				.setMessage(
						"系统定位到您现在的位置在" + loactionCity + "，是否切换到"
								+ loactionCity + "？")
				.setPositiveButton(R.string.dialog_switch,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								if (tv_location_choose != null) {
									tv_location_choose.setText(loactionCity);
								}
								Activity activity = getActivity();
								if (activity != null
										&& activity instanceof MainActivity) {
									MainActivity mainActivity = (MainActivity) activity;
									if (mainActivity != null) {
										swtichLocationCityToCurrentCity();
										mainActivity.switchCity();
									}
								}
							}
						})
				.setNegativeButton(R.string.dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).create().show();
	}

	// Copies the four LOCATION_* values over the matching COURT_* keys, making the located city
	// the chosen one.
	private void swtichLocationCityToCurrentCity() {
		SharedPreferencesHelper sph = SharedPreferencesHelper
				.getInstance(getContext());
		String provinceId = sph
				.getValue("LOCATION_COURT_PROVINCEID");
		String courtId = sph
				.getValue("LOCATION_COURT_CITYID");
		String courtCity = sph
				.getValue("LOCATION_COURT_CITY");
		String courtIsCity = sph
				.getValue("LOCATION_COURT_ISCITY");

		sph.setValue("COURT_PROVINCEID", provinceId);
		sph.setValue("COURT_CITYID", courtId);
		sph.setValue("COURT_CITY", courtCity);
		sph.setValue("COURT_ISCITY", courtIsCity);
	}

	// Asks for confirmation before calling; ACTION_CALL dials straight away and needs the
	// CALL_PHONE permission.
	private void gotoDial() {
		SpannableString span = new SpannableString("提示");
		span.setSpan(new AbsoluteSizeSpan(75), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		new AlertDialog.Builder(getContext(),
				AlertDialog.THEME_HOLO_LIGHT)
				.setTitle("提示")
				.setMessage("示例公司官方电话:4000-000-000")
				.setPositiveButton(R.string.dial_text,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								Intent intent = new Intent(
										Intent.ACTION_CALL, Uri.parse("tel:"
												+ "4000-000000"));
								startActivity(intent);
							}
						})
				.setNegativeButton(R.string.dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).create().show();
	}

	// Shows the shared static items list with a two-line list row layout; item clicks do nothing.
	public static class ArrayListFragment extends ListFragment {

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			setListAdapter(new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_2, items));
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
		}
	}

	// Keeps fragments and titles in two parallel lists filled together by addFragment, so a
	// position indexes both.
	public static class Adapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragments = new ArrayList<>();
		private final List<String> mFragmentTitles = new ArrayList<>();

		public Adapter(FragmentManager fm) {
			super(fm);
		}

		public void addFragment(Fragment fragment, String title) {
			mFragments.add(fragment);
			mFragmentTitles.add(title);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitles.get(position);
		}
	}

	// Below API 8 the static touch slop is doubled; from API 8 the context's scaled paging touch
	// slop is used.
	protected int getSlop(Context context) {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO ? ViewConfiguration.getTouchSlop() * 2
				: ViewConfiguration.get(context).getScaledPagingTouchSlop();
	}

	// Runs for banner clicks; only BannerHomeItem models lead anywhere.
	private void goToDetailContent(Object obj) {
		if (obj instanceof BannerHomeItem) {
			if (banner_guide_content != null) {
				BannerHomeItem bannerHomeItem = (BannerHomeItem) obj;
				if (bannerHomeItem != null) {
					// isLink "0" opens the content inside WebViewActivity with its comment data.
					// "1" hands the URL to an external viewer. Any other value does nothing. An
					// empty or missing comment count is sent as 0. Any other comment count must be
					// a decimal integer string, or Integer.valueOf throws NumberFormatException.
					if ("0".equals(bannerHomeItem.getIsLink())) { // 不是链接
						startActivity(new Intent(getContext(),
								WebViewActivity.class)
								.setData(Uri.parse(bannerHomeItem.getUrl()))
								.putExtra("type", "informationInfo")
								.putExtra("commentUrl",
										bannerHomeItem.getCommentUrl())
								.putExtra("catId", bannerHomeItem.getCatId())
								.putExtra("contentId",
										bannerHomeItem.getContentId())
								.putExtra("num",
										Integer.valueOf(TextUtils.isEmpty(bannerHomeItem.getCommentNum())
												? "0" : bannerHomeItem.getCommentNum())));
					} else if ("1".equals(bannerHomeItem.getIsLink())) { // 是链接
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerHomeItem.getUrl()));
						startActivity(intent);
					}
				}
			}
		}
	}

	@Override
	public void onBannerItemClick(BGABanner banner, View view, Object model,
			int position) {
		goToDetailContent(model);
	}

	// Reads a raw resource line by line into a list, for example three lines give three strings;
	// an IOException returns null.
	private ArrayList<String> loadItems(int resId) {
		ArrayList<String> items;
		try {
			items = new ArrayList<String>();
			InputStream inputStream = getResources().openRawResource(resId);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));
			String oneline;
			while ((oneline = reader.readLine()) != null) {
				items.add(oneline);
			}
			reader.close();
		} catch (IOException e) {
			items = null;
		}
		return items;
	}
}
