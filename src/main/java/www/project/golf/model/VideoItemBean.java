/*
 * Holds one video from search results: an int id, a name, a thumbnail, a link, and the nums and
 * videoTimes strings kept as raw text. Unlike VideoBase it has no videoUrl field, so code that
 * plays the video must read href and its query parameters instead of a separate flag.
 */
package www.project.golf.model;

/**
 * 搜索结果里的视频；href 的查询参数带着播放所需的信息。
 */
public class VideoItemBean {
    private int id;
    private String videoName;
    private String thumb;
    private String href;
    private String nums;
    private String videoTimes;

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

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getVideoTimes() {
        return videoTimes;
    }

    public void setVideoTimes(String videoTimes) {
        this.videoTimes = videoTimes;
    }
}
