package cn.com.solvidex.frame.entity.quality_control;

/**
 * <p>Title:HiddenLibDetailsFlowResp </p>
 * <p>Description:隐患详情 流程处理记录 </p>
 */
public class HiddenLibDetailsFlowResp {

    /**
     * 环节 String HiddenLibDetailsFlowResp.link
     */
    public String link;

    /**
     * 处理人 String HiddenLibDetailsFlowResp.creator
     */
    public String creator;

    /**
     * 处理状态 String HiddenLibDetailsFlowResp.state
     */
    public String state;

    /**
     * 处理时间 String HiddenLibDetailsFlowResp.endTime
     */
    public String endTime;

    public String getLink() {
        return link;
    }

    public String getCreator() {
        return creator;
    }

    public String getState() {
        return state;
    }

    public String getEndTime() {
        return endTime;
    }
}
