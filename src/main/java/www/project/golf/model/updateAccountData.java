/*
 * Serializable wrapper around one updated account. It reuses the same UserDataAccount type that
 * UserData.account uses, so a change to that type affects both responses.
 */
package www.project.golf.model;

import java.io.Serializable;

public class updateAccountData implements Serializable{
    /**
     * account : {"logName":"","mobile":"","head_img":"516_int_64_male.png","uid":"","nickname":"","sex":"MAN","birthday":"","height":"","weight":"","golfers":"","region":"","sign":""}
     */

    private UserDataAccount account;

    public UserDataAccount getAccount() {
        return account;
    }

    public void setAccount(UserDataAccount account) {
        this.account = account;
    }
}
