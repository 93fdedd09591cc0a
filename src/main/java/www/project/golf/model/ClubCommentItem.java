/*
 * The fields are public as well as exposed by accessors, so callers may bypass the setters. All
 * three stay null until filled, and a null flag does not equal "0".
 */
package www.project.golf.model;

/**
 * comment、regist 为 "0" 表示可以评论/已报名；否则 message 说明原因。
 */
public class ClubCommentItem {
    public String comment;
    public String regist;
    public String message;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRegist() {
        return regist;
    }

    public void setRegist(String regist) {
        this.regist = regist;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
