/*
 * Serializable device pick of id, code and name with two dz and dz id pairs, the second pair
 * prefixed sec; every field starts null.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class GResChangeResAddOrChangeJumpDevExtra implements Serializable {
    public static String TAG = GResChangeResAddOrChangeJumpDevExtra.class.getSimpleName();

    public static final long serialVersionUID = 1L;

    public String id = null;

    public String code = null;

    public String name = null;

    public String dz = null;

    public String dzId = null;

    public String secDz = null;

    public String secDzId = null;
}
