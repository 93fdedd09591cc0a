/*
 * Carries one BallMeetHomeData payload alongside whatever GolfErrorMessage supplies to its
 * subclasses.
 */
package www.project.golf.model;

public class BallMeetHome extends GolfErrorMessage {
    private BallMeetHomeData data;

    public BallMeetHomeData getData() {
        return data;
    }

    public void setData(BallMeetHomeData data) {
        this.data = data;
    }
}
