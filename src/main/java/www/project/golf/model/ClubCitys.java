/*
 * Carries one ClubCitysData payload alongside the fields inherited from GolfErrorMessage.
 */
package www.project.golf.model;

public class ClubCitys extends GolfErrorMessage {
    private ClubCitysData data;

    public ClubCitysData getData() {
        return data;
    }

    public void setData(ClubCitysData data) {
        this.data = data;
    }

}
