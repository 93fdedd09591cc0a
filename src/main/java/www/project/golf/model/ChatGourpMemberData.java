/*
 * Holds one member's avatar URL string, which is null until set.
 */
package www.project.golf.model;

public class ChatGourpMemberData {
    private String headUrl;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
