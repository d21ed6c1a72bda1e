package cn.com.solvidex.frame.module.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;

import com.beardedhen.androidbootstrap.BootstrapButton;

import unnamed.DevBaseListAdapter;
import unnamed.DropdownItemModel;
import unnamed.EditItemModel;
import unnamed.ListDataAdapter;

/**
 * 资源添加基础列表
 *
 */
public abstract class AddResBaseListActivity extends DevBaseListActivity {
    /**
     * Assigned in findViews; bindListeners dereferences it, so findViews must have run first or
     * the listener call throws.
     */
    public BootstrapButton submitButton;

    /**
     * 添加文本编辑项
     *
     * @param layoutWeight           布局位置
     * @param title                  标题
     * @param hint                   提示
     * @param outsideClickFinishable 点击区域外时关闭弹窗
     * @param showCancel             是否显示取消按钮
     * @param showTitle              是否显示标题
     * @param cancelable             是否可以关闭弹窗
     * @param showProgress           是否显示进度框
     * @param maxLength              最大长度
     * @param viewClickListener      点击监听器
     */
    public void addTextEditItem(int layoutWeight, String title, String hint, boolean outsideClickFinishable, boolean showCancel, boolean showTitle,
                                   boolean cancelable, boolean showProgress, int maxLength, DevBaseListAdapter.ViewClickListener viewClickListener) {
        // Each call appends one TEXT_EDIT item to the adapter, carrying its dialog settings in a
        // EditItemModel object.
        EditItemModel dialogParams = new EditItemModel();
        dialogParams.title = title;
        dialogParams.hint = hint;
        dialogParams.outsideCancelable = outsideClickFinishable;
        dialogParams.showCancel = showCancel;
        dialogParams.showTitle = showTitle;
        dialogParams.cancelable = cancelable;
        dialogParams.showProgress = showProgress;
        dialogParams.maxLength = maxLength;
        dialogParams.iconStyle = viewClickListener;
        DevBaseListAdapterItemModel itemModel = new DevBaseListAdapterItemModel();
        itemModel.setLayoutWeight(layoutWeight);
        itemModel.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT);
        // Text colour is fixed to black whatever the arguments are.
        dialogParams.textColor = ColorConstant.BLACK;
        itemModel.editListener = dialogParams;
        this.adapter.add(itemModel);
    }

    /**
     * adapter
     */
    @Override
    public ListDataAdapter initToast() {
        // Returns a new DevBaseListAdapter bound to this activity on every call.
        return new DevBaseListAdapter(this);
    }

    /**
     * 额外操作
     */
    @Override
    public void postInit() {
        super.postInit();
    }

    /**
     * 绑定点击事件监听器
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        // This activity handles the submit click; onClick routes it to onSubmit.
        this.submitButton.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The base handling runs for every view first; onSubmit fires only for the submit button.
        super.onClick(v);

        if (v.equals(this.submitButton)) {
            this.onSubmit();
        }
    }

    /**
     * 控件初始化
     */
    @SuppressLint("InflateParams")
    @Override
    public void findViews() {
        super.findViews();
        /** 底部按钮 */
        ViewGroup layoutBottom = (ViewGroup) this.findViewById(R.id.layout_bottom);
        // Inflated with no parent, so the root's XML layout params are ignored and the view is
        // attached only by addView below.
        ViewGroup submitLayout = (ViewGroup) this.getLayoutInflater().inflate(R.layout.room_insp_submit_layout, null);
        this.submitButton = (BootstrapButton) submitLayout.findViewById(R.id.complete_button);
        this.submitButton.setText("提交");
        this.submitButton.setRounded(false);
        layoutBottom.addView(submitLayout);
        // The bottom area is shown only after the submit layout has been added to it.
        layoutBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 添加下拉选择项
     *
     * @param layoutWeight      布局位置
     * @param title             标题
     * @param message           内容
     * @param items             选项
     * @param messageTextGravity 内容文字对齐
     * @param checkable         是否可选择
     * @param itemSelectListener 选项选择监听器
     * @param showDivider       是否显示分割线
     */
    @Override
    public void addDropdownItem(int layoutWeight, String title, String message, String[] items, int messageTextGravity, boolean checkable, DevBaseListAdapter.ItemSelectListener itemSelectListener, boolean showDivider) {
        DevBaseListAdapterItemModel sptModel = new DevBaseListAdapterItemModel();
        sptModel.setLayoutWeight(layoutWeight);
        sptModel.setStyle(DevBaseListAdapterStyleEnum.TEXT_DROPDOWN);
        DropdownItemModel dialogConfig = new DropdownItemModel();
        dialogConfig.title = title;
        dialogConfig.textColor = ColorConstant.BLACK;
        dialogConfig.message = message;
        dialogConfig.items = items;
        dialogConfig.textGravity = messageTextGravity;
        dialogConfig.checkable = checkable;
        dialogConfig.listener = itemSelectListener;
        // Assigned only when true, so passing false leaves DropdownItemModel's default value in place.
        if (showDivider) {
            dialogConfig.showDivider = showDivider;
        }
        sptModel.dragListener = dialogConfig;
        this.adapter.add(sptModel);
    }

    /**
     * Called on each tap of the submit button.
     */
    public abstract void onSubmit();

}
