/*
 * Extends BaseResp with an item's name, owning room name and id.
 */
package cn.com.solvidex.frame.entity.sf;

import cn.com.solvidex.frame.entity.common.BaseResp;

public class SfListResp extends BaseResp {
    public String name;
    public String belongRoom;
    public String id;
}
