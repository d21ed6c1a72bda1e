package cn.com.solvidex.frame.entity.port;

import cn.com.solvidex.frame.entity.common.BasePageReq;

/**
 * <p>Title:PortListReq </p>
 * <p>Description: 端子列表请求</p>
 */
public class PortListReq extends BasePageReq {

    /**
     * 光交或接入点id String PortListReq.devId
     */
    public String devId;

    /**
     * 端子状态 String PortListReq.dzState
     */
    public String dzState;

    /**
     * 请求参数
     * <p>
     *
     * @param devId
     * @param dzState 端子状态
     */
    public PortListReq(String devId, String dzState) {
        // Only devId and dzState are set here. The paging fields keep whatever BasePageReq gives
        // them.
        this.devId = devId;
        this.dzState = dzState;
    }

}
