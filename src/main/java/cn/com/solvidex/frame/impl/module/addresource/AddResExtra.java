/*
 * Serializable bundle of an existing device's code, ids, names, permissions and coordinates,
 * passed between screens as an intent extra.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import java.io.Serializable;

public class AddResExtra implements Serializable {
    public String deviceCode;
    public String id;
    public String permissions;
    public String deviceId;
    public String deviceSpecId;
    public String name;
    public String deviceName;
    public double lon;
    public double lat;
}
