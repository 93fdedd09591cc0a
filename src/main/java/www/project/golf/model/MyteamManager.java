/*
 * A serializable record for one managed team: its chat id, creation time, identifier and name,
 * plus addresses for the head image, events, removal and update. All eight fields are Strings
 * passed through their accessors unchanged, with no validation. Unset fields stay null.
 */
package www.project.golf.model;

import java.io.Serializable;

public class MyteamManager implements Serializable {
    /**
     * teamChatID capitalizes ID, so its accessors are getTeamChatID and setTeamChatID, unlike the
     * accessors for teamId below.
     */
    private String teamChatID;
    /**
     * teamCreateTime stays unparsed text, so callers must parse it before comparing or ordering
     * teams by creation time.
     */
    private String teamCreateTime;
    private String teamEventUrl;
    private String teamHeadUrl;
    private String teamId;
    private String teamName;
    /**
     * teamRemoveUrl and teamUpdateUrl are only stored here, and this class performs no request
     * with either address.
     */
    private String teamRemoveUrl;
    private String teamUpdateUrl;

    public String getTeamChatID() {
        return teamChatID;
    }

    public void setTeamChatID(String teamChatID) {
        this.teamChatID = teamChatID;
    }

    public String getTeamCreateTime() {
        return teamCreateTime;
    }

    public void setTeamCreateTime(String teamCreateTime) {
        this.teamCreateTime = teamCreateTime;
    }

    public String getTeamEventUrl() {
        return teamEventUrl;
    }

    public void setTeamEventUrl(String teamEventUrl) {
        this.teamEventUrl = teamEventUrl;
    }

    public String getTeamHeadUrl() {
        return teamHeadUrl;
    }

    public void setTeamHeadUrl(String teamHeadUrl) {
        this.teamHeadUrl = teamHeadUrl;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamRemoveUrl() {
        return teamRemoveUrl;
    }

    public void setTeamRemoveUrl(String teamRemoveUrl) {
        this.teamRemoveUrl = teamRemoveUrl;
    }

    public String getTeamUpdateUrl() {
        return teamUpdateUrl;
    }

    public void setTeamUpdateUrl(String teamUpdateUrl) {
        this.teamUpdateUrl = teamUpdateUrl;
    }
}
