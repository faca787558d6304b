/*
 * RefreshTokenManager reads data only when appCode is "1", then sends and stores it as the token.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

/**
 * 登录（R02）：data 为登录 token
 */
public class LoginBean extends ResponseBean {
    private String data;

    public String getData() {
        return data;
    }
}
