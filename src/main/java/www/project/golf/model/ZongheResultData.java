/*
 * Mixed search result with three separate lists: MessageItem content, CourtItemBean courts and
 * VideoItemBean videos. Unlike the single-kind data classes, it extends nothing and has no count.
 * Each list is null until set.
 */
package www.project.golf.model;

import java.util.List;

public class ZongheResultData{
    private List<MessageItem> content ;
    private List<CourtItemBean> court;
    private List<VideoItemBean> video;

    /**
     * Explicit no-argument constructor, doing the same as the default one would.
     */
    public ZongheResultData() {

    }

    public List<MessageItem> getContent() {
        return content;
    }

    public void setContent(List<MessageItem> content) {
        this.content = content;
    }

    public List<CourtItemBean> getCourt() {
        return court;
    }

    public void setCourt(List<CourtItemBean> court) {
        this.court = court;
    }

    public List<VideoItemBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoItemBean> video) {
        this.video = video;
    }

}
