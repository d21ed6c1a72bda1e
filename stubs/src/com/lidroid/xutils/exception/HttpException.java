// Stands in for xUtils 2 (com.lidroid.xutils.exception.HttpException): why a request failed (an
// I/O error, or the HTTP status when it is not 2xx).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
