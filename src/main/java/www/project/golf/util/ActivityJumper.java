/*
 * Turns URLs caught from embedded web pages into native actions: order requests, screen launches,
 * local broadcasts or a phone call. HtmlJumpByType parses the URL's query parameters into the
 * static mHashMap and branches on its "type" value. Two pay types start a Volley order request.
 * Its listener passes the returned pay data to sendRequestForPay or sendRequestForPaywx, which
 * hand a PayReq to the WeChat SDK. Every other qualifying URL fills one shared Intent and starts
 * it once at the end. Many branches send the user to UserLoginActivity when no account is active.
 * mContext and mHashMap are overwritten on each qualifying call, and the pay listeners read
 * mContext after the call has returned.
 */
package www.project.golf.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import is.xyz.mpv.MpvActivity;

import java.util.HashMap;

import www.project.golf.application.GolfApplication;
import www.project.golf.model.PayInfoBean;
import www.project.golf.model.UserBuyHuodong;
import www.project.golf.model.UserBuyHuodongItem;
import www.project.golf.model.UserBuyQiuchang;
import www.project.golf.model.UserBuyQiuchangItem;
import www.project.golf.ui.LauchWebViewActivity;
import www.project.golf.ui.PrivateLetterActivity;
import www.project.golf.ui.ThirdWebViewActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.VideoCatActivity;
import www.project.golf.ui.VideoNewCatActivity;
import www.project.golf.ui.WebViewActivity;

public class ActivityJumper {

	/**
	 * Matched in the fallback chain of HtmlJumpByType, where its map url is passed through
	 * HttpRequest.getContainsUserIdUrl, and also tested as "type=joinEvents" by progressLogin.
	 */
	public static final String TYPE_JOIN_EVENTS = "joinEvents";
	/**
	 * 俱乐部活动列表
	 */
	public static final String TYPE_CLUB_ACTIVITY = "clubActivity";
	/**
	 * 俱乐部活动其他页面
	 */
	public static final String TYPE_CLUB_ACTIVITY_DETAIL = "clubActivityDetail";
	/**
	 * 专享约球详情页
	 */
	public static final String TYPE_GOLF_EXCLUSIVE_SERVICE_DETAIL = "clubExclusiveServiceDetail";
	/**
	 * 精彩资讯页面
	 */
	public static final String TYPE_CLUB_INFO_DETAIL = "clubInfoDetail";
	/**
	 * 俱乐部产品或者活动详情页
	 */
	public static final String TYPE_CLUB_PRODUCT_DETAIL = "clubProductDetail";
	/**
	 * 俱乐部专享服务
	 */
	private static final String TYPE_GOLF_EXCLUSIVE_SERVICE = "clubExclusiveService";
	/**
	 * 专享约球注册界面
	 */
	private static final String TYPE_GOLF_EXCLUSIVE_SERVICE_SIGNUP_DETAIL = "clubExclusiveServiceSignUp";
	/**
	 * 高尔夫俱乐部部
	 */
	private static final String TYPE_GOLF_CLUB = "golfClub";
	/**
	 * 我的俱乐部
	 */
	private static final String TYPE_GOLF_CLUB_DETAIL = "golfClubDetail";
	/**
	 * 报名俱乐部注册成功
	 */
	private static final String TYPE_CLUB_TEAMZX_SIGNUP_SUCESS ="clubTeamzxRegistSuccess";
	/**
	 * 比赛活动支付
	 */
	private static final String TYPE_EVENTSTOPAY = "eventstoPay";
	
	
	/**
	 * Query parameters of the most recent URL that passed the check in HtmlJumpByType. It is null
	 * until such a URL arrives and is replaced on every qualifying call.
	 */
	private static HashMap<String, String> mHashMap;
	/**
	 * Application context saved by HtmlJumpByType. The Volley callbacks, the pay senders and
	 * LocalBroadcastManager use it because they run after the call returns and get no context of
	 * their own. Holding the application context keeps no reference to the calling activity.
	 */
	private static Context mContext;

