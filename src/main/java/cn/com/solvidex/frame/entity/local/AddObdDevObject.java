/*
 * Serializable device record with code, model, id, name, azdz and a port count. Every field has
 * accessors except model, which is reached only through the public field.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class AddObdDevObject implements Serializable{

    public String code;

    public String model;

    public String id;

    public String name;

    public String azdz;

    /**
     * Backs getPortCount and setPortCount, so serialization that goes by field name sees pb, not a
     * port count field.
     */
    public int pb;

    public void setPortCount(int pb) {
        this.pb = pb;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPortCount() {
        return pb;
    }

    public String getAzdz() {
        return azdz;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAzdz(String azdz) {
        this.azdz = azdz;
    }
}
