/*
 * Carries one OrganizationCardTypeData payload alongside the fields inherited from
 * GolfErrorMessage.
 */
package www.project.golf.model;

public class OrganizationCardType extends GolfErrorMessage {
    private OrganizationCardTypeData data;

    public OrganizationCardTypeData getData() {
        return data;
    }

    public void setData(OrganizationCardTypeData data) {
        this.data = data;
    }
}
