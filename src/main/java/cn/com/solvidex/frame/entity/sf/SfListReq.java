/*
 * Builds a paged list request by adding four search strings to what BasePageReq holds.
 */
package cn.com.solvidex.frame.entity.sf;

import cn.com.solvidex.frame.entity.common.BasePageReq;

public class SfListReq extends BasePageReq {
    public String sfName;
    public String physicalLevel;
    public String childAccessPoint;
    public String roomName;

    /**
     * This is the only constructor, so every instance must be given all four values, though Java
     * lets any of them be null.
     */
    public SfListReq(String sfName, String physicalLevel, String childAccessPoint, String roomName) {
        this.sfName = sfName;
        this.physicalLevel = physicalLevel;
        this.childAccessPoint = childAccessPoint;
        this.roomName = roomName;
    }
}
