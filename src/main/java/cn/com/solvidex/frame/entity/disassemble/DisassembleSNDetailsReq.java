/*
 * Asks for dismantling order details by the scanned SN, held in number, together with a
 * pre-occupied label; both are plain strings that may stay null.
 */
package cn.com.solvidex.frame.entity.disassemble;

/**
 * 拆除工单详情 请求
 */
public class DisassembleSNDetailsReq {
    public String number;//扫码路径 SN
    public String preLabel;//预占标签

    public String getNumber() {
        return number;
    }

    public String getPreLabel() {
        return preLabel;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPreLabel(String preLabel) {
        this.preLabel = preLabel;
    }
}
