/*
 * Gson fills the data array, and each entry's R3201 and R3202 by their exact JSON key names. An
 * absent key leaves the field null.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

/**
 * 行政区域（R32）
 */
public class ResAreaInfoBean extends ResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String R3201;
        private String R3202;

        public String getR3201() {
            return R3201;
        }

        public String getR3202() {
            return R3202;
        }
    }
}
