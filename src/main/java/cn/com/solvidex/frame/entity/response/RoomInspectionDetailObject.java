/*
 * Holds one inspection detail row as strings. Only name starts empty; every other field is null
 * until set.
 */
package cn.com.solvidex.frame.entity.response;

public class RoomInspectionDetailObject {
    public String tml_id;

    public String entity_code;

    public String result;

    /**
     * 检查项目
     */
    public String name = "";


    public String grid_id;

    public String entity_id;

    public String district;

    public String detailed_description;

    public String entity_spec_id;

    public String inspection_time;

    public String entity_spec_name;

    public String entity_name;

    public String grid_code;


    /**
     * result_number and count are held as text, so they must be parsed before any arithmetic.
     */
    public String result_number;
    public String branch;
    public String count;
    /**
     * 机楼 room_xxx，站点 site_xxx
     */
    public String room_code;
    public String room_id;
    public String room_name;
    public String site_code;
    public String site_name;
}
