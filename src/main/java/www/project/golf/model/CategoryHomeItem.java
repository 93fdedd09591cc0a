/*
 * Plain mutable pair of a category's display name and the URL of its list, both strings stored
 * without validation and null until set.
 */
package www.project.golf.model;

public class CategoryHomeItem {
    private String categoryName;
    private String listUrl;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getListUrl() {
        return listUrl;
    }

    public void setListUrl(String listUrl) {
        this.listUrl = listUrl;
    }
}
