/*
 * Holds an address id and an optical port count, both strings and both null until set.
 */
package cn.com.solvidex.frame.entity.response;

public class ResAbilityOpticalPortResp {

    /**
    * 机房地址Id
    * */
    public String addressId;

    /**
     * 光口数量
     * */
    public String opticalPortCount;
}
