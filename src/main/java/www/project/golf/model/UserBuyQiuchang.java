/*
 * Response envelope: inherits GolfErrorMessage and holds one UserBuyQiuchangItem payload in data.
 */
package www.project.golf.model;

public class UserBuyQiuchang extends GolfErrorMessage {

    private UserBuyQiuchangItem data;

    public UserBuyQiuchangItem getData() {
        return data;
    }

    public void setData(UserBuyQiuchangItem data) {
        this.data = data;
    }
}
