/*
 * Contract for maintenance inspections: list tasks or search them by code, name and type, with
 * results and the canLocate flag passed through, and open one task together with its extra model.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.local.DwInspectionExtraModel;
import cn.com.solvidex.frame.entity.response.DwInspectionResponseObject;

import java.util.List;

/**
 * 代维巡检：查询巡检任务、打开巡检项
 */
public interface InspectionActions {
    void queryInspections(Context context, boolean canLocate, ResponseCallback<List<DwInspectionResponseObject>> callBack);

    /**
     * Same result type as queryInspections, narrowed by three filter strings.
     */
    void searchInspections(Context context, boolean canLocate, String inspectionCode, String inspectionName, String inspectionType,
            ResponseCallback<List<DwInspectionResponseObject>> callBack);

    void openInspection(Context context, DwInspectionResponseObject item, DwInspectionExtraModel dwTaskExtra);
}
