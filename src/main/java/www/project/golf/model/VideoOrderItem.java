/*
 * Both price and orgPrice are strings, so parse them before comparing, e.g. Integer.parseInt("30")
 * gives 30. A null or non-numeric value throws NumberFormatException.
 */
package www.project.golf.model;

/**
 * 视频套餐：价格为整数元。
 */
public class VideoOrderItem {
    private String packageName;
    private String price;
    private String orgPrice;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }
}
