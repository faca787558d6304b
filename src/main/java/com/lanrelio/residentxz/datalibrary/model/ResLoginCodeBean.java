/*
 * data can be turned into a Bitmap with FileTools.stringtoBitmap.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

/**
 * 图片验证码（R06）：data 为 Base64 图片
 */
public class ResLoginCodeBean extends ResponseBean {
    private String data;

    public String getData() {
        return data;
    }
}
