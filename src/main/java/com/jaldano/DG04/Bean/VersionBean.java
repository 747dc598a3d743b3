/*
 * Models the version reply. Its data carries an int version number and a link string, both read
 * only through getters.
 */
package com.jaldano.DG04.Bean;

/**
 * 版本接口返回 (/version)
 */
public class VersionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int version;
        private String link;

        public int getVersion() {
            return version;
        }

        public String getLink() {
            return link;
        }
    }
}
