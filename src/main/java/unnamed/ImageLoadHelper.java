/*
 * Displays a GlideUrl, which can carry request headers, in an ImageView through Glide, scoped to
 * the given context.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

/**
 * 用 Glide 加载带登录令牌请求头的网络图片
 */
public class ImageLoadHelper {

    public static void loadImage(Context context, GlideUrl url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
