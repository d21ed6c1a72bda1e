/*
 * Downloads a new APK, checks that it is signed with the same certificates as the installed app,
 * and then opens the system installer. onStartCommand optionally takes FILE_NAME and calls
 * startDownload. startDownload picks external storage or the cache directory, downloads with
 * xUtils HttpUtils and sends percentage progress to one bound client. That client registers its
 * Messenger by sending what 200 with replyTo, unregisters with 201 and cancels with 502. On
 * success, hasSameSigner decides whether installApk runs; a file that fails the check is deleted.
 * The downloading flag is set in onStart and cleared on failure, success or cancel, and
 * startDownload checks it to refuse a second download while one is marked as running.
 */
package cn.com.solvidex.frame.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.ActivityTracker;
import unnamed.CommonUtils;

/**
 * 更新服务
 */
public class UpdateService extends Service {

    public final String tag = UpdateService.class.getSimpleName();

    /**
     * 客户端使用的信使
     */
    public final Messenger messenger = new Messenger(new ClientHandler());

    /**
     * 下载handler
     */
    public HttpHandler downloadHandler = null;

    /**
     * 当前下载的地址
     */
    public String apkPath = "";
    /**
     * 当前是否在下载中
     */
    public boolean downloading = false;
    /**
     * 客户端
     */
    public Messenger clientMessenger;
    /**
     * apk文件名称
     */
    public String apkFileName = "掌上综资.apk";

    /**
     * 网络服务对象
     */
    public HttpUtils httpUtils = null;

    /**
     * 发送进度消息
     *
     * @param msgType  消息类型
     * @param progress 更新进度
     */
    public void sendProgress(int msgType, int progress) {
        // Reads the field once, so the null check and the send use the same reference.
        Messenger client = this.clientMessenger;
        if (client == null) {
            Log.d(tag, CommonUtils.currentCodeLocation() + " No clients registered.");
            return;
        }
        try {
            // what is the message type and arg1 carries the progress value.
            client.send(Message.obtain(null, msgType, progress, 0));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 内部类Handler
     */
    public class ClientHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 注册客户端
                case 200:
                    Log.d(tag, CommonUtils.currentCodeLocation() + "  Activity client bind ");
                    clientMessenger = msg.replyTo;
                    break;
                // 注销客户端
                case 201:
                    clientMessenger = null;
                    break;
                // 取消下载
                case 502:
                    if (downloadHandler != null) {
                        downloadHandler.cancel();
                    }
                    // Clearing the flag lets a later startDownload begin a fresh download.
                    downloading = false;
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
    }


    /**
     * 安装apk文件
     */
    public void installApk() {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(getApkUri(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 授予读取权限
        }
        startActivity(intent);
        // Closes the app's tracked activities after the installer is launched.
        ActivityTracker.finishAll(this);
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        HttpHandler handler = this.downloadHandler;
        if (handler != null) {
            handler.cancel();
        }
    }

    /**
     * 返回客户端使用的信使
     *
     * @param intent Intent
     * @return Messenger
     */
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Stops progress messages going to a client that has unbound.
        clientMessenger = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Log.d(tag, CommonUtils.currentCodeLocation() + "  onDestroy ");
        super.onDestroy();
        cancelDownload();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent or extra keeps the current file name.
        if (intent != null && intent.getStringExtra("FILE_NAME") != null) {
            apkFileName = intent.getStringExtra("FILE_NAME");
        }
        startDownload();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 构建下载地址
     *
     * @return url
     */
    public String buildDownloadUrl() {
        // URL is the apps base URL, then "zhangszz-android/", then the APK file name.
        Uri.Builder builder = Uri.parse(CommonUtils.getAppsBaseUrl() +
                "zhangszz-android/" + apkFileName).buildUpon();

        return builder.build().toString();
    }

    /**
     * 开始下载
     */
    public void startDownload() {
        // Skips the call when HttpUtils is missing or a download is already marked as running.
        if (httpUtils != null && !downloading) {
            String uri = buildDownloadUrl();
            Log.i(tag, "download url:" + uri);
            // Prefers the external storage root when it is mounted and falls back to the app cache
            // directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                this.apkPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                this.apkPath = getCacheDir().getPath();
            }
            apkPath += File.separator + apkFileName;
            Log.d(tag, CommonUtils.currentCodeLocation() + "  Apk Path " + apkPath);
            downloadHandler = httpUtils.download(uri,
                    apkPath,
                    false,
                    false, new RequestCallBack<File>() {
                        @Override
                        public void onFailure(HttpException e, String msg) {
                            downloading = false;
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            // Example: current 512 of total 2048 gives (512/2048)*100 = 25. When
                            // the total is unknown, -1 is sent.
                            int percent = -1;
                            if (current >= 0 && total > 0) {
                                percent = (int) ((current / (float) total) * 100);
                            }
                            // Message type 106 reports progress; 107 below reports completion.
                            sendProgress(106, percent);
                        }

                        @Override
                        public void onStart() {
                            downloading = true;
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {

                            downloading = false;
                            // The signature check comes before any install. On a mismatch the file
                            // is deleted and the client never receives 107.
                            if (!hasSameSigner(apkPath)) {
                                Log.w(tag, CommonUtils.currentCodeLocation() + " apk signature mismatch " + apkPath);
                                new File(apkPath).delete();
                                return;
                            }
                            sendProgress(107, 0);
                            // 获取下载完的apk，调起系统的安装方法
                            installApk();
                        }
                    });
        }
    }

    /**
     * Compares the archive's signature set with the installed app's, ignoring order. Both sets
     * must match exactly, so installed {A} against archive {A,B} fails. An unparseable archive,
     * empty signatures or a lookup error all give false.
     */
    private boolean hasSameSigner(String path) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            Set<Signature> expected = new HashSet<>(Arrays.asList(installed.signatures));
            Set<Signature> actual = new HashSet<>(Arrays.asList(archive.signatures));
            return expected.equals(actual);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 通过文件地址获取到路径
     *
     * @param file 文件
     * @return uri
     */
    public Uri getApkUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for the app, and the file must lie
            // in one of its configured paths, or getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(this, "cn.com.solvidex.fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
