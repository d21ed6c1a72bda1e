/*
 * Location response for one cable: cableId and an integer cableType, the physical route list,
 * device locations, an integer flag and an error text. Both lists stay null until set, and every
 * accessor reads or assigns its field directly.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class GResGlanLocationResponseObject {
    public String cableId = "";
    public int cableType = 0;
    public List<GResPhyRouteInfoObject> phyRouteList = null;
    public List<IResDeviceLocationResponseObject> devLocationList = null;
    public int flag = 0;
    public String error = "";
    public String getCableId() {
        return cableId;
    }
    public int getCableType() {
        return cableType;
    }
    public List<IResDeviceLocationResponseObject> getDevLocationList() {
        return devLocationList;
    }
    public String getError() {
        return error;
    }
    public int getFlag() {
        return flag;
    }
    public List<GResPhyRouteInfoObject> getPhyRouteList() {
        return phyRouteList;
    }
    public void setCableId(String cableId) {
        this.cableId = cableId;
    }
    public void setCableType(int cableType) {
        this.cableType = cableType;
    }
    public void setDevLocationList(
            List<IResDeviceLocationResponseObject> devLocationList) {
        this.devLocationList = devLocationList;
    }
    public void setError(String error) {
        this.error = error;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public void setPhyRouteList(List<GResPhyRouteInfoObject> phyRouteList) {
        this.phyRouteList = phyRouteList;
    }
    /**
     * Replaces phyRouteList with a literal "...", prints devLocationList through its own toString
     * and labels it DevLocationList. For example, cableId "C1" with every other field at its
     * default yields "GResGlanLocationResponseObject [cableId=C1, cableType=0, phyRouteList=...,
     * DevLocationList=null, flag=0, error=]".
     */
    @Override
    public String toString() {
        return "GResGlanLocationResponseObject [cableId=" + cableId
                + ", cableType=" + cableType
                + ", phyRouteList=..., DevLocationList=" + devLocationList
                + ", flag=" + flag + ", error=" + error + "]";
    }
}
