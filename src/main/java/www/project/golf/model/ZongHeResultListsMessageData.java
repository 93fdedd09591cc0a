/*
 * Extends ErrorMessage directly rather than GolfErrorMessage. count is a string, so working out
 * whether more pages remain means parsing it and comparing it with the number of items already
 * loaded.
 */
package www.project.golf.model;

import java.util.List;

/**
 * count 是服务端的总条数，content 只是这一页。
 */
public class ZongHeResultListsMessageData extends ErrorMessage {
    private String count;
    private List<MessageItem> content;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<MessageItem> getContent() {
        return content;
    }

    public void setContent(List<MessageItem> content) {
        this.content = content;
    }
}
