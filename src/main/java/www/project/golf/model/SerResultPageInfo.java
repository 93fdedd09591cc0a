/*
 * Plain holder for three search URLs, each belonging to a different sort option. All three start
 * null and are set independently; nothing here builds them, checks them or relates one to another,
 * so a caller has to handle a missing one.
 */
package www.project.golf.model;

public class SerResultPageInfo {
    private String default_url;// 默认搜索url
    private String price_url;// 价格搜索url
    private String popularity_url;// 人气搜索url

    public String getDefault_url() {
        return default_url;
    }

    public void setDefault_url(String default_url) {
        this.default_url = default_url;
    }

    public String getPrice_url() {
        return price_url;
    }

    public void setPrice_url(String price_url) {
        this.price_url = price_url;
    }

    public String getPopularity_url() {
        return popularity_url;
    }

    public void setPopularity_url(String popularity_url) {
        this.popularity_url = popularity_url;
    }
}
