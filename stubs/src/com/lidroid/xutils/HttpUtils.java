// Stands in for xUtils 2 (com.lidroid.xutils.HttpUtils), which no registry serves: send posts the
// request through OkHttp, download saves the response to a file; callbacks run on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends the params as a multipart form when they hold a file, else as a url-encoded form; the
     * body text is the result.
     */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<>();
        onStart(handler, callBack);
        try {
            // A null params throws here and ends in onFailure, while the library's send also
            // accepts null params and then posts no body fields.
            Request request = new Request.Builder().url(url).method(method.name(), params.toBody()).build();
            handler.call = CLIENT.newCall(request);
        } catch (RuntimeException e) {
            onFailure(handler, callBack, new HttpException(e), e.getMessage());
            return handler;
        }
        handler.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpUtils.this.onFailure(handler, callBack, new HttpException(e), e.getMessage());
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // The status code here only appears in the message text, while the
                        // library's HttpException carries it as its exception code.
                        HttpUtils.this.onFailure(handler, callBack, new HttpException(response.code() + " " + response.message()), response.message());
                        return;
                    }
                    onSuccess(handler, callBack, new ResponseInfo<>((T) body.string()));
                }
            }
        });
        return handler;
    }

    /**
     * Saves the response of a GET of url to target, reporting progress through onLoading. Both
     * callers pass false for autoResume and autoRename: the file is always fetched whole and saved
     * under target.
     */
    public HttpHandler<File> download(String url, final String target, boolean autoResume, boolean autoRename,
                                      final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<>();
        onStart(handler, callBack);
        handler.call = CLIENT.newCall(new Request.Builder().url(url).build());
        handler.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpUtils.this.onFailure(handler, callBack, new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        HttpUtils.this.onFailure(handler, callBack, new HttpException(response.code() + " " + response.message()), response.message());
                        return;
                    }
                    final long total = body.contentLength();
                    File file = new File(target);
                    long current = 0;
                    long lastReport = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            // Progress is paced at 200 ms here, while the library's callbacks
                            // default to a rate of 1000 ms, which setRate can lower to no less
                            // than 200.
                            if (now - lastReport >= 200) {
                                lastReport = now;
                                onLoading(handler, callBack, total, current);
                            }
                        }
                    }
                    onLoading(handler, callBack, total, current);
                    onSuccess(handler, callBack, new ResponseInfo<>(file));
                } catch (IOException e) {
                    HttpUtils.this.onFailure(handler, callBack, new HttpException(e), e.getMessage());
                }
            }
        });
        return handler;
    }

    private <T> void onStart(final HttpHandler<T> handler, final RequestCallBack<T> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onStart();
                }
            }
        });
    }

    private <T> void onLoading(final HttpHandler<T> handler, final RequestCallBack<T> callBack, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }

    private <T> void onSuccess(final HttpHandler<T> handler, final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onSuccess(info);
                }
            }
        });
    }

    private <T> void onFailure(final HttpHandler<T> handler, final RequestCallBack<T> callBack, final HttpException e, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onFailure(e, msg);
                }
            }
        });
    }
}
