/*
 * Holds a single hot-list title string, null until set.
 */
package www.project.golf.model;

public class HotItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
