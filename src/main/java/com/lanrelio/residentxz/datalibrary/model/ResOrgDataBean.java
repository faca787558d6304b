/*
 * Paged list: data holds list and pages, and each ListBean carries eight text fields, R1501 to
 * R1508, matched to the JSON keys of the same names.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

/**
 * 护理机构列表（R15）
 */
public class ResOrgDataBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }


    public static class DataBean {
        private List<ListBean> list;
        /**
         * list is null and pages is 0 when the reply has no such keys.
         */
        private int pages;

        public List<ListBean> getList() {
            return list;
        }


        public int getPages() {
            return pages;
        }

        /**
         * Accessors only. Nothing here validates or converts the values.
         */
        public static class ListBean {
            private String R1501;
            private String R1502;
            private String R1503;
            private String R1504;
            private String R1505;
            private String R1506;
            private String R1507;
            private String R1508;

            public String getR1501() {
                return R1501;
            }


            public String getR1502() {
                return R1502;
            }


            public String getR1503() {
                return R1503;
            }


            public String getR1504() {
                return R1504;
            }


            public String getR1505() {
                return R1505;
            }


            public String getR1506() {
                return R1506;
            }


            public String getR1507() {
                return R1507;
            }


            public String getR1508() {
                return R1508;
            }
        }
    }
}
