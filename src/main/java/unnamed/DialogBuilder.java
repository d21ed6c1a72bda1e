/*
 * Declares a fluent builder for an Android Dialog. Each setter returns the builder so that calls
 * can be chained, and build is called last to produce the Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import java.util.List;

/**
 * 对话框构建器
 */

public interface DialogBuilder {
    /**
     * 设置上下文对象
     */
    public DialogBuilder setContext(Context context);

    /**
     * 设置主题消息
     */
    public DialogBuilder setMessage(String message);

    /**
     * 设置按钮 + 事件
     */
    public DialogBuilder setAction(String action, ContextMenuDialogs.ActionListener listener);

    /**
     * 设置导航目标：纬度、经度、地址
     */
    public DialogBuilder setLocation(double latitude, double longitude, String address);

    public DialogBuilder setItems(List<String> items2, ItemSelectListener listener);

    /**
     * 构建对话框
     */
    public Dialog build();
}
