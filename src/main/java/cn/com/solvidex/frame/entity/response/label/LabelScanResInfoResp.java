/*
 * Holds a scanned item's code, name, spec id, spec name and distance, all as strings.
 */
package cn.com.solvidex.frame.entity.response.label;

public class LabelScanResInfoResp {
    public String code;
    public String name;
    public String specId;
    public String specName;
    public String distance;
}
