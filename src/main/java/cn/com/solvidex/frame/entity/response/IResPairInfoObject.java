/*
 * Holds one pair range toward a far-end device: that device's code and type, the first and last
 * pair, and a code. All are text that starts as an empty string, behind plain getters and setters.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

/**
 * The explicit serialVersionUID of 1 stays fixed across compatible changes, so serialized copies
 * still load.
 */
public class IResPairInfoObject implements Serializable {
    //版本号
    public static final long serialVersionUID = 1L;

    //对端设备编码
    public String opposite_devbm = "";
    //对端设备类型
    public String opposite_devtype = "";
    //开始线对
    public String start_pair = "";
    //结束线对
    public String end_pair = "";
    //编码
    public String bm = "";

    public String getBm() {
        return bm;
    }

    /**
     * Pair bounds are strings, so ordering or counting them needs a numeric parse first; compared
     * as text, "10" sorts before "9".
     */
    public String getEnd_pair() {
        return end_pair;
    }

    public String getOpposite_devbm() {
        return opposite_devbm;
    }

    public String getOpposite_devtype() {
        return opposite_devtype;
    }

    public String getStart_pair() {
        return start_pair;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public void setEnd_pair(String end_pair) {
        this.end_pair = end_pair;
    }

    public void setOpposite_devbm(String opposite_devbm) {
        this.opposite_devbm = opposite_devbm;
    }

    public void setOpposite_devtype(String opposite_devtype) {
        this.opposite_devtype = opposite_devtype;
    }

    public void setStart_pair(String start_pair) {
        this.start_pair = start_pair;
    }
}
