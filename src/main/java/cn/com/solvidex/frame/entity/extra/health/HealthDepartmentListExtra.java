/*
 * Serializable health department list parameters: a type whose only defined value is the list mode
 * (1), plus name and code, both null initially.
 */
package cn.com.solvidex.frame.entity.extra.health;

import java.io.Serializable;

public class HealthDepartmentListExtra implements Serializable {
    public static String TAG = "HealthDepartmentListExtra";

    public static int TYPE_LIST = 1;// 列表

    public static final long serialVersionUID = -4986480059433234947L;

    public int type = TYPE_LIST;

    public String name;
    public String code;
}
