/*
 * Adds a single user id to the paging fields inherited from BasePageReq.
 */
package cn.com.solvidex.frame.entity.dev_insp;

import cn.com.solvidex.frame.entity.common.BasePageReq;

public class DevInsp_MyTaskListReq extends BasePageReq {
    public String userId;
}
