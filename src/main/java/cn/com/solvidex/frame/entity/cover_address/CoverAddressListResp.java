package cn.com.solvidex.frame.entity.cover_address;

/**
 * 覆盖地址  详情  级联 分页列表 返回字段
 */
public class CoverAddressListResp {
    /**
     * Each entry in the cascade list carries only an id and a name.
     */
    public String id;
    public String name;
}
