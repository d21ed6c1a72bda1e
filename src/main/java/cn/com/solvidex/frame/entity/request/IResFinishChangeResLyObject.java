/*
 * Seven public string fields with preset values, chiefly "0", "571" and "NEW"; a caller that never
 * overwrites a field sends its preset.
 */
package cn.com.solvidex.frame.entity.request;

/**
 * 电路调整提交资源调整请求实体-》LY实体
 */
public class IResFinishChangeResLyObject {
    public String SEQ = "0";
    public String UPPORT = "571";
    public String DEVID = "";
    public String DZ = "";
    public String DOWNPORT = "";
    public String DEVBM = "";
    public String NODENAME = "NEW";
}
