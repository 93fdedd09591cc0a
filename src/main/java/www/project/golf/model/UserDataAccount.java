/*
 * Serializable profile of the logged-in account: twelve string fields with plain getters and
 * setters and no validation. Every value, including gender, birth date and age group, is kept as
 * the server's raw text, so formats are whatever the server sends.
 */
package www.project.golf.model;

import java.io.Serializable;

/**
 * 当前登录账号的资料，登录后由 UserService 存入系统账户。
 */
public class UserDataAccount implements Serializable {
    private String userId;
    private String userName;
    private String nickName;
    private String trueName;
    private String uchatId;
    /**
     * Holds a URL string, not image data; loading the image is left to whoever displays it.
     */
    private String headUrl;
    /**
     * Free text here; no enum or fixed code set is enforced.
     */
    private String gender;
    private String location;
    /**
     * Stored as text, not as a date type, so the caller does any parsing and format checks.
     */
    private String dateBirth;
    private String ageGroup;
    private String email;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getUchatId() {
        return uchatId;
    }

    public void setUchatId(String uchatId) {
        this.uchatId = uchatId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
