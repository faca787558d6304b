/*
 * data is a list of two-field entries, R4101 and R4102. ApplyDetailActivity requests it with the
 * insured person's r1304 value.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

/**
 * 银行列表（R41）
 */
public class ResYhInfoBean extends ResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String R4101;
        private String R4102;

        public String getR4101() {
            return R4101;
        }

        public String getR4102() {
            return R4102;
        }
    }
}
