/*
 * Holds a device model name with its id and sharding id, all as strings.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 设备资源型号
 */
public class AddResourceDeviceTypeResponseModel {
    public String model;
    public String id;
    public String shardingId;
}
