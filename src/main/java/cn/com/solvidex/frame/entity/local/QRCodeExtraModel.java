/*
 * Carries one QRCodeTypeEnum value, null until set, in a serializable object; TAG holds the simple
 * class name.
 */
package cn.com.solvidex.frame.entity.local;

import cn.com.solvidex.frame.constant.QRCodeTypeEnum;

import java.io.Serializable;

public class QRCodeExtraModel implements Serializable {
    public static String TAG = QRCodeExtraModel.class.getSimpleName();
    public static final long serialVersionUID = 1L;
    public QRCodeTypeEnum type = null; // 二维码类型
}
