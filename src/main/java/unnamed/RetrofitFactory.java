/*
 * Builds OkHttp clients and Retrofit builders with shared timeouts, token and header interceptors,
 * Gson conversion and RxJava2 call adapters. The cached variants share one lazily created disk
 * cache, held in a static field and guarded by the class lock, so every cached client uses the
 * same directory.
 */
package unnamed;

import android.text.TextUtils;

import cn.com.solvidex.frame.module.base.MyApplication;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    /**
     * Public and not final, so a change is picked up only by builders created afterwards, because
     * each builder reads the value when it is created.
     */
    public static int TIMEOUT_MS = 20000;

    private static Cache sCache;

    /**
     * A new Gson is created on each call, and the body is sent as UTF-8 JSON.
     */
    public static RequestBody toJsonBody(Object obj){
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(obj));
    }

    /**
     * 常规请求
     */
    public static OkHttpClient.Builder newClientBuilder() {
        // Interceptors run in the order they are added, so the token interceptor sees the request
        // before HeaderInterceptor does.
        return new OkHttpClient.Builder()
              .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(new JsonTokenInterceptor())
                .addInterceptor(new HeaderInterceptor());
    }

    /**
     * 结果可缓存的请求
     */
    public static OkHttpClient.Builder newCachedClientBuilder() {
        Cache cache;
        synchronized (RetrofitFactory.class) {
            if (sCache == null) {
                String cachePath = MyApplication.getCachePath();
                File cacheDir = new File(cachePath, "http");
                // Created once under the class lock and then reused; 1024 * 1024 * 50 gives a
                // limit of 52,428,800 bytes.
                sCache = new Cache(cacheDir, 1024 * 1024 * 50);
            }
            cache = sCache;
        }

        // This builder adds TokenInterceptor, while newClientBuilder adds JsonTokenInterceptor.
        return new OkHttpClient.Builder()
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .cache(cache);
    }

    public static retrofit2.Retrofit.Builder retrofitBuilder(String baseUrl) {
        // A null or zero-length baseUrl falls back to CommonUtils.getBaseUrl().
        String resUrl = TextUtils.isEmpty(baseUrl) ? CommonUtils.getBaseUrl() : baseUrl;
        // Each call builds a separate OkHttpClient, so clients from repeated calls do not share a
        // connection pool.
        OkHttpClient okHttpClient = newClientBuilder().build();
        retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(resUrl);
        return builder;
    }

    public static retrofit2.Retrofit.Builder cachedRetrofitBuilder(String baseUrl) {
        String resUrl = TextUtils.isEmpty(baseUrl) ? CommonUtils.getBaseUrl() : baseUrl;
        OkHttpClient okHttpClient = newCachedClientBuilder().build();
        retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(resUrl);
        return builder;
    }


}
