/*
 * Runs three disassemble operations through BaseRequestPresenter. Each method turns its request
 * object into a body with buildRequestBody, calls the matching method on getApi(), and subscribes
 * a ResultModelCallback. That callback passes a decoded result to the ResponseListener, or an
 * error code and message to the ErrorHandler. No method handles a result or an error itself, so
 * display and retry are left to the caller.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.disassemble.DisassembleOpticalPathDetailsReq;
import cn.com.solvidex.frame.entity.disassemble.DisassembleOpticalPathDetailsResp;
import cn.com.solvidex.frame.entity.disassemble.DisassembleSNDetailsReq;
import cn.com.solvidex.frame.entity.disassemble.ModifyFiberForUninstallReq;
import cn.com.solvidex.frame.entity.disassemble.ModifyFiberForUninstallResp;
import cn.com.solvidex.frame.entity.response.IResNumDetailsResponseObject;

public class DisassembleOperationsImpl extends BaseRequestPresenter implements DisassembleOperations{
    @Override
    public void queryOpticalPathDetails(Context context, DisassembleOpticalPathDetailsReq detailsReq, ResponseListener<DisassembleOpticalPathDetailsResp> resultListener, ErrorHandler errorHandler) {
        // accept receives the decoded payload on success; process receives the failure code and
        // message, which are forwarded unchanged.
        subscribe(getApi().queryOpticalPathDetails(buildRequestBody(detailsReq)), new ResultModelCallback<DisassembleOpticalPathDetailsResp>() {
            @Override
            public void accept(DisassembleOpticalPathDetailsResp result) {
                resultListener.onResponse(result);

            }

            @Override
            public void process(int code, String errorMsg) {
                errorHandler.onError(code, errorMsg);

            }
        });
    }

    @Override
    public void querySnDetails(Context context, DisassembleSNDetailsReq detailsReq, ResponseListener<IResNumDetailsResponseObject> resultListener, ErrorHandler errorHandler) {
        // The serial-number lookup follows the same pattern but decodes an
        // IResNumDetailsResponseObject.
        subscribe(getApi().querySnDetails(buildRequestBody(detailsReq)), new ResultModelCallback<IResNumDetailsResponseObject>() {
            @Override
            public void accept(IResNumDetailsResponseObject result) {
                resultListener.onResponse(result);

            }

            @Override
            public void process(int code, String errorMsg) {
                errorHandler.onError(code, errorMsg);

            }
        });
    }

    @Override
    public void modifyFiberForUninstall(Context context, ModifyFiberForUninstallReq detailsReq, ResponseListener<ModifyFiberForUninstallResp> resultListener, ErrorHandler errorHandler) {
        // Unlike the two queries above, this call sends a fiber modification, yet its results and
        // errors are routed through the same two listeners.
        subscribe(getApi().modifyFiberForUninstall(buildRequestBody(detailsReq)), new ResultModelCallback<ModifyFiberForUninstallResp>() {
            @Override
            public void accept(ModifyFiberForUninstallResp result) {
                resultListener.onResponse(result);

            }

            @Override
            public void process(int code, String errorMsg) {
                errorHandler.onError(code, errorMsg);

            }
        });
    }
}
