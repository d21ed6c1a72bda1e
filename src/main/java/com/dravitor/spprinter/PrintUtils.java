/*
 * Two static helpers for label printing: one loads a bitmap from the app's assets through the
 * application returned by ApplicationUtil, the other cuts text to a column width.
 */
package com.dravitor.spprinter;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.ixvodor.extapi.toast.ApplicationUtil;

import java.io.InputStream;

/**
 * 标签打印辅助方法
 */
public class PrintUtils {

    /**
     * 读取assets中的图片，不存在时返回null
     */
    public static Bitmap getImage(String fileName) {
        Application application = ApplicationUtil.application();
        if (application == null) {
            return null;
        }
        InputStream is = null;
        try {
            is = application.getAssets().open(fileName);
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (is != null) is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 截取不超过指定宽度的前部文字（汉字等全角字符占2个宽度，其他字符占1个）
     */
    public static String getShortString(String text, int cols) {
        if (text == null) {
            return "";
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            // Characters below 0x80 count as one column and all others as two. For example, "ab中c"
            // with cols 3 reaches width 4 at the third character and returns "ab".
            width += text.charAt(i) < 0x80 ? 1 : 2;
            if (width > cols) {
                return text.substring(0, i);
            }
        }
        return text;
    }
}
