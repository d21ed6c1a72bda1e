/*
 * Two QR code kinds, told apart only by constant, with no attached data.
 */
package cn.com.solvidex.frame.constant;

public enum QRCodeTypeEnum {

    APP_LOAD, // app二维码
    ZHANGSZZ_SUPPORT_QQ;// 支撑QQ群
}
