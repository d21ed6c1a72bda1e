/*
 * Helpers for capturing, picking, cropping, resizing and saving images on Android. Capture and
 * save write into a directory chosen by getTempDir, named by a random UUID plus ".jpg", so each
 * call gets a fresh file. Camera requests use request code 1, while album and crop requests both
 * use 2, so onActivityResult must tell those two apart by its own state. The decoding helpers
 * first read dimensions with inJustDecodeBounds and then decode with a sample size to limit
 * memory.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.dradatro.common.activities.CutImageActivity;
import com.dradatro.common.activities.MyAlbumActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class PhotoUtils {

    public static String logTag = "PhotoUtils";

    /**
     *
     * 获取暂时目录
     *
     */
    public static String getTempDir(Context context, String packageName) {
        // A non-null packageName replaces the default path entirely, and callers append file names
        // directly, so it must end with a separator.
        String sdCardPath = "/sdcard/ossmobile/tmpimg/";
        if (packageName != null)
            sdCardPath = packageName;

        String mTempDir = sdCardPath;
        // When external storage is not mounted, the result moves under the app cache directory and
        // packageName is ignored.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String cachePath = context.getCacheDir().getPath() + File.separator;

            if (cachePath != null) {
                File parent = new File(cachePath, "files");
                if (!parent.exists()) {
                    if (parent.mkdir())
                        mTempDir = cachePath;
                    else
                        mTempDir = parent.getPath() + File.separator;
                } else {
                    mTempDir = parent.getPath() + File.separator;
                }
            }
        }
        return mTempDir;
    }

    public static String takePhoto(Activity activity) {
        String temdiri = getTempDir(activity, null);
        FileHelper.createDir(temdiri);
        // The file exists before the camera starts, and the returned path lets the caller read the
        // photo once the result for request code 1 arrives.
        String fileName=temdiri + UUID.randomUUID().toString() + ".jpg";
        File file=FileHelper.createFile(fileName);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, 1);
        return fileName;
    }

    public static void openAlbum(Activity activity){
        Intent intent = new Intent(activity,MyAlbumActivity.class);
        activity.startActivityForResult(intent, 2);
    }

    public static File takePhotoToFile(String fileName, Activity activity) {
        // The fileName argument serves only as the directory for getTempDir and is then replaced
        // by a random name.
        String temdiri = getTempDir(activity, fileName);
        FileHelper.createDir(temdiri);
        fileName=temdiri + UUID.randomUUID().toString() + ".jpg";
        File file=FileHelper.createFile(fileName);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, 1);
        return file;
    }


    public static void cropImageByUri(Activity activity, String uri) {
        Intent intent = new Intent(activity, CutImageActivity.class);
        intent.putExtra("imageUri", uri);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Returns null for a null bitmap, which isLargeEnough treats as too small.
     */
    public static Bundle toSizeBundle(Bitmap bitmap) {
        Bundle bundle = null;
        if (null != bitmap) {
            bundle = new Bundle();
            bundle.putInt("width", bitmap.getWidth());
            bundle.putInt("height", bitmap.getHeight());
        }
        return bundle;
    }

    public static File saveBitmap(Context context, Bitmap bitmap) {
        String temdiri = getTempDir(context, null);
        FileHelper.createDir(temdiri);
        // The JPEG is written at quality 100; null is returned if the stream cannot be opened or
        // if closing it fails.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        String filePath = temdiri + fileName;
        File file = FileHelper.createFile(filePath);
        FileOutputStream f = null;
        try {
            f = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, f);
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            if (f != null) {
                try {
                    f.flush();
                    f.close();
                } catch (IOException e1) {
                    return null;
                }
            }
        }
        return file;
    }



    public static void cropImageByPath(Activity activity, String fileName) {
        Uri uri = FileHelper.getFileUri(activity,fileName);
        Intent intent = new Intent(activity, CutImageActivity.class);
        intent.putExtra("imagePath", fileName);
        // The crop screen receives both the raw path and the Uri string from
        // FileHelper.getFileUri.
        intent.putExtra("imageUri", uri.toString());
        activity.startActivityForResult(intent, 2);
    }

    public static Bitmap decodeFile(String filePath) {
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(filePath);
    }



    public static boolean isLargeEnough(Bitmap bitmap) {
        boolean result = false;
        Bundle bundle = PhotoUtils.toSizeBundle(bitmap);
        if (bundle != null) {
            int w = bundle.getInt("width");
            int h = bundle.getInt("height");
            // Both sides must exceed 60 pixels: 61x61 passes, 60x500 fails.
            if (w > 60 && h > 60) {
                result = true;
            }
        }
        return result;
    }

    public static Bitmap scaleBitmap(float scaleRate, String filePath, int sampleSize) {
        if (null != filePath && scaleRate > 0) {
            Bitmap bmp = PhotoUtils.decodeFile(filePath);
            if (bmp != null) {
                // The output width becomes scaleRate / sampleSize, e.g. scaleRate 800 with a
                // 1600-pixel-wide bitmap and sampleSize 1 gives scale 0.5 and an 800-pixel result.
                float scale = scaleRate / (bmp.getWidth() * sampleSize);
                Matrix m = new Matrix();
                m.postScale(scale, scale);
                Bitmap newBmp = bmp;
                // If createBitmap throws, the unscaled bitmap is returned instead of null.
                try {
                    newBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                            bmp.getHeight(), m, true);
                } catch (Exception e) {
                    newBmp = bmp;
                }
                return newBmp;
            }
        }
        return null;
    }

    public static int computeSampleSize(BitmapFactory.Options options,
                                        int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Stays 1 unless both sides exceed the request; the width ratio is rounded, e.g. 1500 wide
        // against 1000 gives 1.5, rounded to 2, and 4000 against 1000 gives 4.
        if (width > reqWidth && height > reqHeight) {
            final float heightRatio = (float) width / (float) reqWidth;
            final float widthRatio = (float) width / (float) reqWidth;
            inSampleSize = Math.round(heightRatio);
            inSampleSize = Math.round(widthRatio);
            inSampleSize = Math.max(inSampleSize, inSampleSize);
        }
        return inSampleSize;

    }

    public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth,
                                             int reqHeight) {
        Bitmap bmp = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and returns no bitmap, so the sample
        // size can be chosen before any pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = PhotoUtils.computeSampleSize(options, reqWidth,
                reqHeight);
        options.inJustDecodeBounds = false;
         try {
             bmp = BitmapFactory.decodeFile(imagePath, options);
         } catch (OutOfMemoryError oom) {

             // Index 1 of a fresh stack trace is the method that called decodeSampledBitmap, so
             // the log names the caller's file and line; the method then returns null.
             StackTraceElement currentStack = new Throwable().getStackTrace()[1];
             String pos = currentStack.getFileName() + ": Line " + currentStack.getLineNumber();

             Log.e(logTag, pos + " " + oom);
         }

        return bmp;
    }

    public static File compressImageFile(Context context, String filePath, int reqWidth,
                                         int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int x = options.outWidth;
        int y = options.outHeight;
        // Each side uses integer division, then the smaller quotient is taken, e.g. 4000x3000 for
        // 1000x1000 gives min(4, 3) = 3; the decoder treats values of 1 or less as 1.
        int s = Math.min(x / reqWidth, y / reqHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = s;
        options.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        // The downsampled bitmap is re-encoded as JPEG at quality 100 into a new temp file, or
        // null is returned on failure.
        return saveBitmapToFile(context, bitmap);
    }

    public static File saveBitmapToFile(Context context, Bitmap bitmap) {
        String temdiri = getTempDir(context, null);
        FileHelper.createDir(temdiri);
        String fileName = UUID.randomUUID().toString() + ".jpg";
        String filePath = temdiri + fileName;
        File file = FileHelper.createFile(filePath);
        FileOutputStream f = null;
        try {
            f = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, f);
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            if (f != null) {
                try {
                    f.flush();
                    f.close();
                } catch (IOException e1) {
                    return null;
                }
            }
        }
        return file;
    }
}
