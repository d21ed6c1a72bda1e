/*
 * A single-method callback that takes and returns nothing.
 */
package unnamed;

public interface CompletionCallback {
    /**
     * 常用于异步回调用来通知业务层对应的业务已经执行完成,不传递任何参数
     */
    void callback();
}
