/*
 * Carries one MyteamData payload in addition to the fields GolfErrorMessage provides.
 */
package www.project.golf.model;

public class MyTeam extends GolfErrorMessage {
    private MyteamData data;

    public MyteamData getData() {
        return data;
    }

    public void setData(MyteamData data) {
        this.data = data;
    }
}
