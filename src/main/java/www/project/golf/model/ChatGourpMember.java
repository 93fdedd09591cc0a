/*
 * Wraps a list of ChatGourpMemberData entries as the data payload, alongside the fields inherited
 * from GolfErrorMessage.
 */
package www.project.golf.model;

import java.util.List;

public class ChatGourpMember extends GolfErrorMessage {
    private List<ChatGourpMemberData> data;

    public List<ChatGourpMemberData> getData() {
        return data;
    }

    public void setData(List<ChatGourpMemberData> data) {
        this.data = data;
    }
}
