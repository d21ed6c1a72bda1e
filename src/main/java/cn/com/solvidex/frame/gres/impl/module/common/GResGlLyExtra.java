/*
 * Serializable bundle of parameters for a light path and its routing. It carries a path code and a
 * twin-fiber flag. It also holds four parallel sets of end fields: A end, Z end, and the A and Z
 * devices inside a twin-fiber A end. Each set has a device code, Dz, ID, type, name, install
 * address, Kh and address ID. Every String starts as "", so unassigned fields print as empty
 * rather than "null". toString joins every field in declaration order.
 */
package cn.com.solvidex.frame.gres.impl.module.common;

import java.io.Serializable;

/**
 * 光路/光路路由携带参数
 */
public class GResGlLyExtra implements Serializable {

    /**
     * Not final, so any code can reassign it.
     */
    public static String TAG = "GResGlLyExtra";

    /**
     * Fixed so Java serialization does not derive an ID from the class shape. Changing it makes
     * forms serialized earlier unreadable.
     */
    public static final long serialVersionUID = 1L;

    /**
     * 是否双纤
     */
    public boolean isTwinFiber = false;

    /**
     * 光路编码
     */
    public String glCode = "";

    // a端
    public String aDevCode = "";
    /**
     * The Z-end and twin-fiber groups below repeat this field order, and toString follows the same
     * order.
     */
    public String aDz = "";
    public String aDevId = "";
    public String aDevType = "";
    public String aDevName = "";
    public String aInstallAddr = "";
    public String aKh = "";
    /**
     * 地址ID
     */
    public String aDzId = "";

    // z端
    public String zDevCode = "";
    public String zDz = "";
    public String zDevId = "";
    public String zDevType = "";
    public String zDevName = "";
    public String zInstallAddr = "";
    public String zKh = "";
    /**
     * 地址ID
     */
    public String zDzId = "";

    // a端单纤中A端设备
    public String aTwinFiberDevCode = "";
    /**
     * toString prints these only by value, whatever isTwinFiber is set to.
     */
    public String aTwinFiberDz = "";
    public String aTwinFiberDevId = "";
    public String aTwinFiberDevType = "";
    public String aTwinFiberDevName = "";
    public String aTwinFiberInstallAddr = "";
    public String aTwinFiberKh = "";
    /**
     * 地址ID
     */
    public String aTwinFiberDzId = "";

    // a端单纤中z端设备
    public String zTwinFiberDevCode = "";
    public String zTwinFiberDz = "";
    public String zTwinFiberDevId = "";
    public String zTwinFiberDevType = "";
    public String zTwinFiberDevName = "";
    public String zTwinFiberInstallAddr = "";
    public String zTwinFiberKh = "";
    /**
     * 地址ID
     */
    public String zTwinFiberDzId = "";

    /**
     * A field added to the class must be added here by hand to appear in the output.
     */
    @Override
    public String toString() {
        return "GResGlLyExtra [isTwinFiber=" + isTwinFiber + ", glCode="
                + glCode + ", aDevCode=" + aDevCode + ", aDz=" + aDz
                + ", aDevId=" + aDevId + ", aDevType=" + aDevType
                + ", aDevName=" + aDevName + ", aInstallAddr=" + aInstallAddr
                + ", aKh=" + aKh + ", aDzId=" + aDzId + ", zDevCode="
                + zDevCode + ", zDz=" + zDz + ", zDevId=" + zDevId
                + ", zDevType=" + zDevType + ", zDevName=" + zDevName
                + ", zInstallAddr=" + zInstallAddr + ", zKh=" + zKh
                + ", zDzId=" + zDzId + ", aTwinFiberDevCode="
                + aTwinFiberDevCode + ", aTwinFiberDz=" + aTwinFiberDz
                + ", aTwinFiberDevId=" + aTwinFiberDevId
                + ", aTwinFiberDevType=" + aTwinFiberDevType
                + ", aTwinFiberDevName=" + aTwinFiberDevName
                + ", aTwinFiberInstallAddr=" + aTwinFiberInstallAddr
                + ", aTwinFiberKh=" + aTwinFiberKh + ", aTwinFiberDzId="
                + aTwinFiberDzId + ", zTwinFiberDevCode=" + zTwinFiberDevCode
                + ", zTwinFiberDz=" + zTwinFiberDz + ", zTwinFiberDevId="
                + zTwinFiberDevId + ", zTwinFiberDevType=" + zTwinFiberDevType
                + ", zTwinFiberDevName=" + zTwinFiberDevName
                + ", zTwinFiberInstallAddr=" + zTwinFiberInstallAddr
                + ", zTwinFiberKh=" + zTwinFiberKh + ", zTwinFiberDzId="
                + zTwinFiberDzId + "]";
    }

}
