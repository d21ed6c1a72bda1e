/*
 * Serializable options made of a type code, a device code and id, and jrfs and cplx strings; the
 * int type starts at 0.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class HlmbExtra implements Serializable{
    public static String TAG = HlmbExtra.class.getSimpleName();

    /**
     * 类型
     */
    public int type;

    /**
     * 设备编码
     */
    public String deviceCode;

    /**
     * 设备id
     */
    public String deviceId;

    /**
     * 资源变更的接入方式
     */
    public String jrfs;

    /**
     * 资源变更的产品类型
     */
    public String cplx;
}
