/*
 * Base activity that wraps EasyPermissions for runtime permission checks and requests. Below
 * Android M, the combined checks report true, because runtime grants do not exist there.
 * requestMissingPermissions and requestUpgradePermission send requests with codes 2 and 1. The
 * system result enters onRequestPermissionsResult and is forwarded to EasyPermissions, which calls
 * onPermissionsGranted or onPermissionsDenied. These map the request code to a PermissionEnum and
 * call the abstract hooks a subclass implements.
 */
package cn.com.solvidex.frame.module.update;

import android.Manifest;
import android.os.Build;
import android.util.Log;

import cn.com.solvidex.frame.constant.PermissionEnum;
import cn.com.solvidex.frame.module.base.BaseActivity;

import cn.com.solvidex.frame.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Request code 1 (storage for upgrade) reaches onPermissionGranted/onPermissionDenied; code 2 (all
 * app permissions) reaches onPermissionGranted.
 */
public abstract class PermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * The log tag is the simple name of the runtime subclass, not of this class.
     */
    public final String tag = getClass().getSimpleName();


    public void requestPermissionsWithRationale(String rationale, int requestCode, String[] perms) {
        Log.i(tag, "permissionTask perms:" + perms);
        // EasyPermissions shows the rationale text in a dialog with this theme when it decides a
        // rationale is needed before the system prompt.
        EasyPermissions.requestPermissions(
                new PermissionRequest.Builder(this, requestCode, perms)
                        .setRationale(rationale)
                        .setTheme(R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .build());

    }

    public boolean hasUpgradePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return hasStoragePermission();
        }
        return true;
    }

    public boolean hasAllPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All four permissions must be granted; they are the same four that
            // requestMissingPermissions checks one by one.
            return EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return true;
    }

    public final boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA);
    }

    public boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public final boolean hasLocationPermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public final boolean hasPhoneStatePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE);
    }

    public void requestMissingPermissions() {
        // The list and the message are built in step so the message names exactly the missing
        // permissions; with camera and storage missing, the list is [CAMERA,
        // WRITE_EXTERNAL_STORAGE] and the message names 相机 and 数据存储 before the closing sentence.
        List<String> permissionList = new ArrayList<>();
        StringBuilder permissionStringBuilder = new StringBuilder();
        permissionStringBuilder.append("此应用需要访问您的");
        if (!hasPhoneStatePermission()) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
            permissionStringBuilder.append("电话，");
        }
        if (!hasCameraPermission()) {
            permissionList.add(Manifest.permission.CAMERA);
            permissionStringBuilder.append("相机，");
        }
        if (!hasLocationPermission()) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissionStringBuilder.append("位置，");
        }
        if (!hasStoragePermission()) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionStringBuilder.append("数据存储，");
        }
        permissionStringBuilder.append("以便您可以正常使用掌上综资。");
        // When nothing is missing, no request is made, so onPermissionGranted(APP_PERMISSION) is
        // not called on that path.
        if (permissionList.size() > 0) {
            // Code 2 is mapped to APP_PERMISSION in onPermissionsGranted.
            requestPermissionsWithRationale(permissionStringBuilder.toString(), 2, permissionList.toArray(new String[permissionList.size()]));
        }
    }

    public void requestUpgradePermission() {
        // Code 1 is mapped to EXTERNAL_STORAGE in both result callbacks.
        requestPermissionsWithRationale("此应用需要访问您的数据存储，以便您可以正常升级。", 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.i(tag, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // Denials for code 2 are only logged and reach no hook.
        if (requestCode == 1) {
            onPermissionDenied(PermissionEnum.EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(tag, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        // EasyPermissions reports the granted and denied lists separately, so a partly refused
        // code 2 request still reaches onPermissionGranted(APP_PERMISSION).
        if (requestCode == 1) {
            onPermissionGranted(PermissionEnum.EXTERNAL_STORAGE);
        } else if (requestCode == 2) {
            onPermissionGranted(PermissionEnum.APP_PERMISSION);
        }
    }

    public abstract void onPermissionDenied(PermissionEnum permissionEnum);

    public abstract void onPermissionGranted(PermissionEnum permissionEnum);


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions never calls the granted and denied callbacks
        // above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
