/*
 * A serializable holder for message entry points: a title and an address for sent messages, and
 * another title and address for received messages, four Strings in all. The receive accessors
 * appear first in the source, but every field has a matching getter and setter with no checks, and
 * unset fields stay null.
 */
package www.project.golf.model;

import java.io.Serializable;

public class MyMessage implements Serializable {
    private String sendTitle;
    private String sendUrl;
    private String receiveTitle;
    private String receiveUrl;

    public String getReceiveTitle() {
        return receiveTitle;
    }

    public void setReceiveTitle(String receiveTitle) {
        this.receiveTitle = receiveTitle;
    }

    public String getReceiveUrl() {
        return receiveUrl;
    }

    public void setReceiveUrl(String receiveUrl) {
        this.receiveUrl = receiveUrl;
    }

    public String getSendTitle() {
        return sendTitle;
    }

    public void setSendTitle(String sendTitle) {
        this.sendTitle = sendTitle;
    }

    public String getSendUrl() {
        return sendUrl;
    }

    public void setSendUrl(String sendUrl) {
        this.sendUrl = sendUrl;
    }
}
