package cn.com.solvidex.frame.entity.quality_control;

import java.util.List;

/**
 * <p>Title:QualityControlHiddenLibDetailsResp </p>
 * <p>Description:隐患详情查询 </p>
 */
public class QualityControlHiddenLibDetailsResp {
    /**
     * 地址 String QualityControlHiddenLibDetailsResp.addressDesc
     */
    public String addressDesc;

    /**
     * 隐患编码 String QualityControlHiddenLibDetailsResp.code
     */
    public String code;

    /**
     * 创建人 String QualityControlHiddenLibDetailsResp.creator
     */
    public String creator;

    /**
     * 资源名称 String QualityControlHiddenLibDetailsResp.entityName
     */
    public String entityName;

    /**
     * 纬度 double QualityControlHiddenLibDetailsResp.latitude
     */
    public double latitude;

    /**
     * 经度 double QualityControlHiddenLibDetailsResp.longitude
     */
    public double longitude;

    /**
     * 联系方式 String QualityControlHiddenLibDetailsResp.mobilePhone
     */
    public String mobilePhone;

    /**
     * 隐患名称 String QualityControlHiddenLibDetailsResp.name
     */
    public String name;

    /**
     * 地址名称 String QualityControlHiddenLibDetailsResp.regionName
     */
    public String regionName;

    /**
     * 隐患等级 String QualityControlHiddenLibDetailsResp.workLevel
     */
    public String workLevel;

    /**
     * 隐患子类型 String QualityControlHiddenLibDetailsResp.workSonType
     */
    public String workSonType;

    /**
     * 隐患类型 String QualityControlHiddenLibDetailsResp.workType
     */
    public String workType;

    /**
     * String QualityControlHiddenLibDetailsResp.id
     */
    public String id;

    /**
     * 隐患照片 List<String> QualityControlHiddenLibDetailsResp.photoList
     */
    public List<String> photoList;

    /**
     * 隐患处理照片 List<String> QualityControlHiddenLibDetailsResp.disposePhotoList
     */
    public List<String> disposePhotoList;

    /**
     * 流程处理 List<HiddenLibDetailsFlowResp> QualityControlHiddenLibDetailsResp.flowList
     */
    public List<HiddenLibDetailsFlowResp> flowList;

    /**
     * get addressDesc
     *
     * @return String this.addressDesc
     */
    public String getAddressDesc() {
        // Every String field stays null until set. The getters hand back the stored value
        // unchanged.
        return addressDesc;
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
     * get creator
     *
     * @return String this.creator
     */
    public String getCreator() {
        return creator;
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
        // latitude is a primitive double, so an unset value reads 0.0 rather than null. That is
        // indistinguishable from a real zero coordinate.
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
        // id has no label of its own. It is returned as stored and is null until set.
        return id;
    }

    /**
     * get photoList
     *
     * @return List<String> this.photoList
     */
    public List<String> getPhotoList() {
        // photoList holds the hazard photos, kept apart from disposePhotoList. The list is
        // returned by reference and may be null.
        return photoList;
    }

    /**
     * get disposePhotoList
     *
     * @return List<String> this.disposePhotoList
     */
    public List<String> getDisposePhotoList() {
        // disposePhotoList holds the handling photos. It is returned by reference, not copied, and
        // is null if never set.
        return disposePhotoList;
    }

    /**
     * get flowList
     *
     * @return List<HiddenLibDetailsFlowResp> this.flowList
     */
    public List<HiddenLibDetailsFlowResp> getFlowList() {
        // Returns the stored flow list, not a copy. It is null when the list was never set, and
        // this class imposes no order on the entries.
        return flowList;
    }

    /**
     * set addressDesc
     *
     * @param addressDesc addressDesc
     */
    public void setAddressDesc(String addressDesc) {
        // The fields are public, so values can also be assigned directly and bypass these setters.
        this.addressDesc = addressDesc;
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
     * set creator
     *
     * @param creator creator
     */
    public void setCreator(String creator) {
        this.creator = creator;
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
        // Stores the caller's list without copying. Later edits to that list appear here.
        this.photoList = photoList;
    }

    /**
     * set disposePhotoList
     *
     * @param disposePhotoList disposePhotoList
     */
    public void setDisposePhotoList(List<String> disposePhotoList) {
        // Keeps the given reference as setPhotoList does. Passing null leaves the field null.
        this.disposePhotoList = disposePhotoList;
    }

    /**
     * set flowList
     *
     * @param flowList flowList
     */
    public void setFlowList(List<HiddenLibDetailsFlowResp> flowList) {
        // Stores the flow list reference as given. Nothing here checks it for duplicates or order.
        this.flowList = flowList;
    }
}
