/*
 * Base Activity that gives subclasses one reusable toast, one tracked dialog slot and a timed
 * auto-dismiss task. onCreate registers the activity with ActivityTracker and creates the toast,
 * and onDestroy unregisters it and dismisses whatever dialog is held. Each method that stores a
 * dialog in progressDialog first removes any pending dismissDialogTask and dismisses the previous
 * dialog, so only the newest stored dialog stays open. It also reads the package version, opens
 * pages with a fade transition, starts the device-location lookup and reports menu usage.
 */
package cn.com.solvidex.frame.module.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import cn.com.solvidex.frame.constant.FirstMenuEnum;
import cn.com.solvidex.frame.constant.SecondMenuEnum;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.request.MenuUsingLogRequestObject;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.module.base.config.MyContexts;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.jaeger.library.StatusBarUtil;

import cn.com.solvidex.frame.R;

import unnamed.ActivityTracker;
import unnamed.CommonUtils;
import unnamed.DeviceRouteLocator;
import unnamed.LocationTracker;
import unnamed.MenuUsingLogger;

/**
 * Activity基类
 *
 */
public abstract class BaseActivity extends Activity {
    /**
     * Created in onCreate and then reused; showToast only changes its text, so it does nothing
     * before onCreate has run.
     */
    public Toast toast = null; //消息提示气泡
    /**
     * Holds the one dialog this activity tracks; each show method replaces it, and
     * dismissDialogTask sets it back to null.
     */
    public Dialog progressDialog = null; //加载中提示框
    /**
     * Runs dismissDialogTask after the delay given to showProgressDialog; onStop removes that
     * pending task.
     */
    public Handler handler = new Handler(); //提示框消失定时器

