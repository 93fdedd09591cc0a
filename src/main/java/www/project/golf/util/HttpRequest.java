/*
 * Builds server page addresses and sends form requests to the app's server through one shared
 * Volley queue. Endpoint methods pass a path and name/value pairs to post, which builds the form
 * map and calls send. send adds the stored session cookie for server addresses, turns off caching
 * and queues the request. keepSession reads the Set-Cookie header of parsed responses and updates
 * the session held by the application and in preferences. Page-link methods skip post and go
 * straight to send as GET requests, and results reach callers only through the listeners they pass
 * in.
 */
package www.project.golf.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import www.project.golf.application.GolfApplication;
import www.project.golf.model.*;
import www.project.golf.ui.EnterVideoCodeActivity;
import www.project.golf.ui.PulltoRefreshWebViewActivity;
import www.project.golf.ui.photo.model.Court;
import www.project.golf.ui.photo.model.Friend;
import www.project.golf.util.volley.FastJsonRequest;

/**
 * 服务端接口。服务器地址取系统属性 golf.server（体验模块 golf.server2），默认本机。
 */
public class HttpRequest {

	/**
	 * Both bases are read once, when the class is initialised, so setting the system property
	 * later changes neither them nor the URL constants built from them.
	 */
	public static final String BASE_URL = System.getProperty("golf.server", "http://127.0.0.1:8090");
	public static final String BASE_URL2 = System.getProperty("golf.server2", BASE_URL);

	/**
	 * Constants ending in '=' expect the caller to append an id or keyword. None of them carries
	 * the userid parameter unless it is passed through getContainsUserIdUrl.
	 */
	public static final String HUODONG_SAISHI_URL = BASE_URL + "/events/events!listPage.action";
	public static final String CLUB_URL = BASE_URL + "/club/club!home.action";
	public static final String JINGYING_URL = BASE_URL + "/club/club!listPage.action?kind=activity";
	public static final String VIDEO_RELATION_URL = BASE_URL + "/video/video!relation.action?videoId=";
	public static final String VIDEO_SEARCH_URL = BASE_URL + "/video/video!searchPage.action?keyword=";
	public static final String CONTENT_SEARCH_URL = BASE_URL + "/info/content!searchPage.action?keyword=";
	public static final String VIDEO_TEACH_URL = BASE_URL + "/video/video!catPage.action?catId=";
	public static final String VIDEO_PINGLUN_JIANJIE = BASE_URL + "/video/video!intro.action?videoId=";
	public static final String GAOQIUZIXUN_DETAIL_URL = BASE_URL + "/info/content!detail.action?contentId=";
	public static final String GAOQIUZIXUN_DETAIL_PINGLUN_URL = BASE_URL + "/info/content-comment!listPage.action?contentId=";
	public static final String MY_GUANZHU_URL = BASE_URL2 + "/courtexperience/court-experience!attention.action?userId=";
	public static final String GUANZHU_MY_URL = BASE_URL2 + "/courtexperience/court-experience!fans.action?userId=";
	public static final String CLUB_ACTIVITY_URL = BASE_URL + "/club/club!detail.action?kind=activity&id=";
	public static final String CLUB_ZHUANXIANG_URL = BASE_URL + "/club/club!detail.action?kind=zhuanxiang&id=";
	public static final String CLUB_PRODUCT_URL = BASE_URL + "/club/club!detail.action?kind=product&id=";
	public static final String CLUB_MESSAGE_URL = BASE_URL + "/club/club!detail.action?kind=message&id=";
	public static final String CLUB_ACTIVITY_SHARE_URL = BASE_URL + "/club/club!share.action?kind=activity&id=";
	public static final String CLUB_ZHUANXIANG_SHARE_URL = BASE_URL + "/club/club!share.action?kind=zhuanxiang&id=";
	public static final String CLUB_PRODUCT_SHARE_URL = BASE_URL + "/club/club!share.action?kind=product&id=";
	public static final String CLUB_MESSAGE_SHARE_URL = BASE_URL + "/club/club!share.action?kind=message&id=";
	public static final String CLUB_ACTIVITY_COMMENT_URL = BASE_URL + "/club/club-comment!check.action?kind=activity";
	public static final String CLUB_ZHUANXIANG_COMMENT_URL = BASE_URL + "/club/club-comment!check.action?kind=zhuanxiang";
	public static final String CLUB_ACTIVITY_GOTO_COMMNENT_URL = BASE_URL + "/club/club-comment!gotoAdd.action?kind=activity";
	public static final String CLUB_ZHUANXIANG_GOTO_COMMENT_URL = BASE_URL + "/club/club-comment!gotoAdd.action?kind=zhuanxiang";

