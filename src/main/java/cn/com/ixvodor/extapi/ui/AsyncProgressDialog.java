/*
 * Shows a progress dialog while a caller's Runnable runs on a new background thread, and dismisses
 * it once the Runnable returns. process is the guarded entry point: it checks the context and
 * prints any exception thrown by processExecute. processExecute builds the dialog through
 * initProcessDialog, shows it and then starts the worker thread. The worker gives itself a Looper
 * so that a Handler can queue the dismiss step behind the Runnable.
 */
package cn.com.ixvodor.extapi.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class AsyncProgressDialog {

    //调用方法
    public static void process(Context context, final String str,final Runnable runnable,
                               DialogInterface.OnDismissListener dismissListener, boolean cancelable) {
        // Nothing is shown unless the context is non-null and UIUtils.isContextExisted reports it
        // as still usable.
        if(context != null && UIUtils.isContextExisted(context)){
            try{
                processExecute(context,str,runnable,dismissListener,cancelable);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 执行加载对话框
     * @param context context
     * @param str str
     * @param runnable runnable
     * @param dismissListener dismissListener
     * @param cancelable 是否可取消
     */
    public static void processExecute(Context context, final String str,final Runnable runnable,
                               DialogInterface.OnDismissListener dismissListener, boolean cancelable) {
        final ProgressDialog dialog=initProcessDialog(context,str);
        // With cancelable false, the back key cannot close the dialog before the Runnable
        // finishes.
        dialog.setCancelable(cancelable);
        if(dismissListener != null){
            dialog.setOnDismissListener(dismissListener);
        }
        dialog.show();
        new Thread(){
            @Override
            public void run() {
                // Looper.prepare must come before new Handler() on this thread. The posted dismiss
                // task runs only once Looper.loop starts, and quitting the looper there lets loop
                // return so the thread can end.
                Looper.prepare();
                runnable.run();
                Handler handler=new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            dialog.dismiss();

                        }
                        catch(Exception ex)
                        {
                            ex.getCause();
                        }
                        Looper.myLooper().quit();
                    }
                });
                Looper.loop();
            }
        }.start();
    }

    public static ProgressDialog initProcessDialog(Context context, final String str){
        ProgressDialog dialog=new ProgressDialog(context);    //创建进度条dialog对象
        dialog.setIndeterminate(false);
        dialog.setMessage(str);
        return  dialog;
    }
}
