package cn.com.solvidex.frame.entity.response;

public class DwInspectionResponseObject {
    public String ID="";//设备ID
    public String task_id = "";
    public String CODE = "";//设备编码
    public String NAME="";//设备名称
    public String TYPE ="";//设备类型
    public String STATUS = "";
    public String INSP_MONTH = "";
    public String DEV_ID = "";
    public String DISTANCE = "";//巡检任务范围内设备信息 与当前（获取巡检项领取位置）的距离
    /**
     * A plain int, so an unset state reads 0, the same value as "not started".
     */
    public int res_inspection_state;// 巡检状态 0未开始 1正在巡检 2已完成巡检 3已提交
}
