package cn.com.solvidex.frame.entity.quality_control;

import java.util.List;

/**
 * <p>Title:HiddenLibHandleCheckResp </p>
 * <p>Description:隐患处理后审核列表 </p>
 */
public class HiddenLibHandleCheckResp {

    /**
     * 隐患id String HiddenLibHandleCheckResp.id
     */
    public String id;

    /**
     * 地址 String HiddenLibHandleCheckResp.addressDesc
     */
    public String addressDesc;

    /**
     * 隐患编码 String HiddenLibHandleCheckResp.code
     */
    public String code;

    /**
     * 资源名称 String HiddenLibHandleCheckResp.entityName
     */
    public String entityName;

    /**
     * 处理人 String HiddenLibHandleCheckResp.handler
     */
    public String handler;

    /**
     * 纬度 double HiddenLibHandleCheckResp.latitude
     */
    public double latitude;

    /**
     * 经度 double HiddenLibHandleCheckResp.longitude
     */
    public double longitude;

    /**
     * 联系电话 String HiddenLibHandleCheckResp.mobilePhone
     */
    public String mobilePhone;

    /**
     * 隐患名称 String HiddenLibHandleCheckResp.name
     */
    public String name;

    /**
     * 地址名称 String HiddenLibHandleCheckResp.regionName
     */
    public String regionName;

    /**
     * 工单等级 String HiddenLibHandleCheckResp.workLevel
     */
    public String workLevel;

    /**
     * 工单子类别 String HiddenLibHandleCheckResp.workSonType
     */
    public String workSonType;

    /**
     * 工单类别 String HiddenLibHandleCheckResp.workType
     */
    public String workType;

    /**
     * 照片列表 List<String> HiddenLibHandleCheckResp.photoList
     */
    public List<String> photoList;


    /**
     * 处理照片 List<String> HiddenLibHandleCheckResp.handlePhotoList
     */
    public List<String> handlePhotoList;


    /**
     * get id
     *
     * @return String this.id
     */
    public String getId() {
        // Every String field stays null until set. No getter or setter here substitutes a default.
        return id;
    }

    /**
     * get addressDesc
     *
     * @return String this.addressDesc
     */
    public String getAddressDesc() {
        return addressDesc;
    }

    /**
     * get code
     *
     * @return code this.code
     */
    public String getCode() {
        return code;
    }

    /**
     * get entityName
     *
     * @return entityName this.entityName
     */
    public String getEntityName() {
        return entityName;
    }

    /**
     * get handler
     *
     * @return handler this.handler
     */
    public String getHandler() {
        return handler;
    }

    /**
     * get latitude
     *
     * @return latitude this.latitude
     */
    public double getLatitude() {
        // latitude is a primitive double, so an unset value reads as 0.0 rather than null. That is
        // indistinguishable from a real zero coordinate.
        return latitude;
    }

    /**
     * get longitude
     *
     * @return longitude this.longitude
     */
    public double getLongitude() {
        // longitude has the same 0.0 default as latitude when unset.
        return longitude;
    }

    /**
     * get mobilePhone
     *
     * @return mobilePhone this.mobilePhone
     */
    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * get name
     *
     * @return name this.name
     */
    public String getName() {
        return name;
    }

    /**
     * get regionName
     *
     * @return regionName this.regionName
     */
    public String getRegionName() {
        return regionName;
    }

    /**
     * get workLevel
     *
     * @return workLevel this.workLevel
     */
    public String getWorkLevel() {
        return workLevel;
    }

    /**
     * get workSonType
     *
     * @return workSonType this.workSonType
     */
    public String getWorkSonType() {
        return workSonType;
    }

    /**
     * get workType
     *
     * @return workType this.workType
     */
    public String getWorkType() {
        return workType;
    }

    /**
     * get photoList
     *
     * @return photoList this.photoList
     */
    public List<String> getPhotoList() {
        // Returns the stored list itself, not a copy, so a caller's edits change this object. The
        // result is null if the list was never set.
        return photoList;
    }

    /**
     * get handlePhotoList
     *
     * @return handlePhotoList this.handlePhotoList
     */
    public List<String> getHandlePhotoList() {
        // handlePhotoList is kept separate from photoList. It is returned by reference and may be
        // null in the same way.
        return handlePhotoList;
    }

    /**
     * set addressDesc
     *
     * @param addressDesc
     */
    public void setAddressDesc(String addressDesc) {
        // The fields are public as well, so a value can change without passing through these
        // setters.
        this.addressDesc = addressDesc;
    }

    /**
     * set id
     *
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * set code
     *
     * @param code code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * set entityName
     *
     * @param entityName entityName
     */
    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    /**
     * set handler
     *
     * @param handler handler
     */
    public void setHandler(String handler) {
        this.handler = handler;
    }

    /**
     * set latitude
     *
     * @param latitude latitude
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * set longitude
     *
     * @param longitude longitude
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * set mobilePhone
     *
     * @param mobilePhone mobilePhone
     */
    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * set name
     *
     * @param name name
     */
    public void
    setName(String name) {
        this.name = name;
    }

    /**
     * set regionName
     *
     * @param regionName regionName
     */
    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * set workLevel
     *
     * @param workLevel workLevel
     */
    public void setWorkLevel(String workLevel) {
        this.workLevel = workLevel;
    }

    /**
     * set workSonType
     *
     * @param workSonType workSonType
     */
    public void setWorkSonType(String workSonType) {
        this.workSonType = workSonType;
    }

    /**
     * set workType
     *
     * @param workType workType
     */
    public void setWorkType(String workType) {
        this.workType = workType;
    }

    /**
     * set photoList
     *
     * @param photoList photoList
     */
    public void setPhotoList(List<String> photoList) {
        // Stores the given list reference without copying. Later changes the caller makes to that
        // list show up here.
        this.photoList = photoList;
    }

    /**
     * set handlePhotoList
     *
     * @param handlePhotoList handlePhotoList
     */
    public void setHandlePhotoList(List<String> handlePhotoList) {
        // Keeps the caller's reference just as setPhotoList does. Passing null leaves the field
        // null.
        this.handlePhotoList = handlePhotoList;
    }
}
