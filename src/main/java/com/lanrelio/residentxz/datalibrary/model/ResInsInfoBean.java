/*
 * Response wrapper whose data is one DataBean object rather than a list. That object holds ten
 * String fields, R1401 to R1410, with get/set pairs. Next to it, the inherited ResponseBean fields
 * carry serioNo, appCode, errorCode and message.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

public class ResInsInfoBean extends ResponseBean {

    /**
     * A single object: a response without data leaves it null, so getData().getR1401() would throw
     * NullPointerException in that case.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference without copying, so later changes to the passed DataBean show through
     * getData().
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it needs no ResInsInfoBean instance; its fields have no initializers and
     * read as null until set.
     */
    public static class DataBean {
        private String R1401;
        private String R1402;
        private String R1403;
        private String R1404;
        private String R1405;
        private String R1406;
        private String R1407;
        private String R1408;
        private String R1409;
        private String R1410;

        public String getR1401() {
            return R1401;
        }

        public void setR1401(String R1401) {
            this.R1401 = R1401;
        }

        public String getR1402() {
            return R1402;
        }

        public void setR1402(String R1402) {
            this.R1402 = R1402;
        }

        public String getR1403() {
            return R1403;
        }

        public void setR1403(String R1403) {
            this.R1403 = R1403;
        }

        public String getR1404() {
            return R1404;
        }

        public void setR1404(String R1404) {
            this.R1404 = R1404;
        }

        public String getR1405() {
            return R1405;
        }

        public void setR1405(String R1405) {
            this.R1405 = R1405;
        }

        public String getR1406() {
            return R1406;
        }

        public void setR1406(String R1406) {
            this.R1406 = R1406;
        }

        public String getR1407() {
            return R1407;
        }

        public void setR1407(String R1407) {
            this.R1407 = R1407;
        }

        public String getR1408() {
            return R1408;
        }

        public void setR1408(String R1408) {
            this.R1408 = R1408;
        }

        public String getR1409() {
            return R1409;
        }

        public void setR1409(String R1409) {
            this.R1409 = R1409;
        }

        public String getR1410() {
            return R1410;
        }

        public void setR1410(String R1410) {
            this.R1410 = R1410;
        }
    }
}
