/*
 * Two result states, SUCCESS or FAIL, carrying no data.
 */
package com.dradatro.common.scan;

/**
 * 扫码及标签查询的结果状态
 */
public enum StateEnum {
    SUCCESS,
    FAIL
}
