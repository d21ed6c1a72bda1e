package unnamed;

/**
 * 请求的配置提供者
 */
public interface RequestConfigProvider {

    /**
     * 返回当前配置信息
     */
    RequestConfig getConfig();
}
