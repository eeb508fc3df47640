/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: written for this project, only what the app calls. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpCache;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain HTTP client over java.net.HttpURLConnection (so the JVM proxy settings apply).
 * send() runs on a background thread and calls back on the main thread; sendSync() runs in place.
 */
public class HttpUtils {

    /** Cache switches are recorded only; nothing is cached. */
    public static final HttpCache sHttpCache = new HttpCache();

    private static final int DEFAULT_TIMEOUT_MS = 15000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });

    private final int timeoutMs;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT_MS);
    }

    public HttpUtils(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Unlike xUtils 2, whose send returns an HttpHandler that can cancel the request and which
     * also calls onStart and onLoading, this stub returns nothing and calls back only once, with
     * onSuccess or onFailure.
     */
    public <T> void send(final HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        EXECUTOR.execute(() -> {
            Runnable outcome;
            try {
                final ResponseStream response = execute(method, url, params);
                int code = response.getStatusCode();
                if (code >= 200 && code < 300) {
                    // Whatever T the caller asks for, the body is always handed over as a String.
                    @SuppressWarnings("unchecked")
                    final T body = (T) response.readString();
                    outcome = () -> callBack.onSuccess(new ResponseInfo<T>(body));
                } else {
                    final String msg = "HTTP " + code + ": " + response.readString();
                    outcome = () -> callBack.onFailure(new HttpException(msg), msg);
                }
            } catch (IOException | RuntimeException e) {
                final String msg = String.valueOf(e.getMessage());
                final HttpException error = new HttpException(msg, e);
                outcome = () -> callBack.onFailure(error, msg);
            }
            new Handler(Looper.getMainLooper()).post(outcome);
        });
    }

    /** Performs the request on the calling thread; any status code is returned, I/O errors throw. */
    public ResponseStream sendSync(HttpMethod method, String url, RequestParams params)
            throws HttpException {
        try {
            return execute(method, url, params);
        } catch (IOException e) {
            throw new HttpException(String.valueOf(e.getMessage()), e);
        }
    }

    private ResponseStream execute(HttpMethod method, String url, RequestParams params)
            throws IOException {
        StringBuilder fullUrl = new StringBuilder(url);
        if (params != null) {
            for (String[] p : params.getQueryStringParams()) {
                fullUrl.append(fullUrl.indexOf("?") < 0 ? '?' : '&')
                        .append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                        .append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
            }
        }
        // As the real client parses the address into a URI: characters outside ASCII go as UTF-8.
        HttpURLConnection conn = (HttpURLConnection) new URL(java.net.URI.create(fullUrl.toString()).toASCIIString()).openConnection();
        try {
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            HttpEntity entity = null;
            if (params != null) {
                for (String[] h : params.getHeaders()) {
                    conn.addRequestProperty(h[0], h[1]);
                }
                entity = params.getBodyEntity();
            }
            if (entity != null) {
                Header type = entity.getContentType();
                if (type != null && conn.getRequestProperty("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", type.getValue());
                }
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                try {
                    entity.writeTo(out);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new ResponseStream(code, readUtf8(in));
        } finally {
            conn.disconnect();
        }
    }

    private static String readUtf8(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
