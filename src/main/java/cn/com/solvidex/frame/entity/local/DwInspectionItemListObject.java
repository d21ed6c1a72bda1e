/*
 * Serializable inspection item row with id, item name, result_number_id, result and detailed
 * description, all strings that start empty rather than null.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class DwInspectionItemListObject implements Serializable {

    public static String TAG = DwInspectionItemListObject.class.getSimpleName();

    public static final long serialVersionUID = 1L;

    public String id = "";

    /**
     * 巡检项目名称
     */
    public String inspect_name = "";

    public String result_number_id = "";

    /**
     * 巡检结果
     */
    public String result = "";

    /**
     * 详细描述
     */
    public String detailed_description = "";

}
