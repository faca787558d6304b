/*
 * Gson fills the data array. Each entry has three text fields named exactly as the JSON keys R3901
 * to R3903, and each is null when its key is absent.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

/**
 * 评估指南（R39）
 */
public class ResEvaluationBean extends ResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String R3901;
        private String R3902;
        private String R3903;

        public String getR3901() {
            return R3901;
        }

        public String getR3902() {
            return R3902;
        }

        public String getR3903() {
            return R3903;
        }
    }
}
