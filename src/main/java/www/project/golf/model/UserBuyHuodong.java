/*
 * Response envelope: inherits GolfErrorMessage and holds one UserBuyHuodongItem payload in data.
 */
package www.project.golf.model;

public class UserBuyHuodong extends GolfErrorMessage{
    private UserBuyHuodongItem data;

    public UserBuyHuodongItem getData() {
        return data;
    }

    public void setData(UserBuyHuodongItem data) {
        this.data = data;
    }
}
