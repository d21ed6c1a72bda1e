/*
 * Holds one device entry's ids, ip, a raw device JSON string, the glbm string, two string arrays
 * and a boolean isBk, with a toString that prints every field on one line.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;
import java.util.Arrays;

public class WgOnlineModel implements Serializable {

    public  static String TAG =  WgOnlineModel.class.getSimpleName();

    public String id = "";
    public String deviceId = "";
    public String deviceSpecId = "";
    public String ip = "";
    public String deviceJson = "";
    /**
     * qy and dj have no initializer and stay null until assigned; Arrays.toString then prints
     * "null" rather than throwing.
     */
    public String [] qy ;
    public String [] dj;
    public String  glbm = "";
    public boolean isBk = false;

    @Override
    public String toString() {
        // Scalar strings are wrapped in single quotes and arrays go through Arrays.toString, so qy
        // = {"a","b"} prints as qy=[a, b].
        return "WgOnlineModel{" +
                "id='" + id + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceSpecId='" + deviceSpecId + '\'' +
                ", ip='" + ip + '\'' +
                ", deviceJson='" + deviceJson + '\'' +
                ", qy=" + Arrays.toString(qy) +
                ", dj=" + Arrays.toString(dj) +
                ", glbm='" + glbm + '\'' +
                ", isBk=" + isBk +
                '}';
    }
}
