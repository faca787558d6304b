/*
 * Holds a paged list response. The DataBean keeps five int paging counters and a list of
 * ListDataBean rows. Each row has sixteen String fields, R2201 to R2216, plus R2217, a list of
 * listProBean items with three Strings each. The nesting is three levels deep, so a reader walks
 * getData(), getList(), a row, getR2217(), and then an item, checking for null at each step.
 * Values are stored and returned as given, with no paging arithmetic or validation anywhere in the
 * file.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

    public class ResSerComDataBean extends ResponseBean{

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * The counters are plain ints that default to 0 and are never checked against each other
         * or against the list length. The Javadoc sample fits pages being total divided by
         * pageSize and rounded up: 3 entries over a pageSize of 10 round up to 1 page. Nothing
         * here enforces that relation, so a caller paging on these numbers relies on the sender to
         * keep them consistent.
         */
        public static class DataBean {
            /**
             * list : [{"R2201":"","R2202":"HE_01","R2203":"","R2204":"中心城区","R2205":"banner1.png","R2206":"229481fd-4e45-a1d0-7140-8ee87b99e9a3","R2207":"2018-07-05 13:14:17","R2208":"23fc2893-e877-8165-2b8d-2cf3c54d9b8c","R2209":"2018-06-22 16:06:01","R2210":"1","R2211":"130125","R2212":"321282","R2213":"340000","R2214":"","R2215":"","R2216":"2018-07-05 13:14:17","R2217":[{"R2218":"HLR_A","R2219":1,"R2220":"医疗护理员"},{"R2218":"HLR_A","R2219":1,"R2220":"医疗护理员"}]}]
             * total : 3
             * pageNum : 1
             * pageSize : 10
             * size : 3
             * pages : 1
             */

            private int total;
            private int pageNum;
            private int pageSize;
            private int size;
            private int pages;
            /**
             * The row list is stored by reference and stays null until setList runs. An empty list
             * and a null list are different states the caller must handle.
             */
            private List<ListDataBean> list;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * The sample has pageNum 1 on the only page, which fits numbering that starts at 1
             * rather than 0. The int default of 0 therefore means no value was set, not the first
             * page.
             */
            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public int getPages() {
                return pages;
            }

            public void setPages(int pages) {
                this.pages = pages;
            }

            public List<ListDataBean> getList() {
                return list;
            }

            public void setList(List<ListDataBean> list) {
                this.list = list;
            }

            /**
             * All sixteen scalar values are Strings, including the time stamps and numeric codes
             * seen in the sample. Ordering or comparing them needs parsing by the caller, and the
             * bean itself never reads them.
             */
            public static class ListDataBean {
                /**
                 * R2201 :
                 * R2202 : HE_01
                 * R2203 :
                 * R2204 : 中心城区
                 * R2205 : banner1.png
                 * R2206 : 229481fd-4e45-a1d0-7140-8ee87b99e9a3
                 * R2207 : 2018-07-05 13:14:17
                 * R2208 : 23fc2893-e877-8165-2b8d-2cf3c54d9b8c
                 * R2209 : 2018-06-22 16:06:01
                 * R2210 : 1
                 * R2211 : 130125
                 * R2212 : 321282
                 * R2213 : 340000
                 * R2214 :
                 * R2215 :
                 * R2216 : 2018-07-05 13:14:17
                 * R2217 : [{"R2218":"HLR_A","R2219":1,"R2220":"医疗护理员"},{"R2218":"HLR_A","R2219":1,"R2220":"医疗护理员"}]
                 */

                private String R2201;
                private String R2202;
                private String R2203;
                private String R2204;
                private String R2205;
                private String R2206;
                private String R2207;
                private String R2208;
                private String R2209;
                private String R2210;
                private String R2211;
                private String R2212;
                private String R2213;
                private String R2214;
                private String R2215;
                private String R2216;
                /**
                 * The sample shows two identical items in this list, so duplicates can occur. Code
                 * that builds a map keyed by R2218 would keep only one of them, while iterating
                 * the list keeps both.
                 */
                private List<listProBean> R2217;

                public String getR2201() {
                    return R2201;
                }

                public void setR2201(String R2201) {
                    this.R2201 = R2201;
                }

                public String getR2202() {
                    return R2202;
                }

                public void setR2202(String R2202) {
                    this.R2202 = R2202;
                }

                public String getR2203() {
                    return R2203;
                }

                public void setR2203(String R2203) {
                    this.R2203 = R2203;
                }

                public String getR2204() {
                    return R2204;
                }

                public void setR2204(String R2204) {
                    this.R2204 = R2204;
                }

                public String getR2205() {
                    return R2205;
                }

                public void setR2205(String R2205) {
                    this.R2205 = R2205;
                }

                public String getR2206() {
                    return R2206;
                }

                public void setR2206(String R2206) {
                    this.R2206 = R2206;
                }

                public String getR2207() {
                    return R2207;
                }

                public void setR2207(String R2207) {
                    this.R2207 = R2207;
                }

                public String getR2208() {
                    return R2208;
                }

                public void setR2208(String R2208) {
                    this.R2208 = R2208;
                }

                public String getR2209() {
                    return R2209;
                }

                public void setR2209(String R2209) {
                    this.R2209 = R2209;
                }

                public String getR2210() {
                    return R2210;
                }

                public void setR2210(String R2210) {
                    this.R2210 = R2210;
                }

                public String getR2211() {
                    return R2211;
                }

                public void setR2211(String R2211) {
                    this.R2211 = R2211;
                }

                public String getR2212() {
                    return R2212;
                }

                public void setR2212(String R2212) {
                    this.R2212 = R2212;
                }

                public String getR2213() {
                    return R2213;
                }

                public void setR2213(String R2213) {
                    this.R2213 = R2213;
                }

                public String getR2214() {
                    return R2214;
                }

                public void setR2214(String R2214) {
                    this.R2214 = R2214;
                }

                public String getR2215() {
                    return R2215;
                }

                public void setR2215(String R2215) {
                    this.R2215 = R2215;
                }

                public String getR2216() {
                    return R2216;
                }

                public void setR2216(String R2216) {
                    this.R2216 = R2216;
                }

                public List<listProBean> getR2217() {
                    return R2217;
                }

                public void setR2217(List<listProBean> R2217) {
                    this.R2217 = R2217;
                }

                /**
                 * The class name starts with a lower-case letter but works like the other nested
                 * beans. It holds three Strings per item, read and written only through its
                 * accessors.
                 */
                public static class listProBean {
                    /**
                     * R2218 : HLR_A
                     * R2219 : 1
                     * R2220 : 医疗护理员
                     */

                    private String R2218;
                    /**
                     * The sample gives R2219 as a bare number, yet the field is a String. Callers
                     * that treat it as a count must parse it, and parsing null throws.
                     */
                    private String R2219;
                    private String R2220;

                    public String getR2218() {
                        return R2218;
                    }

                    public void setR2218(String R2218) {
                        this.R2218 = R2218;
                    }

                    public String getR2219() {
                        return R2219;
                    }

                    public void setR2219(String R2219) {
                        this.R2219 = R2219;
                    }

                    public String getR2220() {
                        return R2220;
                    }

                    public void setR2220(String R2220) {
                        this.R2220 = R2220;
                    }
                }
            }
        }
    }
