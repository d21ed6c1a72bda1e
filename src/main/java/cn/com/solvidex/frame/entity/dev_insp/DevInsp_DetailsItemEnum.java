package cn.com.solvidex.frame.entity.dev_insp;

/**
 * 设备详情-列表项枚举
 */
public enum DevInsp_DetailsItemEnum {
    /**
     * 基本信息
     */
    info,

    /**
     * 巡检照片
     */
    see_photo,

    /**
     * 是否异常
     */
    exception,

    /**
     * 异常说明
     */
    exception_info
}
