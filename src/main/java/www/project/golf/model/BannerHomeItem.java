/*
 * Holder for one home carousel entry. Every field is a string, the comment count and the link flag
 * included, so readers must parse commentNum and compare isLink as text themselves.
 */
package www.project.golf.model;

/**
 * 首页轮播的一项。isLink 为 "0" 时是站内资讯，"1" 时是外链。
 */
public class BannerHomeItem {
    private String catId;
    private String contentId;
    private String title;
    private String desc;
    /**
     * Stored as given. Nothing here checks that url or detailImageUrl is non-empty or absolute.
     */
    private String url;
    /**
     * Compare as text. A null or any other value matches neither the "0" nor the "1" case.
     */
    private String isLink;
    private String detailImageUrl;
    private String commentUrl;
    /**
     * A count kept as text. It may be null, so parse it with a fallback.
     */
    private String commentNum;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsLink() {
        return isLink;
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public String getDetailImageUrl() {
        return detailImageUrl;
    }

    public void setDetailImageUrl(String detailImageUrl) {
        this.detailImageUrl = detailImageUrl;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }
}
