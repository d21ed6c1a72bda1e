package cn.com.solvidex.frame.entity.response;

/***
 * my  机房
 */
public class RoomInspectionMyTaskListResponseObject {
    /**
     * id
     */
    public String id;
    /**
     * 机房编码
     */
    public String entity_code;
    /**
     *  任务状态
     */
    public String totle_status_id;
    /**
     * name
     */
    public String entity_name;
    /**
     *  派单时间
     */
    public String create_date;
    /**
     * 派单人
     */
    public String creator_name;
    /**
     *  entityid
     */
    public String entity_id;
}
