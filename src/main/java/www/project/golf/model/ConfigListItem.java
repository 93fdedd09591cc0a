/*
 * The constructor fixes the values, and only getters expose them. The icon is kept as a raw int
 * and handed back unchanged, so no lookup or check happens here.
 */
package www.project.golf.model;

/**
 * 设置列表的一行：分组字母、名称和图标资源。
 */
public class ConfigListItem {
    private String letter;
    private String name;
    private int icon;

    public ConfigListItem(String letter, String name, int icon) {
        this.letter = letter;
        this.name = name;
        this.icon = icon;
    }

    public String getLetter() {
        return letter;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
