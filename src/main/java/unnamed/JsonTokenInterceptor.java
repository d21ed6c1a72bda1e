/*
 * An OkHttp interceptor that copies each outgoing request, sets an X-Token header from the
 * application's current token and a JSON Content-Type, then passes the copy down the chain.
 */
package unnamed;

import cn.com.solvidex.frame.module.base.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class JsonTokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = MyApplication.getInstance().getContexts().getToken();
        Request request = chain.request().newBuilder()
                .header("X-Token", token)
                .header("Content-Type", "application/json")
                .build();
        return chain.proceed(request);
    }
}
