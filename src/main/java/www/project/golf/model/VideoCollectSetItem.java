/*
 * Response envelope built on ErrorMessage, not GolfErrorMessage, holding one VideoItemState.
 */
package www.project.golf.model;

public class VideoCollectSetItem extends ErrorMessage{
    private VideoItemState data;

    public VideoItemState getData() {
        return data;
    }

    public void setData(VideoItemState data) {
        this.data = data;
    }
}
