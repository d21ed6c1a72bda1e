package cn.com.solvidex.frame.entity.request;

/**
 * Levels 1 to 7 are addr_levelN and default to "". Levels 8 to 10 are address_levelN and start
 * null. Fields with "" defaults are never null unless set to null.
 */
public class AddResourceFGDZRequestObject {
    //	用户id
    public String creator_id;
    //	用户名
    public String username;
    //	用户LoginName
    public String creator;
    //		地市ID
    public String sharding_id;

    //		模型SPECID
    public String spec_id;
    //		所属站址编码
    public String address_spec_id;
    //对象ID
    public String entity_id = "";
    //对象specid
    public String entity_spec_id = "";
    //		名称
    public String full_name;
    //		分光地址详细描述
    public String addr_level1 = "";
    //		地址名称
    public String address_name;
    //		分光地址拼音
    public String full_simple_spell;
    //		简称首字母
    public String simple_spell;
    //是否前台显示
    public String is_front_display_id;
    //		前台显示站址方向
    public String pre_sitedirection;
    //		上级分光地址
    public String parent_id;
    //		地址类型
    public String addressType;
    //		分光地址ID
    public String address_id;
    //		所属业务区域
    public String addr_level2 = "";
    //		所在地（市）
    public String addr_level3 = "";
    //		所在地（省）
    public String addr_level4 = "";
    //		所在地（区县）
    public String addr_level5 = "";
    //		所在地（国家）
    public String addr_level6 = "";
    //		所在网络（乡镇街道）
    public String addr_level7 = "";
    //		村名
    public String address_level8;
    //		小区名
    public String address_level9;
    //		楼名
    public String address_level10;
    /**
     * Defaults to "" like entity_id, so it is not null unless set.
     */
    public String servicearea_id = "";
    //		修改人id
    public String modifier_id;
    //		修改人
    public String modifier;
    //		是否有效
    public String is_valid;

    public String id;//	实体对象id
    //		接入方式
    public String access_type;
    //		接入方式类型
    public String access_type_id;
    /**
     * Both entity_device fields default to "" rather than null.
     */
    public String entity_device_code = "";
    public String entity_device_name = "";
}
