/*
 * Static file utilities that create directories and files on demand, delete files, build a Uri for
 * a path and write a Bitmap as JPEG. IOExceptions are printed and swallowed, so callers get no
 * error signal and must check the result on disk themselves.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作
 */
public class FileHelper {

    public static void createDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates every missing parent directory.
            dir.mkdirs();
        }
    }

    public static File createFile(String filePath) {
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                // If createNewFile throws, the trace is printed and the same File object is still
                // returned.
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Android7.0以上用FileProvider获取Uri
     */
    public static Uri getFileUri(Activity activity, String filePath) {
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static void saveBitmapFile(String filePath, Bitmap bitmap) {
        // try-with-resources closes the stream even if compress throws; createFile makes the file
        // exist before it is opened.
        try (FileOutputStream out = new FileOutputStream(createFile(filePath))) {
            // Quality 100 is the top JPEG quality; JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
