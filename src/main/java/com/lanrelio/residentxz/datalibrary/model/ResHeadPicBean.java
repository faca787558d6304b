/*
 * Response wrapper carrying a list of DataBean records, each made of six String fields R0901 to
 * R0906 exposed through get/set pairs.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

public class ResHeadPicBean extends ResponseBean {

    /**
     * Null until setData is called, so code reading getData() must handle null as well as an empty
     * list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The fields are independent Strings with no validation, so any value, including null, is
     * stored as given and returned unchanged.
     */
    public static class DataBean {
        private String R0901;
        private String R0902;
        private String R0903;
        private String R0904;
        private String R0905;
        private String R0906;

        public String getR0901() {
            return R0901;
        }

        public void setR0901(String R0901) {
            this.R0901 = R0901;
        }

        public String getR0902() {
            return R0902;
        }

        public void setR0902(String R0902) {
            this.R0902 = R0902;
        }

        public String getR0903() {
            return R0903;
        }

        public void setR0903(String R0903) {
            this.R0903 = R0903;
        }

        public String getR0904() {
            return R0904;
        }

        public void setR0904(String R0904) {
            this.R0904 = R0904;
        }

        public String getR0905() {
            return R0905;
        }

        public void setR0905(String R0905) {
            this.R0905 = R0905;
        }

        public String getR0906() {
            return R0906;
        }

        public void setR0906(String R0906) {
            this.R0906 = R0906;
        }
    }
}
