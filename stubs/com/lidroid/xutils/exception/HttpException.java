/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: written for this project, only what the app calls. */
package com.lidroid.xutils.exception;

/** Failure of an HTTP request: a non-2xx status or an I/O error. */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
