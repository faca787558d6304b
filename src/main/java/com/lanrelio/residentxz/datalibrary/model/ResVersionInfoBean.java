/*
 * Carries one version record in a DataBean made of String fields and two int fields, A0103 and
 * A0110, reached through getData(). The bean only stores values. Any version comparison or upgrade
 * choice is made by callers reading these getters.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

public class ResVersionInfoBean extends ResponseBean {
    /**
     * The data field is public and also has accessors, so it can be read or replaced without
     * calling the setter. Both routes act on the same field.
     */
    public DataBean data;
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A0101 : 主键
         * A0102 : 版本号
         * A0103 : 1109
         * A0104 : 主要更新文案
         * A0105 : Android
         * A0106 : 发布警告
         * A0107 : 发布类型编码
         * A0108 : 发布状态
         * A0109 : 下载地址
         * A0110 : 10强制升级、20可选择升级
         */

        private String A0101;
        private String A0102;
        /**
         * A0103 is an int, so when no value was set it holds 0, which cannot be told apart from an
         * explicit 0.
         */
        private int A0103;
        private String A0104;
        private String A0105;
        private String A0106;
        private String A0107;
        private String A0108;
        private String A0109;
        /**
         * The Javadoc lists 10 and 20 for A0110, but an unset int holds 0, which matches neither.
         * A switch on this value needs a case for 0, or an unset record falls through to whatever
         * default the caller picks.
         */
        private int A0110;

        public int getA0110() {
            return A0110;
        }

        public void setA0110(int A0110) {
            this.A0110 = A0110;
        }

        public String getA0101() {
            return A0101;
        }

        public void setA0101(String A0101) {
            this.A0101 = A0101;
        }

        public String getA0102() {
            return A0102;
        }

        public void setA0102(String A0102) {
            this.A0102 = A0102;
        }

        public int getA0103() {
            return A0103;
        }

        public void setA0103(int A0103) {
            this.A0103 = A0103;
        }

        public String getA0104() {
            return A0104;
        }

        public void setA0104(String A0104) {
            this.A0104 = A0104;
        }

        public String getA0105() {
            return A0105;
        }

        public void setA0105(String A0105) {
            this.A0105 = A0105;
        }

        public String getA0106() {
            return A0106;
        }

        public void setA0106(String A0106) {
            this.A0106 = A0106;
        }

        public String getA0107() {
            return A0107;
        }

        public void setA0107(String A0107) {
            this.A0107 = A0107;
        }

        public String getA0108() {
            return A0108;
        }

        public void setA0108(String A0108) {
            this.A0108 = A0108;
        }

        public String getA0109() {
            return A0109;
        }

        public void setA0109(String A0109) {
            this.A0109 = A0109;
        }
    }
}
