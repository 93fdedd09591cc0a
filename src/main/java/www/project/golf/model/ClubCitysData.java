/*
 * Holds two views of club cities: a flat hotProvinceList, and allProvinceList, a list of maps from
 * String keys to ClubCityItem lists. The getters return the stored references as they are.
 */
package www.project.golf.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ClubCitysData implements Serializable {
    private List<ClubCityItem> hotProvinceList;
    /**
     * A single map in this list may hold several keys, and each key points to its own list of
     * cities.
     */
    private List<Map<String, List<ClubCityItem>>> allProvinceList;

    public List<ClubCityItem> getHotProvinceList() {
        return hotProvinceList;
    }

    public void setHotProvinceList(List<ClubCityItem> hotProvinceList) {
        this.hotProvinceList = hotProvinceList;
    }

    public List<Map<String, List<ClubCityItem>>> getAllProvinceList() {
        return allProvinceList;
    }

    public void setAllProvinceList(List<Map<String, List<ClubCityItem>>> allProvinceList) {
        this.allProvinceList = allProvinceList;
    }
}
