/*
 * Models a response whose DataBean holds two lists: R2701 of ListOrgDataBean entries and R2702 of
 * ListNursDataBean entries, each entry having five String fields. The two lists share no index or
 * link in this code. Each is read separately through its own getter and may be null or empty
 * independently of the other.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

public class ResRecDataBean extends ResponseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Key numbers interleave across the two entry types. ListOrgDataBean uses R2703 to R2705,
         * R2709 and R2712, while ListNursDataBean uses R2706 to R2708, R2710 and R2711, so the
         * number alone tells which class a key belongs to.
         */
        private List<ListOrgDataBean> R2701;
        private List<ListNursDataBean> R2702;

        public List<ListOrgDataBean> getR2701() {
            return R2701;
        }

        public void setR2701(List<ListOrgDataBean> R2701) {
            this.R2701 = R2701;
        }

        public List<ListNursDataBean> getR2702() {
            return R2702;
        }

        public void setR2702(List<ListNursDataBean> R2702) {
            this.R2702 = R2702;
        }

        /**
         * Fields are declared in two groups: R2710 and R2711 first, then R2706 to R2708 after the
         * first accessors. Java permits this order, and it changes nothing at run time.
         */
        public static class ListNursDataBean {
            /**
             * R2706 : 主键
             * R2707 : 服务和管理人员类型
             * R2708 : 服务承诺
             * R2710 : 供应商编码
             * R2711 : 供应商名称
             */

            private String R2710;
            private String R2711;

            public String getR2710() {
                return R2710;
            }

            public void setR2710(String R2710) {
                this.R2710 = R2710;
            }

            public String getR2711() {
                return R2711;
            }

            public void setR2711(String R2711) {
                this.R2711 = R2711;
            }

            private String R2706;
            private String R2707;
            private String R2708;

            public String getR2706() {
                return R2706;
            }

            public void setR2706(String R2706) {
                this.R2706 = R2706;
            }

            public String getR2707() {
                return R2707;
            }

            public void setR2707(String R2707) {
                this.R2707 = R2707;
            }

            public String getR2708() {
                return R2708;
            }

            public void setR2708(String R2708) {
                this.R2708 = R2708;
            }
        }

        /**
         * Fields are split the same way: R2712 and R2709 come first, and R2703 to R2705 follow.
         * The supplier code R2709 and the name R2712 have separate setters, so nothing here keeps
         * them consistent.
         */
        public static class ListOrgDataBean {
            /**
             * R2703 : 主键
             * R2704 : 服务内容
             * R2705 : 机构名称
             * R2709 : 供应商编码
             * R2712 : 供应商名称
             */

            private String R2712;
            private String R2709;

            public String getR2712() {
                return R2712;
            }

            public void setR2712(String R2712) {
                this.R2712 = R2712;
            }

            public String getR2709() {
                return R2709;
            }

            public void setR2709(String R2709) {
                this.R2709 = R2709;
            }

            private String R2703;
            private String R2704;
            private String R2705;

            public String getR2703() {
                return R2703;
            }

            public void setR2703(String R2703) {
                this.R2703 = R2703;
            }

            public String getR2704() {
                return R2704;
            }

            public void setR2704(String R2704) {
                this.R2704 = R2704;
            }

            public String getR2705() {
                return R2705;
            }

            public void setR2705(String R2705) {
                this.R2705 = R2705;
            }
        }
    }
}
