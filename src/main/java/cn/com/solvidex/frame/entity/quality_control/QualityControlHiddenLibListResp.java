package cn.com.solvidex.frame.entity.quality_control;

import cn.com.solvidex.frame.entity.common.BaseResp;

/**
 * <p>Title:QualityControlHiddenLibListResp </p>
 * <p>Description:隐患列表 </p>
 */
public class QualityControlHiddenLibListResp extends BaseResp {

    /**
     * 隐患id String QualityControlHiddenLibListResp.id
     */
    public String id;

    /**
     * 隐患编码 String QualityControlHiddenLibListResp.code
     */
    public String code;

    /**
     * 隐患名称 String QualityControlHiddenLibListResp.name
     */
    public String name;

    /**
     * 录入人 String QualityControlHiddenLibListResp.creator
     */
    public String creator;

    /**
     * 当前环节 String QualityControlHiddenLibListResp.link
     */
    public String link;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }

    public String getLink() {
        return link;
    }
}
