/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: written for this project, only what the app calls. */
package com.lidroid.xutils.http.client;

/** Holder of the HTTP method enum used by HttpUtils. */
public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }
}
