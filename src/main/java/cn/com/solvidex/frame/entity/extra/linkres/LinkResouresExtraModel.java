/*
 * Serializable holder of three string fields, each starting as an empty string rather than null.
 */
package cn.com.solvidex.frame.entity.extra.linkres;

import java.io.Serializable;

public class LinkResouresExtraModel implements Serializable {
    /**
     * 接入号码对应的线路名称
     */
    public String link_name = "";

    /**
     * 接入号码
     */
    public String access_number = "";

    public String zx_number = "";
}
