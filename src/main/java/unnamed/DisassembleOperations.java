/*
 * Interface for the requests that look up optical-path and SN details and modify fibers for an
 * uninstall. Each takes a typed request object and reports a typed response to a ResponseListener,
 * or a failure to an ErrorHandler.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.disassemble.DisassembleOpticalPathDetailsReq;
import cn.com.solvidex.frame.entity.disassemble.DisassembleOpticalPathDetailsResp;
import cn.com.solvidex.frame.entity.disassemble.DisassembleSNDetailsReq;
import cn.com.solvidex.frame.entity.disassemble.ModifyFiberForUninstallReq;
import cn.com.solvidex.frame.entity.disassemble.ModifyFiberForUninstallResp;
import cn.com.solvidex.frame.entity.response.IResNumDetailsResponseObject;

/**
 * 拆机相关请求
 */
public interface DisassembleOperations {
    /**
     * Reports a DisassembleOpticalPathDetailsResp for the given request.
     */
    void queryOpticalPathDetails(Context context, DisassembleOpticalPathDetailsReq detailsReq, ResponseListener<DisassembleOpticalPathDetailsResp> resultListener, ErrorHandler errorHandler);

    /**
     * The SN lookup replies with an IResNumDetailsResponseObject, not a disassemble-specific
     * response type.
     */
    void querySnDetails(Context context, DisassembleSNDetailsReq detailsReq, ResponseListener<IResNumDetailsResponseObject> resultListener, ErrorHandler errorHandler);

    /**
     * The parameter is named detailsReq, but it carries the ModifyFiberForUninstallReq.
     */
    void modifyFiberForUninstall(Context context, ModifyFiberForUninstallReq detailsReq, ResponseListener<ModifyFiberForUninstallResp> resultListener, ErrorHandler errorHandler);
}
