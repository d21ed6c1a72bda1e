package cn.com.solvidex.frame.entity.response;

/**
 * 经过的光缆
 */
public class GResGlanObject {
    public String ID = "";//光缆id,
    public String NAME = "";//光缆名称,

    public String getID() {
        return ID;
    }

    public String getNAME() {
        return NAME;
    }
}
