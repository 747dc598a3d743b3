/*
 * Models the login reply. Its data carries the int user id, the access_token string and an int
 * is_first flag, each readable only through a getter.
 */
package com.jaldano.DG04.Bean;

/**
 * 登录接口返回 (/user/login)
 */
public class LoginBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String access_token;
        private int is_first;

        public int getId() {
            return id;
        }

        public String getAccess_token() {
            return access_token;
        }

        public int getIs_first() {
            return is_first;
        }
    }
}
