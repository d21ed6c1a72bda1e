/*
 * Lets the user pick a Bluetooth printer from a dialog that fills up while a search runs.
 * getInstance keeps one shared object and, on every call, replaces the static API and context with
 * the ones passed in. show builds the dialog through initBluetoothDeviceDialog, shows it and sizes
 * its window; building the dialog also starts the search. Picking a row or pressing cancel reports
 * to the callback and then calls close, which stops the search, empties the list and dismisses the
 * dialog.
 */
package cn.com.ixvodor.extapi.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.ixvodor.extapi.imp.IBluetoothDeviceSelectedCallback;
import cn.com.ixvodor.extapi.permissions.PermissionsChecker;
import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.universal.WwBoundDeviceUtils;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothSearchHelper;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceDialog {
    /**
     * One shared instance is created lazily under double-checked locking; volatile makes the
     * finished object visible to other threads.
     */
    public static volatile BluetoothDeviceDialog instance =null;//对象
    /**
     * context and operateApi are static and are overwritten by each getInstance call, so the
     * dialog is built against whatever was passed last.
     */
    public static Context context=null;
    public List<BluetoothDevice> devices=new ArrayList<>();
    public AlertDialog alertDialog=null;
    public static ixvodorPrinterOperateAPI operateApi=null;


    /**
     * The constructor also sets the static context, so constructing directly affects it the same
     * way getInstance does.
     */
    public BluetoothDeviceDialog(Context context){
        BluetoothDeviceDialog.context=context;
    }

    /**
     * The api must be non-null before show is called, because building the dialog starts the
     * search through it and close stops the search through it.
     */
    public static BluetoothDeviceDialog getInstance(ixvodorPrinterOperateAPI api, Context context){
        operateApi=api;
        BluetoothDeviceDialog.context =context;
        if(instance ==null){
            synchronized(BluetoothDeviceDialog.class){
                if(instance ==null){
                    instance =new BluetoothDeviceDialog(BluetoothDeviceDialog.context);
                }
            }
        }
        return instance;
    }

    /**
     *初始化蓝牙设备选择对话框
     */
    private AlertDialog initBluetoothDeviceDialog(IBluetoothDeviceSelectedCallback callback){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        // The dialog is not cancelable, so back or an outside tap does not close it. Only a row
        // tap or the cancel button does, and both go through close.
        builder.setCancelable(false);

        LinearLayout linearLayout=new LinearLayout(context);
        LinearLayout.LayoutParams paramsContent=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(paramsContent);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        ListView listView=new ListView(context);
        LinearLayout.LayoutParams paramsList=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(paramsList);
        BluetoothDeviceAdapter adapter=new BluetoothDeviceAdapter(context,devices);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(callback!=null){
                    // The clicked index points into devices, the same list the adapter displays,
                    // so the reported device matches the tapped row.
                    callback.OnSelected(devices.get(i));
                }
                close();
            }
        });

        linearLayout.addView(listView);

        RelativeLayout relativeLayout=new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(layoutParams);

        final ProgressBar progressBar=new ProgressBar(context);
        // A spinner of fixed 70-pixel width is pinned to the left, and the cancel button is pinned
        // to the right of the same row.
        RelativeLayout.LayoutParams pro=new RelativeLayout.LayoutParams(70, ViewGroup.LayoutParams.WRAP_CONTENT);
        pro.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        progressBar.setLayoutParams(pro);
        progressBar.setPadding(20,0,0,0);
        relativeLayout.addView(progressBar);

        Button button=new Button(context);
        RelativeLayout.LayoutParams btn=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button.setLayoutParams(btn);
        button.setText("取消");
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback!=null){
                    callback.OnCancel();
                }
                close();
            }
        });
        relativeLayout.addView(button);

        linearLayout.addView(relativeLayout);

        builder.setView(linearLayout);
        // A missing location permission is only reported by toast; the search below still starts.
        if(PermissionsChecker.getInstance().lacksPermissions(Manifest.permission.ACCESS_FINE_LOCATION)){
            ToastUtils.show("蓝牙搜索，需要开启定位权限");
        }
        operateApi.doSearchBluetooth(context, new BluetoothSearchHelper.SearchBluetoothListener() {
            @Override
            public void onSearchBluetoothFailed(BluetoothSearchHelper.BluetoothErrorType errorType) {
                System.out.println(errorType);
            }

            @Override
            public void onSearchBluetoothSuccess(List<BluetoothDevice> bluetoothDeviceList) {
                // Each success result rebuilds the list from scratch. Old entries are dropped and
                // only devices accepted by checkDeviceName are kept, and then the adapter is told
                // to redraw.
                devices.clear();
                for(BluetoothDevice device:bluetoothDeviceList){
                    if(WwBoundDeviceUtils.checkDeviceName(device)){
                        devices.add(device);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSearchBluetoothOver(List<BluetoothDevice> bluetoothDeviceList) {
                // The spinner is hidden when the search ends; the list keeps whatever the last
                // success callback put there.
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        return builder.create();
    }

    /**
     * 关闭蓝牙设备选择对话框
     */
    public void close(){
        //停止搜索
        operateApi.doStopSearch();
        // A fresh list is assigned, so the next dialog built by initBluetoothDeviceDialog gets an
        // adapter over a new empty list.
        devices.clear();
        devices=null;
        devices=new ArrayList<>();
        // alertDialog is set by show, so close must only run after show has built the dialog.
        alertDialog.dismiss();
    }

    /*
     *蓝牙列表对话框
     */
    public void show(IBluetoothDeviceSelectedCallback callback){
        if(BluetoothDeviceDialog.context == null){
            ToastUtils.show("context为空，不能初始化蓝牙搜索列表");
            return;
        }
        // The dialog width is 85 percent of the screen width, rounded; for example, a 1080-pixel
        // screen gives Math.round(918.0) = 918. When the reported width is 0 or less, the window
        // keeps WRAP_CONTENT.
        int width= UIUtils.getScreenWidth(BluetoothDeviceDialog.context);
        int dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        if(width>0){
            dialogWidth=Math.round(width*0.85f);//可自行定义控件宽度
        }
        alertDialog=initBluetoothDeviceDialog(callback);
        alertDialog.show();
        WindowManager.LayoutParams def = alertDialog.getWindow().getAttributes();
        //设置AlertDialog的宽和高，一般不设置为MATCH_PARENT
        def.width = dialogWidth;  //宽度设置为屏幕宽度的0.85
        def.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(def);
    }

}
