/*
 * Receives a scan state and its matching response model.
 */
package unnamed;

import cn.com.solvidex.frame.entity.response.QrYwResponseModel;

import com.dradatro.common.scan.StateEnum;

public interface YwResponseCallback {
    void onResult(StateEnum state, QrYwResponseModel result);
}
