/*
 * Carries one PrivateLetterData payload alongside the fields inherited from GolfErrorMessage.
 */
package www.project.golf.model;

public class PrivateLetter extends GolfErrorMessage {
    private PrivateLetterData data;

    public PrivateLetterData getData() {
        return data;
    }

    public void setData(PrivateLetterData data) {
        this.data = data;
    }
}
