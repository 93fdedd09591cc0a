/*
 * Response envelope: inherits GolfErrorMessage and holds a single TeamActiviesItem in data.
 */
package www.project.golf.model;

public class TeamActivies extends GolfErrorMessage{

    private TeamActiviesItem data;

    public TeamActiviesItem getData() {
        return data;
    }

    public void setData(TeamActiviesItem data) {
        this.data = data;
    }
}
