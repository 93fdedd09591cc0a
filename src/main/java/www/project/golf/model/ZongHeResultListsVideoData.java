/*
 * Video search data that is itself an ErrorMessage. count is a String kept apart from video, and
 * nothing here ties it to video.size().
 */
package www.project.golf.model;

import java.util.List;

public class ZongHeResultListsVideoData extends ErrorMessage {
    private String count ;
    private List<VideoItemBean> video ;

    public void setCount(String count){
        this.count = count;
    }
    public String getCount(){
        return count;
    }

    public List<VideoItemBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoItemBean> video) {
        this.video = video;
    }
}
