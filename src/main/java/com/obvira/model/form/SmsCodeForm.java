package com.obvira.model.form;

/**
 * 短信验证码表单: the phone, the typed code (only for the check) and the check type
 * ("sign", "resetpass" or "bindphone").
 */
public class SmsCodeForm {
    private String phone;
    private String code;
    private String checkType;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }
}
