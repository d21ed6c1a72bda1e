/*
 * Holds the full field set of one split point. This covers its identity and spec ids, creator and
 * modifier, and a seven-level address with ids for levels three to seven. It also covers address
 * levels 8 to 10 and its access and display settings. Fields with an "" initializer start empty,
 * while all the others stay null until set, so an unset value here can appear in either of two
 * forms.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.HashMap;

/**
 * 添加资源 分光点资源信息
 */
public class AddResourceFGDZResponseObject {
    /**
     * 分光点id
     */
    public String id;

    public String entity_id = "";

    public String spec_id;

    public String entity_spec_id = "";

    public String full_name;

    public String creator_id;

    public String creator;

    public String modifier_id;

    public String modifier;

    public String parent_id;

    public String address_spec_id;

    /**
     * Levels one to seven start as empty strings, unlike parent_id or address_id above, which
     * start null.
     */
    public String addr_level1 = "";

    public String addr_level2 = "";

    public String addr_level3 = "";

    public String addr_level4 = "";

    public String addr_level5 = "";

    public String addr_level6 = "";

    public String addr_level7 = "";

    public String address_id;

    /**
     * 分光点地址
     */
    public String address_name;

    public String full_simple_spell;

    public String pre_sitedirection;

    public String servicearea_id = "";

    public String entity_device_code = "";

    public String entity_device_name = "";

    public String access_type;

    public String access_type_id;

    public String simple_spell;

    /**
     * 是否前台显示
     */
    public String is_front_display_id;

    public String is_valid;

    public String sharding_id;

    public String addr_level3_id = "";

    public String addr_level4_id = "";

    public String addr_level5_id = "";

    public String addr_level6_id = "";

    public String addr_level7_id = "";

    /**
     * A map from string keys to string maps; nothing in this class fills it, so it stays null
     * until assigned.
     */
    public HashMap<String, HashMap<String, String>> anyAddress;

    public String addressType = "";

    public String address_level10_id;

    /**
     * 楼栋: 10
     */
    public String address_level10;

    public String address_level9_id;

    /**
     * 楼层: 9
     */
    public String address_level9;

    public String address_level8_id;

    /**
     * 房间: 8
     */
    public String address_level8;

    public String JX_name;
}
