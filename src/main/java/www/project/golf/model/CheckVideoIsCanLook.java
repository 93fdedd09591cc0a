/*
 * Carries one CheckVideoItem payload alongside the fields inherited from GolfErrorMessage.
 */
package www.project.golf.model;

public class CheckVideoIsCanLook extends GolfErrorMessage {
    private CheckVideoItem data;

    public CheckVideoItem getData() {
        return data;
    }

    public void setData(CheckVideoItem data) {
        this.data = data;
    }
}
