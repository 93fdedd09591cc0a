/*
 * Carries two separate lists from one response: organizations and card types. Each card type names
 * its organization by id, so matching the two lists is left to the caller, and either list may be
 * null.
 */
package www.project.golf.model;

import java.util.List;

public class OrganizationCardTypeData {
    private List<OrganizationItem> organization;
    private List<CardTypeItem> cardType;

    public List<OrganizationItem> getOrganization() {
        return organization;
    }

    public void setOrganization(List<OrganizationItem> organization) {
        this.organization = organization;
    }

    public List<CardTypeItem> getCardType() {
        return cardType;
    }

    public void setCardType(List<CardTypeItem> cardType) {
        this.cardType = cardType;
    }
}
