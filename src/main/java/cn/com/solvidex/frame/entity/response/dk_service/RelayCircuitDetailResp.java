/*
 * Describes one circuit by pairing each a_ field with a z_ field for device name, cd_odf, port and
 * gl, alongside opt_code and circuit_name.
 */
package cn.com.solvidex.frame.entity.response.dk_service;

public class RelayCircuitDetailResp {
    public String opt_code;
    public String a_device_name;
    public String z_device_name;
    public String circuit_name;
    public String a_cd_odf;
    public String z_cd_odf;
    public String a_port;
    public String z_port;
    public String a_gl;
    public String z_gl;
}
