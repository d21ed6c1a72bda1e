/*
 * One fault list row: area code, clog code, report time, bill state, specialty and bill code, all
 * as strings.
 */
package cn.com.solvidex.frame.entity.response;

public class BreakDownListResponseObject {

    public String AREACODE;
    public String CLOGCODE;
    public String D_REPORT_TIME;
    public String I_FAULT_BILL_STATE;
    public String SPECIALTY;
    public String S_FAULT_BILL_CODE;

}
