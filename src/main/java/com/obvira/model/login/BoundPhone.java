/*
 * Request body holding only the mobile number; setter only.
 */
package com.obvira.model.login;

/**
 * 绑定手机号表单
 */
public class BoundPhone {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
