/*
 * Response wrapper whose data is a list of DataBean entries. Each entry holds two Strings and a
 * nested list of FileListBean records with seven String fields. Every field starts null and
 * changes only through its setter, so an absent list reads as null rather than empty, and code
 * iterating getData() or getR3002() needs a null check.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

public class ResApplyFilesBean extends ResponseBean {

    /**
     * Sits alongside the serioNo, appCode, errorCode and message inherited from ResponseBean.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer ResApplyFilesBean; with no constructor
     * declared, it has an implicit public no-argument one.
     */
    public static class DataBean {
        private String R3001;
        /**
         * The only list-valued field at this level, one step deeper in the tree. The numbers R3001
         * to R3010 each appear once across DataBean and FileListBean.
         */
        private List<FileListBean> R3002;
        private String R3010;

        public String getR3001() {
            return R3001;
        }

        public void setR3001(String R3001) {
            this.R3001 = R3001;
        }

        public List<FileListBean> getR3002() {
            return R3002;
        }

        public void setR3002(List<FileListBean> R3002) {
            this.R3002 = R3002;
        }

        public String getR3010() {
            return R3010;
        }

        public void setR3010(String R3010) {
            this.R3010 = R3010;
        }

        /**
         * Leaf of the tree: seven plain String fields, R3003 to R3009, with get/set pairs and no
         * further nesting.
         */
        public static class FileListBean {

            private String R3003;
            private String R3004;
            private String R3005;
            private String R3006;
            private String R3007;
            private String R3008;
            private String R3009;


            public String getR3003() {
                return R3003;
            }

            public void setR3003(String R3003) {
                this.R3003 = R3003;
            }

            public String getR3004() {
                return R3004;
            }

            public void setR3004(String R3004) {
                this.R3004 = R3004;
            }

            public String getR3005() {
                return R3005;
            }

            public void setR3005(String R3005) {
                this.R3005 = R3005;
            }

            public String getR3006() {
                return R3006;
            }

            public void setR3006(String R3006) {
                this.R3006 = R3006;
            }

            public String getR3007() {
                return R3007;
            }

            public void setR3007(String R3007) {
                this.R3007 = R3007;
            }

            public String getR3008() {
                return R3008;
            }

            public void setR3008(String R3008) {
                this.R3008 = R3008;
            }

            public String getR3009() {
                return R3009;
            }

            public void setR3009(String R3009) {
                this.R3009 = R3009;
            }
        }
    }
}
