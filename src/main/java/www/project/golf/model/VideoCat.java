/*
 * Holds a video category's id and name plus two opaque strings for its sub-levels. An absent
 * sub-level can arrive either as null or as the text "null", so an emptiness check must test both,
 * e.g. s == null || "null".equals(s).
 */
package www.project.golf.model;

/**
 * 视频分类；secondCats、thirdCats 是原样传给下一页的字符串，没有时为 null 或 "null"。
 */
public class VideoCat {
    private String catId;
    private String catName;
    private String secondCats;
    private String thirdCats;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getSecondCats() {
        return secondCats;
    }

    public void setSecondCats(String secondCats) {
        this.secondCats = secondCats;
    }

    public String getThirdCats() {
        return thirdCats;
    }

    public void setThirdCats(String thirdCats) {
        this.thirdCats = thirdCats;
    }
}
