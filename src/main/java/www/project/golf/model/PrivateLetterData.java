/*
 * Holds a nickname and an avatar URL for a private letter; both strings are stored unchecked and
 * stay null until set.
 */
package www.project.golf.model;

public class PrivateLetterData {
    private String nickname;
    private String headUrl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
