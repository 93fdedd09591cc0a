/*
 * Abstract, so only subclasses such as HotVideoItem and VideoEntity are created. The id is an int
 * that reads 0 when never set, and the name, URL and thumbnail are stored unchecked.
 */
package www.project.golf.model;

/**
 * 视频列表项共有的部分：id、名称、播放地址和缩略图。
 */
public abstract class VideoBase {
    private int id;
    private String videoName;
    private String videoUrl;
    private String thumb;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
