/*
 * Four int counters for the task categories, each zero until assigned.
 */
package cn.com.solvidex.frame.entity.quality_control;

public class QualityControlMyTaskCountResp {

    public int firstCount;
    public int secondCount;
    public int thirdCount;
    public int hiddenCount;
}
