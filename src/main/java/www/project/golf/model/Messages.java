/*
 * Response wrapping a list of MessageEntity news entries alongside the inherited status fields;
 * the list may be null.
 */
package www.project.golf.model;

import java.util.List;

public class Messages extends GolfErrorMessage {
    private List<MessageEntity> data;

    public List<MessageEntity> getData() {
        return data;
    }

    public void setData(List<MessageEntity> data) {
        this.data = data;
    }
}
