/*
 * View-based counterpart of the editable list base: a layout that adds edit, dropdown and
 * text-button rows to the shared adapter and builds submit requests from them. initViews inflates
 * the save/cancel footer into bottomLayout (the header_layout view), and initListeners wires its
 * buttons to the abstract onSaveClicked and onCancelClicked, so initViews must run first. Each row
 * model's flag (dismissOnConfirm, showTitle or autoDismiss) marks a field as changed. The setters
 * set that flag, and the builders read it together with hint or row texts. Row confirm and dismiss
 * callbacks reveal bottomLayout once the user edits something.
 */
package cn.com.solvidex.frame.module.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.request.DevFieldEditBaseInfoSubmitRequestModel;
import cn.com.solvidex.frame.entity.request.DevFieldEditSubmitRequestModel;
import cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity;

import com.beardedhen.androidbootstrap.BootstrapButton;

import unnamed.ActionItem;
import unnamed.DevBaseListAdapter;
import unnamed.DropdownItemModel;
import unnamed.EditItemModel;

/**
 * 编辑基础列表界面
 */

public abstract class EditBaseListLayout extends DevBaseListLayout {
    /**
     * 保存按钮
     */
    public BootstrapButton saveButton = null;
    /**
     * 取消按钮
     */
    public BootstrapButton cancelButton = null;

    /**
     * 弹出框
     */
    public Dialog dialog2 = null;

    public EditBaseListLayout(Context context) {
        super(context);
    }

    /**
     * 构建基础信息提交对象
     */
    public DevFieldEditBaseInfoSubmitRequestModel buildBaseInfoSubmit(String procd_id, String sub_site_id,
                                                                         String value1, String value2) {
        // A new request is always returned. The ids come from the arguments, and the user and
        // sharding ids come from the shared contexts at call time.
        DevFieldEditBaseInfoSubmitRequestModel result = new DevFieldEditBaseInfoSubmitRequestModel();

        result.entity_id = procd_id;
        result.entity_sepc_id = sub_site_id;
        result.entity_code = value1;
        result.entity_name = value2;

        result.user_id = getContexts().getUserId();
        result.sharding_id = getContexts().getShardingId();

        return result;
    }

    /**
     * 构建编辑提交对象
     */
    public DevFieldEditSubmitRequestModel buildEditSubmit(String field_name, String oldInfo, int weight) {
        // 记录修改的内容
        DevFieldEditSubmitRequestModel result = null;
        // The item is used without a null check, so a row must exist for weight. The result is
        // null when neither model has its flag set.
        DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(weight);
        EditItemModel editListener = item.editListener;
        ActionItem checkListener = item.checkListener;

        if (editListener != null) {
            if (editListener.dismissOnConfirm) {
                result = new DevFieldEditSubmitRequestModel();
                // 获取新内容 旧内容
                result.newInfo = editListener.hint;
                result.oldInfo = oldInfo;
                // 字段名称
                result.field_name = field_name;
            }
        }

        // The text-button branch runs second, so if both models are present with their flags set,
        // its hint replaces the edit row's value.
        if (checkListener != null) {
            if (checkListener.autoDismiss) {
                result = new DevFieldEditSubmitRequestModel();
                // 获取新内容 旧内容
                result.newInfo = checkListener.hint;
                result.oldInfo = oldInfo;
                // 字段名称
                result.field_name = field_name;
            }
        }

        return result;
    }

    /**
     * 设置保存取消是否展示
     */
    public void setContainerVisibility(boolean show) {
        // Shows or hides the whole bottomLayout that initViews filled with the footer.
        if (show) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        // setBottomEvent needs the buttons that getBottomView assigns, so initViews has to run
        // before this.
        super.initListeners();
        // 设置底部按钮的点击事件
        setBottomEvent();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The footer goes into the header_layout view, which is held as bottomLayout.
        bottomLayout = (ViewGroup) findViewById(R.id.header_layout);
        bottomLayout.addView(getBottomView());
    }

