/*
 * Carries a dispatch type, device code and id, crmOrderCode and accessCode. The type starts at
 * GET_ENTITY_CODE and each string starts as "", so no field is null.
 */
package cn.com.solvidex.frame.entity.local;

import cn.com.solvidex.frame.constant.YwDispatchTypeEnum;

import java.io.Serializable;

public class YwDispatchExtraModel implements Serializable {
    public static String TAG = YwDispatchExtraModel.class.getSimpleName();
    public static final long serialVersionUID = 1L;
    public YwDispatchTypeEnum ywDispatchType = YwDispatchTypeEnum.GET_ENTITY_CODE;
    public String devCode = "";
    public String devId = "";
    public String crmOrderCode = "";
    public String accessCode = "";
}
