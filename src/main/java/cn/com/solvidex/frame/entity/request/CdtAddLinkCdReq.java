/*
 * Links one device, its network name and a check result to a list of terminal entries under a
 * user; every field, cdDzList included, starts null.
 */
package cn.com.solvidex.frame.entity.request;

import cn.com.solvidex.frame.entity.response.DzInspectionCdtDzListResponseModel;

import java.util.List;

public class CdtAddLinkCdReq {
    public String dev_id;
    public String dev_name;
    public String dev_code;
    /**
     * 所属局
     */
    public String net_name;
    /**
     * 核查结果
     */
    public String cdtId;
    public String cdtName;
    public String user_id;
    public String username;
    public List<DzInspectionCdtDzListResponseModel> cdDzList;
}
