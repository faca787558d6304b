/*
 * Plain holder for eight String values, G1303, G1304 and G1401 to G1406, each reached through its
 * own get/set pair. Unlike most beans here it does not extend ResponseBean, so it has no serioNo,
 * appCode, errorCode or message.
 */
package com.lanrelio.residentxz.datalibrary.bean;

public class ResPhotoBean {

    /**
     * All fields start null, and the setters store whatever they receive without any check, so
     * callers must handle null as well as empty strings.
     */
    private String G1303;
    private String G1304;
    private String G1401;
    private String G1402;
    private String G1403;
    private String G1404;
    private String G1405;
    private String G1406;

    public String getG1303() {
        return G1303;
    }

    public void setG1303(String G1303) {
        this.G1303 = G1303;
    }

    public String getG1304() {
        return G1304;
    }

    public void setG1304(String G1304) {
        this.G1304 = G1304;
    }

    public String getG1401() {
        return G1401;
    }

    public void setG1401(String G1401) {
        this.G1401 = G1401;
    }

    public String getG1402() {
        return G1402;
    }

    public void setG1402(String G1402) {
        this.G1402 = G1402;
    }

    public String getG1403() {
        return G1403;
    }

    public void setG1403(String G1403) {
        this.G1403 = G1403;
    }

    public String getG1404() {
        return G1404;
    }

    public void setG1404(String G1404) {
        this.G1404 = G1404;
    }

    public String getG1405() {
        return G1405;
    }

    public void setG1405(String G1405) {
        this.G1405 = G1405;
    }

    public String getG1406() {
        return G1406;
    }

    public void setG1406(String G1406) {
        this.G1406 = G1406;
    }
}