    /**
     * 底部的保存按钮
     */
    public View getBottomView() {
        // getContext() is used because this class is a view. Child 0 must be the save button and
        // child 1 the cancel button, both BootstrapButtons.
        ViewGroup parent = (ViewGroup) View.inflate(getContext(), R.layout.adapter_devbaselist_footer, null);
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
     * 取消事件
     */
    public abstract void onCancelClicked();

    /**
     * 保存修改
     */
    public abstract void onSaveClicked();

    /**
     * 设置下拉框按钮支持
     */
    public void setTextDropDownBtn_BtnFlag(boolean enable, int weight) {
        // Only the dropdown flag is set; there is no notifyDataSetChanged call. The row is used
        // without a null check, so it must exist.
        DevBaseListAdapterItemModel m = ((DevBaseListAdapter) adapter).findItemById(weight);
        DropdownItemModel dragListener = m.dragListener;

        dragListener.showTitle = enable;
    }

    /**
     * 设置编辑框按钮支持
     */
    public void setTextEditBtn_BtnFlag(boolean enable, int weight) {
        // The method does nothing when no row matches; otherwise the row must hold an
        // EditItemModel.
        DevBaseListAdapterItemModel m = ((DevBaseListAdapter) adapter).findItemById(weight);
        if (m != null) {
            EditItemModel editListener = m.editListener;
            editListener.dismissOnConfirm = enable;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置编辑框按钮支持及内容
     */
    public void setTextEditBtn_BtnFlagAndEditText(boolean enable, String text, int weight) {
        // Nothing happens for a missing row. Null or empty text is stored as "", so
        // isTextEditEmpty then returns true.
        DevBaseListAdapterItemModel m = ((DevBaseListAdapter) adapter).findItemById(weight);
        if (m != null) {
            EditItemModel editListener = m.editListener;
            editListener.dismissOnConfirm = enable;
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            editListener.hint = text;
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 设置文本按钮支持
     */
    public void setTextTextBtn_BtnFlag(boolean enable, int weight) {
        // autoDismiss is the flag that buildEditSubmit and buildTextSubmit check for text-button
        // rows; the list is not refreshed here.
        DevBaseListAdapterItemModel m = ((DevBaseListAdapter) adapter).findItemById(weight);
        if (m != null) {
            ActionItem editListener = m.checkListener;
            editListener.autoDismiss = enable;
        }
    }

    /**
     * 设置条目的文本
     */
    public void setTextTextBtn_BtnFlagAndText(boolean enable, String[] texts, int weight) {
        // Replaces the row's column texts. buildTextSubmit falls back to index 1 of these texts
        // for rows without an ActionItem.
        DevBaseListAdapterItemModel m = ((DevBaseListAdapter) adapter).findItemById(weight);
        if (m != null) {
            m.setTexts(texts);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 编辑框按钮的内容是否为空
     */
    public boolean isTextEditEmpty(int weight) {
        // The result stays true when the lookup throws, for example for a missing row or a row
        // without an EditItemModel.
        boolean result = true;
        try {
            DevBaseListAdapterItemModel base = ((DevBaseListAdapter) adapter).findItemById(weight);
            result = TextUtils.isEmpty(base.editListener.hint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 设置文本按钮支持及内容
     */
    public void setTextTextBtn_BtnFlagAndText(boolean autoDismiss, String text, int weight) {
        // This overload takes one String and sets both the text-button flag and the hint. The row
        // must exist and hold an ActionItem.
        DevBaseListAdapterItemModel m = ((DevBaseListAdapter) adapter).findItemById(weight);
        ActionItem editListener = m.checkListener;
        editListener.autoDismiss = autoDismiss;
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        editListener.hint = text;
        adapter.notifyDataSetChanged();
    }

    public void openRoomDisplay(String entityId) {
        // Opens RoomDisplayActivity, passing entityId inside a DevRoomExtraModel under EXTRA_KEY,
        // and starts it from the host activity field.
        Intent intent = new Intent();
        intent.setClass(activity, RoomDisplayActivity.class);
        DevRoomExtraModel dev = new DevRoomExtraModel();
        dev.id = entityId;
        intent.putExtra(DevRoomExtraModel.EXTRA_KEY, dev);
        activity.startActivity(intent);
    }

    /**
     * 构建编辑提交对象
     */
    public DevFieldEditSubmitRequestModel buildTextSubmit(String field_name,
                                                             String entity_id,
                                                             String entity_sepc_id,
                                                             String newName,
                                                             int weight) {
        // Unlike the activity version, this always returns a request. With an ActionItem, newInfo
        // is its hint only while autoDismiss is true and stays unset otherwise. Without one,
        // newInfo is column 1 of the row texts; for example, texts {"Label","Value"} give "Value".
        DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(weight);
        ActionItem editListener = item.checkListener;
        DevFieldEditSubmitRequestModel result = new DevFieldEditSubmitRequestModel();
        if (editListener != null) {
            if (editListener.autoDismiss) {
                // 获取新内容 旧内容
                result.newInfo = editListener.hint;
            }
        } else {
            result.newInfo = item.getTexts()[1];
        }

        // The id, old-value and field-name fields are filled in whichever branch ran.
        result.newInfoId = newName;
        result.oldInfo = entity_id;
        // 编码
        result.oldInfoId = entity_sepc_id;
        // 字段名称
        result.field_name = field_name;
        return result;
    }

    /**
     * 添加一个弹框输入对象
     * 对应一个按钮
     */
    public void addTextEditButtonItem(String title, final String hint, int weight) {
        // The row starts with dismissOnConfirm false, and confirming it only reveals bottomLayout,
        // leaving the buttons' visibility as it was.
        DevBaseListAdapterItemModel i = new DevBaseListAdapterItemModel();
        i.setLayoutWeight(weight);
        i.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON);
        EditItemModel d = new EditItemModel();
        d.title = title;
        d.textColor = ColorConstant.BLACK;
        d.hint = hint;
        d.dismissOnConfirm = false;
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
     * 添加一个文本按钮条目
     */
    public void addRoomInspectionItem(String title, String text, int color, int weight, ActionItem.OnClickAction listener) {
        // autoDismiss starts false, so buildTextSubmit leaves newInfo unset until
        // setTextTextBtn_BtnFlag(true) is called for this row.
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

    /**
     * 添加一个查询按钮条目
     */
    public void addTextTextQueryItem(String title, String text, int weight, ActionItem.OnClickAction listener) {
        // This matches addRoomInspectionItem except for the query style and a fixed gray hint.
        DevBaseListAdapterItemModel i = new DevBaseListAdapterItemModel();
        i.setLayoutWeight(weight);
        i.setStyle(DevBaseListAdapterStyleEnum.TEXT_TEXT_BUTTON_QUERY);
        ActionItem d = new ActionItem();
        d.text = title;
        d.textColor = ColorConstant.BLACK;
        d.hint = text;
        d.hintColor = ColorConstant.GRAY;
        d.autoDismiss = false;
        d.listener = listener;

        i.checkListener = d;

        adapter.add(i);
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
        // showTitle false keeps the dropdown marked unchanged until setTextDropDownBtn_BtnFlag
        // sets it.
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
}
