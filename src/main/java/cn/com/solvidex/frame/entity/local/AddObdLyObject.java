/*
 * Serializable link between two AddObdDevObject ends, a and z, each paired with its own port id
 * and Bm string. Every field has a getter and setter, named with an upper-case A or Z after get or
 * set.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class AddObdLyObject implements Serializable{

    /**
     * Held by reference, so a caller of setADev or setZDev that later changes the device object
     * changes this link too.
     */
    public AddObdDevObject aDev;

    public AddObdDevObject zDev;

    public String aPortId;

    public String aPortBm;

    public String zPortBm;

    public String zPortId;


    public AddObdDevObject getADev() {
        return aDev;
    }

    public void setZDev(AddObdDevObject zDev) {
        this.zDev = zDev;
    }

    public String getAPortId() {
        return aPortId;
    }

    public AddObdDevObject getZDev() {
        return zDev;
    }

    public String getZPortBm() {
        return zPortBm;
    }

    public String getZPortId() {
        return zPortId;
    }

    public void setADev(AddObdDevObject aDev) {
        this.aDev = aDev;
    }

    public void setAPortId(String aPortId) {
        this.aPortId = aPortId;
    }

    public void setZPortBm(String zPortBm) {
        this.zPortBm = zPortBm;
    }

    public void setZPortId(String zPortId) {
        this.zPortId = zPortId;
    }

    public void setAPortBm(String aPortBm) {
        this.aPortBm = aPortBm;
    }

    public String getAPortBm() {
        return aPortBm;
    }
}
