/*
 * One list entry with id, code and address strings, each null until set.
 */
package cn.com.solvidex.frame.entity.response;

public class GridDeviceListResponseObject {

    public String id;

    public String code;

    public String address;
}
