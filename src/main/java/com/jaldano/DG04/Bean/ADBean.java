/*
 * Models the JSON reply to the advertisement request. Its data list holds entries that each carry
 * a cover and a link string, and the fields have only getters, so a reflective parser such as Gson
 * fills them.
 */
package com.jaldano.DG04.Bean;

import java.util.List;

/**
 * 广告接口返回 (/advertisement)
 */
public class ADBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cover;
        private String link;

        public String getCover() {
            return cover;
        }

        public String getLink() {
            return link;
        }
    }
}
