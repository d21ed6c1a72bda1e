/*
 * Groups four strings, factory, pon, status and type, as public fields with matching getters and
 * setters; none has a default, so an unset value stays null, and nothing checks what is stored.
 */
package cn.com.solvidex.frame.entity.response;

public class IResFactoryInfoResponseObject {
    public String factory;
    public String pon;
    public String status;
    public String type;

    public String getFactory() {
        return factory;
    }

    public String getPon() {
        return pon;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public void setPon(String pon) {
        this.pon = pon;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
