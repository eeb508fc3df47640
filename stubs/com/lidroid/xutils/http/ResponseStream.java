/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: written for this project, only what the app calls. */
package com.lidroid.xutils.http;

/** Result of HttpUtils.sendSync: the status code and the body, already read as UTF-8. */
public class ResponseStream {

    private final int statusCode;
    private final String body;

    public ResponseStream(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String readString() {
        return body;
    }
}
