/*
 * Wraps a list of HotVideoItem entries as the data payload, extending ErrorMessage rather than
 * GolfErrorMessage.
 */
package www.project.golf.model;

import java.util.List;

public class HotVideos extends ErrorMessage {
    private List<HotVideoItem> data;

    public List<HotVideoItem> getData() {
        return data;
    }

    public void setData(List<HotVideoItem> data) {
        this.data = data;
    }
}
