/*
 * Response pairing the inherited status fields with a list of VideoEntity items, which is null if
 * absent.
 */
package www.project.golf.model;

import java.util.List;

public class VideoList extends GolfErrorMessage {
    private List<VideoEntity> data;

    public List<VideoEntity> getData() {
        return data;
    }

    public void setData(List<VideoEntity> data) {
        this.data = data;
    }
}
