/*
 * Serializable holder of a device's id, name and code plus dz and dzId, with EXTRA_KEY as its
 * fixed key string.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import java.io.Serializable;

public class IResChangeEndFiberLocalDevExtra implements  Serializable{

    public static final long serialVersionUID = 1L;

    public static String EXTRA_KEY="IResChangeEndFiberLocalDevExtra";

    public String devid=null;
    public String devName=null;
    public String devCode=null;
    public String dz=null;
    public String dzId=null;

}
