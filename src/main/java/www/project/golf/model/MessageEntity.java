/*
 * Plain holder for one news entry: numeric ids and a comment count sit beside the title,
 * description and image strings. The int fields default to 0 rather than null when never set, so a
 * real 0 cannot be told apart from a missing value. Unlike MessageItem, the ids here are ints, not
 * strings.
 */
package www.project.golf.model;

/**
 * 资讯列表的一项。
 */
public class MessageEntity {
    private int contentId;
    private int catId;
    private int commentNum;
    private String title;
    private String desc;
    private String imageUrl;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
