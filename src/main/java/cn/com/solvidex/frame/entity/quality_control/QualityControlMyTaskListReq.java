/*
 * Paged request that adds nothing to BasePageReq, so it carries only the inherited paging fields.
 */
package cn.com.solvidex.frame.entity.quality_control;

import cn.com.solvidex.frame.entity.common.BasePageReq;

public class QualityControlMyTaskListReq extends BasePageReq{
}
