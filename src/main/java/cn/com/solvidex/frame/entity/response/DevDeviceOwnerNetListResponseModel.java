/*
 * Pairs an owner network name with its count, both strings that start empty.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 设备归属网络大类model
 */

public class DevDeviceOwnerNetListResponseModel {

    public String owner_net = "";
    public String count = "";
}
