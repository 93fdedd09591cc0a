/*
 * Serializable event record holding a name and a picture reference, so it can be passed as an
 * Intent extra, as ActiviesLaunchActivity reads it under the key obj.
 */
package www.project.golf.model;

import java.io.Serializable;

public class TeamActiviesItem implements Serializable {
    private String eventsName;
    private String eventsPic;

    public String getEventsName() {
        return eventsName;
    }

    public void setEventsName(String eventsName) {
        this.eventsName = eventsName;
    }

    public String getEventsPic() {
        return eventsPic;
    }

    public void setEventsPic(String eventsPic) {
        this.eventsPic = eventsPic;
    }
}
