/*
 * Builds the search form for auto-discovered devices. It has two single-option dropdowns (device
 * spec and action type), four text fields, and reset and query buttons added to the bottom bar.
 * Each form item is created with one of the *_INDEX numbers set through setLayoutWeight, and that
 * same number is later passed to adapter.findItemById to get the item back. Query copies the
 * dropdown `message` and text-field `hint` values into a DeviceIPRANModel and opens
 * ResFindManagerActivity. Reset blanks the four text fields. initRequest adds nothing, so the form
 * itself loads no data.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DeviceIPRANModel;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.ArrayList;

import unnamed.DevBaseListAdapter;
import unnamed.DropdownItemModel;
import unnamed.EditItemModel;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * @ClassName: ResFindManageLayout
 * @Description: 自动发现入库主单页布局
 */
public class ResFindManageLayout extends DevBaseListLayout {
    // Defined in same order which will be added as items
    public static int SOURCE_INDEX = 1;
    /**
     * These numbers are both the value set on each item and the key passed to findItemById. They
     * are static and not final, so changing one affects every instance.
     */
    public static int ACTION_TYPE_INDEX = 2;
    public static int IP_ADDRESS_INDEX = 3;
    public static int DEVICE_CODE_INDEX = 4;
    public static int DEVICE_NAME_INDEX = 5;
    public static int NET_CODE_INDEX = 6;

    public BootstrapButton resetButton = null;
    public BootstrapButton queryButton = null;
    /**
     * Each dropdown offers a single option. addFilterItems sets both arrays again to the same
     * values.
     */
    public String[] deviceSpecValues = {"IPRAN"};
    public String[] actionTypeValues = {"新增"};

    public ResFindManageLayout(Context context) {
        super(context);
        new ArrayList<>();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        addFilterItems();
        // addFilterItems must run first: getBottomView, called inside it, creates resetButton and
        // queryButton, and setBottomEvent would otherwise find them null.
        setBottomEvent();
    }

    @Override
    public void initRequest(PageLoader loader, PageRequestConfig config) {
    }

    /**
     * 初始化设置FILTER控件
     */
    public final void addFilterItems() {
        actionTypeValues = new String[]{"新增"};
        deviceSpecValues = new String[]{"IPRAN"};

        // The first option is the initial selection. In this method the value in the sixth
        // argument's position, SOURCE_INDEX, becomes the item's layout weight, which is its lookup
        // key.
        addDropdownItem("设备规格", deviceSpecValues[0], deviceSpecValues, 0, true, null, SOURCE_INDEX, false);

        addDropdownItem("操作类型", actionTypeValues[0], actionTypeValues, 0, true, null, ACTION_TYPE_INDEX, false);

        // The first argument is the lookup key. The empty content becomes `hint`, the field
        // openResultActivity later reads as the entered value and clearInputs blanks. The last
        // argument, "精确查找" or "模糊查找", is stored as the subtitle.
        addTextItem(IP_ADDRESS_INDEX, "IP地址", "", true, false, true, false, false, 0, null, "精确查找");
        addTextItem(DEVICE_CODE_INDEX, "设备编码", "", true, false, true, false, false, 0, null, "模糊查找");
        addTextItem(DEVICE_NAME_INDEX, "设备名称", "", true, false, true, false, false, 0, null, "模糊查找");
        addTextItem(NET_CODE_INDEX, "网管编码", "", true, false, true, false, false, 0, null, "模糊查找");

        // The bar is added on every call, so running addFilterItems twice would add a second bar
        // and repoint the button fields at it.
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.addView(getBottomView());
    }

    public View getBottomView() {
        // The inflated view has no parent. Its children are taken by position: 0 is reset, 1 is
        // query.
        View inflate = View.inflate(getContext(), R.layout.layout_work_sheet_two_button, null);
        ViewGroup viewGroup = (ViewGroup) inflate;

        resetButton = (BootstrapButton) viewGroup.getChildAt(0);
        resetButton.setText("重置");

        queryButton = (BootstrapButton) viewGroup.getChildAt(1);
        queryButton.setText("查询");

        return viewGroup;
    }

