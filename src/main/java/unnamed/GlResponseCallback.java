/*
 * Callback delivering a scan state together with the parsed response model.
 */
package unnamed;

import cn.com.solvidex.frame.entity.response.QrGLResponseModel;

import com.dradatro.common.scan.StateEnum;

public interface GlResponseCallback {
    void onResult(StateEnum state, QrGLResponseModel result);
}
