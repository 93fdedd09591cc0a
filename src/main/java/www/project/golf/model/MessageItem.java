/*
 * Holds one news hit from the combined search: id, title, description and thumbnail, all as
 * strings. It carries no category or comment count, unlike MessageEntity, and its id stays a
 * string rather than an int.
 */
package www.project.golf.model;

/**
 * 综合搜索结果里的资讯。
 */
public class MessageItem {
    private String id;
    private String title;
    private String desc;
    private String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
}
