/*
 * Maps one firstException string to the list of secondException strings under it.
 */
package cn.com.solvidex.frame.entity.response.yw_dispatch;

import java.util.List;

public class JrxTaskSecondExceptionResp {
    public String firstException;
    public List<String> secondException;
}
