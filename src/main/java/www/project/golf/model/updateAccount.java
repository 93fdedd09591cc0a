/*
 * Response envelope for an account update: inherits GolfErrorMessage, and data wraps the updated
 * account. The class name starts in lower case.
 */
package www.project.golf.model;

public class updateAccount extends GolfErrorMessage {


    /**
     * data : {"account":{"logName":"","mobile":"","head_img":"516_int_64_male.png","uid":"","nickname":"","sex":"MAN","birthday":"","height":"","weight":"","golfers":"","region":"","sign":""}}
     */

    private updateAccountData data;

    public updateAccountData getData() {
        return data;
    }

    public void setData(updateAccountData data) {
        this.data = data;
    }
}
