/*
 * Serializable bundle of five strings with no initializers, so each is null until assigned; TAG
 * holds the simple class name.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class OnuPortListExtra implements Serializable {

    public static String TAG = OnuPortListExtra.class.getSimpleName();
    public String portName;
    public String service_code;
    public String cplx;
    public String jrfs;
    public String devId;
}
