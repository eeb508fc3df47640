/*
 * Request body whose fields are filled through setters; only password, mobile, gender and birthday
 * can be read back, and gender and birthday are converted between boxed or millisecond storage and
 * the types callers use.
 */
package com.obvira.model.form;

import java.util.Date;

/**
 * 用户表单: sign-in, sign-up, WeChat sign-in and password reset bodies. Fields left null are not
 * written by Gson.
 */
public class UserForm {
    private String name;
    private String password;
    private String mobile;
    private String openid;
    private String platform;
    private String display_name;
    private String avatar;
    private String realName;
    private String userCover;
    /**
     * Boxed rather than int, so until setGender is called it stays null.
     */
    private Integer gender;
    /** Milliseconds, as the user info gives it. */
    private Long birthday;

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserCover(String userCover) {
        this.userCover = userCover;
    }

    /**
     * Precondition: setGender was called first; unboxing a null gender throws
     * NullPointerException.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Builds a new Date from the stored milliseconds on each call; birthday must have been set,
     * since unboxing null throws.
     */
    public Date getBirthday() {
        return new Date(birthday);
    }

    /**
     * Keeps only the millisecond count, so the Date must be non-null, and later changes to that
     * Date object are not seen here.
     */
    public void setBirthday(Date birthday) {
        this.birthday = birthday.getTime();
    }
}
