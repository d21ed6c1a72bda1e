package cn.com.solvidex.frame.entity.request;

/**
 * region_id and sharding_id share the same label but are separate fields. Every field starts null.
 */
public class AddResourceRoomRequestObject {

    //	机房对象ID
    public String id;
    //	地址
    public String address;
    public String branch;
    //	通用编码
    public String code;
    //创建人ID
    public String creator_id;
    //	创建人account
    public String creator_account;
    //	时间
    public String date;
    //	地市ID
    public String region_id;
    //	网格ID
    public String grid_id;
    //	网格编码
    public String grid_code;
    //	高
    public String height;
    //	名称
    public String name;
    //	备注
    public String notes;
    //	长
    public String length;
    //	地市ID
    public String sharding_id;
    //	类型id
    public String type;
    //	站址id
    public String site_id;
    //	宽
    public String width;
}
