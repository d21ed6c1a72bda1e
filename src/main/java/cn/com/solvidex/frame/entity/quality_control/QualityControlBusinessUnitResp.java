package cn.com.solvidex.frame.entity.quality_control;

/**
 * <p>Title:QualityControlBusinessUnitResp </p>
 * <p>Description:经营单元 </p>
 */
public class QualityControlBusinessUnitResp {

    /**
     * 经营单元id String QualityControlBusinessUnitResp.id
     */
    public String id;

    /**
     * 经营单元名称 String QualityControlBusinessUnitResp.name
     */
    public String name;

    /**
     * 区域编码 String QualityControlBusinessUnitResp.zone_number
     */
    public String zone_number;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getZone_number() {
        return zone_number;
    }
}
