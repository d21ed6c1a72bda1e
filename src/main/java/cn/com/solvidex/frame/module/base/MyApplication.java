/*
 * Application object that sets up shared services once per process. attachBaseContext installs
 * MultiDex, then onCreate runs initComponents. That stores the static instance and cache path,
 * creates the contexts and location tracker, then starts crash reporting, the helper library, the
 * image loader, the Volley manager, the menu logger and the Bootstrap icon sets, and finally
 * registers a foreground monitor. A static block registers default SmartRefreshLayout header and
 * footer creators when the class loads. The getters return null until onCreate has run.
 */
package cn.com.solvidex.frame.module.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.multidex.MultiDex;

import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.module.base.config.MyContexts;

import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import cn.com.solvidex.frame.R;

import unnamed.AppForegroundMonitor;
import unnamed.HelperLibrary;
import unnamed.ImageLoaderConfig;
import unnamed.LocationTracker;
import unnamed.LowMemoryListener;
import unnamed.MenuUsingLogger;
import unnamed.VolleyManager;
import unnamed.DefaultRefreshFooterCreator;
import unnamed.DefaultRefreshHeaderCreator;
import unnamed.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MyApplication extends Application {
    public static String cachePath;
    /**
     * Set in initBasics, so getInstance returns null before onCreate starts.
     */
    public static MyApplication instance;
    public LocationTracker appManager = null;
    public MyContexts contexts = null;
    /**
     * Listeners are held weakly so they can be collected without unregistering. onLowMemory skips
     * notification entirely while the list is null.
     */
    public ArrayList<WeakReference<LowMemoryListener>> lowMemoryListeners;

    public static MyApplication getInstance() {
        return instance;
    }

    public final boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(base);
    }

    public static String getCachePath() {
        return cachePath;
    }

    public MyContexts getContexts() {
        return contexts;
    }

    public LocationTracker getAppManager() {
        return appManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initComponents();
    }

    /**
     * initBasics must come first, because later steps use instance, cachePath and appManager. The
     * lifecycle monitor is registered last, once appManager exists for its callbacks.
     */
    public final void initComponents() {
        initBasics();
        initCrashReport();

        initHelperLibrary();
        initImageLoader();
        initPlugins();

        initOtherLibrary();

        TypefaceProvider.registerDefaultIconSets();

        initLifecycleCallbacks();

    }

    public final void initLifecycleCallbacks() {
        AppForegroundMonitor monitor = new AppForegroundMonitor();
        monitor.register(this, new AppForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                // Both callbacks forward to the LocationTracker created in initBasics.
                getAppManager().onForeground();
            }

            @Override
            public void onBackground() {
                getAppManager().onBackground();
            }
        });
    }

    public final void initCrashReport() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public final void initBasics() {
        instance = this;

        // The external cache dir is used only when it is non-null and external storage reports
        // MEDIA_MOUNTED. Otherwise the internal cache dir is used, for example when the card is
        // removed.
        if (getApplicationContext().getExternalCacheDir() != null
                && isExternalStorageMounted()) {
            cachePath = getApplicationContext().getExternalCacheDir()
                    .toString();
        } else {
            cachePath = getApplicationContext().getCacheDir().toString();
        }

        Utils.init(this);
        contexts = new MyContexts(this);
        appManager = new LocationTracker(this);
    }

    // ! 各种第三方开源类库初始化
    public final void initHelperLibrary() {
        HelperLibrary.init(this);
    }

    public final void initImageLoader() {
        ImageLoaderConfig.initImageLoader(this, Constant.BASE_IMAGE_CACHE);

        // Display defaults: placeholder drawables while loading and on failure, caching in memory
        // and on disk, views cleared before each load, EXIF orientation ignored, and RGB_565
        // decoding at 2 bytes per pixel instead of the 4 that ARGB_8888 uses.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_on_loading)
                .showImageOnFail(R.drawable.image_on_fail)
                .cacheInMemory(true).cacheOnDisk(true)
                .resetViewBeforeLoading(true).considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Images are capped at 480 by 800 for caching. Five worker threads take the newest task
        // first, and only one size per image is kept in memory. The LRU memory cache holds 5 *
        // 1024 * 1024 = 5,242,880 bytes, and the disk cache at most 50 * 1024 * 1024 = 52,428,800
        // bytes or 100 files named by hash code.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(5 * 1024 * 1024))
                .memoryCacheSize(5 * 1024 * 1024).memoryCacheSizePercentage(13)
                .diskCache(
                        new UnlimitedDiskCache(StorageUtils
                                .getCacheDirectory(this, true)))
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(this))
                .imageDecoder(new BaseImageDecoder(false))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .defaultDisplayImageOptions(options).build();
        // Initializes the global ImageLoader singleton with this configuration. The later
        // defaultDisplayImageOptions call in the chain replaces createSimple(), so the options
        // built above become the defaults.
        ImageLoader.getInstance().init(config);
    }

    public final void initOtherLibrary() {
        MenuUsingLogger.getInstance(this);
    }

    public final void initPlugins() {
        VolleyManager.getInstance().init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (lowMemoryListeners != null) {
            // Walks every registered entry in order, and entries whose listener is gone stay in
            // the list.
            for (WeakReference<LowMemoryListener> listener : lowMemoryListeners) {
                LowMemoryListener lowMemoryListener = listener.get();
                // the listener may already have been garbage collected
                if (lowMemoryListener != null) {
                    lowMemoryListener.onLowMemory();
                }
            }
        }
    }

    // region refresh using SmartRefreshLayout default refresh header

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // SmartRefreshLayout calls this for each layout that needs a default header. It
                // sets the layout's primary colors to colorPrimary with white, then returns a
                // classic header. Registration happens once, when the static block runs at class
                // loading.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Gives each layout a classic footer with its drawable size set to 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    // endregion
}
