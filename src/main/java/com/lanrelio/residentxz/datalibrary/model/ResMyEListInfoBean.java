/*
 * Holds one paged list response. The ResponseBean subclass carries a single DataBean, which keeps
 * page counters and a list of ListDataBean rows; each row is a flat set of String fields from
 * R1701 to R1713. Nothing here computes or validates anything: every getter returns the stored
 * value, and every setter overwrites it. Callers walk getData(), then getList(), then each row,
 * and must expect null at each step when a value was never set.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

    /**
     * The data field stays null until setData is called, so getData() can return null. Check it
     * before reading page counts or rows.
     */
    public class ResMyEListInfoBean extends ResponseBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * The five int counters default to 0 when never set, and that cannot be told apart from a
         * real zero. The Javadoc sample pairs one row with a pageSize of 1000, so a whole result
         * can fit on a single page.
         */
        public static class DataBean {
            /**
             * list : [{"R1701":"","R1702":"","R1703":"","R1704":"","R1705":"","R1706":"","R1707":"","R1708":"","R1709":"","R1710":"","R1711":""}]
             * size : 1
             * pages : 1
             * pageSize : 1000
             * pageNum : 1
             * total : 1
             */

            private int size;
            private int pages;
            private int pageNum;
            private int pageSize;
            private int total;
            /**
             * The list is kept by reference: setList stores the caller's list, and getList hands
             * back that same list, so a change made through either side shows in the bean. A null
             * list stays null.
             */
            private List<ListDataBean> list;

            public int getPages() {
                return pages;
            }

            public void setPages(int pages) {
                this.pages = pages;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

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

            public List<ListDataBean> getList() {
                return list;
            }

            public void setList(List<ListDataBean> list) {
                this.list = list;
            }

            /**
             * Every column is a String, including the order value R1711, so sorting rows by it
             * needs a parse first. As text, "10" sorts before "9".
             */
            public static class ListDataBean {
                /**
                 * R1701 : 主键
                 * R1702 : 逻辑主键
                 * R1703 : 内部自关联（主键）
                 * R1704 : 素材配置编码
                 * R1705 : 自评编码
                 * R1706 : 类型编码
                 * R1707 : 素材类型编码
                 * R1708 : 素材标题
                 * R1709 : 文件编号
                 * R1710 : 图标编号
                 * R1711 : 次序
                 * R1713:用于web获取图片
                 */

                private String R1701;
                private String R1702;
                private String R1703;
                private String R1704;
                private String R1705;
                private String R1706;
                private String R1707;

                private String R1708;
                private String R1709;
                private String R1710;
                private String R1711;
                private String R1712;
                private String R1713;

                public String getR1713() {
                    return R1713;
                }

                /**
                 * The parameter is spelled r1713 in lower case, so the bare assignment reaches the
                 * field R1713 without needing this, because Java names are case sensitive.
                 * Renaming the parameter to R1713 without adding this would assign it to itself
                 * and leave the field unchanged.
                 */
                public void setR1713(String r1713) {
                    R1713 = r1713;
                }

                public String getR1712() {
                    return R1712;
                }

                /**
                 * Same case-sensitive pattern as setR1713: the lower-case parameter r1712 lets the
                 * bare assignment reach the field R1712.
                 */
                public void setR1712(String r1712) {
                    R1712 = r1712;
                }

                public String getR1701() {
                    return R1701;
                }

                public void setR1701(String R1701) {
                    this.R1701 = R1701;
                }

                public String getR1702() {
                    return R1702;
                }

                public void setR1702(String R1702) {
                    this.R1702 = R1702;
                }

                public String getR1703() {
                    return R1703;
                }

                public void setR1703(String R1703) {
                    this.R1703 = R1703;
                }

                public String getR1704() {
                    return R1704;
                }

                public void setR1704(String R1704) {
                    this.R1704 = R1704;
                }

                public String getR1705() {
                    return R1705;
                }

                public void setR1705(String R1705) {
                    this.R1705 = R1705;
                }

                public String getR1706() {
                    return R1706;
                }

                public void setR1706(String R1706) {
                    this.R1706 = R1706;
                }

                public String getR1707() {
                    return R1707;
                }

                public void setR1707(String R1707) {
                    this.R1707 = R1707;
                }

                public String getR1708() {
                    return R1708;
                }

                public void setR1708(String R1708) {
                    this.R1708 = R1708;
                }

                public String getR1709() {
                    return R1709;
                }

                public void setR1709(String R1709) {
                    this.R1709 = R1709;
                }

                public String getR1710() {
                    return R1710;
                }

                public void setR1710(String R1710) {
                    this.R1710 = R1710;
                }

                public String getR1711() {
                    return R1711;
                }

                public void setR1711(String R1711) {
                    this.R1711 = R1711;
                }
            }
        }
    }