    public void setBottomEvent() {
        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onResetClick(ResFindManageLayout.this);
            }
        });

        queryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onQueryClick(ResFindManageLayout.this);
            }
        });
    }

    /**
     * 点击重置按钮事件
     */
    public static void onResetClick(final ResFindManageLayout layout) {
        // A static helper used by the click listener that clears this layout's text fields.
        layout.clearInputs();
    }

    /**
     * 点击查询按钮事件
     */
    public static void onQueryClick(final ResFindManageLayout layout) {
        // A static helper used by the click listener that opens the results screen.
        layout.openResultActivity();
    }

    /**
     * 跳转到查询结果列表界面
     */
    public final void openResultActivity() {
        Intent intent = new Intent(activity, ResFindManagerActivity.class);
        DeviceIPRANModel deviceIPRANModel = new DeviceIPRANModel();

        // Each findItemById result is used without a null check, so all six items must have been
        // added by addFilterItems before a query.
        DevBaseListAdapter adapter = (DevBaseListAdapter) this.adapter;
        DevBaseListAdapterItemModel deviceCode = adapter.findItemById(DEVICE_CODE_INDEX);
        EditItemModel editItemModel1 = deviceCode.editListener;
        deviceIPRANModel.deviceCode = editItemModel1.hint;

        DevBaseListAdapterItemModel deviceName = adapter.findItemById(DEVICE_NAME_INDEX);
        EditItemModel editItemModel2 = deviceName.editListener;
        deviceIPRANModel.deviceName = editItemModel2.hint;

        DevBaseListAdapterItemModel netCode = adapter.findItemById(NET_CODE_INDEX);
        EditItemModel editItemModel3 = netCode.editListener;
        deviceIPRANModel.netCode = editItemModel3.hint;

        DevBaseListAdapterItemModel ipAddress = adapter.findItemById(IP_ADDRESS_INDEX);
        EditItemModel editItemModel4 = ipAddress.editListener;
        deviceIPRANModel.ipAddress = editItemModel4.hint;

        DevBaseListAdapterItemModel source = adapter.findItemById(SOURCE_INDEX);
        DropdownItemModel dropdownItemModel1 = source.dragListener;
        deviceIPRANModel.source = dropdownItemModel1.message;

        DevBaseListAdapterItemModel actionType = adapter.findItemById(ACTION_TYPE_INDEX);
        DropdownItemModel dropdownItemModel2 = actionType.dragListener;
        deviceIPRANModel.actionType = dropdownItemModel2.message;

        // The key "DeviceIPRANModel" is the one the results screen must read the extra under.
        intent.putExtra("DeviceIPRANModel", deviceIPRANModel);
        activity.startActivity(intent);
    }

    /**
     * 重置输入框数据
     */
    public final void clearInputs() {
        DevBaseListAdapter adapter = (DevBaseListAdapter) this.adapter;

        // 自动发现入库-设备
        // 重置IP地址输入框
        DevBaseListAdapterItemModel alreadySelectedItem1 = adapter.findItemById(IP_ADDRESS_INDEX);
        EditItemModel editListener1 = alreadySelectedItem1.editListener;
        // Only the four text fields are blanked. Both dropdowns keep their selection, which is
        // their only option anyway.
        editListener1.hint = "";

        // 重置设备编码输入框
        DevBaseListAdapterItemModel alreadySelectedItem2 = adapter.findItemById(DEVICE_CODE_INDEX);
        EditItemModel editListener2 = alreadySelectedItem2.editListener;
        editListener2.hint = "";

        // 重置设备名称输入框
        DevBaseListAdapterItemModel alreadySelectedItem3 = adapter.findItemById(DEVICE_NAME_INDEX);
        EditItemModel editListener3 = alreadySelectedItem3.editListener;
        editListener3.hint = "";

        // 重置网管编码输入框
        DevBaseListAdapterItemModel alreadySelectedItem4 = adapter.findItemById(NET_CODE_INDEX);
        EditItemModel editListener4 = alreadySelectedItem4.editListener;
        editListener4.hint = "";

        // Redraws the list so the blanked fields show as empty.
        adapter.notifyDataSetChanged();
    }


    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    /**
     * 自定义添加文本输入项
     */
    public void addTextItem(int eventType, String headerName, String content
            , boolean filterFlag, boolean changeColor, boolean showTopTip, boolean outCancel, boolean canCancel
            , int maxLength, DevBaseListAdapter.ViewClickListener clickListner, String messge) {
        EditItemModel editItem = new EditItemModel();
        editItem.title = headerName;
        editItem.hint = content;
        // The parameters go into differently named fields: filterFlag→outsideCancelable,
        // changeColor→showCancel, showTopTip→showTitle, outCancel→cancelable,
        // canCancel→showProgress, clickListner→iconStyle and messge→subtitle. Every call here
        // passes true, false, true, false, false, with maxLength 0.
        editItem.outsideCancelable = filterFlag;
        editItem.showCancel = changeColor;
        editItem.showTitle = showTopTip;
        editItem.cancelable = outCancel;
        editItem.showProgress = canCancel;
        editItem.maxLength = maxLength;
        editItem.iconStyle = clickListner;
        editItem.subtitle = messge;
        // Every text item carries the class name as its message, whatever the caller passes.
        editItem.message = "ResFindManageLayout";

        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel();
        // eventType is the *_INDEX key and is stored as the layout weight, which findItemById
        // later matches.
        item.setLayoutWeight(eventType);
        item.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT);
        editItem.textColor = ColorConstant.BLACK;
        item.editListener = editItem;
        this.adapter.add(item);
    }

    /**
     * 自定义添加下拉框选择项
     */
    public void addDropdownItem(String headerName, String content, String[] dropList
            , int eventType, boolean filterFlag
            , DevBaseListAdapter.ItemSelectListener bl, int changeColor, boolean showTopTip) {
        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel();
        // Here the changeColor parameter carries the *_INDEX key. eventType goes to textGravity,
        // and filterFlag goes to checkable.
        item.setLayoutWeight(changeColor);
        item.setStyle(DevBaseListAdapterStyleEnum.TEXT_DROPDOWN);
        DropdownItemModel listenerModel = new DropdownItemModel();
        listenerModel.title = headerName;
        listenerModel.textColor = ColorConstant.BLACK;
        listenerModel.message = content;
        listenerModel.items = dropList;
        listenerModel.textGravity = eventType;
        listenerModel.checkable = filterFlag;
        listenerModel.listener = bl;
        // showDivider is only set when showTopTip is true, otherwise the model's default is kept.
        // Both calls here pass false.
        if (showTopTip) {
            listenerModel.showDivider = true;
        }
        item.dragListener = listenerModel;
        this.adapter.add(item);
    }

}
