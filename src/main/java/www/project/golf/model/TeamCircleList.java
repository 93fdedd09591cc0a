/*
 * Response envelope: inherits GolfErrorMessage and holds a list of TeamCircleListItem entries,
 * null until set.
 */
package www.project.golf.model;

import java.util.List;

public class TeamCircleList extends GolfErrorMessage{
    private List<TeamCircleListItem> data;

    public List<TeamCircleListItem> getData() {
        return data;
    }

    public void setData(List<TeamCircleListItem> data) {
        this.data = data;
    }
}
