/*
 * Three int port counters, total, inspected and inspected-with-exception, each zero until
 * assigned.
 */
package cn.com.solvidex.frame.entity.quality_control;

public class QualityControlInspGjPortCountResp {

    public int portTotalCount;
    public int portInspCount;
    public int portInspExceptionCount;
}
