/*
 * Holds one row of the pre-occupied label list on top of BaseResp: the label id, its content, an
 * access code and the optical path name, each with a plain getter and setter.
 */
package cn.com.solvidex.frame.entity.dev_insp;

import cn.com.solvidex.frame.entity.common.BaseResp;

/**
 * 预占标签明细-表列
 */
public class LogPreLabelListResp extends BaseResp {
    public String id;                  // 预占标签ID
    public String labelInfo;           // 标签内容
    public String accessCode;
    public String glCode;              // 所属光路名称

    /**
     * The accessors sit in alphabetical order and none of them transform the value.
     */
    public String getAccessCode() {
        return accessCode;
    }

    public String getGlCode() {
        return glCode;
    }

    public String getId() {
        return id;
    }

    public String getLabelInfo() {
        return labelInfo;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setGlCode(String glCode) {
        this.glCode = glCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabelInfo(String labelInfo) {
        this.labelInfo = labelInfo;
    }
}
