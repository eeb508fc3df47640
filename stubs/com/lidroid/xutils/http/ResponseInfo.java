/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: written for this project, only what the app calls. */
package com.lidroid.xutils.http;

/** A successful response handed to RequestCallBack.onSuccess; result is the body. */
public class ResponseInfo<T> {

    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
