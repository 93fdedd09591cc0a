/*
 * A plain holder for one event entry: an identifier, city, event name, link, circle name, a show
 * flag, an add time and a picture, all Strings. The setters are listed before the getters, but
 * each pair reads and writes the same field with no conversion, and unset fields stay null.
 */
package www.project.golf.model;

public class DataEntity {

    private String id;
    private String cityName;
    private String eventsName;
    private String href;
    private String circleName;
    /**
     * isShow is a String, so any visibility check compares its text rather than testing a boolean.
     */
    private String isShow;
    /**
     * addTime is kept as unparsed text, so callers must parse it before comparing or sorting
     * entries by time.
     */
    private String addTime;
    private String eventsPic;

    public void setId(String id) {
        this.id = id;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setEventsName(String eventsName) {
        this.eventsName = eventsName;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setEventsPic(String eventsPic) {
        this.eventsPic = eventsPic;
    }

    public String getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }

    public String getEventsName() {
        return eventsName;
    }

    public String getHref() {
        return href;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getEventsPic() {
        return eventsPic;
    }

}
