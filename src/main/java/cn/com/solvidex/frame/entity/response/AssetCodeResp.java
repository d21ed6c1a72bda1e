/*
 * Holds an asset id with its code, both strings that start null.
 */
package cn.com.solvidex.frame.entity.response;

public class AssetCodeResp {
    public String id;
    public String code;
}
