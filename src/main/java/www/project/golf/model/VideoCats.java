/*
 * Response envelope: inherits GolfErrorMessage and holds a list of VideoCat categories in data.
 */
package www.project.golf.model;

import java.util.List;

public class VideoCats extends GolfErrorMessage{
      private List<VideoCat> data;

    public List<VideoCat> getData() {
        return data;
    }

    public void setData(List<VideoCat> data) {
        this.data = data;
    }
}
