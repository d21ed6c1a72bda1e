/*
 * Carries the single preLabelId used to request pre-occupied label details; the field is public,
 * so the accessors are optional.
 */
package cn.com.solvidex.frame.entity.dev_insp;

/**
 * 预占标签明细-请求
 */
public class LogPreLabelDetailsReq {
    public String preLabelId;

    public String getPreLabelId() {
        return preLabelId;
    }

    public void setPreLabelId(String preLabelId) {
        this.preLabelId = preLabelId;
    }
}
