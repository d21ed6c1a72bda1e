/*
 * Extends BaseResp with one task's id, names, entity reference, state, type and distance, all kept
 * as strings, so numeric use of distance needs parsing.
 */
package cn.com.solvidex.frame.entity.response.quality_control;

import cn.com.solvidex.frame.entity.common.BaseResp;

public class TechnicalOperationTaskResp extends BaseResp {
    public String id;
    public String task_name;
    public String entity_name;
    public String entity_id;
    public String sub_site_name;
    public String insp_state;
    public String insp_type;
    public String distance;
}
