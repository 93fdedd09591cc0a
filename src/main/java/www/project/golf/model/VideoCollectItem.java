/*
 * Holds one collected video: its id and name, URL, thumbnail, category name, content and a
 * creation time. videoId is an int that reads 0 when unset, while createTime stays the server's
 * raw text, so sorting it or showing it as a date needs parsing. It does not extend VideoBase, so
 * it cannot be passed where that type is expected.
 */
package www.project.golf.model;

public class VideoCollectItem {
    private String catName;
    private String content;
    private String createTime;
    private String thumb;
    private int videoId;
    private String videoName;
    private String videoUrl;

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
