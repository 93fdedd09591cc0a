/*
 * Pairs a list of key strings with a type label. setKeys stores the given list reference itself,
 * not a copy, so later changes to that list show through getKeys.
 */
package www.project.golf.model;

import java.util.List;

public class Key {
    private List<String> keys;
    private String type;

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> list) {
        this.keys = list;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
