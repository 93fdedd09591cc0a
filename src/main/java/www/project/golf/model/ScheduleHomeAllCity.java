/*
 * Serializable city record that four other city classes extend without adding fields. Every field
 * is a string, so isCity is tested as text, and a null isCity matches neither "false" nor any
 * other value.
 */
package www.project.golf.model;

import java.io.Serializable;

/**
 * 城市：isCity 为 "false" 时是省份。
 */
public class ScheduleHomeAllCity implements Serializable {
    private String id;
    private String name;
    private String provinceId;
    private String isCity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getIsCity() {
        return isCity;
    }

    public void setIsCity(String isCity) {
        this.isCity = isCity;
    }
}
