/*
 * Serializable record of one coverage address's capabilities, passed to the detail screen under
 * the "ability" Intent extra. Its public String fields are read through plain getters to fill
 * display rows. IS_FRONT_DISPLAY is the one field the detail screen writes back after a successful
 * save.
 */
package cn.com.solvidex.frame.ires.impl.module.resconfirm;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be stored in and read back from a Bundle.
 */
public class ResAbilityObject implements Serializable {
    public String DEVBM;		// 资源编码
    public String JXMC;		// 所属局向
    public String JXBM;		// 所属局向编码
    public String DEVTYPE;		// 承载设备
    public String CANADDINSTALL;		// 是否可加装
    public String VOICELINENUM;		// 可提供语音线路资源数量
    public String DATALINENUM;		// 可提供宽带线路资源数量
    /**
     * The detail screen shows the IPTV port rows only when this equals "普通线路".
     */
    public String LINETYPE;	// 线路品牌
    public String ADSLRATERATE;		// 接入速率
    public String VOICE;			// 固话
    public String DATANUM;			// 宽带
    public String ISPROMISEAREA;	// 服务承诺
    public String FGFW;			// 覆盖范围
    public String GRIDCODE;		// 网格编码
    public String GRIDNAME;		// 网格名称
    public String ZHIJU;			// 所属支局
    public String FENJU;			// 所属分局
    public String BZ;				// 备注
    public String NOMALIPTV;		// 普通IPTV端口
    public String HIGHIPTV;		// 高清IPTV端口
    /**
     * Compared with the dropdown's new value to detect a change, and replaced with that value once
     * the server accepts the save.
     */
    public String IS_FRONT_DISPLAY;// 当前是否前台显示

    // 扩展属性
    public String IS_HAS_PERMISSION;// 当前是否有编辑权限

    public String getDEVBM() {
        return DEVBM;
    }

    public String getJXMC() {
        return JXMC;
    }

    public String getJXBM() {
        return JXBM;
    }

    public String getCANADDINSTALL() {
        return CANADDINSTALL;
    }

    public String getVOICELINENUM() {
        return VOICELINENUM;
    }

    public String getDATALINENUM() {
        return DATALINENUM;
    }

    public String getLINETYPE() {
        return LINETYPE;
    }

    public String getADSLRATERATE() {
        return ADSLRATERATE;
    }

    public String getVOICE() {
        return VOICE;
    }

    public String getDATANUM() {
        return DATANUM;
    }

    public String getFGFW() {
        return FGFW;
    }

    public String getGRIDCODE() {
        return GRIDCODE;
    }

    public String getGRIDNAME() {
        return GRIDNAME;
    }

    public String getZHIJU() {
        return ZHIJU;
    }

    public String getFENJU() {
        return FENJU;
    }

    public String getBZ() {
        return BZ;
    }

    public String getNOMALIPTV() {
        return NOMALIPTV;
    }

    public String getHIGHIPTV() {
        return HIGHIPTV;
    }

    public String getIS_FRONT_DISPLAY() {
        return IS_FRONT_DISPLAY;
    }

    /**
     * The detail screen blocks saving only when this returns exactly "NO"; a null value is treated
     * as "".
     */
    public String getIS_HAS_PERMISSION() {
        return IS_HAS_PERMISSION;
    }
}
