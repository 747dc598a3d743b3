/*
 * Models the user-view reply. Its data holds nickname, phone and address as strings and age and
 * gender as ints, and a key missing from the JSON leaves its int at 0 and its string at null,
 * since Gson sets only the fields it finds.
 */
package com.jaldano.DG04.Bean;

/**
 * 用户信息返回 (/user/view)
 */
public class UserInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String phone;
        private int age;
        private int gender;
        private String address;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public int getAge() {
            return age;
        }

        public int getGender() {
            return gender;
        }

        public String getAddress() {
            return address;
        }
    }
}
