/*
 * Holds the four strings for sharing a club page: a title, a description, a thumbnail reference
 * and a link target. None is checked, so a consumer must handle null or empty values in any of
 * them.
 */
package www.project.golf.model;

public class ClubShareItem {
    private String title;
    private String desc;
    private String thumb;
    private String href;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
