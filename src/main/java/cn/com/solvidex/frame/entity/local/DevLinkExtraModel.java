/*
 * Serializable set of cable-related strings, all starting empty rather than null, plus a change
 * flag that starts true.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class DevLinkExtraModel implements Serializable {

    public static String TAG = DevLinkExtraModel.class.getSimpleName();

    /**
     * 线缆code
     */
    public String code = "";

    public String id = "";

    public String name = "";

    public String dzid = "";

    public String dlid = "";

    public String codeName = "";

    public String aorz = "";

    public boolean change = true;

}
