/*
 * One cutover object with area, machine room, network element, specialty, resource element code
 * and affected user count, all strings. It is Serializable, with a static extra holding the class
 * name.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class CuttingCutoverObject implements Serializable {

    public static String extra = "CuttingCutoverObject";

    public String AREA; // 区域
    public String MACHINEROOM; // 机房
    public String NETWORKELEMENT; // 网元
    public String SPECIALTTYPE; // 专业类型
    public String RESOURCENETWORKELEMENT; // 资源网元编码
    public String INFLUENCENUM; // 影响用户数
}
