/*
 * Response carrying a list of VersionItem update records beside the inherited status fields.
 */
package www.project.golf.model;

import java.util.List;

public class Version extends GolfErrorMessage {
    private List<VersionItem> data;

    public List<VersionItem> getData() {
        return data;
    }

    public void setData(List<VersionItem> data) {
        this.data = data;
    }
}
