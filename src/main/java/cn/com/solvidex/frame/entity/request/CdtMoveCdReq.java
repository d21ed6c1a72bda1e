/*
 * Move request for one device and check result that pairs the old entry list with the new one;
 * both lists start null.
 */
package cn.com.solvidex.frame.entity.request;

import cn.com.solvidex.frame.entity.response.DzInspectionCdtDzListResponseModel;

import java.util.List;

public class CdtMoveCdReq {
    public String dev_id;
    public String dev_name;
    public String dev_code;
    /**
     * 核查结果
     */
    public String cdtId;
    public String cdtName;
    public List<DzInspectionCdtDzListResponseModel> oldCdDzList;
    public List<DzInspectionCdtDzListResponseModel> newCdDzList;
}
