/*
 * Maps a VolleyError to one user-facing message by checking its subtype in a fixed order, where
 * the first match wins. Server and auth failures go through getServerMessage, which prefers a
 * message field in the JSON response body and falls back to fixed texts chosen by HTTP status.
 * Anything unmatched gets the generic network string resource.
 */
package com.android.volley;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import www.project.golf.R;

/**
 * 把 Volley 的请求错误转成给用户看的提示。
 */
public class VolleyErrorHelper {

    public static String getMessage(VolleyError error, Context context) {
        if (error instanceof TimeoutError) {
            return "连接服务器超时，请稍后重试";
        }
        if (error instanceof UserLoginStateInvalidError) {
            return "用户登录状态失效,请重新登录";
        }
        // Both server and auth failures may carry a response body, so they share the
        // body-then-status lookup.
        if (error instanceof ServerError || error instanceof AuthFailureError) {
            return getServerMessage(error);
        }
        if (error instanceof NoConnectionError) {
            return context.getString(R.string.error_network_msg);
        }
        if (error instanceof ParseError) {
            return "数据解析失败，请稍后重试";
        }
        return context.getString(R.string.error_network);
    }

    // 服务端出错时优先显示响应体里的 message
    private static String getServerMessage(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response == null) {
            return "服务器异常，请稍后重试";
        }
        if (response.data != null) {
            try {
                // The body is decoded as UTF-8 and parsed as a JSON object; any failure here,
                // including a body that is not a JSON object, drops through to the status switch.
                String message = JSON.parseObject(new String(response.data, "UTF-8")).getString("message");
                if (!TextUtils.isEmpty(message)) {
                    return message;
                }
            } catch (Exception e) {
                // 响应体不是 JSON，按状态码提示
            }
        }
        // Example: status 500 with no usable message in the body yields the default text with 500
        // embedded.
        switch (response.statusCode) {
            case 401:
            case 403:
                return "没有访问权限，请重新登录";
            case 404:
                return "请求的地址不存在";
            default:
                return "服务器异常(" + response.statusCode + ")，请稍后重试";
        }
    }
}
