/*
 * Shared text-encoding names as implicitly static string constants.
 */
package com.pelvenex.labelpaint.utils;

public interface EncodeConstans {
    final String ENCODING_UTF8 = "UTF-8";//utf-8
    final String ENCODING_GBK = "GBK";//gbk
    final String ENCODING_ISO8859 = "ISO-8859-1";//ISO8859-1
    /**
     * AUTO is not a standard charset name.
     */
    final String ENCODING_AUTO = "AUTO";//自动检查编码
}
