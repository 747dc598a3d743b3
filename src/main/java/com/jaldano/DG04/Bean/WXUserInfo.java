/*
 * Models the user-info reply. It holds openid, nickname and city as strings and sex as an int,
 * each named after its JSON key.
 */
package com.jaldano.DG04.Bean;

/**
 * 微信用户信息 (/sns/userinfo)
 */
public class WXUserInfo {
    private String openid;
    private String nickname;
    private int sex;
    private String city;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }
}
