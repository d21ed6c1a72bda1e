/*
 * Response object carrying the detail fields of one device record on top of BaseResponse, with
 * public fields that callers read and write directly rather than through accessors. Most fields
 * are strings or lists that stay null until filled; only dgFlag and flag start with values, 1 and
 * 0.
 */
package cn.com.solvidex.frame.entity.gx;

import cn.com.solvidex.frame.entity.response.GResGlanObject;
import cn.com.solvidex.frame.entity.response.IResGLOBDObject;
import cn.com.solvidex.frame.entity.response.IResPairInfoObject;
import cn.com.solvidex.frame.entity.response.IResZGPXresObject;

import java.util.List;

import unnamed.BaseResponse;

public class GxDetailsResp extends BaseResponse {

    public String devId;

    public String devCode;

    public String name;

    public String upCd;

    public List<String> printerCompany;

    public String glType;

    public String isFtth;

    public String upGlCode;

    public String error;

    public String code;

    /**
     * A boxed Integer, so unlike flag it can be set to null, and code that unboxes it needs a null
     * check.
     */
    public Integer dgFlag = 1;

    public int flag = 0;

    public String siteName;

    public String roomName;

    public String addressDesc;

    public String devType;

    public String assertCode;

    public String subDomainCode;

    public String parentCode;

    public String isScan;

    /**
     * 起始位置
     */
    public String startDz;

    /**
     * 结束位置
     */
    public String endDz;

    /**
     * 列序
     */
    public String colNum;

    /**
     * pon端口
     */
    public String pon;

    public String devDzCount;

    /**
     * 已开通设备数
     */
    public String devOpenCount;

    /**
     * 已安装设备数
     */
    public String devOccupyCount;

    /**
     * 登录名
     */
    public String loginName;

    /**
     * 光路信息
     */
    public List<GResGlanObject> glanList;

    /**
     * A single object, unlike the list fields around it.
     */
    public IResZGPXresObject zgPx;

    public List<IResPairInfoObject> pairInfo;

    public List<IResGLOBDObject> relationObd;

}
