/*
 * Adds no fields to ResponseBean; it only names a response that carries just the inherited status
 * fields.
 */
package com.lanrelio.residentxz.datalibrary.bean;

public class ResCodeInfoBean extends ResponseBean {

}
