/*
 * Describes one node on a dismantling order's optical path: a sequence string, the device id,
 * code, name and type, the port id and name, and a display color. Lists of these nodes are held in
 * DisassembleOpticalPathDetailsResp.linkNodeRespList.
 */
package cn.com.solvidex.frame.entity.disassemble;

/**
 * 拆除工单光路详情 响应 linkNode部分
 */
public class DisassembleLinkNodeResp {
    /**
     * The sequence is a string, so sorting on it compares text; for example "10" sorts before "2".
     */
    public String seq;
    public String devId;
    public String devCode;
    public String devName;
    public String devType;
    public String portId;
    public String portName;
    /**
     * Read as an ARGB int, the default 0xff000000 has full alpha and zero red, green and blue, so
     * a node whose color is never set is opaque black. Setting 0 instead would make it fully
     * transparent.
     */
    public int color = 0xff000000;

    public int getColor() {
        return color;
    }

    public String getDevCode() {
        return devCode;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevType() {
        return devType;
    }

    public String getPortId() {
        return portId;
    }

    public String getPortName() {
        return portName;
    }

    public String getSeq() {
        return seq;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDevCode(String devCode) {
        this.devCode = devCode;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
