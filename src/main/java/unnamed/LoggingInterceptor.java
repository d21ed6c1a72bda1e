/*
 * Wraps each OkHttp call: adds the configured headers to the outgoing request and logs the method,
 * URL, headers and body before sending. After the chain returns, it logs the response body and
 * hands the response on unchanged. The header map is set once in the constructor and read on every
 * call.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {

    public Map<String, String> headers;

    public LoggingInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();                  // 接收请求

        Map<String, String> headerMap = headers;
        Request.Builder requestBuilder = request.newBuilder();
        // A null or empty map leaves the request's own headers as they are; addHeader appends, so
        // a name already on the request ends up with two values.
        if(headerMap != null && headerMap.size() > 0) {
            Iterator iterator = headerMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) iterator.next();
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        RequestBody requestBody = request.body();
        String requestBodyString = null;
        if (requestBody != null) {// 读取 requestBody
            // The body is copied into a separate buffer only for logging; the request sent on
            // still carries the original body object.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);// 写入 requestBody
            // UTF-8 is the fallback when the body has no Content-Type or the type names no
            // charset.
            Charset charset = Charset.forName("UTF8");
            MediaType contentType = requestBody.contentType();// 获取 Content-Type
            if (contentType != null) {
                charset = contentType.charset(Charset.forName("UTF8"));
            }
            requestBodyString =  buffer.readString(charset);// 读取 requestBody
        }
        // Bodies of 10240 characters or more are cut to their first 256 characters, e.g. a
        // 20000-character upload logs only its first 256.
        if (requestBodyString != null && requestBodyString.length() >= (10 * 1024)) {
            requestBodyString = requestBodyString.substring(0, 256);
            AppLogger.info("掌上综资，请求报文", "\n\nMethod：" + request.method()+ "\nUrl：" + request.url() + "\nHeaders：" + new Gson().toJson(headers) + "\nBody 大于 10 KB：" + requestBodyString);
        } else {
            AppLogger.info("掌上综资，请求报文", "\n\nMethod：" + request.method()+ "\nUrl：" + request.url() + "\nHeaders：" + new Gson().toJson(headers) + "\nBody：" + requestBodyString);
        }

        Response response = chain.proceed(requestBuilder.build());
        BufferedSource source = response.body().source();
        // Buffers the whole response body so it can be logged. Reading from a clone leaves the
        // buffered bytes in place for the caller.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        AppLogger.info("掌上综资，返回报文", "\nResponse:" + source.buffer().clone().readString(Util.UTF_8));
        return response;
    }

}
