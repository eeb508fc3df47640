/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: written for this project, only what the app calls. */
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.EnumMap;
import java.util.Map;

/** Records per-method cache switches only; this stand-in never caches responses. */
public class HttpCache {

    private final Map<HttpMethod, Boolean> enabled = new EnumMap<HttpMethod, Boolean>(HttpMethod.class);

    public synchronized void setEnabled(HttpMethod method, boolean enable) {
        enabled.put(method, enable);
    }
}
