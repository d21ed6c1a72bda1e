/*
 * Two inspection triggers, by scan or by long press, carrying no data.
 */
package cn.com.solvidex.frame.constant;

public enum InspTypeEnum {

    SCAN_INSP,//扫描
    LONG_CLICK_INSP;//长按
}
