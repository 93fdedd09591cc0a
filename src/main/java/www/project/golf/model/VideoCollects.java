/*
 * Response envelope built on ErrorMessage, holding a list of VideoCollectItem entries, null until
 * set.
 */
package www.project.golf.model;

import java.util.List;

public class VideoCollects extends ErrorMessage{
    private List<VideoCollectItem> data;

    public List<VideoCollectItem> getData() {
        return data;
    }

    public void setData(List<VideoCollectItem> data) {
        this.data = data;
    }
}
