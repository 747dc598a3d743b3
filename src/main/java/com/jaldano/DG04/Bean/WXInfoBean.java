/*
 * Models the OAuth2 token reply, which holds the access_token and openid strings.
 */
package com.jaldano.DG04.Bean;

/**
 * 微信授权返回 (/sns/oauth2/access_token)
 */
public class WXInfoBean {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
