/*
 * Plain mutable holder for one card type: two string fields identify and name it, and a third ties
 * it to an organization record. Setters store values as given, with no null or format checks.
 */
package www.project.golf.model;

/**
 * 卡类型，organizationId 指所属机构。
 */
public class CardTypeItem {
    private String cardTypeId;
    private String cardTypeName;
    private String organizationId;

    public String getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }
}
