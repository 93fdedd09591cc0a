/*
 * Holds a single status string; null or any other text matches neither state.
 */
package www.project.golf.model;

/**
 * 收藏状态："1" 已收藏，"0" 未收藏。
 */
public class VideoItemState {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
