/*
 * Wraps a response whose data is a list of DataBean entries rather than a single object. Each
 * entry holds seven String fields, R2901 to R2907, which the setters store and the getters return
 * unchanged. Callers check getData() for null and then loop over the entries.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

public class ResPhotoNewBean extends ResponseBean {

    /**
     * The list is stored by reference. A null list and an empty list are both kept as given, so
     * callers must handle each.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * R2901 : 主键
         * R2902 : 素材配置编码
         * R2903 : 文件类型编码
         * R2904 : 原文件编码
         * R2905 : 文件文件编码
         * R2906 : 次序
         * R2907 : 图标
         */

        private String R2901;
        private String R2902;
        private String R2903;
        private String R2904;
        private String R2905;
        /**
         * The order value is text, so sorting entries by it needs a parse; as Strings, "10" comes
         * before "2".
         */
        private String R2906;
        private String R2907;

        public String getR2901() {
            return R2901;
        }

        public void setR2901(String R2901) {
            this.R2901 = R2901;
        }

        public String getR2902() {
            return R2902;
        }

        public void setR2902(String R2902) {
            this.R2902 = R2902;
        }

        public String getR2903() {
            return R2903;
        }

        public void setR2903(String R2903) {
            this.R2903 = R2903;
        }

        public String getR2904() {
            return R2904;
        }

        public void setR2904(String R2904) {
            this.R2904 = R2904;
        }

        public String getR2905() {
            return R2905;
        }

        public void setR2905(String R2905) {
            this.R2905 = R2905;
        }

        public String getR2906() {
            return R2906;
        }

        public void setR2906(String R2906) {
            this.R2906 = R2906;
        }

        public String getR2907() {
            return R2907;
        }

        public void setR2907(String R2907) {
            this.R2907 = R2907;
        }
    }
}
