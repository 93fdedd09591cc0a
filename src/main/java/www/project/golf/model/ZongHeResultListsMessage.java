/*
 * Response envelope built on ErrorMessage, holding one ZongHeResultListsMessageData in data.
 */
package www.project.golf.model;

public class ZongHeResultListsMessage extends ErrorMessage {

    private ZongHeResultListsMessageData data;

    public ZongHeResultListsMessageData getData() {
        return data;
    }

    public void setData(ZongHeResultListsMessageData data) {
        this.data = data;
    }
}
