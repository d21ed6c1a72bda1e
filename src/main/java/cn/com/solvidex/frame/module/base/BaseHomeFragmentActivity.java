/*
 * FragmentActivity base for the home screen and other fragment screens. It keeps one reusable
 * toast created in onCreate, dismisses the held dialog in onDestroy and recolours the status bar
 * on each setContentView. It handles runtime permissions through EasyPermissions.
 * requestPermissions gathers whichever of camera, coarse location, external storage write and
 * phone state are missing and asks for them together under request code 123 with one combined
 * rationale. onRequestPermissionsResult forwards results to EasyPermissions, which dispatches to
 * onPermissionsGranted and onPermissionsDenied, and a permanent denial opens the app settings
 * dialog.
 */
package cn.com.solvidex.frame.module.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import cn.com.solvidex.frame.module.base.config.MyContexts;

import cn.com.solvidex.frame.R;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import unnamed.CommonUtils;
import unnamed.LocationTracker;

/**
 * 主页及带有Fragment Activity
 *
 */
@SuppressLint("NewApi")
public abstract class BaseHomeFragmentActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Uses getClass(), so the tag is the runtime subclass name.
     */
    public final String tag = this.getClass().getSimpleName(); //日志TAG
    public Toast toast = null; //消息提示气泡
    /**
     * Dismissed in onDestroy; no code in this class assigns it.
     */
    public Dialog progressDialog = null; //加载中提示框

    /**
     * 请求多个权限（申请权限回调）
     *
     * @param tag         权限说明
     * @param permissions 权限数组
     */
    @AfterPermissionGranted(123)
    private void permissionTask(String tag, String... permissions) {
        // Sends a request only when at least one listed permission is missing; code 123 matches
        // the @AfterPermissionGranted value.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 123, permissions)
                    .setRationale(tag)
                    .setTheme(R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .build());
        }
    }

    /**
     * 发送toast消息
     *
     * @param message String
     */
    public void showToast(String message) {
        if (this.toast != null) {
            CommonUtils.setToastText(BaseHomeFragmentActivity.this.toast, message);
        }
    }

    public LocationTracker getAppComponent(){
        return ((MyApplication)this.getApplication()).getAppManager();
    }
    public MyContexts getContexts(){
        return ((MyApplication)this.getApplication()).getContexts();
    }

    /**
     * 检查相机权限
     *
     * @return boolean
     */
    public final boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, android.Manifest.permission.CAMERA);
    }

    /**
     * 检查写入存储权限
     *
     * @return boolean
     */
    public final boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 检查定位权限
     *
     * @return boolean
     */
    public final boolean hasLocationPermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 检查电话权限
     *
     * @return boolean
     */
    public final boolean hasPhonePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 关闭toast
     */
    public void cancelToast() {
        if (this.toast != null) {
            this.toast.cancel();
        }
    }

    /**
     * toast初始化
     */
    @SuppressLint("ShowToast")
    public final void createToast() {
        this.toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    /**
     * Each missing permission adds its name and a Chinese comma to the rationale. For example,
     * with camera and phone missing, the request is [CAMERA, READ_PHONE_STATE] and the text reads
     * "此应用需要访问您的相机，电话，以便您可以正常使用掌上综资。".
     */
    public void requestPermissions() {
        String narrationText;
        List<String> permissionList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("此应用需要访问您的");
        if (!this.hasCameraPermission()) {
            permissionList.add(Manifest.permission.CAMERA);
            stringBuilder.append("相机，");
        }
        if (!this.hasLocationPermission()) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            stringBuilder.append("位置，");
        }
        if (!this.hasStoragePermission()) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            stringBuilder.append("数据存储，");
        }
        if (!this.hasPhonePermission()) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
            stringBuilder.append("电话，");
        }
        stringBuilder.append("以便您可以正常使用掌上综资。");
        narrationText = stringBuilder.toString();

        // When nothing is missing, no request is made at all.
        if (permissionList.size() > 0) {
            String[] permissionString = permissionList.toArray(new String[permissionList.size()]);
            this.permissionTask(narrationText, permissionString);
        }
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor() {
        // The two-argument call uses the library's default status bar alpha.
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化toast
        this.createToast();
    }

    @Override
    public void onDestroy() {
        // Logs the calling code location before dismissing the dialog.
        Log.d(tag,CommonUtils.currentCodeLocation() +" onDestroy ");
        //关闭弹框
        this.dismissDialog(this.progressDialog);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.cancelToast();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.w(tag, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.w(tag, "somePermissionPermanentlyDenied perms:" + perms);
            // Shown only when some permission in the denied list is permanently denied.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.w(tag, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what lets EasyPermissions call onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.setStatusBarColor();
    }

    /**
     * 关闭弹框
     *
     * @param dialog Dialog
     */
    public void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 检查是否获取了所有权限
     */
    public boolean hasAllPermissions() {
        boolean hasAllPermission = false;
        // Below Android M (API 23) runtime permissions do not exist, so true is returned without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // True only when all four permissions are granted.
            hasAllPermission = EasyPermissions.hasPermissions(BaseHomeFragmentActivity.this,
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            //没有危险权限
            hasAllPermission = true;
        }
        return hasAllPermission;
    }

}
