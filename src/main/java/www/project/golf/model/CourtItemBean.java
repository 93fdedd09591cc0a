/*
 * A flat record for one course listing whose thirteen fields are all Strings, including the
 * coordinates, distance, minimum price and order count. Each getter returns exactly what its
 * setter stored, with no validation, default or conversion, and an unset field stays null. Any
 * numeric use therefore needs parsing by the caller, with null or non-numeric text handled there.
 */
package www.project.golf.model;

public class CourtItemBean {
    private String courseAddress;
    private String courseId;
    private String courseName;
    private String courseType;
    private String courtData;
    private String courtPattern;
    /**
     * Distance is kept as text, so comparing two values as Strings orders them character by
     * character, for example "10" sorts before "9".
     */
    private String distance;
    /**
     * Spelled latitde here, and the accessors getLatitde and setLatitde carry the same spelling.
     */
    private String latitde;
    private String logo;
    private String longitude;
    /**
     * minPrice must be parsed before arithmetic. As a String, "100" compares lower than "20".
     */
    private String minPrice;
    private String ordertimes;
    /**
     * sort is held as a String only, and this class applies no ordering based on it.
     */
    private String sort;

    public String getCourseAddress() {
        return courseAddress;
    }

    public void setCourseAddress(String courseAddress) {
        this.courseAddress = courseAddress;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourtData() {
        return courtData;
    }

    public void setCourtData(String courtData) {
        this.courtData = courtData;
    }

    public String getCourtPattern() {
        return courtPattern;
    }

    public void setCourtPattern(String courtPattern) {
        this.courtPattern = courtPattern;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLatitde() {
        return latitde;
    }

    public void setLatitde(String latitde) {
        this.latitde = latitde;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getOrdertimes() {
        return ordertimes;
    }

    public void setOrdertimes(String ordertimes) {
        this.ordertimes = ordertimes;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
