/*
 * Six dispatch request kinds, told apart only by constant, with no codes or labels.
 */
package cn.com.solvidex.frame.constant;

public enum YwDispatchTypeEnum {


    GET_ENTITY_CODE,
    GET_FANGAN_DESIGN_ORDER_DETAIL,
    GET_CONFIG_GLU_ORDER_DETAIL,
    GET_CONFIG_PORT_ORDER_DETAIL,
    GET_WAIKAN_ORDER_DETAIL,
    GET_ORDER_DETAIL;

}
