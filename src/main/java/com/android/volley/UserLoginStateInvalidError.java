/*
 * VolleyError subtype wrapping a cause; VolleyErrorHelper turns it into a prompt to log in again.
 */
package com.android.volley;

/**
 * 服务端返回"获取用户信息失败"，即登录状态已失效（由 FastJsonRequest 解析响应时抛出）。
 */
public class UserLoginStateInvalidError extends VolleyError {
    public UserLoginStateInvalidError(Throwable cause) {
        super(cause);
    }
}
