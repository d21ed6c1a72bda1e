/*
 * Holds two counts, the total and the unfinished part, both zero until set.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class PortInspectionMyInsTaskCountResponseModel implements Serializable {
    /**
     * 机房或者机架或者设备巡检总数
     */
    public int count = 0;
    /**
     * 机房或者机架或者设备待完成巡检列表数量
     */
    public int noFinishCount = 0;
}
