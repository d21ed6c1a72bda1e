/*
 * Holds inspection progress for one room: inspected and total counts per kind as strings, plus
 * three 0/1 flags.
 */
package cn.com.solvidex.frame.entity.response;

/***
 * 机房巡检 详情
 */
public class RoomInspectionItemResponseObject {
    public String id;
    /**
     * Each inspected count pairs with a total below, such as inspectedRackCount with
     * rackTotalCount. All six start null, unlike the resource counts, which start at "0".
     */
    public String inspectedRackCount;
    public String inspectedDeviceCount;
    public String inspectedOdfDdfCount;
    public String rackTotalCount;
    public String deviceTotalCount;
    public String odfDdfTotalCount;


    /**
     * 资源巡检: 已巡检资源数
     * */
    public String inspectedresourceCount="0";
    /**
     * 资源巡检: 资源总数
     * */
    public String resourceTotalCount="0";
    /**
     * 是否是机架巡检 0 1
     * */
    public String is_rack_inspection_id;
    /**
     * 是否是设备巡检 0 1
     * */
    public String is_device_inspection_id;
    /**
     * 是否是ODF巡检 0 1
     * */
    public String is_odf_inspection_id;

}
