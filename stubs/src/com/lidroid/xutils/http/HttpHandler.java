// Stands in for xUtils 2 (com.lidroid.xutils.http.HttpHandler): the handle of a running request;
// cancel() stops it and no callback follows.
package com.lidroid.xutils.http;

import okhttp3.Call;

public class HttpHandler<T> {

    public Call call;

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
