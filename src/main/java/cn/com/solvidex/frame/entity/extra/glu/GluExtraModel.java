/*
 * Serializable module settings: a type of 1 or 2 (default 1), a module name, and an active flag
 * that starts true.
 */
package cn.com.solvidex.frame.entity.extra.glu;

import java.io.Serializable;

public class GluExtraModel implements Serializable {

    public static final long serialVersionUID = 4977302363640838045L;

    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;

    public int type = TYPE_1;
    public String module = "";
    public boolean flag = true; // 是否激活
}
