/*
 * Response envelope built on ErrorMessage, holding one ZongHeResultListsQiuchangData in data.
 */
package www.project.golf.model;

public class ZongHeResultListsQiuchang extends ErrorMessage {

    private ZongHeResultListsQiuchangData data ;

    public ZongHeResultListsQiuchangData getData() {
        return data;
    }

    public void setData(ZongHeResultListsQiuchangData data) {
        this.data = data;
    }
}
