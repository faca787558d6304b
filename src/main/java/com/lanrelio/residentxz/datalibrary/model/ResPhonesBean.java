/*
 * Unlike the list beans, data is a single object holding R4201 and R4202. Gson fails the parse if
 * the server sends an array there.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

/**
 * 评估咨询电话（R42）
 */
public class ResPhonesBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String R4201;
        private String R4202;

        public String getR4201() {
            return R4201;
        }

        public String getR4202() {
            return R4202;
        }
    }
}
