/*
 * Empty subclass of ResponseBean, so the response exposes only serioNo, appCode, errorCode and
 * message.
 */
package com.lanrelio.residentxz.datalibrary.bean;

public class ResRegisterBean extends ResponseBean {

}
