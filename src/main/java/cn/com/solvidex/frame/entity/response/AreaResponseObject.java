/*
 * One district entry: id, name, code, spec id and area type id, all strings that start null.
 */
package cn.com.solvidex.frame.entity.response;

public class AreaResponseObject {

    public String id;//区县id
    public String name;//区县名称
    public String code;//区县名称拼音
    public String specId;//区县规格id

    public String area_type_id;
}
