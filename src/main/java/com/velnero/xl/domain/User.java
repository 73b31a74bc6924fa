/*
 * Maps one user to a row of the user table through ORMLite, with id as the primary key.
 * PrefsHelper.UserPrefs.getUser loads the signed-in user by that key. Several columns hold values
 * other than their names say, as the class comment lists. getUserId and getNickname read the same
 * fields as getId and getNickName.
 */
package com.velnero.xl.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user; the logged-in one is stored in the User table. hometown holds the access token,
 * followCount the album count, score the following count, role the points and verified whether
 * I follow this user.
 */
@DatabaseTable(tableName = "user")
public class User {
    /**
     * id = true makes this the primary key that queryForId looks rows up by. 0 is the id UserPrefs
     * treats as signed out, so a row with id 0 is never loaded by getUser.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String mobile;
    @DatabaseField
    private String sign;
    @DatabaseField
    private int gender;
    @DatabaseField
    private String birthDay;
    @DatabaseField
    private String address;
    @DatabaseField
    private String job;
    /**
     * As a DatabaseField, the access token kept here is saved in the user table along with the
     * profile columns.
     */
    @DatabaseField
    private String hometown;
    @DatabaseField
    private int followCount;
    @DatabaseField
    private int fanCount;
    @DatabaseField
    private int score;
    @DatabaseField
    private int role;
    @DatabaseField
    private boolean verified;

    public int getId() {
        return id;
    }

    /**
     * Same value as getId; both read the one id field.
     */
    public int getUserId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Same value as getNickName; the two spellings read one field.
     */
    public String getNickname() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
