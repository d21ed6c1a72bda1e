/*
 * Holds seven string fields that start empty and a boolean fuzzy that starts false, each with a
 * getter and setter. A toString prints all eight in one bracketed line.
 */
package cn.com.solvidex.frame.entity.request;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Changing the members
 * stops instances serialized earlier from reading back.
 */
public class LinkQueryRequestObjcect implements Serializable {

    /**
     * 该类的Intent extra值
     */
    public static final String extra = "LINKQUERYREQUESTOBJCECT";
    public String type = "";
    public String name = "";
    public String code = "";
    public String azCode = "";
    public String customer = "";
    public String aAddress = "";
    public String zAddress = "";
    public boolean fuzzy = false;

    public String getAzCode() {
        return azCode;
    }

    public String getCode() {
        return code;
    }

    public String getCustomer() {
        return customer;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Accessor names keep the field case after the prefix, giving getaAddress and setzAddress, and
     * isFuzzy for the boolean.
     */
    public String getaAddress() {
        return aAddress;
    }

    public String getzAddress() {
        return zAddress;
    }

    public boolean isFuzzy() {
        return fuzzy;
    }

    public void setAzCode(String azCode) {
        this.azCode = azCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setFuzzy(boolean fuzzy) {
        this.fuzzy = fuzzy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setaAddress(String aAddress) {
        this.aAddress = aAddress;
    }

    public void setzAddress(String zAddress) {
        this.zAddress = zAddress;
    }

    @Override
    public String toString() {
        // An empty field prints as nothing after its equals sign, for example "name=," with a
        // blank value.
        return "LinkQueryRequestObjcect [type=" + type + ", name=" + name + ", code=" + code + ", azCode=" + azCode
                + ", customer=" + customer + ", aAddress=" + aAddress + ", zAddress=" + zAddress + ", fuzzy=" + fuzzy
                + "]";
    }


}
