/*
 * Serializable inspection query options of resource type, name and code, plus a type starting at
 * TYPE_DEFAULT with TYPE_TASK as the other defined code; taskId starts null.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class DwInspectionExtraModel implements Serializable {

    public static String TAG = DwInspectionExtraModel.class.getSimpleName();

    public static final long serialVersionUID = 1L;

    public String resourceType = null;
    public String name = null;
    public String code = null;


    public static int TYPE_DEFAULT = 1;

    /**
     * 任务标记
     */
    public static int TYPE_TASK = 2;
    public int type = TYPE_DEFAULT;

    public String taskId = null;
}
