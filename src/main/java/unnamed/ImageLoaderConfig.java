/*
 * Sets up Universal Image Loader. createDisplayOptions builds the per-image display options.
 * initImageLoader builds the global configuration, uses those options as its default, and hands
 * the configuration to the ImageLoader singleton.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderConfig {

	/**
	 * Stub and failure images are set only when isCacheOnLocal is true. Memory and disk caching,
	 * exact scaling, RGB_565 decoding and a 100 ms fade-in apply in both cases.
	 */
	@SuppressWarnings("deprecation")
	public static DisplayImageOptions createDisplayOptions(boolean isCacheOnLocal) {
		DisplayImageOptions.Builder builder;
		builder = new DisplayImageOptions.Builder();
		builder.imageScaleType(ImageScaleType.EXACTLY);

		if (isCacheOnLocal) {
			// 设置图片在下载期间显示的图片
			builder.showStubImage(R.drawable.image_loading_stub);
			// 设置图片Uri为空或是错误的时候显示的图片
			builder.showImageForEmptyUri(R.drawable.image_load_failed);
			// 设置图片加载/解码过程中错误时候显示的图片
			builder.showImageOnFail(R.drawable.image_load_failed);
		}
		builder.cacheInMemory(true);
		builder.cacheOnDisc(true);

		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory
		// but drops the alpha channel.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.displayer(new FadeInBitmapDisplayer(100));

		return builder.build();
	}

	/**
	 * Cache files go in the app's own cache directory under the name cacheDirectory. That disk
	 * cache has no size limit and names each file by a hash code.
	 */
	public static void initImageLoader(final Context context, final String cacheDirectory) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, cacheDirectory);
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
				context);
		builder.threadPoolSize(6); // 线程池内加载的数量
		builder.threadPriority(Thread.NORM_PRIORITY);
		// Weak references let the garbage collector reclaim cached bitmaps when memory runs short.
		builder.memoryCache(new WeakMemoryCache());
		// 限制内存缓存中图片最大宽度和高度
		builder.memoryCacheExtraOptions(480, 800);
		// 限制在内存缓存中保存经过多尺寸处理的图像
		builder.denyCacheImageMultipleSizesInMemory();
		builder.discCache(new UnlimitedDiskCache(cacheDir));// 自定义缓存路径
		builder.discCacheFileNameGenerator(new HashCodeFileNameGenerator());// 使用hash值命名
		// Timeouts are in milliseconds: 10 s to connect and 20 s to read.
		builder.imageDownloader(new BaseImageDownloader(context, 10000, 20000));
		// Passing true here means stub and failure images appear for any display call that does
		// not supply its own options.
		builder.defaultDisplayImageOptions(createDisplayOptions(true));

		ImageLoaderConfiguration config = builder.build();
		// 全局初始化此配置
		ImageLoader.getInstance().init(config);
	}
}
