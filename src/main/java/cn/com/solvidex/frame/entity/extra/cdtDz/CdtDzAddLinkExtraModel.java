/*
 * Serializable add-link parameters: device ID, code and name, spec ID, network name, and a list of
 * DzInspectionCdtDzListResponseModel records.
 */
package cn.com.solvidex.frame.entity.extra.cdtDz;

import cn.com.solvidex.frame.entity.response.DzInspectionCdtDzListResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CdtDzAddLinkExtraModel implements Serializable {

    public static String TAG = "CdtDzAddLinkExtraModel";

    public static final long serialVersionUID = 1L;

    public String dev_id = "";
    public String dev_code = "";
    public String dev_name = "";
    public String spec_id = "";
    public String net_name = "";
    /**
     * Starts as an empty list rather than null, so callers can append at once.
     */
    public List<DzInspectionCdtDzListResponseModel> addLinkDzList = new ArrayList<>();

}
