/*
 * Response envelope built on ErrorMessage, holding one ZongHeResultListsVideoData in data.
 */
package www.project.golf.model;

public class ZongHeResultListsVideo extends ErrorMessage{

    private ZongHeResultListsVideoData data ;

    public ZongHeResultListsVideoData getData() {
        return data;
    }

    public void setData(ZongHeResultListsVideoData data) {
        this.data = data;
    }
}
