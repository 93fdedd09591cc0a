/*
 * Wraps a list of AllCoachsItem entries as the data payload, alongside whatever GolfErrorMessage
 * carries.
 */
package www.project.golf.model;

import java.util.List;

public class AllCoachs extends GolfErrorMessage {
    private List<AllCoachsItem> data;

    public List<AllCoachsItem> getData() {
        return data;
    }

    public void setData(List<AllCoachsItem> data) {
        this.data = data;
    }
}
