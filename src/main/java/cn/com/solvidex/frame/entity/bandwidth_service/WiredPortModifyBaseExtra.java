/*
 * Base of both wired port adjustment extras; each subclass constructor fixes modifyEnum to its own
 * kind of change.
 */
package cn.com.solvidex.frame.entity.bandwidth_service;

import java.io.Serializable;

/**
 * 电路调整 有线端口调整 接口 传参 对象
 */
public class WiredPortModifyBaseExtra implements Serializable {
    public static String TAG = "WiredPortModifyBaseExtra";

    public WiredPortModifyEnum modifyEnum;

    public WiredPortModifyBaseExtra(WiredPortModifyEnum modifyEnum){
        this.modifyEnum = modifyEnum;
    }
}
