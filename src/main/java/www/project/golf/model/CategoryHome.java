/*
 * Wraps a list of CategoryHomeItem entries as the data payload, alongside the fields
 * GolfErrorMessage provides.
 */
package www.project.golf.model;

import java.util.List;

public class CategoryHome extends GolfErrorMessage {
    private List<CategoryHomeItem> data;

    public List<CategoryHomeItem> getData() {
        return data;
    }

    public void setData(List<CategoryHomeItem> data) {
        this.data = data;
    }
}