    /**
     * Error handler shared by both order requests; it only logs, so a failed order request shows
     * the user nothing.
     */
    static Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e("Volley", "VolleyError code buy result: null");
        }
    };
    /**
     * Handles the result of the "courseOrderTopaywx" order request. A null response or null data
     * is only logged; otherwise the item goes to sendRequestForPay.
     */
    static Response.Listener<UserBuyQiuchang> userBuyVideoCodeListener = new Response.Listener<UserBuyQiuchang>() {
        @Override
        public void onResponse(UserBuyQiuchang response) {
            if (response != null) {
                UserBuyQiuchangItem userBuyVideoCodeItem = response.getData();
                if (userBuyVideoCodeItem != null) {
                    if (LogUtil.DEBUG) {
                        Log.e("Volley", "video code buy result:" + userBuyVideoCodeItem.getOrderCode());
                    }
                    sendRequestForPay(userBuyVideoCodeItem);
                } else {
                    Log.e("Volley", "video code buy2 result: null");
                }
            } else {
                Log.e("Volley", "video code buy result: null");
            }
        }
    };
    /**
     * Handles the result of the "eventsOrderTopaywx" order request and forwards non-null data to
     * sendRequestForPaywx. Null responses or data are only logged.
     */
    static Response.Listener<UserBuyHuodong> userBuyHuodongListener = new Response.Listener<UserBuyHuodong>() {

        @Override
        public void onResponse(UserBuyHuodong response) {

            if (response != null) {
                UserBuyHuodongItem userBuyHuodongItem = response.getData();
                if (userBuyHuodongItem != null) {
                    if (LogUtil.DEBUG) {
                    }
                    sendRequestForPaywx(userBuyHuodongItem);
                } else {
                    Log.e("Volley", "video code buy2 result: null");
                }
            } else {
                Log.e("Volley", "video code buy result: null");
            }
        }
    };

	/**
	 * 内嵌浏览器跳转问题
	 * 
	 * @param ctx
	 * @param url
	 * @param referer
	 */
    public static boolean HtmlJumpByType(final Context ctx, String url, String referer) {
		Intent intent = new Intent();
		// NEW_TASK lets startActivity succeed even when ctx is not an Activity. Branches that call
		// setFlags again use the same value, so the flag stays set.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext = ctx.getApplicationContext();
        boolean isOpenNewPage = false;
        // Qualifying test. For example, "detail.action?type=player&videoId=7" contains '&' and is
        // handled here, while "detail.action?type=player" has no '&', no tel: scheme and no
        // staging prefix, so it falls to the final else and returns false.
        if (url.indexOf("&") >= 0 || url.startsWith("tel:") || url.startsWith("http://staging.example")) {
            isOpenNewPage = true;
            if (LogUtil.DEBUG) {
                Log.e("视频", url+"视频url");
            }
			// Each branch below reads this map by parameter name. HashMap.get returns null for a
			// missing key, and string concatenation then writes the text "null" into built URLs.
			mHashMap = ParamatersUtils.getParamHashMap(url);

        // The pay branches start no activity. The raw URL goes to HttpRequest, the reply arrives
        // later in the matching listener, and the method returns true right away.
        if ("eventsOrderTopaywx".equals(mHashMap.get("type"))) {
            HttpRequest.userPayForCart1(userBuyHuodongListener, errorListener, url);
			}

			else if ("courseOrderTopaywx".equals(mHashMap.get("type"))) {
				HttpRequest.userPayForCart(userBuyVideoCodeListener, errorListener, url);
			} else {

				if ("informationInfo".equals(mHashMap.get("type"))) {
					intent.setClass(ctx, WebViewActivity.class);
					intent
							.setData(Uri.parse(mHashMap.get("url")));
					intent.putExtra("type", mHashMap.get("type"));
					intent.putExtra("commentUrl",
							mHashMap.get("commentUrl"));
					intent.putExtra("catId", mHashMap.get("catId"));
					intent.putExtra("contentId",
							mHashMap.get("contentId"));
					// num must be a decimal integer here. Integer.parseInt throws
					// NumberFormatException when it is absent or non-numeric.
					intent.putExtra("num", Integer.parseInt(mHashMap.get("num")));
					intent.putExtra("title", "资讯详情");
				} else if ("player".equals(mHashMap.get("type"))) {
					// Login gate: without an active account only the login screen is opened and
					// none of the video extras are added.
					if (GolfApplication.getsInstance().getActiveAccount() == null) {
						intent
								.setClass(ctx, UserLoginActivity.class);
					} else {
						intent
								.setClass(ctx, MpvActivity.class);
						intent.putExtra("videoName",
								mHashMap.get("videoName"));
						intent.putExtra("url",
								mHashMap.get("videoUrl"));
						intent.putExtra("videoId",
								mHashMap.get("videoId"));
						intent.putExtra("summary",
								mHashMap.get("summary"));
						intent.putExtra("content",
								mHashMap.get("content"));
						intent.putExtra("isFree",
								mHashMap.get("isFree"));
						intent.putExtra("adPos",
								mHashMap.get("adPos"));
						intent.putExtra("adUrl",
								mHashMap.get("adUrl"));
						intent.putExtra("price",
								mHashMap.get("price"));
						// relatedVideoUrl is VIDEO_RELATION_URL with the raw videoId appended;
						// videoId=42 gives the prefix followed by "42".
						intent.putExtra("relatedVideoUrl",
								HttpRequest.VIDEO_RELATION_URL
										+ mHashMap.get("videoId"));
					}
				} else if ("videolist".equals(mHashMap.get("type"))) {
					intent
							.setClass(ctx, VideoNewCatActivity.class);
					intent.putExtra("title", mHashMap.get("catName"));
					intent.putExtra("showActionBar", "video_search");
					// secondCats counts as absent when it is null, the literal "null" or empty.
					// Then the three named categories open a content list keyed by catId, and any
					// other category gets the map url. When subcategories exist, secondCats and
					// thirdCats are forwarded instead.
					if (mHashMap.get("secondCats") == null
							|| "null".equals(mHashMap.get("secondCats"))
							|| "".equals(mHashMap.get("secondCats"))) {
						if (("热门").equals(mHashMap.get("catName"))) {
							intent
									.putExtra("showVideoContentList", "showVideoContentList");
							intent.putExtra("catId",
									mHashMap.get("catId"));
						} else if (("赛事快报").equals(mHashMap.get("catName"))) {
							intent
									.putExtra("showVideoContentList", "showVideoContentList");
							intent.putExtra("catId",
									mHashMap.get("catId"));
						} else if (("精彩瞬间").equals(mHashMap.get("catName"))) {
							intent
									.putExtra("showVideoContentList", "showVideoContentList");
							intent.putExtra("catId",
									mHashMap.get("catId"));
						} else {
							intent.putExtra("url", mHashMap.get("url"));
						}
					} else {
						intent.putExtra("secondCats",
								mHashMap.get("secondCats"));
						intent.putExtra("thirdCats",
								mHashMap.get("thirdCats"));
					}
				}
				// 预定----搜索页面
				else if ("scheduleInfo".equals(mHashMap.get("type")) && url.indexOf("viewCourseDetail.action") > 0) {
					if (LogUtil.DEBUG) {
						Log.e("Volley", "预定详情页面: " + "" + url + "");
					}
					if (GolfApplication.getsInstance().getActiveAccount() == null) {
						intent
								.setClass(ctx, UserLoginActivity.class);
					} else {
						intent.setClass(ctx,
								VideoCatActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						String sheduleUrl = mHashMap.get("scheduleUrl");
                            // scheduleUrl must be present, or indexOf throws NullPointerException.
                            // courseId is appended only when the URL does not already carry it, so
                            // it is never duplicated.
                            if (sheduleUrl.indexOf("queryBean.courseId") < 0) {
                                sheduleUrl += "&queryBean.courseId=" + mHashMap.get("queryBean.courseId");
                            }

                            // Both arms append cardTypeId from the "EXCLUSIVEID_" preference when
                            // the URL lacks it; the only difference is the debug log when
                            // isFromSearch is set.
                            String isfromSearch = SharedPreferencesHelper.getInstance(ctx).getValue("isFromSearch");
                            if (!TextUtils.isEmpty(isfromSearch)) {
                                if (sheduleUrl.indexOf("cardTypeId") < 0) {
                                    if (LogUtil.DEBUG) {
                                        LogUtil.d("搜索页面过来: " + sheduleUrl);
                                    }
                                    String cardTypeId = SharedPreferencesHelper.getInstance(ctx).getValue("EXCLUSIVEID_");
                                    sheduleUrl += "&cardTypeId=" + cardTypeId;
                                }
                            } else {

                                if (sheduleUrl.indexOf("cardTypeId") < 0) {
                                    String cardTypeId = SharedPreferencesHelper.getInstance(ctx).getValue("EXCLUSIVEID_");
                                    sheduleUrl += "&cardTypeId=" + cardTypeId;
                                }
                            }

                            // Example: scheduleUrl "s?a=1&queryBean.courseId=3&cardTypeId=2" with
                            // courseType 1, user 9, teeDate D and teeTime T becomes
                            // "s?a=1&queryBean.courseId=3&cardTypeId=2&queryBean.courseType=1&queryBean.userId=9&queryBean.teeDate=D&queryBean.teeTime=T".
                            sheduleUrl += "&queryBean.courseType=" + mHashMap.get("queryBean.courseType")
                                    + "&queryBean.userId="
                                    + GolfApplication.getsInstance().getActiveAccount().getUserId() + "&queryBean.teeDate="
                                    + mHashMap.get("queryBean.teeDate") + "&queryBean.teeTime="
                                    + mHashMap.get("queryBean.teeTime");
                            LogUtil.d("预定详情页面: " + sheduleUrl);
						intent.putExtra("url", sheduleUrl);
						intent.putExtra("showActionBar", "collect");
						intent.putExtra("title", mHashMap.get("title"));
                            // A referer containing the favourites path past index 0 marks the
                            // screen with from_collect; an empty referer skips this.
                            if (!TextUtils.isEmpty(referer) && referer.indexOf("user/user!getAboutcourt.action") > 0) {
                                LogUtil.d("从收藏列表过来");
							intent.putExtra("from_collect", "from_collect");
						}
					}
				}
				else if ("scheduleInfo".equals(mHashMap.get("type")) && url.indexOf("viewCoachDetail.action") > 0) {
					/* 教练订单 */
					if (LogUtil.DEBUG) {
						LogUtil.d("教练订单");
					}
                    String isFromCoachList = SharedPreferencesHelper.getInstance(ctx).getValue("isFromCoachList");
                    if (TextUtils.isEmpty(isFromCoachList)) {
					 }
					// Same login gate and URL building as the course branch above. This branch
					// sets no showActionBar extra.
					if (GolfApplication.getsInstance().getActiveAccount() == null) {
						intent
								.setClass(ctx, UserLoginActivity.class);
					} else {
						intent.setClass(ctx,
								VideoCatActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String sheduleUrl = mHashMap.get("scheduleUrl");
                        if (sheduleUrl.indexOf("queryBean.courseId") < 0) {
                            sheduleUrl += "&queryBean.courseId=" + mHashMap.get("queryBean.courseId");
                        }
                        String isfromSearch = SharedPreferencesHelper.getInstance(ctx).getValue("isFromSearch");
                        if (!TextUtils.isEmpty(isfromSearch)) {
                            if (sheduleUrl.indexOf("cardTypeId") < 0) {
                                if (LogUtil.DEBUG) {
                                    LogUtil.d("搜索页面过来: " + sheduleUrl);
                                }
                                String cardTypeId = SharedPreferencesHelper.getInstance(ctx).getValue("EXCLUSIVEID_");
                                sheduleUrl += "&cardTypeId=" + cardTypeId;
                            }
                        } else {
                            if (sheduleUrl.indexOf("cardTypeId") < 0) {
                                String cardTypeId = SharedPreferencesHelper.getInstance(ctx).getValue("EXCLUSIVEID_");
                                sheduleUrl += "&cardTypeId=" + cardTypeId;
                            }
                        }
                        sheduleUrl += "&queryBean.courseType=" + mHashMap.get("queryBean.courseType")
                                + "&queryBean.userId="
                                + GolfApplication.getsInstance().getActiveAccount().getUserId() + "&queryBean.teeDate="
                                + mHashMap.get("queryBean.teeDate") + "&queryBean.teeTime="
                                + mHashMap.get("queryBean.teeTime");
                        LogUtil.d("预定详情页面: " + sheduleUrl);
                        intent.putExtra("url", sheduleUrl);
						intent.putExtra("title", mHashMap.get("title"));
                        if (!TextUtils.isEmpty(referer) && referer.indexOf("user/user!getAboutcourt.action") > 0) {
                            LogUtil.d("从收藏列表过来");
							intent.putExtra("from_collect", "from_collect");
						}
					}
				} else if ("otherscheduleInfo".equals(mHashMap.get("type"))) {
					if (GolfApplication.getsInstance().getActiveAccount() == null) {
						intent
								.setClass(ctx, UserLoginActivity.class);
					} else {
						intent.setClass(ctx,
								WebViewActivity.class);
						intent.putExtra("title", mHashMap.get("title"));
						intent.putExtra("showActionBar", "collect");
						// Unlike the two scheduleInfo branches, no courseId or cardTypeId check is
						// made. The built address goes in as the Intent's data URI rather than a
						// "url" extra.
						intent
								.setData(Uri.parse(mHashMap.get("scheduleUrl")
										+ "&queryBean.courseType="
										+ mHashMap.get("queryBean.courseType")
										+ "&queryBean.userId="
										+ GolfApplication.getsInstance()
												.getActiveAccount().getUserId()
										+ "&queryBean.teeDate="
										+ mHashMap.get("queryBean.teeDate")
										+ "&queryBean.teeTime="
										+ mHashMap.get("queryBean.teeTime")));
					}
				} else if ("orderInfo".equals(mHashMap.get("type"))) {
					intent.setClass(ctx,
							ThirdWebViewActivity.class);
					intent.putExtra("title", mHashMap.get("title"));
					// No login gate for order info; the page address comes from orderInfoUrl, not
					// url.
					intent.putExtra("url", mHashMap.get("orderInfoUrl"));
				} else if ("courtcommentlist".equals(mHashMap.get("type"))) {
					intent.setClass(ctx,
							ThirdWebViewActivity.class);
					intent.putExtra("title", mHashMap.get("title"));
					// cardTypeId is appended only when the raw URL contains it past index 0;
					// otherwise the comment URL carries just the court type.
					if (url.indexOf("cardTypeId")> 0) {
                        intent.putExtra("url", mHashMap.get("commentUrl") + "&courtCommentVo.courtType="
                                + mHashMap.get("courtCommentVo.courtType") + "&cardTypeId=" + mHashMap.get("cardTypeId"));
                    } else {
                        intent.putExtra("url", mHashMap.get("commentUrl") + "&courtCommentVo.courtType="
                                + mHashMap.get("courtCommentVo.courtType"));
                    }
					intent.putExtra("showActionBar", "addcomment");
					intent.putExtra("courtId",
							mHashMap.get("courtCommentVo.courtId"));
					intent.putExtra("courtType",
							mHashMap.get("courtCommentVo.courtType"));
					intent.putExtra("cardTypeId",
							mHashMap.get("cardTypeId"));

				} else if ("clubDetail".equals(mHashMap.get("type"))) {
					if (GolfApplication.getsInstance().getActiveAccount() == null) {
						intent
								.setClass(ctx, UserLoginActivity.class);
					} else {
						intent.setClass(ctx,
								VideoCatActivity.class);
						// A context whose class name contains UploadPhotoWebViewActivity adds
						// type=reload to the extras.
						if (ctx.getClass().toString().indexOf("UploadPhotoWebViewActivity") > 0) {
							intent.putExtra("type", "reload");
						}
						intent.putExtra("title", mHashMap.get("title"));
						// The active user's id is appended as queryBean.userId; the map url is
						// expected to already hold a query string, since the suffix starts with
						// '&'.
						intent.putExtra("url", mHashMap.get("url")
								+ "&queryBean.userId="
								+ GolfApplication.getsInstance()
										.getActiveAccount().getUserId());
						intent.putExtra("groupId",
								mHashMap.get("groupId"));
						intent.putExtra("teamId", mHashMap.get("teamId"));
						intent.putExtra("showActionBar", "joinChat");
						intent.putExtra("isJoin", mHashMap.get("isJoin"));
						// teamOrClub is the only extra that differs from the teamDetail branch
						// below, which sends "team".
						intent.putExtra("teamOrClub", "club");

					}
				} else if ("eventsList".equals(mHashMap.get("type"))) {
					intent.setClass(ctx, WebViewActivity.class);
					intent.putExtra("title", mHashMap.get("teamName"));
					intent.setData(Uri.parse(mHashMap.get("url")));
				} else if ("eventsDetail".equals(mHashMap.get("type"))&& url.indexOf("team/events!detail.action") > 0) {
					intent.setClass(ctx,
							ThirdWebViewActivity.class);
					intent.putExtra("title", mHashMap.get("title"));
					intent.putExtra("url", mHashMap.get("url"));
				} else if ("moreMember".equals(mHashMap.get("type"))) {
					intent.setClass(ctx, WebViewActivity.class);
					intent.putExtra("title", mHashMap.get("title"));
					intent.setData(Uri.parse(mHashMap.get("url")));
				} else if ("moreInformation".equals(mHashMap.get("type"))) {
					intent.setClass(ctx,
							ThirdWebViewActivity.class);
					intent.putExtra("title", mHashMap.get("title"));
					intent.putExtra("url", mHashMap.get("url"));
				} else if ("meetInfo".equals(mHashMap.get("type"))) {
					if (GolfApplication.getsInstance().getActiveAccount() == null) {
						intent
								.setClass(ctx, UserLoginActivity.class);
					} else {
						intent.setClass(ctx,
								WebViewActivity.class);
						intent.setData(Uri.parse(mHashMap.get("url")
								+ "&userId="
								+ GolfApplication.getsInstance()
										.getActiveAccount().getUserId()));
						intent.putExtra("title", mHashMap.get("title"));
					}
				} else if ("ideaOthers".equals(mHashMap.get("type"))) {
					Log.d("ActivityJumper", "--------");
					return isOpenNewPage;
				} else if ("meetPersonal".equals(mHashMap.get("type"))) {
					intent.setClass(ctx,
							ThirdWebViewActivity.class);
					intent.putExtra("title", mHashMap.get("title"));
					intent.putExtra("url", mHashMap.get("url"));
				} else if ("meetView".equals(mHashMap.get("type"))) {
					intent.setClass(ctx,
							ThirdWebViewActivity.class);
					intent.putExtra("title", mHashMap.get("title"));
					intent.putExtra("url", mHashMap.get("url"));
				}
                else if ("meetPrivate".equals(mHashMap.get("type"))) {
                    intent.setClass(ctx, PrivateLetterActivity.class);
                    intent.putExtra("title", mHashMap.get("title"));
                    intent.putExtra("msgType", mHashMap.get("msgType"));
                    intent.putExtra("receiveUserId", mHashMap.get("receiveUserId"));
                }
                else if("messageDetail".equals(mHashMap.get("type"))) {
                    intent.setClass(ctx, WebViewActivity.class);
                    // accessFrom is appended as a query parameter; a missing value is written as
                    // the text "null".
                    intent.setData(Uri.parse(mHashMap.get("url")+"&accessFrom="+mHashMap.get("accessFrom")));
                    intent.putExtra("title", mHashMap.get("title"));
                }
				else if ("teamDetail".equals(mHashMap.get("type"))) {
					if (GolfApplication.getsInstance().getActiveAccount() == null) {
						intent.setClass(ctx, UserLoginActivity.class);
					}else {
						intent.setClass(ctx,
								VideoCatActivity.class);
						intent.putExtra("title", mHashMap.get("title"));
						intent.putExtra("url", mHashMap.get("url")
								+ "&queryBean.userId="
								+ GolfApplication.getsInstance()
										.getActiveAccount().getUserId());
						intent.putExtra("groupId",
								mHashMap.get("groupId"));
						intent.putExtra("teamId", mHashMap.get("teamId"));
						intent.putExtra("showActionBar", "joinChat");
                        intent.putExtra("isJoin", mHashMap.get("isJoin"));
                        intent.putExtra("teamOrClub", "team");
                    }
				}
				else if ("golfEventsDetail".equals(mHashMap.get("type"))) {
					intent.setClass(ctx,
							ThirdWebViewActivity.class);
					intent.putExtra("title", mHashMap.get("title"));
					intent.putExtra("url", mHashMap.get("url"));
				} else if ("golfMoreMember".equals(mHashMap.get("type"))) {
					intent.setClass(ctx, WebViewActivity.class);
					intent.putExtra("title", mHashMap.get("title"));
					intent.setData(Uri.parse(mHashMap.get("url")));
				} else if ("golfEventsList".equals(mHashMap.get("type"))) {
					intent.setClass(ctx, WebViewActivity.class);
					intent.putExtra("title", mHashMap.get("teamName"));
					intent.setData(Uri.parse(mHashMap.get("url")));
				} else if ("golfMoreInformation".equals(mHashMap.get("type"))) {
					intent.setClass(ctx,
							ThirdWebViewActivity.class);
					intent.putExtra("title", mHashMap.get("title"));
					intent.putExtra("url", mHashMap.get("url"));
				} else if ("golfTeamInfoDetail".equals(mHashMap.get("type"))) {
					intent.setClass(ctx, WebViewActivity.class);
					intent.setData(Uri.parse(mHashMap.get("url")));
					intent.putExtra("commentUrl",
							mHashMap.get("commentUrl"));
					intent.putExtra("newId", mHashMap.get("newId"));
					// num is passed as a String here, while informationInfo parses it to an int,
					// so receivers see different extra types.
					intent.putExtra("num", mHashMap.get("num"));
					intent.putExtra("type", mHashMap.get("type"));
				}

				else {
					LogUtil.d("--");
					LogUtil.d("俱乐部");
                    if (url.indexOf("team/teamzx!index.action?") > 0) {
                        if (url.indexOf("queryBean.categoryId") > 0) {
                            return false;
                        }
                    }

                    LogUtil.d("俱乐部---" + mHashMap.get("type"));
                    // Success pages send the local "is_need_closed_activity" broadcast. Sign-up
                    // success also sends "refresh_activity". The raw URL is then opened in
                    // LauchWebViewActivity.
                    if (TYPE_CLUB_TEAMZX_SIGNUP_SUCESS.equals(mHashMap.get("type")) || "clubProductRegistSuccess".equals(mHashMap.get("type"))
                            || "clubTeamzxCommentSuccess".equals((mHashMap.get("type"))) || "clubActivityCommentSuccess".equals((mHashMap.get("type")))) {
                        // LocalBroadcastManager delivers only to receivers registered in this app
                        // process.
                        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
						Intent mIntent = new Intent();
						mIntent.setAction("is_need_closed_activity");
						mLocalBroadcastManager.sendBroadcast(mIntent);

                        if (TYPE_CLUB_TEAMZX_SIGNUP_SUCESS.equals(mHashMap.get("type"))) {
                            LocalBroadcastManager mLocalBroadcastManager1 = LocalBroadcastManager.getInstance(mContext);
							Intent mIntent1 = new Intent();
							mIntent1.setAction("refresh_activity");
							mLocalBroadcastManager1.sendBroadcast(mIntent1);
						}
						intent.setClass(ctx,
								LauchWebViewActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("title", mHashMap.get("title"));
						intent.putExtra("url", url);
                    } else if (TYPE_CLUB_ACTIVITY.equals(mHashMap.get("type"))) {
                        LogUtil.d("活动列表页面:");
						intent.setClass(ctx,
								LauchWebViewActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The extra value "udapte" is passed exactly as spelled; a receiver
						// comparing it must use the same text.
						intent.putExtra("refresh_activity", "udapte");
						intent.putExtra("title", mHashMap.get("title"));
						intent.putExtra("url", url);
                    } else if ("eventsDetail".equals(mHashMap.get("type")) || TYPE_EVENTSTOPAY.equals(mHashMap.get("type"))) {

						LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
								.getInstance(mContext);
						Intent mIntent = new Intent();
						mIntent.setAction("is_need_closed_activity");
						mLocalBroadcastManager.sendBroadcast(mIntent);
						if (TYPE_EVENTSTOPAY.equals(mHashMap.get("type"))) {
							LocalBroadcastManager mLocalBroadcastManager1 = LocalBroadcastManager
									.getInstance(mContext);
							Intent mIntent1 = new Intent();
							mIntent1.setAction("refresh_activity");
							mLocalBroadcastManager1.sendBroadcast(mIntent1);
						}

						intent.setClass(ctx,
								LauchWebViewActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("title", mHashMap.get("title"));
						intent.putExtra("url", mHashMap.get("url"));
                    } else if (TYPE_CLUB_PRODUCT_DETAIL.equals(mHashMap.get("type")) || TYPE_CLUB_ACTIVITY_DETAIL.equals(mHashMap.get("type"))
							// 报名俱乐部 注册界面
                            || "clubProductRegist".equals(mHashMap.get("type")) || TYPE_GOLF_EXCLUSIVE_SERVICE_DETAIL.equals(mHashMap.get("type"))
                            || "clubExclusiveServiceSignUp".equals(mHashMap.get("type")) || "clubProductDisplay".equals(mHashMap.get("type"))
                            // 资讯详情页
                            || "clubInfoDetail".equals(mHashMap.get("type"))
                            // 专享约球页面
                            || TYPE_GOLF_EXCLUSIVE_SERVICE.equals(mHashMap.get("type"))
							// 我的俱乐部
                            || TYPE_GOLF_CLUB_DETAIL.equals(mHashMap.get("type"))
                            // 高尔夫俱乐部
                            || TYPE_GOLF_CLUB.equals(mHashMap.get("type"))) {
                        // Per-type extras in this group: close_activity goes to every type except
                        // clubExclusiveService and clubInfoDetail, and refresh_activity goes to
                        // clubExclusiveService, golfClubDetail and golfClub. For example, golfClub
                        // gets close_activity and refresh_activity, while
                        // clubExclusiveServiceDetail gets close_activity plus the comment and
                        // share menus.
                        LogUtil.d("type---" + mHashMap.get("type"));
						intent.setClass(ctx,
								LauchWebViewActivity.class);

                        if (!"clubInfoDetail".equals(mHashMap.get("type"))) {
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}

                        if (!TYPE_GOLF_EXCLUSIVE_SERVICE.equals(mHashMap.get("type")) && !("clubInfoDetail").equals(mHashMap.get("type"))) {
                            LogUtil.d("注册关闭广播:" + mHashMap.get("type"));
							intent.putExtra("close_activity",
									"is_need_closed_activity");
						}
                        if (TYPE_GOLF_EXCLUSIVE_SERVICE.equals(mHashMap.get("type")) || TYPE_GOLF_CLUB_DETAIL.equals(mHashMap.get("type"))
                                || TYPE_GOLF_CLUB.equals(mHashMap.get("type"))) {
                            LogUtil.d("注册更新广播:" + mHashMap.get("type"));
							intent.putExtra("refresh_activity", "udapte");
						}
						if (TYPE_GOLF_EXCLUSIVE_SERVICE_DETAIL.equals(mHashMap
                                .get("type")) || TYPE_CLUB_ACTIVITY_DETAIL.equals(mHashMap.get("type"))) {
                            // ui加上评论这个按钮
							intent.putExtra("showActionBarMenuPinglun","collect");
							LogUtil.d(intent + "");
						}
                        if (TYPE_GOLF_EXCLUSIVE_SERVICE_DETAIL.equals(mHashMap.get("type")) || TYPE_CLUB_PRODUCT_DETAIL.equals(mHashMap.get("type"))
                                || TYPE_CLUB_ACTIVITY_DETAIL.equals(mHashMap.get("type")) || TYPE_CLUB_INFO_DETAIL.equals(mHashMap
                                        .get("type"))) {
							// ui加上分享这个按钮
							intent.putExtra("showActionBarMenuShare","collect");
						}
                        if (TYPE_CLUB_INFO_DETAIL.equals(mHashMap.get("type"))) {
                            intent.setClass(ctx, LauchWebViewActivity.class);
                            intent.setData(Uri.parse(mHashMap.get("url")));
                            intent.putExtra("commentUrl", mHashMap.get("commentUrl"));
                            intent.putExtra("showFooterPinglun", "评论");

                            intent.putExtra("newId", mHashMap.get("newId"));
                            intent.putExtra("num", mHashMap.get("num"));
                            intent.putExtra("type", mHashMap.get("type"));
                            intent.putExtra("title", "资讯详情");
                        } else {
                            intent.putExtra("title", mHashMap.get("title"));
                        }
                        // Every type in this group ends with the raw intercepted URL as the "url"
                        // extra.
                        intent.putExtra("url", url);
					}
                    else if (TYPE_JOIN_EVENTS.equals(mHashMap.get("type"))) {
                        LogUtil.d(mHashMap.get("type") + url);
						intent.setClass(ctx,
								LauchWebViewActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("close_activity",
								"is_need_closed_activity");
						intent.putExtra("title", mHashMap.get("title"));
						// getContainsUserIdUrl receives the map url, not the raw URL.
						intent.putExtra("url",
								HttpRequest.getContainsUserIdUrl(mHashMap.get("url")));
					} else if (url.indexOf("user!getUserCourses.action") > 0) {
						intent.setClass(ctx,
								LauchWebViewActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("title", "专享");
						intent.putExtra("url", url);
                    } else if ("joinClub".equals(mHashMap.get("type"))) {
                        LogUtil.d("申请加入俱乐部" + url);
						intent.setClass(ctx,
								LauchWebViewActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("title", "申请加入俱乐部");

                        // The inner "url" parameter is read decoded by Uri.getQueryParameter and
                        // must be present, or the indexOf below throws. For toJoinwsd.action it is
                        // rebuilt with userId, key and teamId from the outer URL, which
                        // appendQueryParameter encodes.
                        String tempUrl = Uri.parse(url).getQueryParameter("url");
                        LogUtil.d("申请加入俱乐部tempUrl " + tempUrl);
                        if (tempUrl.indexOf("toJoinwsd.action") > 0) {
                            Uri uri = Uri.parse(url);
                            if (uri != null) {
                                String userId = uri.getQueryParameter("userId");
                                String key = uri.getQueryParameter("key");
                                String teamId = uri.getQueryParameter("teamId");
                                String finalUrl = Uri.parse(tempUrl).buildUpon().appendQueryParameter("userId", userId).appendQueryParameter("key", key)
                                        .appendQueryParameter("teamId", teamId).build()
                                        .toString();
                                LogUtil.d("申请加入 final url:" + finalUrl);
                                intent.putExtra("url", finalUrl);
                            }
                        } else {
                            // The test for "userid" is case-sensitive. Without it the URL gains a
                            // user id through HttpRequest; with it, the outer URL's key is
                            // appended when present.
                            if (mHashMap.get("url").indexOf("userid") < 0) {
                                intent.putExtra("url",
                                        HttpRequest.getContainsUserIdUrl(mHashMap.get("url")));
                            } else {
                                LogUtil.d("ddd" + Uri.parse(mHashMap.get("url")).getEncodedPath() + "--" + Uri.parse(mHashMap.get("url")).getPath());
                                if (url.indexOf("key=") > 0) {
                                    String key = Uri.parse(url).getQueryParameter("key");
                                    LogUtil.d("申请加入俱乐部2" + mHashMap.get("url") + "&key=" + key);
                                    intent.putExtra("url", mHashMap.get("url") + "&key=" + key);
                                } else {
                                    intent.putExtra("url", mHashMap.get("url"));
                                }
                            }
                        }
                    } else if (url.startsWith("tel:4000000000")){
                        // The Intent gets ACTION_CALL and the tel: URI on top of the NEW_TASK flag
                        // from the start and no class, so the system resolves the dialer. Android
                        // requires the CALL_PHONE permission for this action. Other tel: numbers
                        // reach the final else and open LauchWebViewActivity.
                        intent.setAction(Intent.ACTION_CALL);
                        Uri data = Uri.parse(url);
                        intent.setData(data);
                    } else {
						// 申请加入球会/我的俱乐部
						intent.setClass(ctx,
								LauchWebViewActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The staging prefix gets a fixed title, since such URLs need not carry a
						// title parameter.
						if (url.startsWith("http://staging.example")) {
							intent.putExtra("title", "详情");
						} else {
						intent.putExtra("title", mHashMap.get("title"));
						}
						intent.putExtra("url", url);
					}
				}
				// The single start point for every Intent branch; the pay requests and the early
				// returns never reach it.
				ctx.startActivity(intent);
			}
		} else {

			isOpenNewPage = false;
		}

		return isOpenNewPage;
	}

	/**
	 * Starts the login screen without NEW_TASK, so ctx must be an Activity context for
	 * startActivity to succeed.
	 */
	private static void gotoLogin(Context ctx) {
		Intent intent = new Intent();
		intent.setClass(ctx, UserLoginActivity.class);
		ctx.startActivity(intent);
	}

	/**
	 * Plain substring test on the whole URL: "x?type=joinClub&a=1" gives true, and so does
	 * "x?type=joinClubX". Empty or null input gives false.
	 */
	private static boolean progressLogin(String url) {
        boolean isNeedLogin = false;
        
        if (LogUtil.DEBUG) {
            LogUtil.d("progress login url:" + url);
        }
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("type=clubRights") || 
                   url.contains("type=joinClub")
                    || url.contains("type=" + TYPE_GOLF_EXCLUSIVE_SERVICE_SIGNUP_DETAIL) 
                    || url.contains("type=" + TYPE_JOIN_EVENTS) || url.contains("type=clubProductRegist")) {
                isNeedLogin = true;
            }
        }
        return isNeedLogin;
	}
	
    
    // 发送微信支付请求
    private static void sendRequestForPay(UserBuyQiuchangItem userBuyVideoCodeItem) {
        // A null payInfo ends the method silently. Otherwise the order type and order code are
        // saved to preferences before the request is sent.
        PayInfoBean payInfoBean = userBuyVideoCodeItem.getPayInfo();
        if (payInfoBean != null) {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, payInfoBean.getAppid());
            
            // Without the payment app installed, a toast is shown and nothing is saved or sent.
            boolean isPaySupported = wxapi.isWXAppInstalled();
            if (!isPaySupported) {
                Toast.makeText(mContext, "请您安装微信进行支付", Toast.LENGTH_LONG).show();
                return;
            }
            SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(mContext);
            sph.setValue("ORDER_TYPE", "QIU_CHANG_PAY");
            sph.setValue("orderCode", userBuyVideoCodeItem.getOrderCode());

            // Every PayReq field is copied unchanged from the server's pay info; none is computed
            // here.
            PayReq request = new PayReq();
            request.appId = payInfoBean.getAppid();
            request.partnerId = payInfoBean.getPartnerid();
            request.prepayId = payInfoBean.getPrepayid();
            request.packageValue = payInfoBean.getPackageX();
            request.nonceStr = payInfoBean.getNoncestr();
            request.timeStamp = payInfoBean.getTimestamp();
            request.sign = payInfoBean.getSign();

            if (LogUtil.DEBUG) {
                LogUtil.e("getTimestamp:" + payInfoBean.getTimestamp() + "---" + userBuyVideoCodeItem.getOrderCode());
            }
            wxapi.sendReq(request);
        }
    }

    /**
     * Uses the activity order's own fields instead of a nested pay info object. It saves prepayId
     * in place of orderCode and writes the same ORDER_TYPE value as course payment.
     */
    private static void sendRequestForPaywx(UserBuyHuodongItem userBuyHuodongItem) {
        if (userBuyHuodongItem.getPrepayid() != null) {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, userBuyHuodongItem.getAppid());
            boolean isPaySupported = wxapi.isWXAppInstalled();
            if (!isPaySupported) {
                Toast.makeText(mContext, "请您安装微信进行支付", Toast.LENGTH_LONG).show();
                return;
            }
            SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(mContext);
            sph.setValue("ORDER_TYPE", "QIU_CHANG_PAY");
            sph.setValue("prepayId", userBuyHuodongItem.getPrepayid());

            PayReq request = new PayReq();
            request.appId = userBuyHuodongItem.getAppid();
            request.partnerId = userBuyHuodongItem.getPartnerid();
            request.prepayId = userBuyHuodongItem.getPrepayid();
            request.packageValue = userBuyHuodongItem.getPackageX();
            request.nonceStr = userBuyHuodongItem.getNoncestr();
            request.timeStamp = userBuyHuodongItem.getTimestamp();
            request.sign = userBuyHuodongItem.getSign();

            if (LogUtil.DEBUG) {}
            wxapi.sendReq(request);
        } else {
            // A missing prepayid shows the "no payment information" toast and sends nothing.
            Toast.makeText(mContext, "没有支付信息", Toast.LENGTH_LONG).show();
        }
    }


}
