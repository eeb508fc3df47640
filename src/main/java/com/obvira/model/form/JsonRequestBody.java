package com.obvira.model.form;

/**
 * 请求体: the form sent as {"data": …}.
 */
public class JsonRequestBody<T> {
    private T data;

    public void setData(T data) {
        this.data = data;
    }
}
