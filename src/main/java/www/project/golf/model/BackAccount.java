/*
 * Pairs a single UserDataIndividualCenter payload with the fields inherited from GolfErrorMessage.
 */
package www.project.golf.model;

public class BackAccount extends GolfErrorMessage {
    private UserDataIndividualCenter data;

    public UserDataIndividualCenter getData() {
        return data;
    }

    public void setData(UserDataIndividualCenter data) {
        this.data = data;
    }
}
