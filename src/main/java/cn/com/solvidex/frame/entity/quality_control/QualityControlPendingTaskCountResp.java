/*
 * Four int counters for the pending lists: my tasks, my checks, failed checks and history, each
 * zero by default.
 */
package cn.com.solvidex.frame.entity.quality_control;

public class QualityControlPendingTaskCountResp {

    public int pendingMyTaskCount;
    public int pendingMyCheckCount;
    public int pendingNoPassCheckCount;
    public int pendingMyHistoryCount;
}
