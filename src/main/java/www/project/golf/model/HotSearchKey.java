/*
 * Response carrying the inherited status fields plus a list of Key entries; the list may be null
 * when none are sent.
 */
package www.project.golf.model;

import java.util.List;

/**
 * 热门搜索词，按类型分组。
 */
public class HotSearchKey extends GolfErrorMessage {
    private List<Key> data;

    public List<Key> getData() {
        return data;
    }

    public void setData(List<Key> data) {
        this.data = data;
    }
}
