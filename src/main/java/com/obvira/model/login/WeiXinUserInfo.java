/*
 * Mutable holder of a WeChat user's openid, language, country, sex, nickname and avatar URL; only
 * openid, nickname and avatar URL can be read back, the other three are set-only.
 */
package com.obvira.model.login;

/**
 * 微信用户信息, filled from the WeChat platform info.
 */
public class WeiXinUserInfo {
    private String openid;
    private String language;
    private String country;
    /**
     * Kept as text, unlike the integer gender of UserForm and UserInfoNew, so it needs converting
     * before it is sent as one.
     */
    private String sex;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
