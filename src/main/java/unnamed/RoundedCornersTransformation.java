/*
 * Glide transformation that first center-crops the image through CenterCrop. It then redraws the
 * cropped bitmap with rounded corners by filling a rounded rectangle with a shader of it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * 说明：图片显示中心和裁剪圆角
 */
public class RoundedCornersTransformation extends CenterCrop {

    public float radius = 10.0f;

    /**
     * Defaults to a radius of 10.
     */
    public RoundedCornersTransformation(Context context) {
        this(context, 10);
    }
    /**
     * The int is stored unchanged and used directly as the corner radius on the bitmap canvas.
     */
    public RoundedCornersTransformation(Context context, int roundedDp) {
        this.radius = roundedDp;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return toRoundedBitmap(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }
    /**
     * Draws onto a same-size ARGB_8888 bitmap from the pool, or onto a new one if the pool returns
     * null. The CLAMP shader maps source pixels one to one, and everything outside the rounded
     * rectangle is left as it was on the target. A null source returns null.
     */
    public Bitmap toRoundedBitmap(BitmapPool pool, Bitmap source) {
        if(source == null){
            return null;
        }
        // 根据长和宽获取位图
        Bitmap target = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if(target == null){
            target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(target);

        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));

        // 抗锯齿
        paint.setAntiAlias(true);

        //画圆角矩形
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());

        canvas.drawRoundRect(rectF, radius, radius, paint);
        return target;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
