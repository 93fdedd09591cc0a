/*
 * Carries a ClubShareItem payload, which callers can reach both through the public data field and
 * through its getter and setter.
 */
package www.project.golf.model;

public class ClubShare extends GolfErrorMessage {
    public ClubShareItem data;

    public void setData(ClubShareItem data) {
        this.data = data;
    }

    public ClubShareItem getData() {
        return data;
    }
}
