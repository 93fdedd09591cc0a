/*
 * Response envelope for an order save: inherits GolfErrorMessage and carries a SaveOrderResultData
 * payload in data.
 */
package www.project.golf.model;

public class SaveOrderResult extends GolfErrorMessage{


    /**
     * data : {"result":"1","prepay":"00000","orderId":"001291567333332276509818856502012"}
     */

    private SaveOrderResultData data;

    public SaveOrderResultData getData() {
        return data;
    }

    public void setData(SaveOrderResultData data) {
        this.data = data;
    }




}
