// Stands in for utilcode 1.x (com.blankj.utilcode.util), whose matching version no registry serves:
// decodes, scales and compresses bitmaps.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public final class ImageUtils {

    /**
     * Null when the file can't be decoded.
     */
    public static Bitmap getBitmap(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Null for a null source; with recycle the source is recycled once scaled.
     */
    public static Bitmap compressByScale(Bitmap src, int newWidth, int newHeight, boolean recycle) {
        if (src == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
        if (recycle && scaled != src && !src.isRecycled()) {
            src.recycle();
        }
        return scaled;
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }
}
