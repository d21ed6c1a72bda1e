/*
 * Serializable holder of an id, code, name, dz and dzId, each null until set, with EXTRA_KEY as
 * its key string.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import java.io.Serializable;

public class IResChangedObdExtra implements Serializable {

    public static final long serialVersionUID = 1L;

    public static String EXTRA_KEY="IResObdExtra";

    public String id=null;
    public String code=null;
    public String name=null;
    public String dz=null;
    public String dzId=null;

    @Override
    public String toString() {
        return "IResChangedObdExtra [id=" + id + ", code=" + code
                + ", name=" + name + ", dz=" + dz + ", dzId="
                + dzId + "]";
    }



}
