/*
 * Pages a room query by name, code and user, plus a RoomListTypeEnum that stays null unless it is
 * set.
 */
package cn.com.solvidex.frame.entity.dev_insp;

import cn.com.solvidex.frame.entity.common.BasePageReq;
import cn.com.solvidex.frame.entity.room.RoomListTypeEnum;

public class DevInsp_RoomListReq extends BasePageReq {
    public String name;
    public String code;
    public String userId;
    public RoomListTypeEnum typeEnum;

}