	/**
	 * The queue and the application it was built for; only queue() reads or writes them, under its
	 * class lock.
	 */
	private static RequestQueue sQueue;
	private static Context sQueueContext;

	public static String getContainsUserIdUrl(String url) {
		UserDataAccount account = GolfApplication.getsInstance().getActiveAccount();
		// Missing account and null user id both give an empty value, so the parameter is still
		// added, as 'userid=' with nothing after it.
		String userId = account == null || account.getUserId() == null ? "" : account.getUserId();
		// Uses '?' when the URL has no query yet and '&' otherwise, e.g. '/a' becomes
		// '/a?userid=42' and '/a?b=1' becomes '/a?b=1&userid=42'.
		return url + (url.indexOf('?') < 0 ? "?" : "&") + "userid=" + userId;
	}

	public static String getCourtDetailUrl(Context context, String courseId, String courseType) {
		// courseId and courseType are sent twice, plain and under the queryBean. prefix; the
		// userid is then appended with '&' because this URL already holds '?'.
		return getContainsUserIdUrl(BASE_URL + "/court/court!detail.action?courseId=" + courseId + "&courseType=" + courseType
				+ "&queryBean.courseId=" + courseId + "&queryBean.courseType=" + courseType);
	}

	public static String getCoachLists(Context context, int type, String cityId) {
		// Values are joined as text, so a null cityId appears in the URL as the word null.
		return BASE_URL + "/coach/coach!listPage.action?type=" + type + "&cityId=" + cityId;
	}

	public static String getVideoComment(String videoId) {
		return BASE_URL + "/video/video-comment!listPage.action?videoId=" + videoId;
	}

	private static synchronized RequestQueue queue() {
		Context app = GolfApplication.getsInstance();
		// A new queue is built when the application instance differs from the one the current
		// queue was built for. The old queue is stopped first so its dispatcher threads don't keep
		// running, and building from the application context keeps the queue from holding an
		// activity.
		if (sQueue == null || sQueueContext != app) {
			if (sQueue != null) sQueue.stop();
			sQueue = Volley.newRequestQueue(app);
			sQueueContext = app;
		}
		return sQueue;
	}

	private static boolean isServerUrl(String url) {
		// The '/' after each base stops a longer port or host that only starts with the same text
		// from matching, e.g. a base ending in port 8090 does not match an address on port 80901.
		return url != null && (url.startsWith(BASE_URL + "/") || url.startsWith(BASE_URL2 + "/"));
	}

	/** 发送请求：params 为 null 时 GET，否则以表单 POST；发往本服务端时带上会话 cookie，并记下服务端下发的会话。 */
	private static <T> void send(String url, final Map<String, String> params, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		Map<String, String> headers = new HashMap<String, String>();
		String sessionId = GolfApplication.getsInstance().getJessionId();
		// The cookie is sent only when a session id is stored and the address lies under BASE_URL
		// or BASE_URL2.
		if (!TextUtils.isEmpty(sessionId) && isServerUrl(url)) headers.put("Cookie", "JSESSIONID=" + sessionId);
		// A null params selects GET, which is how the page-link methods below send. post always
		// passes a map, even an empty one, so every request built by post is a POST.
		FastJsonRequest<T> request = new FastJsonRequest<T>(params == null ? Request.Method.GET : Request.Method.POST,
				url, clazz, headers, listener, errorListener) {
			// Hands Volley the form fields captured from the enclosing call.
			@Override
			protected Map<String, String> getParams() {
				return params;
			}

			@Override
			protected Response<T> parseNetworkResponse(NetworkResponse response) {
				// Volley calls this on its network thread before delivery, so the stored session
				// is updated before the listener sees the parsed result.
				keepSession(response.headers.get("Set-Cookie"));
				return super.parseNetworkResponse(response);
			}
		};
		// With caching off, every call goes to the network instead of reusing an earlier response.
		request.setShouldCache(false);
		queue().add(request);
	}

