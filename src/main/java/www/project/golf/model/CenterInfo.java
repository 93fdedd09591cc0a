/*
 * Serializable, so instances can travel in an Intent or Bundle; no serialVersionUID is declared,
 * so one is computed from the class shape.
 */
package www.project.golf.model;

import java.io.Serializable;

/**
 * 个人中心的一项：标题和对应的网页地址。
 */
public class CenterInfo implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
