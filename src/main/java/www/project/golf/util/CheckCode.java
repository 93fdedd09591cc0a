/*
 * Holds a numeric check code and builds random ones. Each digit is drawn from SecureRandom. The
 * no-argument form makes six digits.
 */
package www.project.golf.util;

import java.security.SecureRandom;
import java.util.Random;

public class CheckCode {
    public static final char[] RANDOM_CHARs = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
    };    
    
    private final String checkCode;
    public CheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
    public static CheckCode getRandom(int length) {
        // Length 0 yields an empty code; a negative length makes the StringBuilder constructor
        // throw.
        StringBuilder checkCode = new StringBuilder(length);
        Random rand = new SecureRandom();
        for(int i = 0; i < length; ++i) {
        	// Each position is picked uniformly from the ten digits.
        	checkCode.append(RANDOM_CHARs[rand.nextInt(RANDOM_CHARs.length)]);
        }
        return new CheckCode(checkCode.toString());
    }
    public static CheckCode getRandom() {
        return getRandom(6);
    }
    public String getCheckCode() {
        return checkCode;
    }
}
