/*
 * Adds a summary and a longer content string to VideoBase; playback flags live inside videoUrl
 * rather than in separate fields here.
 */
package www.project.golf.model;

/**
 * 分类下的视频；videoUrl 的查询参数带着 isFree 等信息。
 */
public class VideoEntity extends VideoBase {
    private String summary;
    private String content;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
