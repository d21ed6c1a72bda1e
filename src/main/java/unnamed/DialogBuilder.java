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
     * 设置三个按钮
     */
    public DialogBuilder setButtons(String anc_window_button_back, String anc_window_button_default, String anc_window_button_device);

    /**
     * Supplies the list entries together with the listener that handles a chosen entry.
     */
    public DialogBuilder setItems(List<String> items2, ItemSelectListener listener);

    /**
     * 构建对话框
     */
    public Dialog build();
}
