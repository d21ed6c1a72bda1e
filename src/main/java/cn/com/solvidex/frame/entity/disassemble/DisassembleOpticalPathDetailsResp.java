/*
 * Returns the dismantling details of one optical path: its id and name, grid id and name, customer
 * address, occupancy state text and state id, a linked sub jumper name, and the list of
 * DisassembleLinkNodeResp nodes along the link. All scalar values are strings, and each accessor
 * only reads or writes one field.
 */
package cn.com.solvidex.frame.entity.disassemble;

import java.util.List;

/**
 * 拆除工单光路详情
 */
public class DisassembleOpticalPathDetailsResp {

    public String id;
    public String opticalPathCode;//光路名称
    public String gridCode;//所属网格ID
    public String gridName;//所属网格
    public String customerAddress;//联系地址
    /**
     * usingState holds the display text and usingStateId the id for the same occupancy state. They
     * are set separately, so nothing keeps them consistent.
     */
    public String usingState;//占用状态
    public String usingStateId;//占用状态id
    public String subOpticalPathCode;//关联子跳纤名称
    /**
     * Null until it is set, so callers must check it before iterating.
     */
    public List<DisassembleLinkNodeResp> linkNodeRespList;//链路节点

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getGridCode() {
        return gridCode;
    }

    public String getGridName() {
        return gridName;
    }

    public String getId() {
        return id;
    }

    public List<DisassembleLinkNodeResp> getLinkNodeRespList() {
        return linkNodeRespList;
    }

    public String getOpticalPathCode() {
        return opticalPathCode;
    }

    public String getSubOpticalPathCode() {
        return subOpticalPathCode;
    }

    public String getUsingState() {
        return usingState;
    }

    public String getUsingStateId() {
        return usingStateId;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setGridCode(String gridCode) {
        this.gridCode = gridCode;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to that list show up here.
     */
    public void setLinkNodeRespList(List<DisassembleLinkNodeResp> linkNodeRespList) {
        this.linkNodeRespList = linkNodeRespList;
    }

    public void setOpticalPathCode(String opticalPathCode) {
        this.opticalPathCode = opticalPathCode;
    }

    public void setSubOpticalPathCode(String subOpticalPathCode) {
        this.subOpticalPathCode = subOpticalPathCode;
    }

    public void setUsingState(String usingState) {
        this.usingState = usingState;
    }

    public void setUsingStateId(String usingStateId) {
        this.usingStateId = usingStateId;
    }
}
