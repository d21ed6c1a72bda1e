package cn.com.solvidex.frame.entity.quality_control;

import java.util.List;

/**
 * <p>Title:HiddenLibNoPassCheckResp </p>
 * <p>Description:隐患不通过详情 </p>
 */
public class HiddenLibNoPassCheckResp {
    /**
     * 地址 String HiddenLibNoPassCheckResp.addressDesc
     */
    public String addressDesc;

    /**
     * 审核意见 String HiddenLibNoPassCheckResp.checkIdea
     */
    public String checkIdea;

    /**
     * 审核结果 String HiddenLibNoPassCheckResp.checkResult
     */
    public String checkResult;

    /**
     * 隐患编码 String HiddenLibNoPassCheckResp.code
     */
    public String code;

    /**
     * 被检查对象 String HiddenLibNoPassCheckResp.entityName
     */
    public String entityName;

    /**
     * 纬度 double HiddenLibNoPassCheckResp.latitude
     */
    public double latitude;

    /**
     * 经度 double HiddenLibNoPassCheckResp.longitude
     */
    public double longitude;

    /**
     * 指定工单人联系方式 String HiddenLibNoPassCheckResp.mobilePhone
     */
    public String mobilePhone;

    /**
     * 工单标题 String HiddenLibNoPassCheckResp.name
     */
    public String name;

    /**
     * 地址名称 String HiddenLibNoPassCheckResp.regionName
     */
    public String regionName;

    /**
     * 审核人 String HiddenLibNoPassCheckResp.verifier
     */
    public String verifier;

    /**
     * 工单等级 String HiddenLibNoPassCheckResp.workLevel
     */
    public String workLevel;

    /**
     * 工单子类型 String HiddenLibNoPassCheckResp.workSonType
     */
    public String workSonType;

    /**
     * 工单类型 String HiddenLibNoPassCheckResp.workType
     */
    public String workType;

    /**
     * id String HiddenLibNoPassCheckResp.id
     */
    public String id;

    /**
     * List<String> HiddenLibNoPassCheckResp.photoList
     */
    public List<String> photoList;

    /**
     * get addressDesc
     *
     * @return String this.addressDesc
     */
    public String getAddressDesc() {
        // Every String field stays null until set. No getter here falls back to an empty value.
        return addressDesc;
    }

    /**
     * get checkIdea
     *
     * @return String this.checkIdea
     */
    public String getCheckIdea() {
        return checkIdea;
    }

    /**
     * get checkResult
     *
     * @return String this.checkResult
     */
    public String getCheckResult() {
        // checkResult is free text. Nothing in this class maps it to
        // HiddenLibNoPassCheckOperationEnum or checks its values.
        return checkResult;
    }

    /**
     * get code
     *
     * @return String this.code
     */
    public String getCode() {
        return code;
    }

    /**
     * get entityName
     *
     * @return String this.entityName
     */
    public String getEntityName() {
        return entityName;
    }

    /**
     * get latitude
     *
     * @return double this.latitude
     */
    public double getLatitude() {
        // latitude is a primitive double, so when unset it reads 0.0. That looks the same as a
        // real zero coordinate.
        return latitude;
    }

    /**
     * get longitude
     *
     * @return double this.longitude
     */
    public double getLongitude() {
        // longitude has the same 0.0 default as latitude when unset.
        return longitude;
    }

    /**
     * get mobilePhone
     *
     * @return String this.mobilePhone
     */
    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * get name
     *
     * @return String this.name
     */
    public String getName() {
        return name;
    }

    /**
     * get regionName
     *
     * @return String this.regionName
     */
    public String getRegionName() {
        return regionName;
    }

    /**
     * get verifier
     *
     * @return String this.verifier
     */
    public String getVerifier() {
        return verifier;
    }

    /**
     * get workLevel
     *
     * @return String this.workLevel
     */
    public String getWorkLevel() {
        return workLevel;
    }

    /**
     * get workSonType
     *
     * @return String this.workSonType
     */
    public String getWorkSonType() {
        return workSonType;
    }

    /**
     * get workType
     *
     * @return String this.workType
     */
    public String getWorkType() {
        return workType;
    }

    /**
     * get id
     *
     * @return String this.id
     */
    public String getId() {
        // id starts null like the other fields, although it is declared after them.
        return id;
    }

    /**
     * get photoList
     *
     * @return List<String> this.photoList
     */
    public List<String> getPhotoList() {
        // Returns the stored list, not a copy. The result is null when never set, so check before
        // iterating.
        return photoList;
    }

    /**
     * set addressDesc
     *
     * @param addressDesc addressDesc
     */
    public void setAddressDesc(String addressDesc) {
        // The fields are public, so a value can also change without going through these setters.
        this.addressDesc = addressDesc;
    }

    /**
     * set checkIdea
     *
     * @param checkIdea checkIdea
     */
    public void setCheckIdea(String checkIdea) {
        this.checkIdea = checkIdea;
    }

    /**
     * set checkResult
     *
     * @param checkResult checkResult
     */
    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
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
    public void setName(String name) {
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
     * set verifier
     *
     * @param verifier verifier
     */
    public void setVerifier(String verifier) {
        this.verifier = verifier;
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
     * set id
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * set photoList
     *
     * @param photoList photoList
     */
    public void setPhotoList(List<String> photoList) {
        // Keeps the caller's list reference. Edits made to that list afterwards change this object
        // too.
        this.photoList = photoList;
    }
}
