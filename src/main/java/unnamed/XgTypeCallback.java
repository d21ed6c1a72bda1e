/*
 * Receives a scan state together with its typed response model.
 */
package unnamed;

import cn.com.solvidex.frame.entity.response.QrXgTypeResponseModel;

import com.dradatro.common.scan.StateEnum;

public interface XgTypeCallback {
    void onResult(StateEnum state, QrXgTypeResponseModel result);
}
