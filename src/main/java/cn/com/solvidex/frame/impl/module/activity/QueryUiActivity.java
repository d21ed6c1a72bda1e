/*
 * Query screens get shake handling and per-category input history for auto-complete fields. A
 * shake stops the detector and vibrates. Two seconds later it cancels the vibration, restarts
 * detection and runs the caller's DelayedCallback. History flows from HistoryManager into an
 * AutoCompleteEntryAdapter bound to a field, and recordHistory writes new entries back and reloads
 * that adapter.
 */
package cn.com.solvidex.frame.impl.module.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import java.util.List;

import unnamed.AutoCompleteEntry;
import unnamed.CommonUtils;
import unnamed.HistoryManager;
import unnamed.AutoCompleteEntryAdapter;
import unnamed.ShakeDetector;

/**
 * 查询界面的公共逻辑：摇一摇检测与震动提示、输入历史记录的自动补全
 */
public class QueryUiActivity extends BaseActivity {
    public final String tag = getClass().getSimpleName();

    public ShakeDetector shakeDetector = null;
    public Vibrator vibrator;
    private final Handler shakeHandler = new Handler();

    /**
     * 初始化摇一摇检测和震动
     */
    public void setupShakeDetector(final DelayedCallback callback){
        vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {
                // Detection is stopped during the vibration and two-second wait, so more shakes in
                // that window queue no extra callbacks; it restarts only from the delayed
                // runnable.
                shakeDetector.stop();
                initToast();
                Handler handler = shakeHandler;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vibrator.cancel();
                        shakeDetector.start();
                        callback.run2();
                    }
                }, 2000);
            }
        });
    }

    /**
     * 震动提示
     */
    public void initToast(){
        // Android reads the pattern as off/on durations starting with a pause: wait 500 ms,
        // vibrate 200 ms, wait 500 ms, vibrate 200 ms, about 1400 ms in all, played once because
        // of the -1 repeat index, so it ends before the 2000 ms restart.
        vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
    }

    /**
     * 停止传感器
     */
    public void stopShakeDetector(){
        // Removing every pending runnable keeps a queued restart from re-enabling the detector and
        // firing the callback after the screen is destroyed; the null check covers screens that
        // never called setupShakeDetector.
        shakeHandler.removeCallbacksAndMessages(null);
        if(shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        stopShakeDetector();
        super.onDestroy();
    }

    /**
     * 为输入框绑定指定类别的历史记录，触摸时刷新并弹出下拉项
     */
    public void bindAutoComplete(final InstantAutoComplete autoCompleteTextView, final HistoryManager bdManager,
                                 final AutoCompleteEntryAdapter adapter, final String category) {
        if(autoCompleteTextView == null || adapter == null || bdManager == null
                || TextUtils.isEmpty(category))
            return;

        adapter.addAll(bdManager.query(category));
        autoCompleteTextView.setAdapter(adapter);
        //自动提示的最小字符串长度
        autoCompleteTextView.setThreshold(0);

        autoCompleteTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The adapter is cleared and reloaded from the store on every touch event, so
                // entries saved by recordHistory since binding appear without rebinding.
                adapter.clear();
                adapter.addAll(bdManager.query(category));
                autoCompleteTextView.setAdapter(adapter);
                //强制弹出下拉项
                AutoCompleteTextView autoCView = (AutoCompleteTextView) v;
                if (!autoCView.isPopupShowing()) {
                    ((AutoCompleteTextView) v).showDropDown();
                }
                // Returning false leaves the touch unconsumed, so the field still gets its normal
                // focus and cursor handling.
                return false;
            }
        });
    }

    /**
     * 判断记录是否已经存在，如果不存在则插入到数据库中，并更新界面显示
     */
    public void recordHistory(AutoCompleteEntry entry, HistoryManager bdManager, AutoCompleteEntryAdapter adapter) {
        if(entry == null || TextUtils.isEmpty(entry.getContent()) || adapter == null || bdManager == null)
            return;
        // An entry the adapter already holds, as judged by isSameAs, is not stored again.
        boolean exsited = false;
        int num = adapter.getCount();
        Log.d(tag, CommonUtils.currentCodeLocation() + " count " + num);
        Log.d(tag, CommonUtils.currentCodeLocation() + " Content " + entry.getContent());
        for(int i = 0; i < num; i++){
            if(adapter.getItem(i).isSameAs(entry)){
                exsited = true;
                break;
            }
        }
        if(exsited)
            return;
        List<AutoCompleteEntry> list = bdManager.query(entry.getCategory());
        // With five or more stored entries for the category, the one at index 4 is deleted before
        // inserting; for example, five entries drop to four and the insert brings them back to
        // five.
        if(list.size() > 4){
            bdManager.delete(list.get(4).getKey());
        }
        //数据库插入操作
        if(bdManager.insert(entry) > 0){

            // Only a positive insert result reloads the adapter; otherwise its rows stay
            // unchanged.
            adapter.clear();
            adapter.addAll(bdManager.query(entry.getCategory()));
        }
    }

    /**
     * 生成一条历史记录实例
     */
    public AutoCompleteEntry createHistoryItem(String value, String category){
        // Returns null for an empty value or category, and recordHistory ignores a null entry.
        if(TextUtils.isEmpty(category) || TextUtils.isEmpty(value))
            return null;
        AutoCompleteEntry entry = new AutoCompleteEntry();
        entry.setCategory(category);
        entry.setContent(value);
        return entry;
    }

    public interface DelayedCallback{
        void run2();
    }
}
