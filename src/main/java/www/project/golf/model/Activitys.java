/*
 * Response holder that adds a list of DataEntity items to what GolfErrorMessage carries.
 */
package www.project.golf.model;

import java.util.List;

public class Activitys extends GolfErrorMessage {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }
}
