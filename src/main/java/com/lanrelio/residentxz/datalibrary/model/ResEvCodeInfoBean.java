/*
 * Response wrapper holding a list of DataBean records, each with five String fields R3101 to
 * R3105, the same layout as ResCodesBean.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

public class ResEvCodeInfoBean extends ResponseBean {

    private List<DataBean> data;

    /**
     * Returns the list reference stored by setData, or null if none was set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested with an implicit no-argument constructor; every field is a String and starts
     * null.
     */
    public static class DataBean {

        private String R3101;

        private String R3102;

        private String R3103;
        private String R3104;
        private String R3105;

        public String getR3101() {
            return R3101;
        }

        public void setR3101(String R3101) {
            this.R3101 = R3101;
        }

        public String getR3102() {
            return R3102;
        }

        public void setR3102(String R3102) {
            this.R3102 = R3102;
        }

        public String getR3103() {
            return R3103;
        }

        public void setR3103(String R3103) {
            this.R3103 = R3103;
        }

        public String getR3104() {
            return R3104;
        }

        public void setR3104(String R3104) {
            this.R3104 = R3104;
        }

        public String getR3105() {
            return R3105;
        }

        public void setR3105(String R3105) {
            this.R3105 = R3105;
        }
    }
}
