/*
 * Serializable payload of an order-save response. It holds result, prepay and orderId as strings,
 * with names that match the keys of the sample in the class comment. Each field is null until its
 * setter runs, and none of them is checked or converted.
 */
package www.project.golf.model;

import java.io.Serializable;

/**
 * File Description:生成订单，体育场
 *
 */

public class SaveOrderResultData implements Serializable {
    /**
     * result : 1
     * prepay : 00000
     * orderId : 001291567333332276509818856502012
     */

    private String result;
    private String prepay;
    private String orderId;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPrepay() {
        return prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
