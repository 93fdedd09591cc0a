/*
 * Runs a WeChat payment in two steps: wechatPay asks the server for prepay data through
 * HttpRequest, and prepayListener turns the answer into a PayReq for the WeChat app. It shows a
 * toast instead when the data is missing, WeChat is absent or the request fails. All state is
 * static, and only getInstance sets mContext, so getInstance must run before wechatPay and before
 * any answer arrives.
 */
package www.project.golf.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import www.project.golf.application.GolfApplication;
import www.project.golf.model.UserBuyHuodong;
import www.project.golf.model.UserBuyHuodongItem;
import www.project.golf.model.UserDataAccount;

/**
 * 微信支付：向服务器下单取得预支付信息，再把 PayReq 交给微信。
 * 订单类型(ORDER_TYPE)与网页订单号(ORDERINFOID)由调用方先存入 SharedPreferencesHelper。
 */
public class wxPayUtil {
	private static Context mContext;
	private static wxPayUtil mInstance;

	public static wxPayUtil getInstance(Context context) {
		// Overwritten on every call with the application context, which the listeners use for
		// their toasts.
		mContext = context.getApplicationContext();
		if (mInstance == null) {
			mInstance = new wxPayUtil();
		}
		return mInstance;
	}

	/**
	 * @param body  商品描述
	 * @param price 金额（元）
	 */
	public static void wechatPay(String body, int price) {
		SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(mContext);
		String orderType = sph.getValue("ORDER_TYPE");
		// NATIVE orders send an empty web order id; every other type sends the stored ORDERINFOID.
		String orderInfoId = "NATIVE".equals(orderType) ? "" : sph.getValue("ORDERINFOID");
		UserDataAccount account = GolfApplication.getsInstance().getActiveAccount();
		// With no active account the request still goes out, with an empty user id.
		HttpRequest.wechatPrepay(account == null ? "" : account.getUserId(), body, price, orderType, orderInfoId,
				prepayListener, errorListener);
	}

	private static final Response.Listener<UserBuyHuodong> prepayListener = new Response.Listener<UserBuyHuodong>() {
		@Override
		public void onResponse(UserBuyHuodong response) {
			UserBuyHuodongItem payInfo = response == null ? null : response.getData();
			// A missing body or an empty prepay id stops here, and the server's message is shown
			// if it has one.
			if (payInfo == null || TextUtils.isEmpty(payInfo.getPrepayid())) {
				Toast.makeText(mContext, response != null && !TextUtils.isEmpty(response.getMessage())
						? response.getMessage() : "没有支付信息", Toast.LENGTH_LONG).show();
				return;
			}
			IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, payInfo.getAppid());
			if (!wxapi.isWXAppInstalled()) {
				Toast.makeText(mContext, "请您安装微信进行支付", Toast.LENGTH_LONG).show();
				return;
			}
			// The id is stored only once both checks above have passed and the request is about to
			// be sent.
			SharedPreferencesHelper.getInstance(mContext).setValue("prepayId", payInfo.getPrepayid());
			PayReq request = new PayReq();
			request.appId = payInfo.getAppid();
			request.partnerId = payInfo.getPartnerid();
			request.prepayId = payInfo.getPrepayid();
			request.packageValue = payInfo.getPackageX();
			request.nonceStr = payInfo.getNoncestr();
			request.timeStamp = payInfo.getTimestamp();
			request.sign = payInfo.getSign();
			wxapi.sendReq(request);
		}
	};

	private static final Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			LogUtil.e("wxPayUtil", "" + error.getMessage());
			Toast.makeText(mContext, "获取支付信息失败", Toast.LENGTH_LONG).show();
		}
	};
}
