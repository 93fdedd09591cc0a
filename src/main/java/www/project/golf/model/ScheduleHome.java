/*
 * Response envelope for the schedule home screen: inherits GolfErrorMessage and keeps one
 * ScheduleHomeData in data. That payload nests a hot-city list, cities grouped under letter
 * headers, nearby court and practice summaries, a city version string and the current city, as the
 * sample in the class comment shows. The sample also shows that the nearby parts can come with
 * empty strings and even a null courtMap_url, so code reading them must handle both.
 */
package www.project.golf.model;

public class ScheduleHome extends GolfErrorMessage {


    /**
     * data : {"hot_city":[{"city_id":"1","city_name":"北京"},{"city_id":"143","city_name":"南昌"},{"city_id":"375","city_name":"厦门"},{"city_id":"709","city_name":"西安"},{"city_id":"50","city_name":"大连"},{"city_id":"991","city_name":"北京大兴区"},{"city_id":"1022","city_name":"杭州"},{"city_id":"17","city_name":"上海"}],"all_city":[{"ZM":"B","data":[{"city_id":"1","city_first":"b","city_name":"北京"}]},{"ZM":"D","data":[{"city_id":"50","city_first":"d","city_name":"大连"},{"city_id":"1088","city_first":"d","city_name":"东莞"}]},{"ZM":"H","data":[{"city_id":"210","city_first":"h","city_name":"黄石"},{"city_id":"76","city_first":"h","city_name":"恒大"}]},{"ZM":"J","data":[{"city_id":"865","city_first":"j","city_name":"惠州"},{"city_id":"388","city_first":"j","city_name":"贵州"}]},{"ZM":"M","data":[{"city_id":"1140","city_first":"m","city_name":"明光"},{"city_id":"1028","city_first":"m","city_name":"太原"}]},{"ZM":"S","data":[{"city_id":"1024","city_first":"s","city_name":"绍兴"},{"city_id":"1073","city_first":"s","city_name":"陕西"},{"city_id":"1096","city_first":"s","city_name":"台湾"}]},{"ZM":"T","data":[{"city_id":"268","city_first":"t","city_name":"天津"}]},{"ZM":"W","data":[{"city_id":"76","city_first":"w","city_name":"武汉"},{"city_id":"356","city_first":"w","city_name":"温州"},{"city_id":"1007","city_first":"w","city_name":"西藏"},{"city_id":"1094","city_first":"w","city_name":"香港"}]},{"ZM":"X","data":[{"city_id":"993","city_first":"x","city_name":"香港"}]}],"nearByCourt":{"courtMap_url":null,"court_name":"","court_info":"","court_address":"","discountNum":""},"nearByPractice":{"practiceMap_url":"","practice_name":"","practice_info":"","practice_address":"","discountNum":""},"city_version":"20171116","current_city":{"city_id":"991","city_name":"北京市"}}
     */

    private ScheduleHomeData data;

    /**
     * Returns null until setData has been called, because object fields default to null in Java.
     */
    public ScheduleHomeData getData() {
        return data;
    }

    public void setData(ScheduleHomeData data) {
        this.data = data;
    }
}
