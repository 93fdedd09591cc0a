/*
 * Response envelope built on ErrorMessage, holding one ZongheResultData.
 */
package www.project.golf.model;

public class ZongHeResultLists extends ErrorMessage {

    private ZongheResultData data ;

    public ZongheResultData getData() {
        return data;
    }

    public void setData(ZongheResultData data) {
        this.data = data;
    }
}
