/*
 * Application subclass that, on creation, picks a cache directory: the external one when it exists
 * and external storage is mounted, otherwise the internal cache.
 */
package com.dradatro.common.base;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class MyApplication extends Application {

    public final boolean isSdCardMounted() {
        // Compares against MEDIA_MOUNTED only, so read-only or removed storage counts as not
        // mounted.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public final void init() {
        initCacheDir();
    }

    public final void initCacheDir() {
        File cacheFile;
        if (getApplicationContext().getExternalCacheDir() != null && isSdCardMounted()) {
            cacheFile = getApplicationContext().getExternalCacheDir();
        } else {
            cacheFile = getApplicationContext().getCacheDir();
        }
        String path = cacheFile.toString();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

}
