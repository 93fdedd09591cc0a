/*
 * The value stays a raw string, so the caller must parse any number or boolean inside it.
 */
package www.project.golf.model;

/**
 * 只带一个字符串 data 的返回：如 "true"/"false"、未读数、头像地址、报名 id。
 */
public class NormalData extends GolfErrorMessage {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
