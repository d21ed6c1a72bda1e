/*
 * Holds the inspected-device count and the total device count as plain ints, reachable directly or
 * through the accessors.
 */
package cn.com.solvidex.frame.entity.dev_insp;

public class DevInsp_CountResp {
    /**
     * 已巡检设备数量
     */
    public int hasInspCount;
    /**
     * 设备总数
     */
    public int totalCount;

    public int getHasInspCount() {
        return hasInspCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Accepts any int; nothing keeps hasInspCount at or below totalCount or non-negative.
     */
    public void setHasInspCount(int hasInspCount) {
        this.hasInspCount = hasInspCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
