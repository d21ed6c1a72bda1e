/*
 * Self-update flow built on PermissionActivity. initUpdate creates the progress dialog and then
 * calls startUpdateCheck. Once storage permission is present, or after its request returns,
 * triggerVersionCheck queues message 10 on a background HandlerThread. That thread fetches the
 * version JSON over HTTP and posts it to handler for handleVersionInfo. When the remote
 * versionCode is newer, installApk either opens the unknown-sources settings (returning through
 * onActivityResult with code 10086) or downloads the APK into the dialog, checks package name and
 * signatures against the installed app, and installs it. A failed fetch, no newer version, a
 * download error or a signature mismatch ends in onUpdateUnavailable.
 */
package cn.com.solvidex.frame.module.update;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.PermissionEnum;
import cn.com.solvidex.frame.entity.response.UpdateResp;
import cn.com.solvidex.frame.ui.dialog.NumberProgress;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.annotations.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import unnamed.ApkDownloader;
import unnamed.CommonUtils;
import unnamed.DialogBuilders;
import unnamed.DownloadCallback;

public abstract class UpdateActivity extends PermissionActivity {

    public final String className = getClass().getSimpleName();

    public View dialogView;
    public NumberProgress progressView;
    public AlertDialog updateDialog;
    /**
     * Set by handleVersionInfo from outputFile; installApk downloads whatever this holds.
     */
    public String downloadUrl = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // handler2 and handlerThread are created together in triggerVersionCheck, so a non-null
        // handler2 means the thread exists; quitting stops its looper.
        if (handler2 != null) {
            handlerThread.quit();
        }
        super.onDestroy();
    }

    /*版本升级*/
    public final void fetchVersionInfo(){
        HttpURLConnection conn = null;
        try{
            // Runs on the HandlerThread, so this blocking network I/O stays off the UI thread.
            URL url = new URL(CommonUtils.getAppsBaseUrl() + "zhangszz-android/output.json");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            // Any code other than 200 skips reading; the connection is closed and the flow falls
            // through to onUpdateUnavailable.
            int code = conn.getResponseCode();// 得到响应码
            if(code == HttpURLConnection.HTTP_OK){
                InputStream is = conn.getInputStream();// 获得返回的输入流
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));// 获取读取流
                StringBuilder sb = new StringBuilder();
                String line;
                // Lines are joined without separators, which keeps JSON valid, since line breaks
                // there are only whitespace.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                final String data = sb.toString().trim();
                br.close();
                is.close();
                // Parsing is handed to handler instead of running on this background thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleVersionInfo(data);
                    }
                });// 通知Handler来更新UI
                // Returning inside try still runs finally, which disconnects, and skips the
                // onUpdateUnavailable call below.
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(conn!=null){
                conn.disconnect();
            }
        }

        // When reached from here, this hook runs on the background HandlerThread.
        onUpdateUnavailable();
    }

    public HandlerThread handlerThread = null;
    public Handler handler2 = null;

    public final void triggerVersionCheck() {
        // The thread is created once and reused, so repeated checks run one after another on that
        // single thread.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("handler_thread");
            handlerThread.start();
            handler2 = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    Log.i(className, "versionCheck:" + Thread.currentThread());
                    switch (msg.what) {
                        // Only what == 10 does any work; other messages are ignored.
                        case 10:
                            fetchVersionInfo();
                            break;
                    }
                }
            };
        }

        handler2.sendEmptyMessage(10);
    }

    public final void handleVersionInfo(String data) {
        try {
            Log.i(className, "version data:" + data);
            // Malformed JSON throws, and empty input makes Gson return null so the next line
            // throws; both land in the catch and end in onUpdateUnavailable.
            UpdateResp updateResp = new Gson().fromJson(data, UpdateResp.class);
            int version = updateResp.versionCode;
            int locVersion = getVersionCode();
            Log.i(className, "locVersion:" + locVersion + " version:" + version);
            // Both codes must be positive, so a missing versionCode (0) never triggers an update;
            // remote 12 against local 11 updates, while 11 against 11 does not.
            if (version > 0 && locVersion > 0 && version > locVersion) {
                String updateDesc = updateResp.msg;
                downloadUrl = updateResp.outputFile;

                installApk();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onUpdateUnavailable();
    }

    public abstract void onUpdateUnavailable();

    public final void downloadApk(String url) {
        // The callbacks use updateDialog and progressView, so initDialog must have run first, as
        // initUpdate ensures.
        ApkDownloader.getInstance().download(new DownloadCallback() {
            @Override
            public void onProgress(int current) {
                progressView.setProgress(current);
            }

            @Override
            public void onStart() {
                if (!updateDialog.isShowing()) {
                    updateDialog.show();
                }
                progressView.setProgress(0);
            }

            @Override
            public void onSuccess(File apkFile) {
                System.out.println("apkFile:" + url);
                updateDialog.dismiss();
                if (!matchesInstalledSignature(apkFile)) {
                    // The rejected file is deleted so that it does not stay on storage.
                    apkFile.delete();
                    ToastUtils.showShort("安装包校验失败");
                    onUpdateUnavailable();
                    return;
                }
                ToastUtils.showShort("下载成功");
                // The authority string must match the FileProvider declared for the app, or
                // installation cannot share the file.
                AppUtils.installApp(apkFile, "cn.com.solvidex.fileprovider");
            }

            @Override
            public void onError(String error) {
                updateDialog.dismiss();
                ToastUtils.showShort(error);
                onUpdateUnavailable();
            }
        }, url);
    }


    /**
     * True only if the archive parses, has the same package name, and its signature set equals the
     * installed one; order and duplicates are ignored, so {A} against {A} passes and {A,B} against
     * {A} fails. Any exception yields false.
     */
    private boolean matchesInstalledSignature(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            // An empty archive list is rejected here; otherwise it would compare equal to an empty
            // installed set.
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archiveSigs)).equals(new HashSet<>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the code used by openUnknownSourcesSettings; installApk checks the install
        // permission again and reopens settings if it is still not allowed.
        if (requestCode == 10086) {
            installApk();
        }
    }


    public final void startUpdateCheck() {
        // 没有存储权限时先申请权限
        if (!hasUpgradePermission()) {
            requestUpgradePermission();
        } else {
            triggerVersionCheck();
        }
    }

    public final void initDialog() {
        dialogView = LayoutInflater.from(this).inflate(R.layout.update_apk_dialog, null);


        progressView =  dialogView.findViewById(R.id.number_progress);

        updateDialog = DialogBuilders.createAlertDialog(this, "正在更新", dialogView, false);
    }

    public final void installApk() {
        // Below Android O, or when unknown-source installs are already allowed, the download
        // starts at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {//8.0以上
            //先获取是否有安装未知来源应用的权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                openUnknownSourcesSettings();
            }
        } else {
            downloadApk(downloadUrl);
        }
    }

    public final void openUnknownSourcesSettings() {
        String packageURI = "package:" + getPackageName();
        Uri uri = Uri.parse(packageURI);
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        startActivityForResult(intent, 10086);
    }

    public void initUpdate() {
        initDialog();
        startUpdateCheck();
    }

    @Override
    public void onPermissionGranted(PermissionEnum permissionEnum) {
        if (permissionEnum == PermissionEnum.EXTERNAL_STORAGE) {
            // The storage request goes on to the version check whether it was granted or denied.
            triggerVersionCheck();
        }
    }

    @Override
    public void onPermissionDenied(PermissionEnum permissionEnum) {
        if (permissionEnum == PermissionEnum.EXTERNAL_STORAGE) {
            triggerVersionCheck();
        }
    }
}
