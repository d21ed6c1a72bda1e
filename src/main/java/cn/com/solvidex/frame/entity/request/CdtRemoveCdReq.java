/*
 * Remove request for one device and check result, together with the entries to drop; cdDzList
 * starts null.
 */
package cn.com.solvidex.frame.entity.request;

import cn.com.solvidex.frame.entity.response.DzInspectionCdtDzListResponseModel;

import java.util.List;

public class CdtRemoveCdReq {
    public String dev_id;
    public String dev_name;
    public String dev_code;
    /**
     * 核查结果
     */
    public String cdtId;
    public String cdtName;
    public List<DzInspectionCdtDzListResponseModel> cdDzList;
}
