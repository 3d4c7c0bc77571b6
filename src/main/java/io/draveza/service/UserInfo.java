package io.draveza.service;

/**
 * The app user's profile as sent with a session. -1 marks an unset gender, age or type, and a
 * null or empty id an unset user.
 */
public class UserInfo {

    private String userId;
    private int gender;
    private int age;
    private int userType;

    public UserInfo(String userId, int gender, int age, int userType) {
        this.userId = userId;
        this.gender = gender;
        this.age = age;
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getUserType() {
        return userType;
    }
}
