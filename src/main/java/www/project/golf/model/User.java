/*
 * Login response: the inherited status fields plus a UserData payload, which is null if the server
 * sent none.
 */
package www.project.golf.model;

/**
 * 登录/注册返回：data 里有 account 和 individualCenter。
 */
public class User extends GolfErrorMessage {
    private UserData data;

    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }
}
