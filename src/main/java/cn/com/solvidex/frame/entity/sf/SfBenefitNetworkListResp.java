/*
 * Holds one value with its description, the same shape as SfDictionaryListResp.
 */
package cn.com.solvidex.frame.entity.sf;

public class SfBenefitNetworkListResp {

    public String value;
    public String description;
}
