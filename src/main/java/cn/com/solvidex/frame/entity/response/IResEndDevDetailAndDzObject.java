/*
 * Holds a device-info response object together with two port strings, portId and portSeq, through
 * public fields and plain getters and setters; none of the three has a default, so each stays null
 * until set.
 */
package cn.com.solvidex.frame.entity.response;

public class IResEndDevDetailAndDzObject {
    public IResDeviceInfoResponseObject devDetail;
    public String portId;
    public String portSeq;

    public IResDeviceInfoResponseObject getDevDetail() {
        return devDetail;
    }

    public String getPortId() {
        return portId;
    }

    public String getPortSeq() {
        return portSeq;
    }

    public void setDevDetail(IResDeviceInfoResponseObject devDetail) {
        this.devDetail = devDetail;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public void setPortSeq(String portSeq) {
        this.portSeq = portSeq;
    }
}
