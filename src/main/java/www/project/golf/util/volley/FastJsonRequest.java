/*
 * A Volley request that decodes the response body as UTF-8 JSON and maps it onto a caller-given
 * class with fastjson, then hands the object to a success listener. When the response has a
 * non-empty "isValid" header, that value is put into the JSON object before mapping, so the target
 * class can read it as a field. Any failure while parsing becomes a Volley error:
 * UserLoginStateInvalidError when the body contains the login-failure text, otherwise ParseError.
 * Both constructors set a 120000 ms timeout with zero retries.
 */
package www.project.golf.util.volley;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.UserLoginStateInvalidError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

import org.json.JSONObject;

import www.project.golf.util.LogUtil;

public class FastJsonRequest<T> extends Request<T> {

	private final Response.Listener<T> mListener;
	private final Class<T> mClazz;
	/**
	 * Optional custom headers; when null or empty, getHeaders falls back to the base Request
	 * headers.
	 */
	private Map<String, String> mHeader;

	public FastJsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
		// Delegates with null headers, so requests built this way always send the default headers.
		this(Method.GET, url, clazz, null, listener, errorListener);
		// 默认超时为2分钟
		this.setRetryPolicy(new DefaultRetryPolicy(
				2 * 60 * 1000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	public FastJsonRequest(int method, String url, Class<T> clazz,
                           Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// The error listener goes to the base Request; only the success listener is kept here, for
		// deliverResponse.
		super(method, url, errorListener);
		this.mClazz = clazz;
		this.mHeader = headers;
		this.mListener = listener;
		// 默认超时为2分钟
		this.setRetryPolicy(new DefaultRetryPolicy(
				2 * 60 * 1000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		if (mHeader == null || mHeader.size() <= 0){
			return super.getHeaders();
		}
		if(LogUtil.DEBUG)
		{
			LogUtil.d("header请求的:" + mHeader.toString());
		}
		return mHeader;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> parsed = null;
		String jsonString = null;
		try {
			// The body is decoded as UTF-8 whatever charset the Content-Type header names.
			jsonString = new String(response.data, "UTF-8");
			if(LogUtil.DEBUG){
				Log.e("Volley","返回来的json:" + jsonString);
				Log.e("Volley","返回来response.headers.get(\"isValid\")" + response.headers.get("isValid"));
			}
			// Example: header isValid "0" and body {"code":1} are mapped as
			// {"code":1,"isValid":"0"}. JSONObject needs a JSON object here, so an array body
			// throws and lands in the catch below.
			if(!TextUtils.isEmpty(response.headers.get("isValid"))){
				JSONObject obj = new JSONObject(jsonString);
				obj.put("isValid",response.headers.get("isValid"));
				parsed = Response.success(JSON.parseObject(obj.toString(),mClazz),
						HttpHeaderParser.parseCacheHeaders(response));
			}else{

				parsed = Response.success(JSON.parseObject(jsonString, mClazz),
						HttpHeaderParser.parseCacheHeaders(response));
			}

		}catch (Exception e) {
			if(LogUtil.DEBUG){
				Log.d("Volley","返回来Exceptione2: " + jsonString);
				Log.d("Volley","返回来Exceptione: " + e.getMessage());
			}
			// 服务端返回"获取用户信息失败"时视为登录状态失效
			if(!TextUtils.isEmpty(jsonString) && jsonString.contains("获取用户信息失败")){
				return Response.error(new UserLoginStateInvalidError(e));
			}else{
				// Any other failure, such as invalid JSON or a type fastjson cannot map, is
				// reported as a ParseError.
				return Response.error(new ParseError(e));
			}
		}
		return parsed;
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	/**
	 * Returns the charset from the Content-Type header, or UTF-8 if none is
	 * given.
	 */
	public static String parseCharset(Map<String, String> headers) {
		String contentType = headers.get("Content-Type");
		if (contentType != null) {
			String[] params = contentType.split(";");
			// Starts at index 1 to skip the media type. Example: "text/html; charset=GBK" splits
			// into "text/html" and " charset=GBK", and the trimmed second piece gives the pair
			// charset and GBK, so "GBK" is returned. The key match is case-sensitive.
			for (int i = 1; i < params.length; i++) {
				String[] pair = params[i].trim().split("=");
				if (pair.length == 2) {
					if (pair[0].equals("charset")) {
						return pair[1];
					}
				}
			}
		}
		return "UTF-8";
	}
}
