package cn.com.solvidex.frame.entity.dev_insp;

/**
 * 设备巡检-新-列表
 * 巡检结果，对应resultId：正常-normal, 异常-exception
 */
public enum DevInsp_ResultIdEnum {
    /**
     * 正常-normal
     */
    normal,

    /**
     * 异常-exception
     */
    exception;
}
