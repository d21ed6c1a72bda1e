/*
 * OkHttp interceptor that adds the application's current token as an X-Token header and sets
 * Content-Type to multipart/form-data on every outgoing request.
 */
package unnamed;

import cn.com.solvidex.frame.module.base.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The token is read again for each request, so a token changed at runtime takes effect on
        // the next call.
        String token = MyApplication.getInstance().getContexts().getToken();

        // OkHttp's header method replaces any existing header with the same name instead of adding
        // a second one.
        Request request = chain.request()
                .newBuilder()
                .header("X-Token", token)
                .header("Content-Type", "multipart/form-data")
                .build();

        return chain.proceed(request);
    }
}
