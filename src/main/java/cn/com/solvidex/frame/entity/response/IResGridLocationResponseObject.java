/*
 * Pairs three identifying strings, each starting empty, with a list of IResLatLonObject points.
 * The list alone starts as null, so readers must test it before iterating, and the setter keeps
 * the caller's list reference rather than a copy.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class IResGridLocationResponseObject {
    public String code = "";
    public String name = "";
    public String id = "";
    public List<IResLatLonObject> latLon = null;

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public List<IResLatLonObject> getLatLon() {
        return latLon;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatLon(List<IResLatLonObject> latLon) {
        this.latLon = latLon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
