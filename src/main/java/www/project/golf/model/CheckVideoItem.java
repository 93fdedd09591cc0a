/*
 * Holds one isContinue value kept as a String, so callers compare its text rather than a boolean.
 */
package www.project.golf.model;

public class CheckVideoItem {
    private String isContinue;

    public String getIsContinue() {
        return isContinue;
    }

    public void setIsContinue(String isContinue) {
        this.isContinue = isContinue;
    }
}
