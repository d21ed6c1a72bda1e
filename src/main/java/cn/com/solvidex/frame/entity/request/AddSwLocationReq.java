/*
 * Location request: altitude, latitude and longitude are doubles that default to 0.0, so a
 * position never set looks the same as zero; device and code fields are strings.
 */
package cn.com.solvidex.frame.entity.request;

public class AddSwLocationReq {
    public double altitude;
    public double latitude;
    public double longitude;
    public String dev_id;
    public String dev_name;
    public String dev_code;
    public String sn_code;
    public String sharding_id;

    public String swCode;
}
