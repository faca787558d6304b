/*
 * Paged list of insured persons: data holds list and pages, and each ListBean maps the keys R1201
 * to R1207 by exact name.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

/**
 * 已绑定参保人列表（R12）
 */
public class ResInsListBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }


    public static class DataBean {
        private List<ListBean> list;
        /**
         * There is no total here, unlike ResArticleListBean. pages is 0 when the reply omits it.
         */
        private int pages;

        public List<ListBean> getList() {
            return list;
        }


        public int getPages() {
            return pages;
        }

        public static class ListBean {
            private String R1201;
            /**
             * R1202 is untyped, so Gson stores whatever JSON value arrives: a string stays a
             * String, a number becomes a Double, and an object becomes a map. Check its type
             * before casting.
             */
            private Object R1202;
            private String R1203;
            private String R1204;
            private String R1205;
            private String R1206;
            private String R1207;

            public String getR1201() {
                return R1201;
            }


            public Object getR1202() {
                return R1202;
            }


            public String getR1203() {
                return R1203;
            }


            public String getR1204() {
                return R1204;
            }


            public String getR1205() {
                return R1205;
            }


            public String getR1206() {
                return R1206;
            }


            public String getR1207() {
                return R1207;
            }
        }
    }
}
