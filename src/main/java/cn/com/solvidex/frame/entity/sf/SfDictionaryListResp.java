/*
 * Holds one dictionary value and its description as strings.
 */
package cn.com.solvidex.frame.entity.sf;

public class SfDictionaryListResp {

    public String value;
    public String description;
}
