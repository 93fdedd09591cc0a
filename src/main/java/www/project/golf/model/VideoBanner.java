/*
 * Response envelope: inherits GolfErrorMessage and holds a list of VideoBannerItem entries in
 * data.
 */
package www.project.golf.model;

import java.util.List;

public class VideoBanner extends GolfErrorMessage {

    private List<VideoBannerItem> data;

    public List<VideoBannerItem> getData() {
        return data;
    }

    public void setData(List<VideoBannerItem> data) {
        this.data = data;
    }
}
