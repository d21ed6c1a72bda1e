/*
 * Holds upstream and downstream device objects and a route detail object, each a public field that
 * starts null.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class InspectionDkxResChangeNoThrouhDevResp implements Serializable {

    /**
     * 上游设备
     */
    public IResGLLYObject glly = null;
    /**
     * 下游设备
     */
    public IResGLLYObject glly2 = null;
    //二干光缆详情信息
    public IResLightRouteResponseObject glDetail = null;
}
