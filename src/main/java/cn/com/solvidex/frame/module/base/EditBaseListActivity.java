/*
 * Base activity for editable list screens: subclasses add edit, dropdown and text-button rows to
 * the shared adapter, each row holding an EditItemModel, DropdownItemModel or ActionItem that the
 * adapter draws according to the row style. A boolean on each model marks the row as changed:
 * dismissOnConfirm for edit rows, showTitle for dropdown rows and autoDismiss for text-button
 * rows. The setters change that flag, and the build...Submit methods return a request only while
 * it is true, taking the new value from hint or message. findViews inflates a save/cancel footer
 * into headerView, and bindListeners wires its buttons to the abstract onSaveClicked and
 * onCancelClicked, so findViews has to run first. Row confirm and dismiss callbacks reveal that
 * footer once the user edits something.
 */
package cn.com.solvidex.frame.module.base;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.DevFieldEditBaseInfoSubmitRequestModel;
import cn.com.solvidex.frame.entity.request.DevFieldEditSubmitRequestModel;

import com.beardedhen.androidbootstrap.BootstrapButton;

import unnamed.ActionItem;
import unnamed.DevBaseListAdapter;
import unnamed.DropdownItemModel;
import unnamed.EditItemModel;

/**
 * 编辑列表界面的基类
 */
public abstract class EditBaseListActivity extends DevBaseListActivity {


    //保存按钮
    public BootstrapButton saveButton = null;
    //取消按钮
    public BootstrapButton cancelButton = null;
    //弹出框
    public Dialog dialog = null;

    /**
     * 添加一个弹框输入对象
     */
    public void addTextEditItem(int weight, String title, final String hint, boolean outsideCancelable, boolean showCancel,
                                   boolean showTitle, boolean cancelable, boolean showProgress, final int maxLength, DevBaseListAdapter.ViewClickListener listener) {
        // Every dialog option is copied onto one EditItemModel. The item's text later lives in its
        // hint field, which the submit builders read back as the new value.
        EditItemModel editListener = new EditItemModel();
        // Each option is copied onto the model. The listener argument goes into iconStyle, not
        // confirmListener, so this method installs no confirm callback, unlike the
        // TEXT_EDIT_BUTTON builders further down.
        editListener.title = title;
        editListener.hint = hint;
        editListener.outsideCancelable = outsideCancelable;
        editListener.showCancel = showCancel;
        editListener.showTitle = showTitle;
        editListener.cancelable = cancelable;
        editListener.showProgress = showProgress;
        editListener.maxLength = maxLength;
        editListener.iconStyle = listener;

        // The setters and builders reach a row with findItemById(weight), so callers reuse the
        // value they pass as weight here.
        DevBaseListAdapterItemModel i = new DevBaseListAdapterItemModel();
        i.setLayoutWeight(weight);
        i.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT);
        editListener.textColor = ColorConstant.BLACK;
        i.editListener = editListener;

