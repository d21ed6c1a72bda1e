/*
 * One cutting list row: planned start and end times, situation name and number.
 */
package cn.com.solvidex.frame.entity.response;

public class CuttingListResponseObject {

    public String D_PLAN_END_TIME;
    public String D_PLAN_START_TIME;
    public String S_SITUATION_NAME;
    public String S_SITUATION_NO;
}
