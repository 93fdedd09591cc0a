/*
 * Serializable summary of one nearby practice range, the same shape as the nearby court summary
 * with practice_ prefixes. All values are strings, and the sample in the class comment gives every
 * key as an empty string. practice_id is missing from that sample, so it can remain null while the
 * other fields hold values.
 */
package www.project.golf.model;

import java.io.Serializable;

public class ScheduleHomeNearByPractice implements Serializable {
    /**
     * practiceMap_url :
     * practice_name :
     * practice_info :
     * practice_address :
     * discountNum :
     */

    private String practice_id;
    private String practiceMap_url;
    private String practice_name;
    private String practice_info;
    private String practice_address;
    /**
     * Kept as a String, so callers must parse it before comparing it or doing any arithmetic.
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
