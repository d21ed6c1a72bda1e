/*
 * Adds optional string filters for task, owner, room, user and name to the paging fields of
 * BasePageReq; none are validated here.
 */
package cn.com.solvidex.frame.entity.dev_insp;

import cn.com.solvidex.frame.entity.common.BasePageReq;

/**
 * 巡检任务中的设备列表请求
 */
public class DevInsp_ListReq extends BasePageReq {
    public String taskId;
    public String ownerId;
    public String roomId;
    public String userId;
    public String userName;
    public String mobilePhone;
    public String ownerName;
    public String name;
}
