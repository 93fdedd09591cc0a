/*
 * Response envelope: inherits GolfErrorMessage and holds a list of VideoOrderItem entries in data.
 */
package www.project.golf.model;

import java.util.List;

public class VideoOrder extends GolfErrorMessage{
    private List<VideoOrderItem> data;

    public List<VideoOrderItem> getData() {
        return data;
    }

    public void setData(List<VideoOrderItem> data) {
        this.data = data;
    }
}
