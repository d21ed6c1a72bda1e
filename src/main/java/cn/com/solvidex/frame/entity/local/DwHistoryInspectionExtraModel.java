/*
 * Serializable filter for past inspections by resource type, resource name and month, each a
 * string left null until set.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class DwHistoryInspectionExtraModel implements Serializable {

    public static String TAG = DwHistoryInspectionExtraModel.class.getSimpleName();

    public static final long serialVersionUID = 1L;

    public String resourceType = null;
    public String resourceName = null;
    public String inspectionMonth = null;
}
