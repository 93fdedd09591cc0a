/*
 * Response envelope for search links: inherits GolfErrorMessage, with the URLs held in data.
 */
package www.project.golf.model;

/**
 * Description:搜索链接数据实体类
 */

public class SerResultPage extends GolfErrorMessage{
    private SerResultPageInfo data;

    public SerResultPageInfo getData() {
        return data;
    }

    public void setData(SerResultPageInfo data) {
        this.data = data;
    }

}
