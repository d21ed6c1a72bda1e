package cn.com.solvidex.frame.entity.dev;

/**
 * 专业设备新增 接口 请求字段
 */
public class SpecialDevAddReq {
    /**
     * Several choices are held twice, as an id or code and as a name: belongRoomId/belongRoom,
     * belongRackId/belongRack, organizationId/organizationName, deviceTypeId/deviceType,
     * propertyRightCode/propertyRight, devSpecCode/devSpec.
     */
    public String name; // 设备名称
    public String code; // 设备编码
    public String vendor; // 设备厂商
    public String belongRackId; // 所属机架ID
    public String telnetIp; // 设备IP地址
    public String sn; // 设备序列号
    public String organizationId; // 责任部门ID
    public String responsiblePerson; // 责任人
    public String contactPhone; // 联系电话
    public String belongRoomId;   // 所属机房ID
    public String model; // 设备型号
    public String projectName; // 所属工程
    public String responsiblePost; // 责任岗位
    public String propertyRight;
    public String deviceTypeId; // 设备类型ID
    public String deviceType; // 设备类型名字
    public String belongRack; // 设备所属机架
    public String devSpec; // 设备规格
    public String devSpecCode;
    public String belongRoom;
    public String organizationName; // 责任部门 名称
    public String propertyRightCode; // 产权属性 ID
    public String consumerDep; // 客户单位
    public String consumerContact; // 客户联系人
    public String useUnit; // 使用部门
    public String notes; // 备注
}
