package cn.com.solvidex.frame.entity.quality_control;

import java.util.List;

/**
 * <p>Title:HiddenLibHandleResp </p>
 * <p>Description: 隐患处理前清单</p>
 */
public class HiddenLibHandleResp {
    /**
     * 地址 String HiddenLibHandleResp.addressDesc
     */
    public String addressDesc;

    /**
     * 隐患编码 String HiddenLibHandleResp.code
     */
    public String code;

    /**
     * 对象 String HiddenLibHandleResp.entityName
     */
    public String entityName;

    /**
     * 完成时间 String HiddenLibHandleResp.finishDate
     */
    public String finishDate;

    /**
     * 隐患单id String HiddenLibHandleResp.id
     */
    public String id;

    /**
     * 纬度 double HiddenLibHandleResp.latitude
     */
    public double latitude;

    /**
     * 经度 double HiddenLibHandleResp.longitude
     */
    public double longitude;

    /**
     * 联系电话 String HiddenLibHandleResp.mobilePhone
     */
    public String mobilePhone;

    /**
     * 隐患内容 String HiddenLibHandleResp.name
     */
    public String name;

    /**
     * 地址名称 String HiddenLibHandleResp.regionName
     */
    public String regionName;

    /**
     * 审核人 String HiddenLibHandleResp.verifier
     */
    public String verifier;

    /**
     * 隐患等级 String HiddenLibHandleResp.workLevel
     */
    public String workLevel;

    /**
     * 隐患子类型 String HiddenLibHandleResp.workSonType
     */
    public String workSonType;

    /**
     * 隐患类型 String HiddenLibHandleResp.workType
     */
    public String workType;

    /**
     * 审核意见 String HiddenLibHandleResp.checkIdea
     */
    public String checkIdea;

    /**
     * 照片列表 List<String> HiddenLibHandleResp.photoList
     */
    public List<String> photoList;

    /**
     * get addressDesc
     *
     * @return String this.addressDesc
     */
    public String getAddressDesc() {
        // Every String field stays null until set. The getters return the stored value with no
        // fallback.
        return addressDesc;
    }

    /**
     * get checkIdea
     *
     * @return String this.checkIdea
     */
    public String getCheckIdea() {
        // checkIdea and verifier are plain text. Nothing in this class links them to a check
        // result or validates them.
        return checkIdea;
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
     * get finishDate
     *
     * @return finishDate this.finishDate
     */
    public String getFinishDate() {
        // finishDate is held as a String. Nothing here parses it or checks its format, so callers
        // must handle null or any text.
        return finishDate;
    }

    /**
     * get id
     *
     * @return String this.id
     */
    public String getId() {
        return id;
    }

    /**
     * get latitude
     *
     * @return latitude this.latitude
     */
    public double getLatitude() {
        // latitude is a primitive double, so when unset it reads 0.0 rather than null. That cannot
        // be told apart from a real zero coordinate.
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
     * get photoList
     *
     * @return photoList this.photoList
     */
    public List<String> getPhotoList() {
        // Returns the stored list, not a copy, so edits affect this object. The result is null
        // when the list was never set, so check before iterating.
        return photoList;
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
     * get verifier
     *
     * @return verifier this.verifier
     */
    public String getVerifier() {
        return verifier;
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
     * set addressDesc
     *
     * @param addressDesc addressDesc
     */
    public void setAddressDesc(String addressDesc) {
        // The fields are public, so values can also be changed directly without these setters.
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
     * set finishDate
     *
     * @param finishDate finishDate
     */
    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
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
     * set photoList
     *
     * @param photoList photoList
     */
    public void setPhotoList(List<String> photoList) {
        // Keeps the caller's list reference without copying. Changes made to that list afterwards
        // are visible here.
        this.photoList = photoList;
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
}