        adapter.add(i);
    }

    /**
     * 设置编辑框按钮支持
     */
    public void setTextEditBtnFlag(boolean enable, int weight) {
        // Marks the edit row as changed, because buildEditSubmit only builds a request while
        // dismissOnConfirm is true. The found item is used without a null check, so a row must
        // exist for weight and hold an EditItemModel.
        DevBaseListAdapterItemModel m = ((DevBaseListAdapter) adapter).findItemById(weight);
        m.editListener.dismissOnConfirm = enable;
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取编辑框的内容
     */
    public String getTextEditContent(String enable, int weight) {
        // Returns the row's current text, which is kept in hint, or null when no row matches
        // weight.
        String result = null;
        DevBaseListAdapterItemModel m = ((DevBaseListAdapter) adapter).findItemById(weight);
        if (m != null) {
            result = m.editListener.hint;
        }
        return result;
    }

    /**
     * 添加一个弹框输入对象
     * 对应一个按钮
     */
    public void addTextEditButtonItem(String title, final String hint, int weight) {
        // The TEXT_EDIT_BUTTON row starts unchanged with dismissOnConfirm false, so
        // buildEditSubmit returns null for it until a setter turns the flag on.
        DevBaseListAdapterItemModel i = new DevBaseListAdapterItemModel();
        i.setLayoutWeight(weight);
        i.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON);
        EditItemModel d = new EditItemModel();
        d.title = title;
        d.textColor = ColorConstant.BLACK;
        d.hint = hint;
        d.dismissOnConfirm = false;
        // On confirm only the save and cancel buttons are made visible; the headerView container
        // around them is left as it is. addTextEditButtonItemWithShow also shows the container.
        d.confirmListener = new EditItemModel.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // 显示保存按钮
                setBottomVisibility(true);
            }
        };

        i.editListener = d;

        adapter.add(i);

    }

    /**
     * 构建编辑提交对象
     */
    public DevFieldEditSubmitRequestModel buildEditSubmit(String field_name, String oldInfo, int weight) {
        // Returns null when no row matches weight or when its flag is still false. Example: hint
        // "B", flag true, oldInfo "A" and field_name "name" give newInfo "B", oldInfo "A" and
        // field_name "name".
        DevFieldEditSubmitRequestModel result = null;
        DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(weight);
        if (item != null) {
            // The row must carry an EditItemModel; a dropdown or text-button row at this weight
            // has none here.
            EditItemModel editListener = ((DevBaseListAdapter) adapter).findItemById(weight).editListener;
            if (editListener.dismissOnConfirm) {
                result = new DevFieldEditSubmitRequestModel();
                // 获取新内容 旧内容
                result.newInfo = editListener.hint;
                result.oldInfo = oldInfo;
                // 字段名称
                result.field_name = field_name;
            }
        }
        return result;
    }

    /**
     * 构建编辑提交对象
     */
    public DevFieldEditSubmitRequestModel buildDropdownSubmit(String field_name, String oldInfo, int weight) {
        // This follows the same pattern for dropdown rows. showTitle is the changed flag, set by
        // setDropdownFlag or setDropdownText, and message is the new value. It returns null for a
        // missing row or an unset flag.
        DevFieldEditSubmitRequestModel result = null;
        DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(weight);
        if (item != null) {
            DropdownItemModel dragListener = ((DevBaseListAdapter) adapter).findItemById(weight).dragListener;
            if (dragListener.showTitle) {
                result = new DevFieldEditSubmitRequestModel();
                // 获取新内容 旧内容
                result.newInfo = dragListener.message;
                result.oldInfo = oldInfo;
                // 字段名称
                result.field_name = field_name;
            }
        }
        return result;
    }

    /**
     * 构建编辑提交对象
     */
    public DevFieldEditSubmitRequestModel buildDropdownSubmitWithSelection(String field_name, String newInfo, int weight) {
        DevFieldEditSubmitRequestModel result = null;
        // There is no null check on the row, so it must exist and hold a DropdownItemModel.
        DropdownItemModel dragListener = ((DevBaseListAdapter) adapter).findItemById(weight).dragListener;
        if (dragListener.showTitle) {
            result = new DevFieldEditSubmitRequestModel();
            // 获取新内容 旧内容
            if (dragListener.textGravity > -1) {
                result.newInfo = dragListener.items[dragListener.textGravity];
            } else {
                result.newInfo = newInfo;
            }
            // oldInfo receives the newInfo argument in both branches.
            result.oldInfo = newInfo;
            // 字段名称
            result.field_name = field_name;
        }
        return result;
    }

    /**
     * 编辑框按钮的内容是否为空
     */
    public boolean isTextEditEmpty(int weight) {
        // The result starts as true and stays true if the lookup throws, for example when no row
        // matches or the row has no EditItemModel, so a missing row counts as empty. A null or
        // empty hint also gives true.
        boolean result = true;
        try {
            String m =  ((DevBaseListAdapter) adapter).findItemById(weight).editListener.hint;
            result = TextUtils.isEmpty(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void bindListeners() {
        // super runs first, then the footer buttons are wired. setBottomEvent dereferences
        // saveButton and cancelButton, which only getBottomView assigns via findViews.
        super.bindListeners();
        // 设置底部按钮的点击事件
        setBottomEvent();
    }

    @Override
    public void findViews() {
        super.findViews();
        // header_layout is the container that receives the save/cancel footer, and
        // setContainerVisibility shows or hides it as a whole.
        headerView = (ViewGroup) findViewById(R.id.header_layout);
        headerView.addView(getBottomView());
    }

    /**
     * 底部的保存按钮
     */
    public View getBottomView() {
        // The footer layout must have the save button as child 0 and the cancel button as child 1,
        // both BootstrapButtons, or these casts fail. With a null parent the inflated view stays
        // detached until findViews adds it.
        ViewGroup parent = (ViewGroup) View.inflate(this, R.layout.adapter_devbaselist_footer, null);
        saveButton = (BootstrapButton) parent.getChildAt(0);
        saveButton.setText("保存");
        cancelButton = (BootstrapButton) parent.getChildAt(1);
        cancelButton.setText("取消");
        return parent;
    }

    public void setBottomEvent() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });

    }

    /**
     * 设置编辑框按钮支持及内容
     */
    public void setTextEditBtnFlagAndText(boolean enable, String text, int weight) {
        // This sets the changed flag and the text in one call, for example to preload a stored
        // value. The row must exist and hold an EditItemModel.
        DevBaseListAdapterItemModel m = ((DevBaseListAdapter) adapter).findItemById(weight);
        EditItemModel editListener = m.editListener;
        editListener.dismissOnConfirm = enable;
        // Null or empty text is stored as "", so hint is never null afterwards and isTextEditEmpty
        // then reports true.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        editListener.hint = text;
        adapter.notifyDataSetChanged();
    }

    /**
     * 取消事件
     */
    public abstract void onCancelClicked();

    /**
     * 保存修改
     */
    public abstract void onSaveClicked();

    /**
     * 设置下拉框按钮支持及内容
     */
    public void setDropdownText(boolean enable, String text, int weight) {
        // This is the dropdown counterpart. showTitle is the flag read by buildDropdownSubmit,
        // message holds the text, and null or empty text becomes "".
        DevBaseListAdapterItemModel m = ((DevBaseListAdapter) adapter).findItemById(weight);
        DropdownItemModel dragListener = m.dragListener;
        dragListener.showTitle = enable;
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        dragListener.message = text;
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置下拉框按钮支持
     */
    public void setDropdownFlag(boolean enable, int weight) {
        // Only the flag changes; message keeps its current value.
        DevBaseListAdapterItemModel m = ((DevBaseListAdapter) adapter).findItemById(weight);
        DropdownItemModel dragListener = m.dragListener;
        dragListener.showTitle = enable;
        adapter.notifyDataSetChanged();
    }

    /**
     * 构建基础信息提交对象
     */
    public DevFieldEditBaseInfoSubmitRequestModel buildBaseInfoSubmit(String procd_id, String sub_site_id, String value1, String value2) {
        // A new request is always returned and no row is looked up. The arguments map as follows:
        // procd_id to entity_id, sub_site_id to entity_sepc_id, value1 to entity_code and value2
        // to entity_name.
        DevFieldEditBaseInfoSubmitRequestModel result = new DevFieldEditBaseInfoSubmitRequestModel();
        result.entity_id = procd_id;
        result.entity_sepc_id = sub_site_id;
        result.entity_code = value1;
        result.entity_name = value2;
        // The user and sharding ids are read from the shared contexts at call time.
        result.user_id = getContexts().getUserId();
        result.sharding_id = getContexts().getShardingId();
        return result;
    }

    /**
     * 添加一个下拉框条目
     */
    public void addDropdownItem(String title, String text, String[] texts, int weight) {
        // This is a plain TEXT_DROPDOWN row. Unlike addDropdownButtonItem, it sets checkable and
        // installs no dismiss callback.
        DevBaseListAdapterItemModel i = new DevBaseListAdapterItemModel();
        i.setLayoutWeight(weight);
        i.setStyle(DevBaseListAdapterStyleEnum.TEXT_DROPDOWN);
        DropdownItemModel dc = new DropdownItemModel();
        dc.title = title;
        dc.textColor = ColorConstant.BLACK;
        dc.message = text;
        dc.items = texts;
        dc.checkable = true;
        i.dragListener = dc;
        adapter.add(i);
    }

    /**
     * 构建编辑提交对象
     */
    public DevFieldEditSubmitRequestModel buildTextSubmit(String field_name, String entity_id, String entity_sepc_id, String newName, int weight) {
        // Text-button rows use autoDismiss as the changed flag and hint as the new value, and the
        // row must exist and hold an ActionItem. Example: hint "Room 2", newName "r2", entity_id
        // "e1" and entity_sepc_id "s1" give newInfo "Room 2", newInfoId "r2", oldInfo "e1" and
        // oldInfoId "s1". The result is null while autoDismiss is false.
        DevFieldEditSubmitRequestModel result = null;
        DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(weight);
        ActionItem editListener = item.checkListener;
        if (editListener.autoDismiss) {
            result = new DevFieldEditSubmitRequestModel();
            // 获取新内容 旧内容
            result.newInfo = editListener.hint;
            result.newInfoId = newName;
            result.oldInfo = entity_id;
            // 编码
            result.oldInfoId = entity_sepc_id;
            // 字段名称
            result.field_name = field_name;
        }
        return result;
    }

    /**
     * 添加一个弹框输入对象
     * 对应一个按钮
     */
    public void addTextEditButtonItemWithShow(String title, final String hint, int weight) {
        DevBaseListAdapterItemModel i = new DevBaseListAdapterItemModel();
        i.setLayoutWeight(weight);
        i.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON);
        EditItemModel d = new EditItemModel();
        d.title = title;
        d.textColor = ColorConstant.BLACK;
        d.hint = hint;
        d.dismissOnConfirm = false;
        // Confirming shows the container first and then the buttons inside it, so both become
        // visible even if earlier calls hid either one.
        d.confirmListener = new EditItemModel.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // 显示容器
                setContainerVisibility(true);
                // 显示保存按钮
                setBottomVisibility(true);
            }
        };

        i.editListener = d;

        adapter.add(i);

    }

    /**
     * 添加一个弹框输入对象
     * 对应一个按钮
     */
    public void addTextEditButtonItemWithHide(String title, final String hint, int weight) {
        DevBaseListAdapterItemModel i = new DevBaseListAdapterItemModel();
        i.setLayoutWeight(weight);
        i.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON);
        EditItemModel d = new EditItemModel();
        d.title = title;
        d.textColor = ColorConstant.BLACK;
        d.hint = hint;
        d.dismissOnConfirm = false;
        // Only the container is shown on confirm; the buttons keep whatever visibility
        // setBottomVisibility last gave them.
        d.confirmListener = new EditItemModel.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // 显示容器
                setContainerVisibility(true);
            }
        };

        i.editListener = d;

        adapter.add(i);

    }

    /**
     * 设置保存取消是否展示
     */
    public void setBottomVisibility(boolean show) {
        // GONE is used rather than INVISIBLE, so hidden buttons take up no space in the footer.
        if (show) {
            cancelButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        }
    }

    /**
     * 底部容器是否可见
     */
    public void setContainerVisibility(boolean show) {
        // This toggles the whole headerView that findViews filled with the footer, separately from
        // the buttons' own visibility.
        if (show) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加一个下拉框按钮条目
     */
    public void addDropdownButtonItem(String title, String text, String[] texts, int weight) {
        DevBaseListAdapterItemModel i = new DevBaseListAdapterItemModel();
        i.setLayoutWeight(weight);
        i.setStyle(DevBaseListAdapterStyleEnum.TEXT_DROPDOWN_BUTTON);
        DropdownItemModel dc = new DropdownItemModel();
        dc.title = title;
        dc.textColor = ColorConstant.BLACK;
        dc.message = text;
        dc.items = texts;
        // The row starts unchanged, so buildDropdownSubmit returns null for it until showTitle is
        // set to true.
        dc.showTitle = false;
        // 显示保存按钮所在的容器
        dc.dismissCallback = new DropdownItemModel.ActionCallback() {
            @Override
            public void run() {
                setContainerVisibility(true);
            }
        };
        i.dragListener = dc;
        adapter.add(i);
    }

    /**
     * 添加一个两列的条目
     */
    @Override
    public void addTwoColorRow(DevBaseListAdapterStyleEnum t, String url, String text, int color1, int color2) {
        // The two column texts and two colors go into parallel arrays: index 0 holds url and
        // color1, index 1 holds text and color2. No layout weight is set here, unlike
        // addItemWithExtra.
        String[] arr = new String[2];
        arr[0] = url;
        arr[1] = text;

        int[] carr = new int[2];
        carr[0] = color1;
        carr[1] = color2;

        DevBaseListAdapterItemModel i = new DevBaseListAdapterItemModel(t, arr, carr);

        adapter.add(i);
    }

    /**
     * 添加一个两列的条目
     */
    public void addItemWithExtra(DevBaseListAdapterStyleEnum t, String url, String text, int color1, int color2, int weight) {
        // This works like addTwoColorRow but also sets the layout weight on the row.
        String[] arr = new String[2];
        arr[0] = url;
        arr[1] = text;

        int[] carr = new int[2];
        carr[0] = color1;
        carr[1] = color2;

        DevBaseListAdapterItemModel i = new DevBaseListAdapterItemModel(t, arr, carr);
        i.setLayoutWeight(weight);

        adapter.add(i);
    }

    /**
     * 添加一个文本按钮条目
     */
    public void addRoomInspectionItem(String title, String text, int color, int weight, ActionItem.OnClickAction listener) {
        // In this TEXT_TEXT_BUTTON row, title is the label and text is the hint drawn in the given
        // color. autoDismiss starts false, so buildTextSubmit returns null until the flag is set.
        DevBaseListAdapterItemModel i = new DevBaseListAdapterItemModel();
        i.setLayoutWeight(weight);
        i.setStyle(DevBaseListAdapterStyleEnum.TEXT_TEXT_BUTTON);
        ActionItem d = new ActionItem();
        d.text = title;
        d.textColor = ColorConstant.BLACK;
        d.hint = text;
        d.hintColor = color;
        d.autoDismiss = false;
        d.listener = listener;

        i.checkListener = d;

        adapter.add(i);
    }
}
