/*
 * Read-only view of a facility's id, code and name, each defaulting to an empty string instead of
 * null.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 光缆经过的支撑设施
 */
public class GResGlanFacilityObject {
    public String id = "";//设施id,
    public String code = "";//设施编码,
    public String name = "";//设施名称,

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
