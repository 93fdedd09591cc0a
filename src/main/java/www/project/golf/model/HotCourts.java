/*
 * Wraps a list of HotCoutItem entries as the data payload, extending ErrorMessage rather than
 * GolfErrorMessage.
 */
package www.project.golf.model;

import java.util.List;

public class HotCourts extends ErrorMessage {
    private List<HotCoutItem> data;

    public List<HotCoutItem> getData() {
        return data;
    }

    public void setData(List<HotCoutItem> data) {
        this.data = data;
    }
}
