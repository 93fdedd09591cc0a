/*
 * Combines video fields with the advert fields adPos and adUrl in one flat banner record. All
 * twelve fields are strings, including id, catId, isFree and price, unlike VideoBase, whose id is
 * an int.
 */
package www.project.golf.model;

public class VideoBannerItem {
    private String id;
    private String catId;
    private String videoName;
    private String videoUrl;
    private String thumb;
    /**
     * A single string; splitting it into separate tags is left to the reader.
     */
    private String tags;
    /**
     * Text, not a boolean, so callers compare its string value and must treat null as unknown.
     */
    private String isFree;
    private String summary;
    private String content;
    private String adPos;
    private String adUrl;
    /**
     * Held as a string, so arithmetic needs parsing, and a malformed or empty value fails at the
     * parse, not here.
     */
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdPos() {
        return adPos;
    }

    public void setAdPos(String adPos) {
        this.adPos = adPos;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
