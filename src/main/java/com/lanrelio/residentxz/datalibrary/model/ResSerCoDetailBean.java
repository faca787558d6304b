/*
 * Carries the detail of one service package. A single DataBean holds String fields R2401 to R2410
 * and R2415, plus R2411, a list of ListBean items with three Strings each. Callers go through
 * getData(), then the flat getters or getR2411() and each ListBean. Any level can be null, and
 * nothing is derived or checked.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

    public class ResSerCoDetailBean extends ResponseBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * R2401 : 主键
             * R2402 : 方案编号
             * R2403 : 方案流水代码
             * R2404 : 供应商服务套餐代码
             * R2405 : 供应商代码
             * R2406 : 服务套餐代码
             * R2407 : 服务套餐名称
             * R2408 : 服务套餐provinceCode
             * R2409 : 服务套餐cityCode
             * R2410 : 服务套餐districtCode
             * R2415: 套餐内容
             * R2411 : [{"R2412":"HLR_A","R2413":"1","R2414":"医疗护理员"}]
             */

            private String R2415;
            /**
             * R2415 is declared ahead of R2401 although its number is the highest. Declaration
             * order does not matter to the accessors.
             */
            private String R2401;
            private String R2402;
            private String R2403;
            private String R2404;
            private String R2405;
            private String R2406;
            private String R2407;
            /**
             * The three area codes R2408, R2409 and R2410 are separate Strings that are never
             * combined or validated here. A caller matching an area has to compare whichever of
             * the three it needs.
             */
            private String R2408;
            private String R2409;
            private String R2410;
            /**
             * The item list is kept and returned by reference. It is null when never set and may
             * be empty, and the Javadoc sample shows a single item.
             */
            private List<ListBean> R2411;

            public String getR2415() {
                return R2415;
            }

            /**
             * The lower-case parameter r2415 lets the bare assignment reach the field R2415, since
             * Java names are case sensitive. Renaming the parameter to R2415 without adding this
             * would assign the parameter to itself and leave the field untouched.
             */
            public void setR2415(String r2415) {
                R2415 = r2415;
            }

            public String getR2401() {
                return R2401;
            }

            public void setR2401(String R2401) {
                this.R2401 = R2401;
            }

            public String getR2402() {
                return R2402;
            }

            public void setR2402(String R2402) {
                this.R2402 = R2402;
            }

            public String getR2403() {
                return R2403;
            }

            public void setR2403(String R2403) {
                this.R2403 = R2403;
            }

            public String getR2404() {
                return R2404;
            }

            public void setR2404(String R2404) {
                this.R2404 = R2404;
            }

            public String getR2405() {
                return R2405;
            }

            public void setR2405(String R2405) {
                this.R2405 = R2405;
            }

            public String getR2406() {
                return R2406;
            }

            public void setR2406(String R2406) {
                this.R2406 = R2406;
            }

            public String getR2407() {
                return R2407;
            }

            public void setR2407(String R2407) {
                this.R2407 = R2407;
            }

            public String getR2408() {
                return R2408;
            }

            public void setR2408(String R2408) {
                this.R2408 = R2408;
            }

            public String getR2409() {
                return R2409;
            }

            public void setR2409(String R2409) {
                this.R2409 = R2409;
            }

            public String getR2410() {
                return R2410;
            }

            public void setR2410(String R2410) {
                this.R2410 = R2410;
            }

            public List<ListBean> getR2411() {
                return R2411;
            }

            public void setR2411(List<ListBean> R2411) {
                this.R2411 = R2411;
            }

            /**
             * Each item holds three Strings, matching the keys in the Javadoc sample. R2413 is
             * stored as text, so a numeric use of it needs a parse, which throws on null or
             * non-digits.
             */
            public static class ListBean {
                /**
                 * R2412 : HLR_A
                 * R2413 : 1
                 * R2414 : 医疗护理员
                 */

                private String R2412;
                private String R2413;
                private String R2414;

                public String getR2412() {
                    return R2412;
                }

                public void setR2412(String R2412) {
                    this.R2412 = R2412;
                }

                public String getR2413() {
                    return R2413;
                }

                public void setR2413(String R2413) {
                    this.R2413 = R2413;
                }

                public String getR2414() {
                    return R2414;
                }

                public void setR2414(String R2414) {
                    this.R2414 = R2414;
                }
            }
        }
    }
