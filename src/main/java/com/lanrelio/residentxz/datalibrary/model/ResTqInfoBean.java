/*
 * Weather reply with two levels named data: the outer data object holds city and an inner data
 * list of WeatherBean entries.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

/**
 * 天气（R28）
 */
public class ResTqInfoBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String city;
        private List<WeatherBean> data;

        public String getCity() {
            return city;
        }

        public List<WeatherBean> getData() {
            return data;
        }

        /**
         * Field names, underscore included, must match the JSON keys exactly, because ApiManager
         * builds its converter with a plain Gson that applies no naming policy.
         */
        public static class WeatherBean {
            private String tem1;
            private String tem2;
            private String wea;
            private String air_level;

            public String getTem1() {
                return tem1;
            }

            public String getTem2() {
                return tem2;
            }

            public String getWea() {
                return wea;
            }

            public String getAir_level() {
                return air_level;
            }
        }
    }
}
