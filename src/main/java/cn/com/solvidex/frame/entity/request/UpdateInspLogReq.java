/*
 * Holds public string fields with no initializers or methods, so any field a caller skips stays
 * null.
 */
package cn.com.solvidex.frame.entity.request;

public class UpdateInspLogReq {
    public String taskId;

    public String type;

    //测量或巡检实体ID
    public String entityId;

    //测量或巡检实体编码
    public String entityCode;

    //测量或巡检实体名称
    public String entityName;
    public String entitySpecId;
    //测量或巡检实体专业 -1: '端口',0: '设备',1: '预约单',2: '电缆段',
    public String entitySpecName;

    public String resultId;
    /**
     * latitude and longitude are strings, not numbers, so setting them applies no range or format
     * check.
     */
    public String latitude;
    public String longitude;
    public String shardingId;
    public String userName;
    public String userId;
    public String userCName;
    public String userPhone;
    public String roomId;
    public String roomCode;
    public String roomName;
    public String notes;

    // 非必传，巡检时传入
    public String reason;
}
