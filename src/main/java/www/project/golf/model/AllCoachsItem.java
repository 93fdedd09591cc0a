/*
 * Holder for one online coach entry: a display nickname plus the chat account in ucharId, both
 * plain strings with no checks.
 */
package www.project.golf.model;

/**
 * 在线教练：昵称和聊天账号。
 */
public class AllCoachsItem {
    private String nickName;
    private String ucharId;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUcharId() {
        return ucharId;
    }

    public void setUcharId(String ucharId) {
        this.ucharId = ucharId;
    }
}
