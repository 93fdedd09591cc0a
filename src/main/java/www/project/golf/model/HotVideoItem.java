/*
 * Extends the shared video base with a coach name and a category name. The id, name, URL and
 * thumbnail come from VideoBase.
 */
package www.project.golf.model;

/**
 * 热门视频；videoUrl 的查询参数带着播放所需的信息。
 */
public class HotVideoItem extends VideoBase {
    private String coach;
    private String catName;

    public String getCoach() {
        return coach;
    }

    public void setCoach(String coach) {
        this.coach = coach;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
