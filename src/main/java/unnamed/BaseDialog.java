/*
 * Dialog whose onCreate sets the content view from getLayoutId and only then calls initView, so
 * subclasses can look up their views inside initView.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 布局对话框：创建时加载 getLayoutId 的布局，再由 initView 取控件
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }
}
