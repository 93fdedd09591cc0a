/*
 * Serializable summary of one nearby court, with every value kept as a string. The sample in the
 * class comment has courtMap_url as null and the other keys as empty strings, so callers should
 * expect both null and "". court_id does not appear in that sample, so it can stay null even when
 * the other fields are set.
 */
package www.project.golf.model;

import java.io.Serializable;

public class ScheduleHomeNearByCourt implements Serializable {
    /**
     * courtMap_url : null
     * court_name :
     * court_info :
     * court_address :
     * discountNum :
     */

    private String court_id;
    private String courtMap_url;
    private String court_name;
    private String court_info;
    private String court_address;
    /**
     * Kept as a String, not a number, so callers must parse it before doing any arithmetic.
     */
    private String discountNum;

    public String getCourt_id() {
        return court_id;
    }

    public void setCourt_id(String court_id) {
        this.court_id = court_id;
    }

    public String getCourtMap_url() {
        return courtMap_url;
    }

    public void setCourtMap_url(String courtMap_url) {
        this.courtMap_url = courtMap_url;
    }

    public String getCourt_name() {
        return court_name;
    }

    public void setCourt_name(String court_name) {
        this.court_name = court_name;
    }

    public String getCourt_info() {
        return court_info;
    }

    public void setCourt_info(String court_info) {
        this.court_info = court_info;
    }

    public String getCourt_address() {
        return court_address;
    }

    public void setCourt_address(String court_address) {
        this.court_address = court_address;
    }

    public String getDiscountNum() {
        return discountNum;
    }

    public void setDiscountNum(String discountNum) {
        this.discountNum = discountNum;
    }
}
