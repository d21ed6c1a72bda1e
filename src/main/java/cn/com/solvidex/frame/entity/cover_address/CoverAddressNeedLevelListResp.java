/*
 * One address level entry with its id, name and isRequired flag.
 */
package cn.com.solvidex.frame.entity.cover_address;

public class CoverAddressNeedLevelListResp {
    public String addressLevelId;
    public String addressLevel;
    public String isRequired;
}
