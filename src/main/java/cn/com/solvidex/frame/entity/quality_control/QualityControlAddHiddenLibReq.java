/*
 * Request body for adding a hazard record. It holds a description, a location, a category and
 * subcategory, a priority, the business unit, the linked resource, coordinates and photo paths.
 * Each field is public and has a getter and setter pair that reads or writes it directly, with no
 * checks, defaults or conversions. Coordinates are kept as strings, so callers format numeric
 * values themselves.
 */
package cn.com.solvidex.frame.entity.quality_control;

import java.util.List;

/**
 * <p>Title:QualityControlAddHiddenLibReq </p>
 * <p>Description:新增隐患 请求体</p>
 */
public class QualityControlAddHiddenLibReq {

    /**
     * 隐患描述 String QualityControlAddHiddenLibReq.desc
     */
    public String desc;

    /**
     * 隐患地点 String QualityControlAddHiddenLibReq.address
     */
    public String address;

    /**
     * 隐患种类 String QualityControlAddHiddenLibReq.category
     */
    public String category;

    /**
     * 隐患子类 String QualityControlAddHiddenLibReq.sub
     */
    public String sub;

    /**
     * 紧急程度 String QualityControlAddHiddenLibReq.priority
     */
    public String priority;

    /**
     * 经营单元id String QualityControlAddHiddenLibReq.regionId
     */
    public String regionId;

    /**
     * 经营单元名称 String QualityControlAddHiddenLibReq.regionName
     */
    public String regionName;

    /**
     * 经营单元编码 String QualityControlAddHiddenLibReq.regionCode
     */
    public String regionCode;

    /**
     * 关联资源id String QualityControlAddHiddenLibReq.resId
     */
    public String resId;

    /**
     * 关联资源编码 String QualityControlAddHiddenLibReq.resCode
     */
    public String resCode;

    /**
     * 关联资源名称 String QualityControlAddHiddenLibReq.resName
     */
    public String resName;

    /**
     * 关联资源规格id String QualityControlAddHiddenLibReq.resSpecId
     */
    public String resSpecId;

    /**
     * 经度 String QualityControlAddHiddenLibReq.longitude
     */
    public String longitude;

    /**
     * 纬度 String QualityControlAddHiddenLibReq.latitude
     */
    public String latitude;

    /**
     * 照片路径 List<String> QualityControlAddHiddenLibReq.photosPath
     */
    public List<String> photosPath;

    public String getDesc() {
        return desc;
    }

    /**
     * The value is stored as given; null and empty strings are both accepted.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The category and subcategory are set separately, and nothing here checks that the
     * subcategory belongs to the category.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * The region id is independent of the region name and code; nothing here keeps the three
     * consistent.
     */
    public String getRegionId() {
        return regionId;
    }

    /**
     * Setting the id does not update regionName or regionCode.
     */
    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * The resource id, code, name and spec id are also separate fields with no link enforced
     * between them.
     */
    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResSpecId() {
        return resSpecId;
    }

    /**
     * The spec id is stored as given, with the same lack of checks as the other resource fields.
     */
    public void setResSpecId(String resSpecId) {
        this.resSpecId = resSpecId;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * The longitude is a string, so a caller holding a double must convert it, and the chosen
     * format is sent unchanged.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * The latitude follows the same string rule as the longitude.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns the stored list itself, so changes made through the result alter this request.
     */
    public List<String> getPhotosPath() {
        return photosPath;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up in the request.
     */
    public void setPhotosPath(List<String> photosPath) {
        this.photosPath = photosPath;
    }
}
