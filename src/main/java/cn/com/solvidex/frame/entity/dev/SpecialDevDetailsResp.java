/*
 * Details response for one special device: descriptive strings, a list of printerCompany strings,
 * and picCount, the only numeric field.
 */
package cn.com.solvidex.frame.entity.dev;

import java.util.List;

/**
 * 专业设备详情 接口 返回字段
 */
public class SpecialDevDetailsResp {
    public String id;
    public String spec_Id;
    public String name;
    public String model; // 设备型号
    public String sn; // 设备序列号
    public String projectName;
    public String deviceType;
    public String deviceTypeId;
    public String organizationName; // 责任部门
    public String organizationId; // 责任部门ID
    public String vendor;
    public String responsiblePost;
    public String responsiblePerson;
    public String telnetIp;
    public String belongRack;
    public String belongRoom;
    public String devSpec;
    public String consumerDep;
    public String consumerContact;
    public String contactPhone;
    public String useUnit;
    public String notes;
    public String propertyRight;
    public String createDate;
    public String modifier;
    public String modifyDate;
    public String code;
    public String creator;
    public List<String> printerCompany;
    /**
     * An int rather than Integer, so it defaults to 0 instead of null.
     */
    public int picCount; // 相关照片数量

    /**
     * Explicit no-arg constructor; it does nothing beyond the field defaults.
     */
    public SpecialDevDetailsResp() {
    }

}
