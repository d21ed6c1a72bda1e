package unnamed;

import cz.msebera.android.httpclient.conn.routing.HttpRoute;

/**
 * 用于确定{@code HttpRoute}连接优先级的策略
 */
@Deprecated
public interface PriorityResolver {
    /**
     * 识别{@code HttpRoute}连接的优先级。
     */
    int resolve(HttpRoute route);
}