	private static <T> void post(String path, Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener, String... nameValues) {
		Map<String, String> params = new HashMap<String, String>();
		// Names pair with the value that follows them. A trailing name with no value is dropped, a
		// null value becomes an empty field, and a repeated name keeps its last value, e.g.
		// ('mobile', null, 'x') gives {mobile=''}.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			params.put(nameValues[i], nameValues[i + 1] == null ? "" : nameValues[i + 1]);
		}
		// Paths that already start with http, like the BASE_URL2 addresses below, are used as
		// given; all other paths are appended to BASE_URL.
		send(path.startsWith("http") ? path : BASE_URL + path, params, clazz, listener, errorListener);
	}

	/** Whether a page origin (scheme://host:port) is one of the app's own servers. */
	public static boolean isOwnServer(String origin) {
		// Adding '/' lets a bare origin pass the same prefix test as a full address; an origin
		// that already ends in '/' still matches.
		return isServerUrl(origin + "/");
	}

	private static void keepSession(String setCookie) {
		// Responses without a session cookie leave the stored session unchanged.
		if (setCookie == null || setCookie.indexOf("JSESSIONID=") < 0) return;
		// Skips the 11 characters of 'JSESSIONID=' and cuts at the first ';', so 'JSESSIONID=abc;
		// Path=/' yields 'abc'.
		String id = setCookie.substring(setCookie.indexOf("JSESSIONID=") + 11).split(";")[0];
		GolfApplication app = GolfApplication.getsInstance();
		app.setJessionId(id);
		// The application keeps the bare id, which send puts in the Cookie header, while the
		// preference under key jessionid holds the full 'JSESSIONID=' form.
		SharedPreferencesHelper.getInstance(app).setValue("jessionid", "JSESSIONID=" + id);
	}

	// ---- 账号 ----
	public static void getCheckCode(String mobile, Response.Listener<NormalData> l, Response.ErrorListener e) {
		post("/user/user!sendCheckCode.action", NormalData.class, l, e, "mobile", mobile);
	}

	public static void register(String userId, String mobile, String checkCode, String password, Response.Listener<User> l, Response.ErrorListener e) {
		// Arguments become form fields in the order given; a null argument is still sent, as an
		// empty field.
		post("/user/user!register.action", User.class, l, e, "userId", userId, "mobile", mobile, "checkCode", checkCode, "password", password);
	}

	public static void login(Context context, String userName, String password, Response.Listener<User> l, Response.ErrorListener e) {
		// The context is not passed on. The reply is parsed as User, and any JSESSIONID it sets
		// becomes the session for later requests.
		post("/user/user!login.action", User.class, l, e, "userName", userName, "password", password);
	}

	public static void resetPassword(String mobile, String checkCode, String password, Response.Listener<NormalData> l, Response.ErrorListener e) {
		post("/user/user!resetPassword.action", NormalData.class, l, e, "mobile", mobile, "checkCode", checkCode, "password", password);
	}

	public static void updateAccount(String userId, String nickName, String gender, String dateBirth, String ageGroup, String email,
			Response.Listener<updateAccount> l, Response.ErrorListener e) {
		post("/user/user!updateAccount.action", updateAccount.class, l, e, "userId", userId, "nickName", nickName, "gender", gender,
				"dateBirth", dateBirth, "ageGroup", ageGroup, "email", email);
	}

	public static void backLogin(String realName, String mobile, String password, Response.Listener<User> l, Response.ErrorListener e) {
		// The realName argument is sent under the field name trueName.
		post("/user/user!bankLogin.action", User.class, l, e, "trueName", realName, "mobile", mobile, "password", password);
	}

	public static void getOrganizationAndType(Context context, Response.Listener<OrganizationCardType> l, Response.ErrorListener e) {
		// No fields are given, yet the request is still a POST, with an empty form.
		post("/exclusive/exclusive!organizationAndType.action", OrganizationCardType.class, l, e);
	}

	public static void bindAccount(String userId, String organizationId, String cardTypeId, String card, String phone, String password,
			Response.Listener<BackAccount> l, Response.ErrorListener e) {
		post("/exclusive/exclusive!bindAccount.action", BackAccount.class, l, e, "userId", userId, "organizationId", organizationId,
				"cardTypeId", cardTypeId, "card", card, "phone", phone, "password", password);
	}

	public static void getPrivateLetterUserInfo(Context context, String receiveUserId, String msgType, Response.Listener<PrivateLetter> l, Response.ErrorListener e) {
		post("/message/private-letter!userInfo.action", PrivateLetter.class, l, e, "receiveUserId", receiveUserId, "msgType", msgType);
	}

	public static void getSendMsg(Context context, String sendUserId, String receiveUserId, String msgType, String content,
			Response.Listener<NormalData> l, Response.ErrorListener e) {
		// anwserMessage posts to this same action with msgType fixed to experience.
		post("/message/private-letter!send.action", NormalData.class, l, e, "sendUserId", sendUserId, "receiveUserId", receiveUserId,
				"msgType", msgType, "content", content);
	}

	public static void getLatestVersion(Response.Listener<Version> l, Response.ErrorListener e) {
		post("/version/version!latest.action", Version.class, l, e);
	}

	// ---- 首页、城市、球场 ----
	public static void getBannerHome(Context context, Response.Listener l, Response.ErrorListener e) {
		// This raw Listener, like the others in this class, compiles with an unchecked conversion;
		// the object delivered is a BannerHome.
		post("/banner/banner!home.action", BannerHome.class, l, e);
	}

	public static void jsonCatList(Context context, Response.Listener l, Response.ErrorListener e) {
		// Sends the same request as getVideoCat, differing only in its raw listener type.
		post("/video/video-cat!list.action", VideoCats.class, l, e);
	}

	public static void getVideoCat(Context context, Response.Listener<VideoCats> l, Response.ErrorListener e) {
		post("/video/video-cat!list.action", VideoCats.class, l, e);
	}

	public static void getHotVideoList(Response.Listener l, Response.ErrorListener e) {
		post("/video/video!hotList.action", HotVideos.class, l, e);
	}

	public static void getHotCourtList(Context context, String cityId, Response.Listener l, Response.ErrorListener e) {
		post("/court/court!hotList.action", HotCourts.class, l, e, "cityId", cityId);
	}

	public static void getScheduleHome(Context context, String cityName, String latitude, String longitude,
			Response.Listener<ScheduleHome> l, Response.ErrorListener e) {
		// Latitude and longitude travel as the caller's strings, without conversion.
		post("/court/court!scheduleHome.action", ScheduleHome.class, l, e, "cityName", cityName, "latitude", latitude, "longitude", longitude);
	}

	public static void getSerResultPage(Context context, String cardTypeId, String courseType, String cityId, String isCity, String date,
			String time, String keyword, String longitude, String latitude, Response.Listener<SerResultPage> l, Response.ErrorListener e) {
		// A search argument left null is still posted, as an empty field, rather than left out.
		post("/court/court!searchPage.action", SerResultPage.class, l, e, "cardTypeId", cardTypeId, "courseType", courseType,
				"cityId", cityId, "isCity", isCity, "date", date, "time", time, "keyword", keyword, "longitude", longitude, "latitude", latitude);
	}

	public static void getCourtsByCityName(Context context, String cityName, Response.Listener<Court> l, Response.ErrorListener e) {
		post("/court/court!listByCityName.action", Court.class, l, e, "cityName", cityName);
	}

	public static void getCourtsPage(Context context, String provinceId, Response.Listener<Court> l, Response.ErrorListener e) {
		post("/court/court!listByProvince.action", Court.class, l, e, "provinceId", provinceId);
	}

	public static void isCollection(Context context, String userId, String courseId, String courseType, Response.Listener<NormalData> l, Response.ErrorListener e) {
		post("/court/court-collect!isCollect.action", NormalData.class, l, e, "userId", userId, "courseId", courseId, "courseType", courseType);
	}

	public static void courtCollection(Context context, String userId, String courseId, String courseType, Response.Listener<NormalData> l, Response.ErrorListener e) {
		post("/court/court-collect!toggle.action", NormalData.class, l, e, "userId", userId, "courseId", courseId, "courseType", courseType);
	}

	/** 以下几个请求的地址是页面里的链接，原样发往服务端。 */
	public static void saveOrder(Context context, String url, Response.Listener<SaveOrderResult> l, Response.ErrorListener e) {
		// The page link is sent unchanged as a GET. The session cookie is attached only when the
		// link lies under one of the server bases.
		send(url, null, SaveOrderResult.class, l, e);
	}

	public static void cancelOrder(Context context, String url, Response.Listener<NormalData> l, Response.ErrorListener e) {
		send(url, null, NormalData.class, l, e);
	}

	public static void saveCourtComment(Context context, String url, Response.Listener<NormalData> l, Response.ErrorListener e) {
		send(url, null, NormalData.class, l, e);
	}

	public static void checkApply(Context context, String url, Response.Listener<NormalData> l, Response.ErrorListener e) {
		send(url, null, NormalData.class, l, e);
	}

	public static void teamActiviesEdit(Context context, String url, Response.Listener<TeamActivies> l, Response.ErrorListener e) {
		send(url, null, TeamActivies.class, l, e);
	}

	public static void clubShareLoadInfo(Context context, String url, Response.Listener<ClubShare> l, Response.ErrorListener e) {
		send(url, null, ClubShare.class, l, e);
	}

	public static void saveClubComment(Context context, String url, Response.Listener<ClubComment> l, Response.ErrorListener e) {
		send(url, null, ClubComment.class, l, e);
	}

	/** 订单支付：页面链接带 orderInfoId，服务端生成微信预支付参数（订单仍未支付）。 */
	public static void userPayForCart(Response.Listener<UserBuyQiuchang> l, Response.ErrorListener e, String url) {
		// The orderInfoId is read from the page link's query. If the link has none, the null
		// lookup is sent as an empty field.
		post("/pay/weixin-pay!courseOrder.action", UserBuyQiuchang.class, l, e, "orderInfoId", ParamatersUtils.getParamHashMap(url).get("orderInfoId"));
	}

	public static void userPayForCart1(Response.Listener<UserBuyHuodong> l, Response.ErrorListener e, String url) {
		// Differs from userPayForCart only in posting to the events order action and parsing
		// UserBuyHuodong.
		post("/pay/weixin-pay!eventsOrder.action", UserBuyHuodong.class, l, e, "orderInfoId", ParamatersUtils.getParamHashMap(url).get("orderInfoId"));
	}

	/** 微信预支付：有网页订单号时为该订单，否则(NATIVE)按商品描述和金额新建订单。 */
	public static void wechatPrepay(String userId, String body, int price, String orderType, String orderInfoId,
			Response.Listener<UserBuyHuodong> l, Response.ErrorListener e) {
		// price is sent as its decimal text, e.g. 1500 becomes '1500'. A null orderInfoId is sent
		// as an empty field, which is the case the note above calls NATIVE.
		post("/pay/weixin-pay!prepay.action", UserBuyHuodong.class, l, e, "userId", userId, "body", body, "price", "" + price,
				"orderType", orderType, "orderInfoId", orderInfoId);
	}

	// ---- 搜索 ----
	public static void getHotForSearch(Response.Listener l, Response.ErrorListener e) {
		post("/search/search!hotWords.action", HotWords.class, l, e);
	}

	public static void getZongHeSearchForResult(Context context, String keywords, Response.Listener l, Response.ErrorListener e) {
		post("/search/search!all.action", ZongHeResultLists.class, l, e, "keywords", keywords);
	}

	public static void goMoreGaoQiuZixun(Response.Listener<ZongHeResultListsMessage> l, String keywords, Response.ErrorListener e, int page) {
		// The page number goes out as text under pageIndex. Parameter order varies among these
		// search methods, so check each signature before calling.
		post("/search/search!content.action", ZongHeResultListsMessage.class, l, e, "keywords", keywords, "pageIndex", "" + page);
	}

	public static void goMoreVideo(String keywords, Response.Listener<ZongHeResultListsVideo> l, Response.ErrorListener e, int page) {
		post("/search/search!video.action", ZongHeResultListsVideo.class, l, e, "keywords", keywords, "pageIndex", "" + page);
	}

	public static void goMoreQiuchang(Context context, Response.Listener<ZongHeResultListsQiuchang> l, Response.ErrorListener e, int page, String keywords) {
		post("/search/search!court.action", ZongHeResultListsQiuchang.class, l, e, "keywords", keywords, "pageIndex", "" + page);
	}

	// ---- 视频 ----
	public static void getVideoHomeBanner(Context context, Response.Listener<VideoBanner> l, Response.ErrorListener e) {
		post("/video/video!banner.action", VideoBanner.class, l, e);
	}

	public static void jsonRecommendVideo(Context context, Response.Listener<VideoBanner> l, Response.ErrorListener e) {
		post("/video/video!recommend.action", VideoBanner.class, l, e);
	}

	public static void goShipinList(Response.Listener<VideoList> l, Response.ErrorListener e, String catId, int page) {
		post("/video/video!listByCat.action", VideoList.class, l, e, "catId", catId, "pageIndex", "" + page);
	}

	public static void getVideoCollectStatus(Response.Listener<VideoCollectSetItem> l, Response.ErrorListener e, String videoId) {
		post("/video/video-collect!status.action", VideoCollectSetItem.class, l, e, "videoId", videoId);
	}

	public static void setVideoCollect(Response.Listener<NormalData> l, Response.ErrorListener e, String videoId, String status) {
		post("/video/video-collect!set.action", NormalData.class, l, e, "videoId", videoId, "status", status);
	}

	public static void goVideoCollects(Response.Listener<VideoCollects> l, Response.ErrorListener e, String page, String pageSize) {
		// Page and size are already strings here; null gives an empty field.
		post("/video/video-collect!list.action", VideoCollects.class, l, e, "pageIndex", page, "pageSize", pageSize);
	}

	public static void CheckVideoIsCanLook(Response.Listener l, Response.ErrorListener e, String videoId) {
		post("/video/video!checkCanLook.action", CheckVideoIsCanLook.class, l, e, "videoId", videoId);
	}

	public static void useVideoCode(Context context, String videoId) {
		// Only opens the code entry screen with the video id; no request is sent from here.
		context.startActivity(new Intent(context, EnterVideoCodeActivity.class).putExtra("videoId", videoId));
	}

	public static void getVideoCodeInfoForBuy(Context context, String videoId) {
		// Opens the purchase page in the web view activity; this URL gets no userid parameter.
		context.startActivity(new Intent(context, PulltoRefreshWebViewActivity.class).putExtra("title", "购买视频码")
				.putExtra("url", BASE_URL + "/video/video-code!loadCodeTypeList.action?videoId=" + videoId));
	}

	public static void getVideoCodeInfoForUse(Response.Listener<NormalData> l, Response.ErrorListener e, String videoId, String code) {
		post("/video/video-code!info.action", NormalData.class, l, e, "videoId", videoId, "code", code);
	}

	public static void checkVideoCodeIsValid(Response.Listener<NormalData> l, Response.ErrorListener e, String videoId, String code) {
		post("/video/video-code!bind.action", NormalData.class, l, e, "videoId", videoId, "code", code);
	}

	public static void jsonTaocan(Response.Listener<VideoOrder> l, Response.ErrorListener e) {
		post("/video/video-package!list.action", VideoOrder.class, l, e);
	}

	public static void userToBuyVideoCode(Response.Listener<UserBuyVideoCode> l, Response.ErrorListener e, String videoId, String codeTypeId) {
		post("/pay/weixin-pay!videoCode.action", UserBuyVideoCode.class, l, e, "videoId", videoId, "codeTypeId", codeTypeId);
	}

	public static void goToLouCengComment(String videoId, String content, Response.Listener<NormalData> l, Response.ErrorListener e) {
		post("/video/video-comment!save.action", NormalData.class, l, e, "videoId", videoId, "content", content);
	}

	public static void goToLouCengCommentReply(String videoId, String content, String commentId, String beReplyUserId,
			Response.Listener<NormalData> l, Response.ErrorListener e) {
		// Posts to the same save action as goToLouCengComment, differing only by the commentId and
		// beReplyUserId fields.
		post("/video/video-comment!save.action", NormalData.class, l, e, "videoId", videoId, "content", content,
				"commentId", commentId, "beReplyUserId", beReplyUserId);
	}

	public static void getAllCoachs(Response.Listener<AllCoachs> l, Response.ErrorListener e) {
		post("/coach/coach!list.action", AllCoachs.class, l, e);
	}

	// ---- 资讯、活动、俱乐部 ----
	public static void getSubCategoryByParentId(Context context, Response.Listener l, Response.ErrorListener e) {
		post("/info/category!subList.action", CategoryHome.class, l, e);
	}

	public static void goGaoQiuZixun(Response.Listener<Messages> l, Response.ErrorListener e, String catId, int page) {
		post("/info/content!listJson.action", Messages.class, l, e, "catId", catId, "pageIndex", "" + page);
	}

	public static void commentSave(String userId, String catId, String contentId, String content, Response.Listener<GolfErrorMessage> l, Response.ErrorListener e) {
		post("/info/content-comment!save.action", GolfErrorMessage.class, l, e, "userId", userId, "catId", catId, "contentId", contentId, "content", content);
	}

	public static void clubCommentSave(String userId, String newId, String content, Response.Listener<GolfErrorMessage> l, Response.ErrorListener e) {
		// kind is fixed to message, and newId is sent under the field name id.
		post("/club/club-comment!save.action", GolfErrorMessage.class, l, e, "userId", userId, "kind", "message", "id", newId, "content", content);
	}

	public static void goHuodongSaishi(Response.Listener<Activitys> l, Response.ErrorListener e, String page) {
		post("/events/events!list.action", Activitys.class, l, e, "pageIndex", page);
	}

	// ---- 球队、约球、好友 ----
	public static void myTeam(Context context, Response.Listener<MyTeam> l, Response.ErrorListener e) {
		post("/team/golf-team!myTeam.action", MyTeam.class, l, e);
	}

	public static void teamActiviesLaunch(String userId, String eventsName, String cityId, String btime, String deadline, String teamId,
			String etime, String applyNum, String eventsContent, Response.Listener<NormalData> l, Response.ErrorListener e) {
		// The user id goes under queryBean.userId and the event fields under the event. prefix.
		post("/team/golf-events!save.action", NormalData.class, l, e, "queryBean.userId", userId, "event.eventsName", eventsName,
				"event.cityId", cityId, "event.btime", btime, "event.deadline", deadline, "event.teamId", teamId, "event.etime", etime,
				"event.applyNum", applyNum, "event.eventsContent", eventsContent);
	}

	public static void getFriendList(Context context, String userId, Response.Listener<Friend> l, Response.ErrorListener e) {
		post("/friend/friend!list.action", Friend.class, l, e, "userId", userId);
	}

	public static void InvitedOnTeam(String userId, String friendIds, String teamId, Response.Listener<NormalData> l, Response.ErrorListener e) {
		post("/team/golf-team!invite.action", NormalData.class, l, e, "userId", userId, "friendIds", friendIds, "teamId", teamId);
	}

	public static void getBallMeetHome(Context context, String userId, String cityId, Response.Listener<BallMeetHome> l, Response.ErrorListener e) {
		post("/invitation/invitation!home.action", BallMeetHome.class, l, e, "userId", userId, "cityId", cityId);
	}

	public static void meetApply(String userId, String invitationId, String applyName, Response.Listener<NormalData> l, Response.ErrorListener e) {
		post("/invitation/invitation-user!apply.action", NormalData.class, l, e, "userId", userId, "invitationId", invitationId, "applyName", applyName);
	}

	// ---- 心得 ----
	public static void DeleteXinde(Context context, String experienceId, String userId, Response.Listener<NormalData> l, Response.ErrorListener e) {
		// The full BASE_URL2 address passes through post unchanged as long as it starts with http,
		// so requests about experiences reach the second base.
		post(BASE_URL2 + "/courtexperience/court-experience!delete.action", NormalData.class, l, e, "experienceId", experienceId, "userId", userId);
	}

	public static void commentExperience(Context context, String userId, String experienceId, String content, Response.Listener<NormalData> l, Response.ErrorListener e) {
		post(BASE_URL2 + "/courtexperience/court-experience!comment.action", NormalData.class, l, e, "userId", userId, "experienceId", experienceId, "content", content);
	}

	public static void anwserMessage(Context context, String userId, String receiveUserId, String content, Response.Listener<NormalData> l, Response.ErrorListener e) {
		// Posts to the same action as getSendMsg with msgType fixed to experience.
		post("/message/private-letter!send.action", NormalData.class, l, e, "sendUserId", userId, "receiveUserId", receiveUserId, "msgType", "experience", "content", content);
	}
}
