/*
 * Paged list request that adds filter fields to the paging inherited from BasePageReq: creator,
 * code, modifier, region id, type id, description, date range and work type. Every filter is a
 * String with no default, so a filter that is never set stays null. The start and end dates are
 * kept as plain strings and are never parsed or checked here. The public fields and the getter and
 * setter pairs read and write the same storage.
 */
package cn.com.solvidex.frame.entity.quality_control;

import cn.com.solvidex.frame.entity.common.BasePageReq;

/**
 * Paging state comes only from BasePageReq; this class adds only the filter fields.
 */
public class QualityControlHiddenLibListReq extends BasePageReq{

    /**
     * 查询条件
     */
    // 登录名
    public String creator;
    // 通用编码
    public String code;
    // 修改人
    public String modifier;
    // 地市ID
    public String regionId;
    // 隐患类型主键id
    public String singleLinkId;
    // 隐患类型描述
    public String describe;
    // 开始时间
    public String startDate;
    // 结束时间
    public String endDate;
    // 基础数据类型
    public String workType;

    /**
     * Getters and setters pass values straight through with no checks, so null or empty strings
     * are kept as given.
     */
    public String getCode() {
        return code;
    }

    public String getCreator() {
        return creator;
    }

    public String getDescribe() {
        return describe;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getModifier() {
        return modifier;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getSingleLinkId() {
        return singleLinkId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getWorkType() {
        return workType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setSingleLinkId(String singleLinkId) {
        this.singleLinkId = singleLinkId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }
}
