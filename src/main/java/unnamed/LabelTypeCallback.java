/*
 * Callback interface delivering a query's result state together with the label type string.
 */
package unnamed;

import com.dradatro.common.scan.StateEnum;

/**
 * 预置标签类型查询结果
 */
public interface LabelTypeCallback {
    void onResult(StateEnum stateEnum, String type);
}
