/*
 * Holds one organization: an id, a display name and a longer content string. The id is a string,
 * the same type as CardTypeItem's organizationId, which is the field a card type uses to name its
 * organization. Nothing here enforces that link.
 */
package www.project.golf.model;

public class OrganizationItem {
    private String organizationId;
    private String organizationName;
    private String organizationContent;

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationContent() {
        return organizationContent;
    }

    public void setOrganizationContent(String organizationContent) {
        this.organizationContent = organizationContent;
    }
}
