package com.lanrelio.residentxz.datalibrary.bean;

import java.io.Serializable;

/**
 * Base of every response handled by NewApiCallback. Being Serializable means every subclass field
 * must also be serializable before an instance can be written out.
 */
public class ResponseBean implements Serializable {
    //通讯流水号
    public String serioNo;
    //状态码  1成功   2未登录 -2登陆后密码错误5次以上，请重新登录并输入正确验证码
    public String appCode;
    //状态码
    public int errorCode;
    //状态描述
    public String message;


}
