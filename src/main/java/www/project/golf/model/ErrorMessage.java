/*
 * Base for server responses: the subclasses shown here add payload fields beside these three
 * status strings. All three are strings, so callers compare text such as "0" and "false" rather
 * than numbers or booleans.
 */
package www.project.golf.model;

import java.io.Serializable;

/**
 * 服务端返回的公共字段：errorCode 为 "0" 表示成功；isValid 来自响应头，"false" 表示登录状态失效。
 */
public class ErrorMessage implements Serializable {
    private String errorCode;
    private String message;
    private String isValid;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }
}
