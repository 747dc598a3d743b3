/*
 * Models the reply to the location-record request. Its data list holds records with latitude and
 * longitude kept as strings, a location text, an int status and a create_time string, and the
 * field names match the JSON keys, underscore included, because Gson maps keys by field name.
 */
package com.jaldano.DG04.Bean;

import java.util.List;

/**
 * 定位记录返回 (/gps/list)
 */
public class LocationInfoBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String latitude;
        private String longitude;
        private String location;
        private int status;
        private String create_time;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLocation() {
            return location;
        }

        public int getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
