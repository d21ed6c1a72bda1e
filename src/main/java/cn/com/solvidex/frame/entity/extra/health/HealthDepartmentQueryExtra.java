/*
 * Serializable health department query carrying only a type, defaulting to its single defined
 * query mode, 1.
 */
package cn.com.solvidex.frame.entity.extra.health;

import java.io.Serializable;

public class HealthDepartmentQueryExtra implements Serializable {
    public static String TAG = "HealthDepartmentQueryExtra";

    public static int TYPE_QUERY = 1;// 查询条件

    public static final long serialVersionUID = -4027320660276277698L;

    public int type = TYPE_QUERY;
}
