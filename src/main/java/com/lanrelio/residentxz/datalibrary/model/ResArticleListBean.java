/*
 * Paged list: data holds the current page's items plus pages and total. Gson matches each field to
 * the JSON key of the same name and ignores keys that have no field. Missing strings stay null and
 * missing numbers stay 0.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

/**
 * 资讯列表（R21）
 */
public class ResArticleListBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }


    public static class DataBean {
        private List<ListBean> list;
        /**
         * pages and total stay 0 when the reply omits them, so a 0 alone cannot tell an empty
         * result from a missing count.
         */
        private int pages;
        private int total;

        public List<ListBean> getList() {
            return list;
        }


        public int getPages() {
            return pages;
        }


        public int getTotal() {
            return total;
        }

        /**
         * Each item keeps six text fields. Keys not listed here are dropped during parsing.
         */
        public static class ListBean {
            private String R2101;
            private String R2102;
            private String R2104;
            private String R2106;
            private String R2108;
            private String R2109;

            public String getR2101() {
                return R2101;
            }


            public String getR2102() {
                return R2102;
            }

            public String getR2104() {
                return R2104;
            }

            public String getR2106() {
                return R2106;
            }

            public String getR2108() {
                return R2108;
            }


            public String getR2109() {
                return R2109;
            }
        }
    }
}
