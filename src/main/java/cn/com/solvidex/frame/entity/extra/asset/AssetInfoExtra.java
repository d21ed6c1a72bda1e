/*
 * Serializable asset reference holding an ID, code and name, each null until assigned.
 */
package cn.com.solvidex.frame.entity.extra.asset;

import java.io.Serializable;

public class AssetInfoExtra implements Serializable {
    public static final long serialVersionUID = 1L;
    public static String TAG = "AssetInfoExtra";

    public String id = null;
    public String code = null;
    public String name = null;
}
