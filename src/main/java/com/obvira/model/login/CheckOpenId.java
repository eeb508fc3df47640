package com.obvira.model.login;

/**
 * 检查结果: data is true when the WeChat openid is known, or when a phone is already bound.
 */
public class CheckOpenId {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
