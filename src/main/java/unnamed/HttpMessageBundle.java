package unnamed;

/**
 * 用于实现 HttpRequestProcessor 和 HttpResponseInterceptor 两种功能
 */
public interface HttpMessageBundle extends HttpRequestProcessor, HttpResponseInterceptor {

}
