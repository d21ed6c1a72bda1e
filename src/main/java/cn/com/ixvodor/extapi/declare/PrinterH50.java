/*
 * Hands label print jobs to a separate service reached through an implicit
 * "com.ixvodor.server.Printer" intent. PrintContent_H50 packs the template size, copies, gap and
 * content list into the intent, binds to the first matching service and returns 3 at once. When
 * the binder arrives, the callback asks IService.callMethodInService for a result text, unbinds,
 * and shows the text as a Toast. connState, conn and context are shared between the bind call, the
 * callback and Close, so that each bind is undone only once.
 */
package cn.com.ixvodor.extapi.declare;

import Jack.IxvodorPrinterHelper.IService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * H50专用
 */
public class PrinterH50 {
    /**
     * 打印结果描述
     */
    public String result;
    /**
     * Reset to 0 by every PrintContent_H50 call and set to 1 once unbound. unBindServiceConnect
     * checks it so a connection is released only once.
     */
    public int connState = 0;
    public IService iService;
    public ServiceConnection conn;
    public Context context;
    /**
     * 绑定打印服务并提交打印数据
     *
     * @param printerContents 待打印模板数据信息
     * @param copies          打印份数
     * @param context         用于显示Toast
     * @param modelWidth      模板宽度
     * @param modelHeight     模板高度
     * @param ddfGap          label间距
     * @return 3-已提交，后台正在打印
     */
    public int PrintContent_H50(final ArrayList<HashMap<String, Object>> printerContents, int copies, Context context, int modelWidth, int modelHeight, int ddfGap) {
        this.context = context;
        Intent myintent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        myintent.setAction("com.ixvodor.server.Printer");
        myintent.putExtra("modelWidth", modelWidth);
        myintent.putExtra("modelHeight", modelHeight);
        myintent.putExtra("printCount", copies);
        myintent.putExtra("ddfGap", ddfGap);

        // The list travels as a Serializable extra, so every value inside the maps must be
        // serializable. GetPrintHashMap uses only Integer, byte[] and lists.
        myintent.putExtra("printHashtable", printerContents);

        connState = 0;
        // ServiceConnection callbacks arrive on the main thread. The finally block unbinds even
        // when the remote call throws, and result is set on every path before the Toast shows it.
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    iService = IService.Stub.asInterface(service);
                    if (iService != null) {
                        result = iService.callMethodInService();
                    } else {
                        result = "访问打印接口为空";
                    }
                } catch (RemoteException e) {
                    result = e.getMessage();
                } finally {
                    unBindServiceConnect();
                }
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the proxy is dropped here; the binding itself is released by
                // unBindServiceConnect.
                iService = null;
            }
        };
        // The first resolved service is made the explicit target so the bind names a concrete
        // component. When nothing matches, the intent stays implicit.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(myintent, 0);
        if (services != null && !services.isEmpty()) {
            myintent.setClassName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name);
        }
        context.bindService(myintent, conn, Context.BIND_AUTO_CREATE);
        // 3 only means the bind was requested. The real outcome arrives later in result and the
        // Toast.
        return 3;
    }


    /**
     * 解除连接
     */
    private void unBindServiceConnect() {
        if (context != null && conn != null && connState != 1) {
            context.unbindService(conn);
            conn = null;
            connState = 1;
        }
    }

    public void Close() {
        unBindServiceConnect();
    }

    /**
     * 图片转换为二进制
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // For PNG, the quality argument has no effect because PNG encoding is lossless.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Builds a content map with a one-element "image" list whose entry places the PNG bytes at
     * left 5, top 10, with rotation 0.
     */
    public static HashMap<String, Object> GetPrintHashMap(Bitmap bm) {
        HashMap<String, Object> printHashMap = new HashMap<>();
        ArrayList<HashMap<String, Object>> imageArrs = new ArrayList<>();
        HashMap<String, Object> imageObj = new HashMap<>();
        imageObj.put("left", 5);
        imageObj.put("top", 10);
        imageObj.put("rotate", 0);
        imageObj.put("img", Bitmap2Bytes(bm));
        imageArrs.add(imageObj);
        printHashMap.put("image", imageArrs);
        return printHashMap;
    }
}
