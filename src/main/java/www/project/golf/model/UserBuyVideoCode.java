/*
 * Response envelope: inherits GolfErrorMessage and holds one UserBuyVideoCodeItem payload in data.
 */
package www.project.golf.model;

public class UserBuyVideoCode extends GolfErrorMessage{
    private UserBuyVideoCodeItem data;

    public UserBuyVideoCodeItem getData() {
        return data;
    }

    public void setData(UserBuyVideoCodeItem data) {
        this.data = data;
    }
}
