/*
 * Serializable holder of a glu id, glu code and preLabel, all starting null, and an actionType
 * that starts at 1.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class DevGluExtraModel implements Serializable {

    public static String TAG = DevGluExtraModel.class.getSimpleName();

    public static final long serialVersionUID = 1L;

    public String gluId = null;

    public String gluCode = null;

    public String preLabel = null;

    public int actionType = 1;
}
