package cn.com.solvidex.frame.entity.quality_control;

import java.util.List;

/**
 * <p>Title:HiddenLibInputCheckResp </p>
 * <p>Description:隐患录入审核详情 </p>
 */
public class HiddenLibInputCheckResp {

    /**
     * 隐患id String HiddenLibInputCheckResp.id
     */
    public String id;

    /**
     * 隐患编码 String HiddenLibInputCheckResp.code
     */
    public String code;

    /**
     * 隐患名称 String HiddenLibInputCheckResp.name
     */
    public String name;

    /**
     * 地址 String HiddenLibInputCheckResp.addressDesc
     */
    public String addressDesc;

    /**
     * 资源名称 String HiddenLibInputCheckResp.entityName
     */
    public String entityName;

    /**
     * 录入人 String HiddenLibInputCheckResp.creator
     */
    public String creator;

    /**
     * 录入人手机 String HiddenLibInputCheckResp.mobilePhone
     */
    public String mobilePhone;

    /**
     * 经营单元 String HiddenLibInputCheckResp.regionName
     */
    public String regionName;

    /**
     * 工单等级 String HiddenLibInputCheckResp.workLevel
     */
    public String workLevel;

    /**
     * 工单子类别 String HiddenLibInputCheckResp.workSonType
     */
    public String workSonType;

    /**
     * 工单类别 String HiddenLibInputCheckResp.workType
     */
    public String workType;

    /**
     * 纬度 double HiddenLibInputCheckResp.latitude
     */
    public double latitude;

    /**
     * 经度 double HiddenLibInputCheckResp.longitude
     */
    public double longitude;

    /**
     * 照片列表 List<String> HiddenLibInputCheckResp.photoList
     */
    public List<String> photoList;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAddressDesc() {
        return addressDesc;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getCreator() {
        return creator;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getWorkLevel() {
        return workLevel;
    }

    public String getWorkSonType() {
        return workSonType;
    }

    public String getWorkType() {
        return workType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<String> getPhotoList() {
        return photoList;
    }
}
