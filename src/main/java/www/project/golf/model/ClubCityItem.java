/*
 * Serializable holder of a region name and its first letter. The letter is stored separately from
 * the name, and nothing here derives it from the name or checks it against the name.
 */
package www.project.golf.model;

import java.io.Serializable;

public class ClubCityItem implements Serializable {
    private String firstLetter;
    private String regionName;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
