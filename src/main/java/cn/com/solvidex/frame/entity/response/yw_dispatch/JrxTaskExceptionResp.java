/*
 * Holds a flat list of first-level exception names plus second-level entries grouped under each
 * first-level name.
 */
package cn.com.solvidex.frame.entity.response.yw_dispatch;

import java.util.List;

public class JrxTaskExceptionResp {
    public List<String> firstExceptionList;
    public List<JrxTaskSecondExceptionResp> secondExceptionList;
}
