/*
 * Abstract source of one backend's base URL and the headers that go with its requests.
 */
package unnamed;

import java.util.Map;

/**
 * 一个后端的地址与请求头
 */
public abstract class ApiConfig {
    public abstract Map<String, String> getHeaders();

    public abstract String getBaseUrl();
}
