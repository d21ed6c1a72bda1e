/*
 * Requests an optical path's dismantling details by path code and pre-occupied label. Either
 * string may be left null, and nothing here requires one of them to be set.
 */
package cn.com.solvidex.frame.entity.disassemble;

/**
 * 拆除工单光路详情 请求
 */
public class DisassembleOpticalPathDetailsReq {
    public String opticalPathCode;
    public String preLabel;//预占标签

    public String getOpticalPathCode() {
        return opticalPathCode;
    }

    public String getPreLabel() {
        return preLabel;
    }

    public void setOpticalPathCode(String opticalPathCode) {
        this.opticalPathCode = opticalPathCode;
    }

    public void setPreLabel(String preLabel) {
        this.preLabel = preLabel;
    }
}
