/*
 * Groups three CenterInfo values, under all_activities, launched and participation, and each has
 * its own getter and setter with no checks. The class is Serializable, so Java serialization of an
 * instance fails when any of these fields is non-null unless CenterInfo is serializable as well.
 */
package www.project.golf.model;

import java.io.Serializable;

public class BallMeetHomeData  implements Serializable {
    private CenterInfo all_activities;
    private CenterInfo launched;
    private CenterInfo participation;

    public CenterInfo getAll_activities() {
        return all_activities;
    }

    public void setAll_activities(CenterInfo all_activities) {
        this.all_activities = all_activities;
    }

    public CenterInfo getLaunched() {
        return launched;
    }

    public void setLaunched(CenterInfo launched) {
        this.launched = launched;
    }

    public CenterInfo getParticipation() {
        return participation;
    }

    public void setParticipation(CenterInfo participation) {
        this.participation = participation;
    }
}
