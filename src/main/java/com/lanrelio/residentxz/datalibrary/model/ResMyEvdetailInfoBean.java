/*
 * Carries the detail of one record, which the Javadoc calls a self-assessment result. The
 * ResponseBean subclass holds a single DataBean with flat String fields R1801 to R1839 and R1845,
 * a list R1840 of NodeBean sub-scores, and one ExtendBean R1846 with sixteen more String fields.
 * Data moves one way: whatever fills the bean uses the setters, and callers read it back through
 * getData() and the nested getters. No method converts, checks or links values. Every reference
 * starts null, so each level must be null-checked before use, including the R1840 list and the
 * R1846 object.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

/**
 * The data field remains null until setData runs, and getData() returns it unchanged.
 */
public class ResMyEvdetailInfoBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every scalar here is a String, including scores, counts and times. Callers must parse
     * numbers such as R1807 or R1824 to R1828 themselves, and parsing null or a blank string
     * throws. Because the bean stores values only, several fields may disagree, such as a status
     * in R1805 and a closing time in R1822, and nothing here detects that.
     */
    public static class DataBean {
        /**
         * R1801 : 主键
         * R1802 : 逻辑主键
         * R1803 : 内部自关联（主键）
         * R1804 : 主信息自评编码
         * R1805 : 自评状态编码（10草稿、20已审核、30已确认）R1808自评测试编码：===问题编号
         * R1806 : 自评类型编码（10家庭养老床位、90全息）R1808自评测试编码：===问题编号
         * R1807 : 评分结果（字符表示84.5）
         * R1808 : 自评测试编码：===问题编号
         * R1809 : 自评日志编码R1808自评测试编码：===问题编号
         * R1810 : 留存编码R1808自评测试编码：===问题编号
         * R1811 : 区分评估/确认（10评估、20确认）
         * R1812 : 评估/确认提交部门区划编码
         * R1813 : 评估/确认提交部门编码
         * R1814 : 评估/确认提交人编码
         * R1815 : 评估/确认提交时间
         * R1816 : 审核/关闭提交部门区划编码（通过/不通过/关闭）
         * R1817 : 审核/关闭提交部门编码（通过/不通过/关闭）
         * R1818 : 审核/关闭提交人编码（通过/不通过/关闭）R1808自评测试编码：===问题编号
         * R1819 : 审核/关闭提交时间（通过/不通过/关闭）R1808自评测试编码：===问题编号
         * R1820 : 审核/关闭提交意见（通过/不通过/关闭）R1808自评测试编码：===问题编号
         * R1821 : 自评关闭状态
         * R1822 : 自评关闭时间
         * R1823 : 自评时间
         * R1824 : 子评分项总分
         * R1825 : 子评分项评分
         * R1826 : 子评分项分类标签编码
         * R1827 : 子评分项子选项总分R1808自评测试编码：===问题编号
         * R1828 : 子评分项子选项评分R1808自评测试编码：===问题编号
         * R1829 : 子评分项分类选项编码R1808自评测试编码：===问题编号
         * R1830 : 供应服务供应商编码
         * R1831 : 供应服务供应商名称
         * R1832 : 供应服务套餐编码
         * R1833 : 供应服务套餐名称
         * R1834 : 主信息综合评分结果影响参数
         * R1835 : 主信息综合评估结果
         * R1836 : 综合评估结果编码
         * R1837 : 综合评估结果
         * R1838 : 综合评估编码
         * R1839 : 留存信息
         * R1840 : 子结果评分列表
         * R1845 : 已有居家养老服务设施
         * R1846 : 扩展信息
         */

        private String R1801;
        private String R1802;
        private String R1803;
        private String R1804;//自评编码
        /**
         * The Javadoc status codes 10, 20 and 30 are held as text. Compare them with equals
         * against "10" and so on, because == on Strings compares references. A null status matches
         * none of them.
         */
        private String R1805;
        /**
         * The type codes 10 and 90 from the Javadoc are Strings too, so the equals rule for R1805
         * applies here as well.
         */
        private String R1806;
        /**
         * The Javadoc gives 84.5 as an example, so the value can carry a decimal point.
         * Integer.parseInt would throw on it, while Double.parseDouble or new BigDecimal reads it
         * as 84.5.
         */
        private String R1807;//评分结果
        private String R1808;
        private String R1809;
        private String R1810;
        /**
         * The two codes listed in the Javadoc, 10 and 20, are text as well. Branch on them with
         * equals, and give null its own path.
         */
        private String R1811;//评估/确认
        private String R1812;
        private String R1813;//评估/确认 提交部门编码
        private String R1814;//评估/确认 提交人编码
        private String R1815;//评估/确认 提交时间
        private String R1816;
        private String R1817;//审核提交部门 ：编码
        private String R1818;//审核提交人编码
        private String R1819;//审核提交时间
        private String R1820;//审核意见

        private String R1829;
        /**
         * R1830 with R1831, and R1832 with R1833, form code-and-name pairs. The setters are
         * independent, so setting a code leaves its name as it was, and a caller changing one must
         * set both.
         */
        private String R1830;//供应商编号
        private String R1831;//供应商名称
        private String R1832;//套餐编号
        private String R1833;//套餐名称
        private String R1834;

        private String R1835;
        private String R1836;//分数及等级编码

        private String R1837;//分数等级
        private String R1838;//结果编码
        private String R1839;//留存信息

        /**
         * The sub-score list is held by reference and stays null when never set. Iterate only
         * after a null check, and copy the list before changing it if the bean must stay as
         * received.
         */
        private List<NodeBean> R1840;
        private String R1845;
        /**
         * Unlike R1840, this is one nested object rather than a list, so there is at most one
         * ExtendBean per record.
         */
        private ExtendBean R1846;

        public ExtendBean getR1846() {
            return R1846;
        }

        public void setR1846(ExtendBean R1846) {
            this.R1846 = R1846;
        }

        public String getR1845() {
            return R1845;
        }

        public void setR1845(String R1845) {
            this.R1845 = R1845;
        }

        public String getR1839() {
            return R1839;
        }

        public void setR1839(String R1839) {
            this.R1839 = R1839;
        }

        public List<NodeBean> getR1840() {
            return R1840;
        }

        /**
         * The setter stores the given list itself, so later changes to that list are visible
         * through getR1840().
         */
        public void setR1840(List<NodeBean> R1840) {
            this.R1840 = R1840;
        }

        public String getR1830() {
            return R1830;
        }

        public void setR1830(String R1830) {
            this.R1830 = R1830;
        }

        public String getR1831() {
            return R1831;
        }

        public void setR1831(String R1831) {
            this.R1831 = R1831;
        }

        public String getR1832() {
            return R1832;
        }

        public void setR1832(String R1832) {
            this.R1832 = R1832;
        }

        public String getR1833() {
            return R1833;
        }

        public void setR1833(String R1833) {
            this.R1833 = R1833;
        }

        public String getR1834() {
            return R1834;
        }

        public void setR1834(String R1834) {
            this.R1834 = R1834;
        }

        public String getR1835() {
            return R1835;
        }

        public void setR1835(String R1835) {
            this.R1835 = R1835;
        }

        public String getR1836() {
            return R1836;
        }

        public void setR1836(String R1836) {
            this.R1836 = R1836;
        }

        public String getR1837() {
            return R1837;
        }

        public void setR1837(String R1837) {
            this.R1837 = R1837;
        }

        public String getR1838() {
            return R1838;
        }

        public void setR1838(String R1838) {
            this.R1838 = R1838;
        }

        public String getR1828() {
            return R1828;
        }

        public void setR1828(String R1828) {
            this.R1828 = R1828;
        }

        public String getR1823() {
            return R1823;
        }

        public void setR1823(String R1823) {
            this.R1823 = R1823;
        }

        public String getR1824() {
            return R1824;
        }

        public void setR1824(String R1824) {
            this.R1824 = R1824;
        }

        public String getR1825() {
            return R1825;
        }

        public void setR1825(String R1825) {
            this.R1825 = R1825;
        }

        public String getR1826() {
            return R1826;
        }

        public void setR1826(String R1826) {
            this.R1826 = R1826;
        }

        public String getR1827() {
            return R1827;
        }

        public void setR1827(String R1827) {
            this.R1827 = R1827;
        }

        public String getR1821() {
            return R1821;
        }

        public void setR1821(String R1821) {
            this.R1821 = R1821;
        }

        public String getR1822() {
            return R1822;
        }

        public void setR1822(String R1822) {
            this.R1822 = R1822;
        }

        /**
         * Fields R1821 to R1828 are declared here, after their accessors. Java lets methods use
         * fields declared later in the class, so this split order has no effect on behaviour.
         */
        private String R1822;//关闭时间
        private String R1823;
        private String R1824;
        private String R1825;
        private String R1826;
        private String R1827;
        private String R1828;
        private String R1821;

        public String getR1801() {
            return R1801;
        }

        public void setR1801(String R1801) {
            this.R1801 = R1801;
        }

        public String getR1802() {
            return R1802;
        }

        public void setR1802(String R1802) {
            this.R1802 = R1802;
        }

        public String getR1803() {
            return R1803;
        }

        public void setR1803(String R1803) {
            this.R1803 = R1803;
        }

        public String getR1804() {
            return R1804;
        }

        public void setR1804(String R1804) {
            this.R1804 = R1804;
        }

        public String getR1805() {
            return R1805;
        }

        public void setR1805(String R1805) {
            this.R1805 = R1805;
        }

        public String getR1806() {
            return R1806;
        }

        public void setR1806(String R1806) {
            this.R1806 = R1806;
        }

        public String getR1807() {
            return R1807;
        }

        public void setR1807(String R1807) {
            this.R1807 = R1807;
        }

        public String getR1808() {
            return R1808;
        }

        public void setR1808(String R1808) {
            this.R1808 = R1808;
        }

        public String getR1809() {
            return R1809;
        }

        public void setR1809(String R1809) {
            this.R1809 = R1809;
        }

        public String getR1810() {
            return R1810;
        }

        public void setR1810(String R1810) {
            this.R1810 = R1810;
        }

        public String getR1811() {
            return R1811;
        }

        public void setR1811(String R1811) {
            this.R1811 = R1811;
        }

        public String getR1812() {
            return R1812;
        }

        public void setR1812(String R1812) {
            this.R1812 = R1812;
        }

        public String getR1813() {
            return R1813;
        }

        public void setR1813(String R1813) {
            this.R1813 = R1813;
        }

        public String getR1814() {
            return R1814;
        }

        public void setR1814(String R1814) {
            this.R1814 = R1814;
        }

        public String getR1815() {
            return R1815;
        }

        public void setR1815(String R1815) {
            this.R1815 = R1815;
        }

        public String getR1816() {
            return R1816;
        }

        public void setR1816(String R1816) {
            this.R1816 = R1816;
        }

        public String getR1817() {
            return R1817;
        }

        public void setR1817(String R1817) {
            this.R1817 = R1817;
        }

        public String getR1818() {
            return R1818;
        }

        public void setR1818(String R1818) {
            this.R1818 = R1818;
        }

        public String getR1819() {
            return R1819;
        }

        public void setR1819(String R1819) {
            this.R1819 = R1819;
        }

        public String getR1820() {
            return R1820;
        }

        public void setR1820(String R1820) {
            this.R1820 = R1820;
        }

        public String getR1829() {
            return R1829;
        }

        public void setR1829(String R1829) {
            this.R1829 = R1829;
        }

        /**
         * Each NodeBean is one entry of the R1840 list and holds four Strings. R1843 is described
         * as int(10) but stored as text, so adding up the scores of selected entries means parsing
         * each one. For entries "3" and "5" the parsed sum is 8, while joining the strings gives
         * "35".
         */
        public static class NodeBean {
            /**
             * R1841 : string(50) 说明:子结果评分编码；类型:PK；关系:;
             * R1842 : string(50) 说明:子结果编码(子问题项)；类型:；关系:;
             * R1843 : int(10) 说明:分值；类型:；关系:;
             * R1844 : string(1) 说明:是否选中；类型:；关系:;
             */

            private String R1841;
            private String R1842;
            private String R1843;
            /**
             * The Javadoc describes this as a one-character flag, but nothing in the bean fixes
             * which characters mean selected. Compare it with equals, and treat null as a separate
             * case.
             */
            private String R1844;

            public String getR1841() {
                return R1841;
            }

            public void setR1841(String R1841) {
                this.R1841 = R1841;
            }

            public String getR1842() {
                return R1842;
            }

            public void setR1842(String R1842) {
                this.R1842 = R1842;
            }

            public String getR1843() {
                return R1843;
            }

            public void setR1843(String R1843) {
                this.R1843 = R1843;
            }

            public String getR1844() {
                return R1844;
            }

            public void setR1844(String R1844) {
                this.R1844 = R1844;
            }
        }

        /**
         * Sixteen String fields, R1847 to R1862, each with a getter that returns it and a setter
         * that overwrites it. A value never set stays null, and no field depends on another.
         */
        public static class ExtendBean {
            private String R1847;
            private String R1848;
            private String R1849;
            private String R1850;
            private String R1851;
            private String R1852;
            private String R1853;
            private String R1854;
            private String R1855;
            private String R1856;
            private String R1857;
            private String R1858;
            private String R1859;
            private String R1860;
            private String R1861;
            private String R1862;

            public String getR1847() {
                return R1847;
            }

            public void setR1847(String R1847) {
                this.R1847 = R1847;
            }

            public String getR1848() {
                return R1848;
            }

            public void setR1848(String R1848) {
                this.R1848 = R1848;
            }

            public String getR1849() {
                return R1849;
            }

            public void setR1849(String R1849) {
                this.R1849 = R1849;
            }

            public String getR1850() {
                return R1850;
            }

            public void setR1850(String R1850) {
                this.R1850 = R1850;
            }

            public String getR1851() {
                return R1851;
            }

            public void setR1851(String R1851) {
                this.R1851 = R1851;
            }

            public String getR1852() {
                return R1852;
            }

            public void setR1852(String R1852) {
                this.R1852 = R1852;
            }

            public String getR1853() {
                return R1853;
            }

            public void setR1853(String R1853) {
                this.R1853 = R1853;
            }

            public String getR1854() {
                return R1854;
            }

            public void setR1854(String R1854) {
                this.R1854 = R1854;
            }

            public String getR1855() {
                return R1855;
            }

            public void setR1855(String R1855) {
                this.R1855 = R1855;
            }

            public String getR1856() {
                return R1856;
            }

            public void setR1856(String R1856) {
                this.R1856 = R1856;
            }

            public String getR1857() {
                return R1857;
            }

            public void setR1857(String R1857) {
                this.R1857 = R1857;
            }

            public String getR1858() {
                return R1858;
            }

            public void setR1858(String R1858) {
                this.R1858 = R1858;
            }

            public String getR1859() {
                return R1859;
            }

            public void setR1859(String R1859) {
                this.R1859 = R1859;
            }

            public String getR1860() {
                return R1860;
            }

            public void setR1860(String R1860) {
                this.R1860 = R1860;
            }

            public String getR1861() {
                return R1861;
            }

            public void setR1861(String R1861) {
                this.R1861 = R1861;
            }

            public String getR1862() {
                return R1862;
            }

            public void setR1862(String R1862) {
                this.R1862 = R1862;
            }
        }
    }
}
