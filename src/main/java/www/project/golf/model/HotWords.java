/*
 * Response pairing the inherited status fields with a list of HotItem titles, which is null when
 * absent.
 */
package www.project.golf.model;

import java.util.List;

public class HotWords extends GolfErrorMessage {
    private List<HotItem> data;

    public List<HotItem> getData() {
        return data;
    }

    public void setData(List<HotItem> data) {
        this.data = data;
    }
}
