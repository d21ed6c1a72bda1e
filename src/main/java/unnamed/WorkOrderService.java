/*
 * Looks up the resource lists linked to a work order by its code; each answer goes to a
 * ResponseCallback of a list, or to a VolleyErrorCallback on failure.
 */
package unnamed;

import cn.com.solvidex.frame.entity.work_order.WorkOrderGxListResp;
import cn.com.solvidex.frame.entity.work_order.WorkOrderOpticalCableResp;

import java.util.List;

/**
 * 工单关联资源（10015/…）
 */
public interface WorkOrderService {
    void queryGxList(String workOrderCode, ResponseCallback<List<WorkOrderGxListResp>> callback, VolleyErrorCallback errorCallback);

    void queryOpticalCableList(String workOrderCode, ResponseCallback<List<WorkOrderOpticalCableResp>> callback, VolleyErrorCallback errorCallback);
}