    /**
     * toast初始化
     */
    private void initToast() {
        // Starts with empty text; CommonUtils.setToastText fills in the text later.
        this.toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    /**
     * Casts the Application to MyApplication, so the app must use that Application class or this
     * throws ClassCastException.
     */
    public LocationTracker getAppComponent() {
        return ((MyApplication) this.getApplication()).getAppManager();
    }

    public MyContexts getContexts() {
        return ((MyApplication) this.getApplication()).getContexts();
    }

    /**
     * Alias that returns the same object as getContexts.
     */
    public MyContexts getUserInfo() {
        return getContexts();
    }

    /**
     * Another alias for getContexts.
     */
    public MyContexts getLoginUser() {
        return getContexts();
    }

    /**
     * 获取版本号
     */
    public int getVersionCode() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pi;
        // Stays 0 when the package lookup throws NameNotFoundException; the exception is only
        // printed.
        int versionCode = 0;
        try {
            pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取版本名
     */
    public String getVersionName() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pi;
        // Stays "" when the package lookup fails.
        String versionName = "";
        try {
            pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void cancelToast() {
        if (this.toast != null) {
            this.toast.cancel();
        }
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor() {
        // The third argument is the library's status bar alpha, passed here as 0.
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.colorPrimary), 0);
    }

    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is set, so subclasses have to call
        // setContentView only after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        /** 设置activity监听 */
        ActivityTracker.register(this);

        /** 初始化toast */
        this.initToast();
    }

    @Override
    public void onDestroy() {
        /** 删除activity监听 */
        ActivityTracker.unregister(this);
        // Closes the held dialog before the window goes away, so it is not left attached to a
        // destroyed activity.
        this.dismissDialog(this.progressDialog);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the toast so its message does not stay on screen after the activity pauses.
        this.cancelToast();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the timer is removed; a dialog that was waiting to be auto-dismissed stays in
        // progressDialog until it is replaced or onDestroy runs.
        this.handler.removeCallbacks(this.dismissDialogTask);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView call also recolours the status bar.
        this.setStatusBarColor();
    }

    /**
     * 消息提示
     *
     * @param obj 消息
     */
    public void toastObject(Object obj) {
        // A null argument is ignored; anything else is shown through its toString().
        if (obj != null)
            this.showToast(obj.toString());
    }

    /**
     * 显示扫描结果
     *
     * @param result 扫描结果
     */
    public void showScanResult(final String result) {
        // This dialog is not stored in progressDialog; on confirm it copies the raw result,
        // without the "扫描结果：" prefix, to the clipboard.
        DialogFactoryUtil.showOneButtonDialog(this, "扫描结果：" + result, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                CommonUtils.copyToClipboard(BaseActivity.this, result);
            }
        });
    }

    /**
     * 显示消息提示
     *
     * @param message 消息
     */
    public void showToast(String message) {
        // Does nothing until onCreate has created the toast.
        if (this.toast != null) {
            CommonUtils.setToastText(this.toast, message);
        }
    }

    /**
     * 显示加载提示框
     *
     * @param message      提示消息
     * @param dismissDelay 提示消失时长（毫秒）
     * @return Dialog
     */
    public Dialog showProgressDialog(String message, int dismissDelay) {
        // dismissDialogTask reads progressDialog only when it runs, so an earlier timer left in
        // place would close the new dialog.
        this.handler.removeCallbacks(this.dismissDialogTask);
        this.dismissDialog(this.progressDialog);
        this.progressDialog = DialogFactoryUtil.showTipDialog(this, message);
        // Any delay below 1000 ms, including 0, means no auto-dismiss. For example, 500 leaves the
        // dialog open until it is replaced, while 3000 closes it and nulls the field after three
        // seconds.
        if (dismissDelay >= 1000) {
            this.handler.postDelayed(this.dismissDialogTask, dismissDelay);
        }
        return this.progressDialog;
    }

    public void showDeviceLocation(String devid) {
        /** 显示加载提示 */
        this.handler.removeCallbacks(this.dismissDialogTask);
        this.dismissDialog(this.progressDialog);
        // The waiting dialog and the MapActivity Intent are passed to DeviceRouteLocator; this
        // method itself neither starts MapActivity nor dismisses the dialog.
        this.progressDialog = DialogFactoryUtil.showTextDialog(this, this.getString(R.string.querying_wait), true);
        /** 显示地图 */
        Intent intent = new Intent(BaseActivity.this, MapActivity.class);
        IResDeviceLocationRequestObject requestObject = new IResDeviceLocationRequestObject();
        requestObject.setDevid(devid);
        new DeviceRouteLocator().requestDeviceLocationMap(
                BaseActivity.this,
                progressDialog,
                intent,
                requestObject);
    }

    /**
     * 跳转页面
     */
    public void startPage(Class<?> dest, Bundle bundle) {
        Intent intent = this.createIntent(dest, bundle);
        this.startActivity(intent);
        // Replaces the default window animation with the platform fade-in and fade-out.
        this.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    /**
     * 显示弹出确认框
     *
     * @param alertOptions alertOption
     * @return Dialog
     */
    public Dialog showDialog(DialogFactoryUtil.DialogOptions alertOptions) {
        this.handler.removeCallbacks(this.dismissDialogTask);
        this.dismissDialog(this.progressDialog);
        // The confirm listener is empty, so confirming does nothing beyond closing the dialog.
        this.progressDialog = DialogFactoryUtil.showTwoButtonDialog(this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
        return this.progressDialog;
    }

    /**
     * 显示弹出确认框
     *
     * @param message 提示内容
     * @return Dialog
     */
    public Dialog showMessageDialog(String message) {
        // Only the message is set; every other option keeps its DialogOptions default.
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.message = message;
        this.handler.removeCallbacks(this.dismissDialogTask);
        this.dismissDialog(this.progressDialog);
        // The cast gives the null listener a concrete parameter type.
        this.progressDialog = DialogFactoryUtil.showTwoButtonDialog(this, alertOptions, (DialogFactoryUtil.ConfirmListener) null);
        return this.progressDialog;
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
     * Alias for dismissDialog.
     */
    public void hideDialog(Dialog dialog) { dismissDialog(dialog); }

    /**
     * Alias for showMessageDialog.
     */
    public void showMessage(String message) { showMessageDialog(message); }

    /**
     * 创建intent对象
     *
     * @param dest 跳转目标
     * @return Intent
     */
    public Intent createIntent(Class<?> dest, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(this, dest);
        // With a null bundle the Intent carries no extras.
        if (data != null)
            intent.putExtras(data);
        return intent;
    }

    /**
     * 记录菜单使用
     */
    public void logMenuUsage(FirstMenuEnum menuEnum, SecondMenuEnum secmenuEnum) {
        MenuUsingLogRequestObject object = new MenuUsingLogRequestObject();
        // A null menuEnum or secmenuEnum throws NullPointerException here.
        object.setFirstmenu(menuEnum.get());
        object.setSecondmenu(secmenuEnum.get());

        MenuUsingLogger.getInstance((Context) null).reportMenuUsage(object, this);

    }

    /**
     * Dismisses whichever dialog is held at run time, then nulls the field so later dismissDialog
     * calls skip it.
     */
    public Runnable dismissDialogTask = new Runnable() {
        @Override
        public void run() {
            if (BaseActivity.this.progressDialog != null) {
                BaseActivity.this.progressDialog.dismiss();
                BaseActivity.this.progressDialog = null;
            }

        }
    };
}
