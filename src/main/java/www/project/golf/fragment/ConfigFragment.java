/*
 * Drives the user-centre screen. When an account is active it shows the avatar and nickname, reads
 * that user's Center record and exclusive list from CenterService into static tab and URL arrays,
 * and fills a menu list; otherwise it shows the login prompt. initView is the shared refresh path:
 * it runs on create, on resume, after logout and from the unread-count callbacks, and it builds a
 * new list adapter on every successful pass. Clicks on menu items and on the order header entries
 * read those arrays and open either a single-page activity when there is one tab or
 * ViewPagerActivity otherwise. A popup lists the exclusives, and picking one persists its name and
 * list position so the next initView restores the choice.
 */
package www.project.golf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.project.golf.R;
import www.project.golf.Service.CenterService;
import www.project.golf.adapter.ConfigListAdapter;
import www.project.golf.application.DemoHXSDKHelper;
import www.project.golf.application.GolfApplication;
import www.project.golf.dao.Center;
import www.project.golf.dao.Exclusive;
import www.project.golf.demochat.db.UserDao;
import www.project.golf.demochat.domain.User;
import www.project.golf.model.ConfigListItem;
import www.project.golf.model.NormalData;
import www.project.golf.model.UserDataAccount;
import www.project.golf.ui.BankCardActivity;
import www.project.golf.ui.PulltoRefreshWebViewActivity;
import www.project.golf.ui.SettingActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.UserPersonalActivity;
import www.project.golf.ui.VideoCatActivity;
import www.project.golf.ui.VideoCollectActivity;
import www.project.golf.ui.ViewPagerActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.ui.widget.MListView;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

public class ConfigFragment extends BaseFragment{

	@InjectView(R.id.lv_config)
	MListView lv_config;
	@InjectView(R.id.ll_islogin)
	LinearLayout ll_islogin;

	@InjectView(R.id.tv_nickname)
	TextView tv_nickname;

	@InjectView(R.id.iv_userIcon)
	CircleImageView iv_userIcon;

	@InjectView(R.id.tv_setting)
	ImageView tv_setting;

	@InjectView(R.id.sub_title)
	TextView sub_title;

	@InjectView(R.id.ll_clickLogin)
	LinearLayout ll_clickLogin;

	/**
	 * Static and shared by every instance. Each click on the "我的专享" item overwrites both entries
	 * with the selected exclusive's court and practice values before passing the arrays to
	 * ViewPagerActivity.
	 */
	private static String[] cmbTabs = {"球场专享", "练习场专享"};
	private static String[] cmbUrls = {"", ""};
	/**
	 * These static order arrays are assigned only inside initView when an account and a Center
	 * record both exist. Otherwise they keep whatever an earlier call stored, or stay null.
	 */
	private static String [] finishedOrderTabs;
	private static String [] finishedOrderUrls;

	/**
	 * Index 0 always holds the standard order entry. Index 1 exists only when the Center record
	 * has an online title for that order kind.
	 */
	private static String [] paidOrderTabs;//有在线支付订单,则tab设为两个,
	private static String [] paidOrderUrls;

	private static String [] allOrderTabs;
	private static String [] allOrderUrls;

	public final static String IMAGE_VERSION = "image_version";

	private static String [] cancelOrderTabs;
	private static String [] cancelOrderUrls;

	private static String [] monthsOrderTabs;
	private static String [] monthsOrderUrls;

	/**
	 * messageUrl is filled by initView from the Center record, receive URL first and send URL
	 * second, to match the two entries of messageTab.
	 */
	private String[] messageTab = {"收到的消息", "发送的消息"};
	private String[] messageUrl = {"", ""};
	private static String courtCollectUrl;//球场收藏的地址
	View v ;

	private static String joinActivityUrl;//参加的活动的地址
	private static String joinClubUrl;//参加的俱乐部的地址
	/**
	 * A bitwise and with false makes this false whatever LogUtil.DEBUG holds.
	 */
	private final boolean FLAG = LogUtil.DEBUG & false;
	private ConfigListAdapter configListAdapter;

