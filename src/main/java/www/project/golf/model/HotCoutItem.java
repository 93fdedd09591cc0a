/*
 * A record for one hot course entry with fourteen String fields: the same thirteen as
 * CourtItemBean, plus recommend. Values pass through their accessors unchanged, so parsing of the
 * coordinates, distance, price and counts falls to callers, and an unset field stays null.
 */
package www.project.golf.model;

public class HotCoutItem {
    private String courseAddress;
    /**
     * As a String, minPrice compares character by character, so "100" sorts below "20" unless it
     * is parsed first.
     */
    private String minPrice;
    private String logo;
    /**
     * ordertimes is a count held as text, and it must be parsed before being added or compared
     * numerically.
     */
    private String ordertimes;
    private String courseName;
    private String courtPattern;
    private String courtData;
    /**
     * distance is text as well, so a numeric sort needs parsing, and null or non-numeric values
     * must be handled by the caller.
     */
    private String distance;
    private String courseId;
    private String courseType;
    private String longitude;
    private String sort;
    /**
     * recommend has no counterpart in CourtItemBean, so copying values between the two classes
     * leaves this field unset on one side.
     */
    private String recommend;
    /**
     * Spelled latitde, matching CourtItemBean, with accessors getLatitde and setLatitde.
     */
    private String latitde;

    public String getCourseAddress() {
        return courseAddress;
    }

    public void setCourseAddress(String courseAddress) {
        this.courseAddress = courseAddress;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOrdertimes() {
        return ordertimes;
    }

    public void setOrdertimes(String ordertimes) {
        this.ordertimes = ordertimes;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourtPattern() {
        return courtPattern;
    }

    public void setCourtPattern(String courtPattern) {
        this.courtPattern = courtPattern;
    }

    public String getCourtData() {
        return courtData;
    }

    public void setCourtData(String courtData) {
        this.courtData = courtData;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getLatitde() {
        return latitde;
    }

    public void setLatitde(String latitde) {
        this.latitde = latitde;
    }
}
