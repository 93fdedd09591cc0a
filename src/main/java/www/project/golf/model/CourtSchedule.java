/*
 * Bundles the hot cities, the full city list, one nearby course and one nearby practice venue,
 * alongside the fields GolfErrorMessage already carries.
 */
package www.project.golf.model;

import java.util.List;

/**
 * description  球场安排
 */

public class CourtSchedule extends GolfErrorMessage {
    /**
     * hot_city and all_city are independent lists, and nothing here keeps one a subset of the
     * other.
     */
    private List<CourtScheduleHotCity> hot_city;
    private List<CourtScheduleAllCity> all_city;
    /**
     * Only a single nearby court and a single nearby practice venue are held, not lists, and
     * either may stay null.
     */
    private CourtScheduleNearByCourt nearByCourt;
    private CourtScheduleNearByPractice nearByPractice;

    public List<CourtScheduleHotCity> getHot_city() {
        return hot_city;
    }

    public void setHot_city(List<CourtScheduleHotCity> hot_city) {
        this.hot_city = hot_city;
    }

    public List<CourtScheduleAllCity> getAll_city() {
        return all_city;
    }

    public void setAll_city(List<CourtScheduleAllCity> all_city) {
        this.all_city = all_city;
    }

    public CourtScheduleNearByCourt getNearByCourt() {
        return nearByCourt;
    }

    public void setNearByCourt(CourtScheduleNearByCourt nearByCourt) {
        this.nearByCourt = nearByCourt;
    }

    public CourtScheduleNearByPractice getNearByPractice() {
        return nearByPractice;
    }

    public void setNearByPractice(CourtScheduleNearByPractice nearByPractice) {
        this.nearByPractice = nearByPractice;
    }
}
