/*
 * Describes one nearby practice venue and mirrors CourtScheduleNearByCourt field for field: an
 * identifier, a map image address, a name, info text, an address and a discount count. All six are
 * Strings, passed through their accessors unchanged.
 */
package www.project.golf.model;

public class CourtScheduleNearByPractice {
    private String practice_id;
    /**
     * practiceMap_url mixes camel case with an underscore, and its accessors keep that form as
     * getPracticeMap_url and setPracticeMap_url.
     */
    private String practiceMap_url;
    private String practice_name;
    private String practice_info;
    private String practice_address;
    /**
     * discountNum is text, so arithmetic needs parsing first, with null or non-numeric values
     * handled by the caller.
     */
    private String discountNum;

    public String getPractice_id() {
        return practice_id;
    }

    public void setPractice_id(String practice_id) {
        this.practice_id = practice_id;
    }

    public String getPracticeMap_url() {
        return practiceMap_url;
    }

    public void setPracticeMap_url(String practiceMap_url) {
        this.practiceMap_url = practiceMap_url;
    }

    public String getPractice_name() {
        return practice_name;
    }

    public void setPractice_name(String practice_name) {
        this.practice_name = practice_name;
    }

    public String getPractice_info() {
        return practice_info;
    }

    public void setPractice_info(String practice_info) {
        this.practice_info = practice_info;
    }

    public String getPractice_address() {
        return practice_address;
    }

    public void setPractice_address(String practice_address) {
        this.practice_address = practice_address;
    }

    public String getDiscountNum() {
        return discountNum;
    }

    public void setDiscountNum(String discountNum) {
        this.discountNum = discountNum;
    }
}
