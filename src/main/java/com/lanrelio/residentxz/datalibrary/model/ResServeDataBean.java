/*
 * Paged list: each ListBean keeps only R2301, R2302, R2303 and R2308, and Gson skips any other
 * keys in an entry.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

/**
 * 服务内容列表（R23）
 */
public class ResServeDataBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }


    public static class DataBean {
        private List<ListBean> list;
        /**
         * pages defaults to 0 when absent, and list to null.
         */
        private int pages;

        public List<ListBean> getList() {
            return list;
        }


        public int getPages() {
            return pages;
        }

        public static class ListBean {
            private String R2301;
            private String R2302;
            private String R2303;
            private String R2308;

            public String getR2301() {
                return R2301;
            }


            public String getR2302() {
                return R2302;
            }


            public String getR2303() {
                return R2303;
            }

            public String getR2308() {
                return R2308;
            }
        }
    }
}