	private List<Exclusive> exclusives;
	private PopupWindow mIdentityPopup;
	private String localImagePath;
	private SharedPreferencesHelper sph;
	/**
	 * Used as a position in exclusives. initView sets it from the stored EXCLUSIVEID, a list
	 * position written by the popup, or by parsing the first exclusive's id string.
	 */
	private int ExclusiveId = 0;
	private boolean progressShow;
	private String receiveTitle,receiveUrl;
	private String sendTitle,sendUrl;//发送
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The root view is kept in a field because initListHeader looks up the order header views
		// through it.
		v = inflater.inflate(R.layout.fragment_config, container, false);
		// Must run before initView, which touches the injected views straight away.
		ButterKnife.inject(this, v);
		sph = SharedPreferencesHelper.getInstance(getActivity());
		LogUtil.d("--");
		initView();
		return v;
	}

	/**
	 * The context argument is not used; the fragment is created with no arguments.
	 */
	public static ConfigFragment newInstance(Context context) {
		ConfigFragment fragment = new ConfigFragment();
		return fragment;
	}

	/**
	 * 是否登录了,登录了就看到设置头像了 
	 */
	public void loginStateChange(){
		// A panel that is INVISIBLE matches neither branch, so it is left unchanged.
		if(ll_islogin.getVisibility() == View.VISIBLE){
			ll_islogin.setVisibility(View.GONE);
			ll_clickLogin.setVisibility(View.VISIBLE);
		}else if(ll_islogin.getVisibility() == View.GONE){
			ll_islogin.setVisibility(View.VISIBLE);
			ll_clickLogin.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the same avatar as initView. It also tolerates a null tv_nickname, which is the case
	 * after the injector's reset.
	 */
	void updateHeadIcon(){
		UserDataAccount account = GolfApplication.getsInstance().getActiveAccount();
		if (account != null) {
			String img_url = account.getHeadUrl();
			String signCode = SharedPreferencesHelper.getInstance(getActivity()).getValue("image_random_code");
			if(!TextUtils.isEmpty(signCode)){
				// A StringSignature built from the stored random code becomes part of Glide's
				// cache key. Changing the code forces a reload even when the head URL stays the
				// same.
				Glide.with(getActivity()).load(img_url).signature(new StringSignature(signCode)).dontAnimate().into(iv_userIcon);
			}else{
				Glide.with(getActivity()).load(img_url).dontAnimate().into(iv_userIcon);
			}
			if (tv_nickname != null) {
				tv_nickname.setText(account.getNickName());
			}
		}
	}

	public void initView() {

		// A null account selects the logged-out layout in the else branch below.
		final UserDataAccount account = GolfApplication.getsInstance().getActiveAccount();
		String img_url = null;
		if(account!=null) {

			img_url = account.getHeadUrl();
			ll_islogin.setVisibility(View.VISIBLE);
			iv_userIcon.setVisibility(View.VISIBLE);
			ll_clickLogin.setVisibility(View.GONE);

			LogUtil.d("頭像設置 "+img_url);

			// With an empty head URL the icon keeps whatever it showed before; only a log line is
			// written.
			if(TextUtils.isEmpty(img_url)){
				Log.e("volley","head url is null.");
			}else {
				String signCode = SharedPreferencesHelper.getInstance(getActivity()).getValue("image_random_code");
				if(!TextUtils.isEmpty(signCode)){
					Glide.with(getActivity()).load(img_url).signature(new StringSignature(signCode)).dontAnimate().into(iv_userIcon);
				}else{
					Glide.with(getActivity()).load(img_url).dontAnimate().into(iv_userIcon);
				}
			}

			tv_nickname.setText(account.getNickName());


			// exclusives is fetched before the null check on center, so the popup and the "我的专享"
			// item can use it even when no Center record exists.
			Center center = CenterService.getInstance(getActivity()).getCenter(account.getUserId());
			exclusives = CenterService.getInstance(getActivity()).getExclusive();

			// Returning here skips the adapter, the list items and the header listeners at the end
			// of the method for this call.
			if(center==null){
				return;
			}

			/*****************************************已经完成***************************************************************/
			boolean ishaveOnLinePay = !TextUtils.isEmpty(center.getFinishedOrderOnlineTitle());
			// For example, an online title "X" makes both arrays length 2, with the online title
			// and URL at index 1. An empty online title makes them length 1. Index 0 is filled
			// after the branch in both cases.
			if(ishaveOnLinePay){
				if(FLAG) {
					LogUtil.d("已經完成 " + center.getFinishedOrderOnlineTitle());
				}
				finishedOrderTabs = new String[2];
				finishedOrderUrls = new String[2];
				finishedOrderTabs[1] = center.getFinishedOrderOnlineTitle();
				finishedOrderUrls[1] = center.getFinishedOrderOnlineUrl();
			}else{
				finishedOrderTabs = new String[1];
				finishedOrderUrls = new String[1];
			}
			if(FLAG) {
				LogUtil.d("已經完成--" + finishedOrderUrls[0]);
			}
			finishedOrderTabs[0] = center.getFinishedOrderTitle();
			finishedOrderUrls[0] = center.getFinishedOrderUrl();

			/*****************************************待支付***************************************************************/
			ishaveOnLinePay = (center != null && !TextUtils.isEmpty(center.getPaidOrderOnlineTitle())) ;
			if(ishaveOnLinePay){
				paidOrderTabs = new String[2];
				paidOrderUrls = new String[2];
				paidOrderTabs[1] = center.getPaidOrderOnlineTitle();
				paidOrderUrls[1] = center.getPaidOrderOnlineUrl();
			}else{
				paidOrderTabs = new String[1];
				paidOrderUrls = new String[1];
			}

			paidOrderTabs[0] = center.getPaidOrderTitle();
			paidOrderUrls[0] = center.getPaidOrderUrl();

			/*****************************************全部订单***************************************************************/
			ishaveOnLinePay = (center!=null&& !TextUtils.isEmpty(center.getAllOrderOnlineTitle())) ;
			if(ishaveOnLinePay){
				allOrderTabs = new String[2];
				allOrderUrls = new String[2];
				allOrderTabs[1] = center.getAllOrderOnlineTitle();
				allOrderUrls[1] = center.getAllOrderOnlineUrl();
			}else{
				allOrderTabs = new String[1];
				allOrderUrls = new String[1];
			}
			allOrderTabs[0] = center.getAllOrderTitle();
			allOrderUrls[0] = center.getAllOrderUrl();

			/*****************************************本月订单***************************************************************/
			ishaveOnLinePay = (center != null && !TextUtils.isEmpty(center.getMonthsOrderOnlineTitle())) ;
			if(ishaveOnLinePay){
				monthsOrderTabs = new String[2];
				monthsOrderUrls = new String[2];
				monthsOrderTabs[1] = center.getMonthsOrderOnlineTitle();
				monthsOrderUrls[1] = center.getMonthsOrderOnlineUrl();
			}else{
				monthsOrderTabs = new String[1];
				monthsOrderUrls = new String[1];
			}
			monthsOrderTabs[0] = center.getMonthsOrderTitle();
			monthsOrderUrls[0] = center.getMonthsOrderUrl();

			/********************************************************************************************/
			cancelOrderTabs = new String[1];
			// Cancelled orders always get a single tab, so the click handler always takes its
			// single-page route for them.
			cancelOrderUrls = new String[1];
			cancelOrderTabs[0] = center.getCancelOrderTitle();
			cancelOrderUrls[0] = center.getCancelOrderUrl();

			// These static URLs are read by the menu item click handler and are checked for
			// emptiness there.
			joinClubUrl = center.getJoinClubUrl();
			joinActivityUrl = center.getJoinActivityUrl();
			courtCollectUrl = center.getCourtcollectUrl();

			//发送和接受的消息地址
			messageUrl[0] = center.getReceiveUrl();
			messageUrl[1] = center.getSendUrl();

			// Only the first loop pass does any work. A stored EXCLUSIVENAME takes priority over
			// the first exclusive. An empty id parses to 0, and "12" gives 12. A non-numeric id
			// throws, the exception is caught, and ExclusiveId keeps its previous value.
			if(exclusives!=null && exclusives.size()>0) {
				for (int i = 0; i < exclusives.size(); i++) {
					if (i == 0) {
						try {
							if(!TextUtils.isEmpty(sph.getValue("EXCLUSIVENAME"))){
								sub_title.setText(sph.getValue("EXCLUSIVENAME"));
								ExclusiveId = sph.getIntValue("EXCLUSIVEID");
							}else {
								sub_title.setText(exclusives.get(i).getExclusiveName());
								ExclusiveId = "".equals(exclusives.get(i).getExclusiveId())?0:Integer.parseInt(exclusives.get(i).getExclusiveId());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			progressShow = true;

		}else {
			// Logged-out state: the avatar and the user panel are hidden and the login prompt is
			// shown.
			ll_islogin.setVisibility(View.GONE);
			iv_userIcon.setVisibility(View.GONE);
			ll_clickLogin.setVisibility(View.VISIBLE);
		}
		
		// A new adapter is created on every pass, so each refresh replaces the whole list.
		configListAdapter = new ConfigListAdapter(getActivity());
		lv_config.setOnItemClickListener(onItemClick);
		lv_config.setAdapter(configListAdapter);
		
		// NOTICE_NUM is written by getUnreadNumListener. An empty value means the list is shown
		// without the extra count argument.
		String NOTICE_NUM = sph.getValue("NOTICE_NUM");

		if(!"".equals(NOTICE_NUM)){
			configListAdapter.refreshData(initList(true),sph.getValue("NOTICE_NUM"));
		}else{
			configListAdapter.refreshData(initList(true));
		}
		
		initListHeader();
	}

	/**
	 * All five header views share one listener, which branches on the clicked view's id.
	 */
	private void initListHeader(){
		v.findViewById(R.id.ll_all_order_menu).setOnClickListener(orderOnClickListenr);
		v.findViewById(R.id.tv_my_item_daizhifu).setOnClickListener(orderOnClickListenr);
		v.findViewById(R.id.tv_my_item_benyue).setOnClickListener(orderOnClickListenr);
		v.findViewById(R.id.tv_my_item_yiquxiao).setOnClickListener(orderOnClickListenr);
		v.findViewById(R.id.tv_my_item_yiwancheng).setOnClickListener(orderOnClickListenr);
	}

	/**
	 * 以平铺方式设置背景图
	 */
	private void setImage(View v, Bitmap b) {
		BitmapDrawable d = new BitmapDrawable(getResources(), b);
		d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		v.setBackgroundDrawable(d);
	}

	/**
	 * Items are dispatched by comparing their display name with fixed strings. Any item clicked
	 * while no account is active opens the login screen instead.
	 */
	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			ConfigListItem clickItem = (ConfigListItem) parent.getAdapter().getItem(position);
			
			if (clickItem != null) {
				Intent intent = null;
				if (GolfApplication.getsInstance().getActiveAccount() == null) {
					intent = new Intent(getActivity(), UserLoginActivity.class);
					startActivity(intent);
					return;
				}

				if (clickItem.getName().equals("我的关注")) {
					UserDataAccount account = GolfApplication.getsInstance().getActiveAccount();
					if (account != null) {
						String userId = account.getUserId();
						if (!TextUtils.isEmpty(HttpRequest.MY_GUANZHU_URL)) {
							// The user id is appended directly to each base URL together with a
							// type parameter. The tab order matches the URL order: followers
							// first, then followed users.
							String myFollowUrl = HttpRequest.MY_GUANZHU_URL + userId + "&type=ideaAttention";
							String followMeUrl = HttpRequest.GUANZHU_MY_URL + userId + "&type=ideaFans";
							String[] urls = {followMeUrl, myFollowUrl};
							String[] tabs = {"关注我的人", "我关注的人"};

							getActivity().startActivity(
									new Intent(getActivity(), ViewPagerActivity.class)
											.putExtra("title", "我的关注")
											.putExtra("tabs", tabs)
											.putExtra("urls", urls)
											.putExtra("myconfig_guanzhu", "myconfig_guanzhu"));
						}
					}

				} else if (clickItem.getName().equals("待支付订单") || clickItem.getName().equals("全部订单") || clickItem.getName().equals("本月订单") || clickItem.getName().equals("已取消订单")) {
					// 订单项由列表头部的点击事件处理
				} else if (clickItem.getName().equals("我的专享")) {  
					if (GolfApplication.getsInstance().getActiveAccount() != null) {
						// Clamps a stale position. For example, a stored position of 3 with only 2
						// exclusives falls back to 0.
						if(ExclusiveId>=exclusives.size()){
							ExclusiveId = 0;
						}

						cmbTabs[0] = exclusives.get(ExclusiveId).getCourt_title();
						cmbTabs[1] = exclusives.get(ExclusiveId).getPractice_title();

						cmbUrls[0] = exclusives.get(ExclusiveId).getCourt_url();
						cmbUrls[1] = exclusives.get(ExclusiveId).getPractice_url();

						getActivity().startActivity(new Intent(getActivity(), ViewPagerActivity.class)
								.putExtra("title", "专享")
								.putExtra("tabs", cmbTabs)
								.putExtra("urls", cmbUrls));
					}
				} else if (clickItem.getName().equals("球场收藏")) {
					if (GolfApplication.getsInstance().getActiveAccount() != null && !TextUtils.isEmpty(courtCollectUrl)) {
						// indexOf must return a value greater than 0, so the marker has to appear
						// somewhere after the first character of the URL.
						if(courtCollectUrl.indexOf("getAboutcourt")>0) {
							getActivity().startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("title", "球场收藏").putExtra("from_collect", "from_collect").setData(Uri.parse(courtCollectUrl)));
						}

					}
				} else if (clickItem.getName().equals("视频收藏")) {
					if (GolfApplication.getsInstance().getActiveAccount() != null) {
						getActivity().startActivity(new Intent(getActivity(), VideoCollectActivity.class).putExtra("title", "视频收藏"));
					}
				} else if (clickItem.getName().equals("获取身份认证")) {
					if (GolfApplication.getsInstance().getActiveAccount() != null) {
						getActivity().startActivity(new Intent(getActivity(), BankCardActivity.class));
					}

				} else if (clickItem.getName().equals("我的俱乐部")) {
					if (GolfApplication.getsInstance().getActiveAccount() != null) {
						String clubUrl = null;
						UserDataAccount account = GolfApplication.getsInstance().getActiveAccount();
						if(account != null) {
							// The club URL is built from BASE_URL2 and the user id. The inner
							// account check repeats the outer one, so clubUrl is set whenever this
							// branch runs.
							clubUrl = HttpRequest.BASE_URL2  + "/team/teamzx!showRights.action?queryBean.userId=" + account.getUserId() + "&type=clubRights&title=我的权益";
						}

						getActivity().startActivity(new Intent(getActivity(), PulltoRefreshWebViewActivity.class).putExtra("title", "我的俱乐部").putExtra("url",clubUrl));
					}
				} else if (clickItem.getName().equals("参加的活动")) {
					 if (GolfApplication.getsInstance().getActiveAccount() != null && !TextUtils.isEmpty(joinActivityUrl)){
						getActivity().startActivity(
								new Intent(getActivity(), VideoCatActivity.class)
										.putExtra("title", "参加的活动")
										.putExtra("url", joinActivityUrl));
					}
				} else if (clickItem.getName().equals("我的消息")) {
					if (GolfApplication.getsInstance().getActiveAccount() != null
							&& (messageUrl!=null&&messageUrl[0]!=null && !"".equals(messageUrl[0]))) {
						 getActivity().startActivity(new Intent(getActivity(), ViewPagerActivity.class)
										.putExtra("title", "我的消息")
										.putExtra("tabs", messageTab)
										.putExtra("urls", messageUrl)
						 );
					}
				}else if(clickItem.getName().equals("个人资料")){
					if (GolfApplication.getsInstance().getActiveAccount() != null) {
						getActivity().startActivity(new Intent(getActivity(), UserPersonalActivity.class));
					}
				}

			}
		}
	};

	/**
	 * Follows the same rule for each order kind: a length-1 tab array opens a single page, and any
	 * other value, including an array that was never set, goes to ViewPagerActivity with the full
	 * arrays.
	 */
	private View.OnClickListener orderOnClickListenr = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id_ = v.getId();
			Intent intent = null;

			// Without an active account every header tap opens the login screen before any array
			// is read.
			if (GolfApplication.getsInstance().getActiveAccount() == null) {
				intent = new Intent(getActivity(), UserLoginActivity.class);
				startActivity(intent);
				return;
			}

			if (id_ == R.id.tv_my_item_daizhifu) {
				if(LogUtil.DEBUG&& paidOrderUrls!=null){
					for(int i=0;i<paidOrderUrls.length;i++){
						LogUtil.d("待支付订单"+paidOrderUrls[i]);
					}
				}
				if(GolfApplication.getsInstance().getActiveAccount() != null){
					if(paidOrderTabs!=null && paidOrderTabs.length==1) {
						getActivity().startActivity(
								new Intent(getActivity(), VideoCatActivity.class)
										.putExtra("title", "待支付订单")
										.putExtra("url", paidOrderUrls[0]));
					}else{
						getActivity().startActivity(new Intent(getActivity(), ViewPagerActivity.class)
								.putExtra("title", "待支付订单")
								.putExtra("tabs", paidOrderTabs)
								.putExtra("urls", paidOrderUrls));
					}
				}
			} else if (id_ == R.id.tv_my_item_yiquxiao) {
				if(GolfApplication.getsInstance().getActiveAccount() != null){
					if(cancelOrderTabs!=null && cancelOrderTabs.length==1) {
						if(LogUtil.DEBUG) {
							Log.d("已经取消订单",cancelOrderUrls[0]);
						}
						getActivity().startActivity(
								new Intent(getActivity(), VideoCatActivity.class)
										.putExtra("title", "已取消订单")
										.putExtra("url", cancelOrderUrls[0]));
					}else{
						getActivity().startActivity(
								new Intent(getActivity(), ViewPagerActivity.class)
										.putExtra("title", "已取消订单")
										.putExtra("tabs", cancelOrderTabs)
										.putExtra("urls", cancelOrderUrls));
					}
				}
			} else if (id_ == R.id.tv_my_item_benyue) {
				if(GolfApplication.getsInstance().getActiveAccount() != null){
					// Monthly orders differ from the other kinds: the single page is
					// WebViewActivity, and the URL is passed as the intent data instead of a "url"
					// extra.
					if(monthsOrderTabs!=null && monthsOrderTabs.length==1) {
						getActivity().startActivity(
								new Intent(getActivity(), WebViewActivity.class)
										.putExtra("title", "本月订单")
										.setData(Uri.parse(monthsOrderUrls[0])));
					}else{
						getActivity().startActivity(
								new Intent(getActivity(), ViewPagerActivity.class)
										.putExtra("title", "本月订单")
										.putExtra("tabs", monthsOrderTabs)
										.putExtra("urls", monthsOrderUrls));
					}
				}
			} else if (id_ == R.id.tv_my_item_yiwancheng) {
				if(GolfApplication.getsInstance().getActiveAccount() != null){
					if(FLAG) {
						LogUtil.d("点击已经完成:" + finishedOrderTabs[0] + finishedOrderUrls[0] + "--" + finishedOrderUrls.length);
					}
					// Finished orders always open VideoCatActivity with index 0 only, even when an
					// online entry exists at index 1. An empty URL omits the url extra.
					if(TextUtils.isEmpty(finishedOrderUrls[0])) {
						getActivity().startActivity(new Intent(getActivity(), VideoCatActivity.class)
								.putExtra("title", "已完成订单"));
					}else{
						getActivity().startActivity(new Intent(getActivity(), VideoCatActivity.class)
								.putExtra("title", "已完成订单")
								.putExtra("url", finishedOrderUrls[0]));
					}

				}
			} else if (id_ == R.id.ll_all_order_menu) {
				if(GolfApplication.getsInstance().getActiveAccount() != null) {
					if(allOrderTabs!=null && allOrderTabs.length==1) {
						getActivity().startActivity(new Intent(getActivity(), VideoCatActivity.class)
								.putExtra("title", "全部订单")
								.putExtra("url", allOrderUrls[0]));
							LogUtil.d(allOrderUrls[0]);
					}else{
						getActivity().startActivity(new Intent(getActivity(), ViewPagerActivity.class)
								.putExtra("title", "全部订单")
								.putExtra("tabs", allOrderTabs)
								.putExtra("urls", allOrderUrls));
					}
				}
			}
		}
	};

	/**
	 * 登出请求监听回调
	 */
	Response.Listener<String> logOut_listener =  new Response.Listener<String> (){
		// Only logs the raw response body; no state changes.
		@Override
		public void onResponse(String s) {
			LogUtil.d(s);
		}
	};

	/**加载错误监听**/

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			LogUtil.d(error.getMessage());
		}
	};

	/**
	 * 消息列表监听
	 **/
	Response.Listener<NormalData> getUnreadNumListener = new Response.Listener<NormalData>() {
		// With error code "0": data other than "0" is stored as the badge count (for example 5 is
		// stored as "5") and initView redraws the list; data "0" clears the count and also
		// redraws. Any other error code, or a null response, clears the count without a redraw.
		@Override
		public void onResponse(NormalData o) {
			if (o != null) {

				if("0".equals(o.getErrorCode())){

					if(!"0".equals(o.getData())){
						sph.setValue("NOTICE_NUM", "" + o.getData());
						initView();
					}else{
						sph.setValue("NOTICE_NUM","");
						initView();
					}
					
				}else{
					sph.setValue("NOTICE_NUM","");
				}
			} else {
				sph.setValue("NOTICE_NUM","");
			}
		}

	};

	/**
	 * 消息列表错误监听
	 **/
	Response.ErrorListener getUnreadNumErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// A failed request still redraws, using whatever NOTICE_NUM was stored before.
			initView();
		}
	};

	/**
	 * The flag argument is ignored. The result is always the same four entries, each in group "A",
	 * with labels taken from string resources.
	 */
	private List<ConfigListItem> initList(boolean flag) {
		List<ConfigListItem> list = new ArrayList<ConfigListItem>();
		list.clear();

		list.add(new ConfigListItem("A", getResources().getString(
				R.string.config_court_collect), R.drawable.ic_qiuchang_set_collect));
		list.add(new ConfigListItem("A", getResources().getString(
				R.string.config_video_collect), R.drawable.ic_video_set_collect));
		list.add(new ConfigListItem("A", getResources().getString(
				R.string.config_activity), R.drawable.ic_config_joinactivity));
		list.add(new ConfigListItem("A", getResources().getString(
				R.string.config_personal_data), R.drawable.ic_personal));

		return list;
	}

	/**
	 * A new popup and a new adapter are built on every call. Focusable plus outside-touchable lets
	 * a tap outside the popup dismiss it.
	 */
	public void initIdentityPopupWindow(){
		View v = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_identity,null,false);
		mIdentityPopup = new PopupWindow(v,  ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
		mIdentityPopup.setAnimationStyle(R.style.AnimationPreview);  
		mIdentityPopup.setFocusable(true);
		mIdentityPopup.setOutsideTouchable(true);
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches that reach the popup's root view dismiss the popup and clear the field,
				// so the next sub_title click builds a fresh one. Returning false leaves the event
				// unconsumed.
				if (mIdentityPopup != null && mIdentityPopup.isShowing()) {
					mIdentityPopup.dismiss();
					mIdentityPopup = null;
				}
				return false;
			}
		});

		ListView lv_identity = (ListView) v.findViewById(R.id.lv_identity);
		if(FLAG) {
			exclusives = new ArrayList<>();

			Exclusive exclusive = new Exclusive();
				exclusive.setExclusiveName("vip");
				exclusive.setExclusiveId("123");
			Exclusive exclusive2 = new Exclusive();
				exclusive2.setExclusiveName("万事达钻石黄金世界卡");
				exclusive2.setExclusiveId("1234");
			Exclusive exclusive3 = new Exclusive();
				exclusive3.setExclusiveName("vip23");
				exclusive3.setExclusiveId("12345");
			Exclusive exclusive4 = new Exclusive();
				exclusive4.setExclusiveName("万事达白金信用卡");
				exclusive4.setExclusiveId("123435");

			exclusives.add(exclusive);
			exclusives.add(exclusive2);
			exclusives.add(exclusive3);
			exclusives.add(exclusive4);
			LogUtil.d(exclusives.size() + "--");
		}

		IdentityPopupAdapter identityPopupAdapter = new IdentityPopupAdapter(getActivity(),exclusives);
		lv_identity.setAdapter(identityPopupAdapter);

	}
	
	/**
	 * Rows are tied to exclusives by position only. getItem and getItemId return fixed values, so
	 * selection is handled by each row's own click listener instead of item lookups.
	 */
	public class IdentityPopupAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<Exclusive> configGrideItems;

		public IdentityPopupAdapter(Context context,List<Exclusive> configGrideItems) {
			this.context  = context;
			this.inflater = LayoutInflater.from(context);
			this.configGrideItems =  configGrideItems;

		}

		@Override
		public int getCount() {
			return configGrideItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.popup_identity_item, parent, false);
				holder = new ViewHolder();
				holder.tv_identity_name = (TextView) convertView.findViewById(R.id.tv_identity_name);
				holder.ll_identity = (LinearLayout) convertView.findViewById(R.id.ll_identity);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row whose name equals the current sub_title text gets the selected text colour;
			// every other row gets the normal colour.
			if(configGrideItems.size()>0) {
				String title = sub_title.getText().toString();

				if(FLAG) {
					LogUtil.d("---->" + configGrideItems.get(position).getExclusiveName() + "---" + title + "---" + position);
				}

				if(!TextUtils.isEmpty(title) && title.equals(configGrideItems.get(position).getExclusiveName())){
					if(FLAG) {
						LogUtil.d(configGrideItems.get(position).getExclusiveName() + "---" + title + "---" + position);
					}
					holder.tv_identity_name.setTextColor(getResources().getColor(R.color.list_item_select_text_color));
					holder.tv_identity_name.setText(configGrideItems.get(position).getExclusiveName());
				}else{
					holder.tv_identity_name.setTextColor(getResources().getColor(R.color.list_item_color3));
					holder.tv_identity_name.setText(configGrideItems.get(position).getExclusiveName());
				}

				// A new listener is attached on every bind and captures this row's position. A
				// recycled row therefore always acts on the position it was last bound to.
				holder.ll_identity.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sub_title.setText(configGrideItems.get(position).getExclusiveName());
						sph.setValue("EXCLUSIVENAME", configGrideItems.get(position).getExclusiveName());
						// The list position is stored under EXCLUSIVEID and the exclusive's own id
						// string under EXCLUSIVEID_. initView reads EXCLUSIVEID back as a
						// position.
						sph.setValue("EXCLUSIVEID", position);
						sph.setValue("EXCLUSIVEID_", configGrideItems.get(position).getExclusiveId());
						// Updating the field directly lets the "我的专享" item use the new choice
						// without waiting for another initView.
						ExclusiveId = position;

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
			public LinearLayout ll_identity;
		}
	}

	@OnClick({R.id.iv_userIcon,R.id.sub_title,R.id.tv_logout,R.id.btn_Configlogin,R.id.tv_setting})
	void OnClick(View view){
		switch (view.getId()){
			case R.id.iv_userIcon:
				getActivity().startActivity(new Intent(getActivity(), UserPersonalActivity.class));
				break;
			case R.id.sub_title:
				// Acts as a toggle: a showing popup is dismissed; otherwise a new one is built and
				// then shown under sub_title. The build must come first because showAsDropDown
				// uses the field it assigns.
				if(mIdentityPopup != null && mIdentityPopup.isShowing()){
					mIdentityPopup.dismiss();
				}else{
					initIdentityPopupWindow();
					mIdentityPopup.showAsDropDown(sub_title, 0, 0);
				}
				break;
			case R.id.tv_logout:
				// The broadcast and the chat logout run first. initView runs last, so the layout
				// reflects whatever account state remains afterwards.
				sendBroadCastExitLoinSeccess();
				HuanxinLoginUtil.logOut(getActivity());
				initView();
				break;
			case R.id.tv_setting:
				getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
				break;
			case R.id.btn_Configlogin:
				Intent intent = new Intent(getContext(), UserLoginActivity.class);
				getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
				break;
		}
	}
	private void sendBroadCastExitLoinSeccess(){
		// Sent through LocalBroadcastManager, so only receivers registered in this app process for
		// this action get it.
		Intent newIntent2 = new Intent();
		newIntent2.setAction("exit_login_refresh_activity");
		LocalBroadcastManager.getInstance(getActivity())
				.sendBroadcast(newIntent2);
	}
	@Override
	public void onResume() {
		super.onResume();
		initView();
	}
	/**
	 * Downloads an image file through Glide on a background thread. Integer.MIN_VALUE for both
	 * sizes is Glide's value for keeping the original size.
	 */
	public class SaveImageTask extends AsyncTask<String,Void,File> {
		private final Context context;

		public SaveImageTask(Context context) {
			this.context = context;
		}
		@Override
		protected File doInBackground(String... params) {

			String url = params[0];
			try {
				return Glide.with(context)
						.load(url)
						.downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
						.get();
			} catch (Exception e) {
			}

			return null;
		}
		@Override
		protected void onPostExecute(File result) {

			if (result != null) {
				// The cached file path is stored under "head_url" and shown directly in the avatar
				// view.
				localImagePath = result.getPath();
				SharedPreferencesHelper.getInstance(getActivity()).setValue("head_url", localImagePath);
				iv_userIcon.setImageURI(Uri.parse(localImagePath));
				LogUtil.d("头像地址: " + localImagePath);
			}
		}
	}

	/**
	 * Builds a username-to-User map from the chat contacts and adds three fixed entries keyed
	 * item_new_friends, item_groups and item_chatroom. The map is stored in memory and then
	 * written to the database, and the blacklist and groups are fetched from the server
	 * afterwards. Any of these chat calls can throw EaseMobException, which is passed to the
	 * caller.
	 */
	private void processContactsAndGroups() throws EaseMobException {
		List<String> usernames = EMContactManager.getInstance()
				.getContactUserNames();
		EMLog.d("roster", "contacts size: " + usernames.size());
		Map<String, User> userlist = new HashMap<String, User>();
		for (String username : usernames) {
			User user = new User();
			user.setUsername(username);
			// The nick is still unset at this point, so the header is derived from the username.
			setUserHearder(username, user);
			userlist.put(username, user);
		}
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getActivity().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 添加"聊天室"
		User chatRoomItem = new User();
		String strChatRoom = getString(R.string.chat_room);
		chatRoomItem.setUsername("item_chatroom");
		chatRoomItem.setNick(strChatRoom);
		chatRoomItem.setHeader("");
		userlist.put("item_chatroom", chatRoomItem);

		// 存入内存
		DemoHXSDKHelper.getInstance().setContactList(userlist);
		// 存入db
		System.out.println("----------------"+userlist.values().toString());
		UserDao dao = new UserDao(getActivity());
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
		// 获取黑名单列表
		List<String> blackList = EMContactManager.getInstance()
				.getBlackListUsernamesFromServer();
		// 保存黑名单
		EMContactManager.getInstance().saveBlackList(blackList);
		// 获取群聊列表
		EMGroupManager.getInstance().getGroupsFromServer();
	}

	/**
	 * Header rules: item_new_friends gets an empty header, and a name starting with a digit gets
	 * "#", so "9abc" gives "#". Otherwise the first character is converted to pinyin and the first
	 * letter of the result is uppercased. If that letter, lowercased, falls outside a to z, the
	 * header becomes "#".
	 */
	protected void setUserHearder(String username, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
							1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}
}
