/*
 * A serializable holder for an exclusive offer: its id and name, plus a title and an address for a
 * court link and for a practice link. The fields are set independently, so the court pair can be
 * filled while the practice pair stays null.
 */
package www.project.golf.model;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization covers the whole object without custom
 * handling.
 */
public class ExclusiveInfo implements Serializable{
    private String exclusiveId;
    private String court_title;
    /**
     * court_url and practice_url are stored as plain Strings, and nothing here checks that they
     * form valid addresses.
     */
    private String court_url;
    private String practice_title;
    private String practice_url;
    private String exclusiveName;

    public String getCourt_title() {
        return court_title;
    }

    public void setCourt_title(String court_title) {
        this.court_title = court_title;
    }

    public String getCourt_url() {
        return court_url;
    }

    public void setCourt_url(String court_url) {
        this.court_url = court_url;
    }

    public String getExclusiveId() {
        return exclusiveId;
    }

    public void setExclusiveId(String exclusiveId) {
        this.exclusiveId = exclusiveId;
    }

    public String getExclusiveName() {
        return exclusiveName;
    }

    public void setExclusiveName(String exclusiveName) {
        this.exclusiveName = exclusiveName;
    }

    public String getPractice_title() {
        return practice_title;
    }

    public void setPractice_title(String practice_title) {
        this.practice_title = practice_title;
    }

    public String getPractice_url() {
        return practice_url;
    }

    public void setPractice_url(String practice_url) {
        this.practice_url = practice_url;
    }
}
