package cn.com.solvidex.frame.entity.bandwidth_service;

/**
 * 有线端口 详情 item 样式
 *
 */
public enum BandwidthWiredPortDetailsItemStyle {
    /**
     * Each item in the wired port details list uses exactly one of these styles.
     */
    title,
    content,
    port_info,
    port_info_edit,  // 端口信息 可编辑 样式
}
