/*
 * Order details returned after a purchase: an order code, a nested PayInfoBean and an orderInfoId.
 * The sample in the class comment has only orderCode and payInfo, so orderInfoId can remain null
 * while the other two are filled.
 */
package www.project.golf.model;

public class UserBuyQiuchangItem {
    /**
     * orderCode : CTSLL801610301000
     * payInfo : {"ss":6,"ddddd":5}
     */

    private String orderInfoId;
    private String orderCode;
    /**
     * Nested object, not a string, in the sample.
     */
    private PayInfoBean payInfo;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfoBean payInfo) {
        this.payInfo = payInfo;
    }

    public String getOrderInfoId() {
        return orderInfoId;
    }

    public void setOrderInfoId(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }
}
