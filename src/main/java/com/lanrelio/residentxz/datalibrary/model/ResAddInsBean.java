/*
 * Empty ResponseBean subclass: callers read only the inherited status code and message.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

public class ResAddInsBean extends ResponseBean {

}
