/*
 * Wraps a list of BannerHomeItem entries as the data payload, alongside the fields
 * GolfErrorMessage provides.
 */
package www.project.golf.model;

import java.util.List;

public class BannerHome extends GolfErrorMessage {
    private List<BannerHomeItem> data;

    public List<BannerHomeItem> getData() {
        return data;
    }

    public void setData(List<BannerHomeItem> data) {
        this.data = data;
    }
}
