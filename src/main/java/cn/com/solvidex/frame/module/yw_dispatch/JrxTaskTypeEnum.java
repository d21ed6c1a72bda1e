package cn.com.solvidex.frame.module.yw_dispatch;

/**
 * 任务类型
 */
public enum JrxTaskTypeEnum {
    // 资源配置
    resConfig,
    // 异常接单
    exceptionReceipt,
    // 外线转派
    transferOutside,
    // 待转派
    transferReady,
    // 跳过当前环节
    skipCurrentLink,
    // 恢复任务
    reactivateTask
}
