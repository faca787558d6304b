/*
 * data parses into a User, which RefreshTokenManager gives the new token and then saves.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

/**
 * 用户信息（R08）
 */
public class UserInfoBean extends ResponseBean {
    private User data;

    public User getData() {
        return data;
    }
}
