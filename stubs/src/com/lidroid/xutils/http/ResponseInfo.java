// Stands in for xUtils 2 (com.lidroid.xutils.http.ResponseInfo): the result of a request (the
// body text for send, the saved file for download).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ResponseInfo{result=" + result + "}";
    }
}
