/*
 * Holds one row of device list data as public strings. Only xh starts empty; the other fields stay
 * null until set. toString puts all eight fields into one line of text.
 */
package cn.com.solvidex.frame.entity.response;

public class IpranListResponseObject {
    /**
     * 序号
     */
    public String xh = "";
    /**
     * ems_id
     */
    public String emsId;
    /**
     * deviceId
     */
    public String deviceId;
    /**
     * devType
     */
    public String devType;
    /**
     * devName
     */
    public String devName;
    /**
     * ip
     */
    public String ip;
    /**
     * actionType
     */
    public String actionType;

    /**
     * isBk
     */
    public String isBk;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty xh
        // prints as ''.
        return "IpranListResponseObject{" +
                "xh='" + xh + '\'' +
                ", emsId='" + emsId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", devType='" + devType + '\'' +
                ", devName='" + devName + '\'' +
                ", ip='" + ip + '\'' +
                ", actionType='" + actionType + '\'' +
                ", isBk='" + isBk + '\'' +
                '}';
    }
}
