/*
 * Holds one grid's attributes as fifteen public string fields with snake_case names; values such
 * as create_date and measure_area stay text, and every field starts null.
 */
package cn.com.solvidex.frame.entity.response;

public class GridInfoResponseObject {

    public String create_date;
    public String code;
    public String parent_area;
    public String access_type;
    public String network_access;
    public String creator;
    public String community_type;
    public String assets_attribute;
    public String name;
    public String measure_area;
    public String is_open_business;
    public String type;
    public String is_stable_region;
    public String grid_use;
    public String access_capability;
}
