/*
 * Keeps the chosen change type, a twin-fiber flag and the starting device together. They start as
 * CHANGE_RES_TYPE_FREE, false and null, so qsDev has to be checked before use.
 */
package cn.com.solvidex.frame.entity.local;

import cn.com.solvidex.frame.constant.ChangeResTypeEnum;

import java.io.Serializable;

/**
 * 本地备存 用户所用的 跳纤操作实体
 */
public class YwDispatchConfigGluExtraModel implements Serializable{

    public static String TAG = YwDispatchConfigGluExtraModel.class.getSimpleName();
    public static final long serialVersionUID = 1L;
    public ChangeResTypeEnum changeResType = ChangeResTypeEnum.CHANGE_RES_TYPE_FREE; // 用户选择的跳纤类型
    public boolean twinFiberFlag = false; // 是否需要提交双纤
    public YwDispatchConfigGluQsDevModel qsDev = null; // 起始设备信息

}
