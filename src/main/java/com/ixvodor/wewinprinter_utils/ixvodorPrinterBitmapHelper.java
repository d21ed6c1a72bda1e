/*
 * Writes a bitmap as a full-quality PNG into a debug subfolder of savePath, one new file per call.
 * A null argument, a folder that cannot be made, or a write error leaves no result and nothing is
 * returned to the caller.
 */
package com.ixvodor.wewinprinter_utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 位图工具
 */
public class ixvodorPrinterBitmapHelper {

    /**
     * 将位图以PNG格式保存到指定目录
     */
    public static void savePic(Bitmap bitmap, String savePath) {
        if (bitmap == null || savePath == null) {
            return;
        }
        // The debug folder is created on first use. If it is missing and mkdirs fails, the method
        // returns without writing anything.
        File dir = new File(savePath + "/ixvodorPrinterDebug");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Files are named <current millis>_debug.png, so two saves in the same millisecond write
        // to the same file and the later one replaces the earlier.
        File file = new File(dir, System.currentTimeMillis() + "_debug.png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            System.out.println("保存图片失败，原因：" + e.getMessage());
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
