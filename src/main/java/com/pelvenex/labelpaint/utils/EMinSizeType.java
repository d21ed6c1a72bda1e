/*
 * Two ways a minimum size can be determined.
 */
package com.pelvenex.labelpaint.utils;

public enum EMinSizeType {
    TYPE_MIN,//找出最小宽度
    TYPE_AUTO//根据图像计算
}
