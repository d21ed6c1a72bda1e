/*
 * Builds an optical route as an ordered list of fiber rows, starting from one chosen start device
 * and extended by forward or backward configuration and by cross-device jumps. The rows live in
 * linkOutList, where each IResGLLYObject has an A end and a Z end, each with a device and a port.
 * The adapter mirrors them below a header row at position 0. In twin-fiber mode two consecutive
 * entries with the same xh form one displayed row. Choosing the start device or a menu action
 * opens another screen, and onNewIntent acts on intents carrying the matching change type. It
 * either builds the list fresh (only the start device present) or splices the result around
 * currentItem and isA.
 */
package cn.com.solvidex.frame.module.yw_dispatch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.GResChangeResADuanAndBDuanDevObject;
import cn.com.solvidex.frame.entity.local.GResChangeResAddOrChangeJumpDevExtra;
import cn.com.solvidex.frame.entity.local.YwDispatchConfigGluExtraModel;
import cn.com.solvidex.frame.entity.local.YwDispatchConfigGluQsDevModel;
import cn.com.solvidex.frame.entity.request.GResDevEndGlDevRequest;
import cn.com.solvidex.frame.entity.response.GResChangeResDzInfoObject;
import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResDeviceDetailsActivity;
import cn.com.solvidex.frame.gres.impl.module.common.GResGlLyExtra;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.EntityQueryActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.CommonUtils;
import unnamed.ContextMenuDialogs;
import unnamed.DeviceRouteLocator;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PairedListenerHolder;

/**
 * The route under construction is linkOutList plus startA0Dev. hasOnlyQsDevice decides whether an
 * incoming result builds from scratch or rebuilds, and hasConfiguredDevices blocks a second start.
 * Every index computation pairs entries 2k and 2k+1 when myTwinFiber is set, and myTwinFiber can
 * only change through the drop-downs, which are locked from showQsDev until resetAll.
 */
public class YwDispatchDkxTaskConfigGluActivity extends DevBaseListActivity {
    /**
     * 顶部按钮区布局容器
     */
    public ViewGroup topBtnArea = null;
    /**
     * 底部按钮区布局容器
     */
    public ViewGroup bottomBtnArea = null;
    /**
     * 光路类型
     */
    public BootstrapDropDown glTypeDropDown = null;
    /**
     * 纤数
     */
    public BootstrapDropDown fiberCountDropDown = null;
    /**
     * 光路类型下拉菜单数据源
     */
    public String[] glTypes = new String[]{"普通光路", "PON光路"};
    /**
     * 纤数下拉菜单数据源
     */
    public String[] fiberCounts = new String[]{"单纤", "双纤"};
    /**
     * 起始配纤按钮
     */
    public BootstrapButton qspqBtn = null;
    /**
     * 移入光路按钮
     */
    public BootstrapButton moveInBtn = null;
    /**
     * 加派外勘按钮
     */
    public BootstrapButton addSurveyBtn = null;
    /**
     * 地图查找按钮
     */
    public BootstrapButton mapSearchBtn = null;
    /**
     * 周边搜索按钮
     */
    public BootstrapButton nearbySearchBtn = null;
    /**
     * 保存按钮
     */
    public BootstrapButton saveBtn = null;
    /**
     * 取消按钮
     */
    public BootstrapButton cancelBtn = null;
    /**
     * qspq extra
     */
    public YwDispatchConfigGluExtraModel qspqExtra = null;
    /**
     * 起始配纤设备
     */
    public YwDispatchConfigGluQsDevModel startA0Dev = null;
    /**
     * 当前选中的设备配置对象
     */
    public IResGLLYObject currentItem = null;
    /**
     * 配纤列表
     */
    public List<IResGLLYObject> linkOutList = null;
    /**
     * 前后配的列表数据
     */
    public List<GResChangeResADuanAndBDuanDevObject> frontOrBackConfList = null;
    /**
     * 跨设备跳接的实体
     */
    public GResChangeResAddOrChangeJumpDevExtra jumpDevObj = null;
    /**
     * 双纤
     */
    public boolean myTwinFiber = false;
    /**
     * 是不是a
     */
    public boolean isA = false;

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(YwDispatchDkxTaskConfigGluActivity.this);
    }

    @Override
    public void onItemClick4(int position) {
        // Plain clicks do nothing beyond the base handling; menus open from long clicks or from
        // the paired callbacks built in showGlLyList.
        super.onItemClick4(position);
    }

    @Override
    public void onItemLongClick4(int position) {
        super.onItemLongClick4(position);
        // Rows built by showGlLyList carry layout weight 3, so they never open the menu from here;
        // only items with weight 2 do, and their view type is what gets passed on as the position.
        DevBaseListAdapterItemModel itemData = (DevBaseListAdapterItemModel) adapter.getItem(position);
        if (2 == itemData.getLayoutWeight()) {
            showItemMenu(itemData.getViewType());
        }
    }

    /**
     * 显示选项菜单
     */
    public final void showItemMenu(final int position) {
        // One extra object is shared by all six entries of this menu. When only the start device
        // exists it targets startA0Dev; otherwise it targets the A or Z device of the chosen row.
        // Each action then stamps its own change type on this same object in startDeviceDetails.
        ContextMenuDialogs utils = new ContextMenuDialogs();
        ArrayList<ContextMenuDialogs.MenuItem> menuItems = new ArrayList<>();
        final IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        // 赋值动作
        if (hasOnlyQsDevice()) {
            // 只有起始配纤设备
            extra.devId = startA0Dev.devId;
            extra.devCode = startA0Dev.devCode;
        } else {
            // position - 1 skips the header row at adapter position 0; on twin fiber each row holds
            // a pair. currentItem stays set after the menu closes, because the rebuild methods read
            // it when the result comes back.
            currentItem = linkOutList.get(myTwinFiber ? (position - 1) * 2 : position - 1);
            // isA is read here, not passed in: firstCallback sets it true for the A side of a row,
            // secondCallback false for the Z side. The rebuild methods read it again later, so it
            // must still describe this selection. Example: adapter position 3 in twin mode reads
            // entry (3-1)*2 = 4, the first core of the third row.
            if (isA) {
                extra.devId = currentItem.getAdid();
                extra.devCode = currentItem.getAdsb();
            } else {
                extra.devId = currentItem.getZdid();
                extra.devCode = currentItem.getZdsb();
            }
        }

        // 向前配置
        ContextMenuDialogs.MenuItem frontConfig = new ContextMenuDialogs.MenuItem();
        // Front and back configuration send the current list along (see startDeviceDetails);
        // onNewIntent reads their answer from FRONT_OR_BACK_CONF_LIST_EXTRA and passes it to
        // loadFrontBackConfigs or rebuildFrontBackList.
        frontConfig.label = "向前配置";
        frontConfig.action = new ContextMenuDialogs.ActionListener() {
            @Override
            public void onAction() {
                startDeviceDetails(extra, ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG);
            }
        };
        menuItems.add(frontConfig);

        // 向后配置
        ContextMenuDialogs.MenuItem autoConfig = new ContextMenuDialogs.MenuItem();
        autoConfig.label = "向后配置";
        autoConfig.action = new ContextMenuDialogs.ActionListener() {
            @Override
            public void onAction() {
                startDeviceDetails(extra, ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG);
            }
        };
        menuItems.add(autoConfig);

        // 向前跨设备跳接
        ContextMenuDialogs.MenuItem frontJump = new ContextMenuDialogs.MenuItem();
        // For the jump actions onNewIntent expects a GResChangeResAddOrChangeJumpDevExtra, which
        // addJumpConfig or rebuildJumpList turn into one or two new entries.
        frontJump.label = "向前跨设备跳接";
        frontJump.action = new ContextMenuDialogs.ActionListener() {
            @Override
            public void onAction() {
                startDeviceDetails(extra, ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_JUMP);
            }
        };
        menuItems.add(frontJump);

        // 向后跨设备跳接
        ContextMenuDialogs.MenuItem backJump = new ContextMenuDialogs.MenuItem();
        backJump.label = "向后跨设备跳接";
        backJump.action = new ContextMenuDialogs.ActionListener() {
            @Override
            public void onAction() {
                startDeviceDetails(extra, ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_JUMP);
            }
        };
        menuItems.add(backJump);

        // 自动配置
        ContextMenuDialogs.MenuItem autoConfiguration = new ContextMenuDialogs.MenuItem();
        autoConfiguration.label = "自动配置";
        autoConfiguration.action = new ContextMenuDialogs.ActionListener() {
            @Override
            public void onAction() {
            }
        };
        menuItems.add(autoConfiguration);

        // 删除设备
        ContextMenuDialogs.MenuItem deleteItem = new ContextMenuDialogs.MenuItem();
        deleteItem.label = "删除设备";
        deleteItem.action = new ContextMenuDialogs.ActionListener() {
            @Override
            public void onAction() {
                // position is the value captured when the menu opened, in adapter terms with the
                // header at 0; deleteItem cuts the route from that row to the end.
                deleteItem(position);
            }
        };
        menuItems.add(deleteItem);

        // The chooser is kept in progressDialog, the same field startDeviceDetails later
        // overwrites with its querying dialog.
        progressDialog = utils.showItemChooser(YwDispatchDkxTaskConfigGluActivity.this, menuItems);
    }

    /**
     * 删除item
     *
     * @param position adapter中的元素位置
     */
    public final void deleteItem(int position) {
        // With only the start device on screen there is no route to shorten, so the whole setup is
        // cleared, start device included, and the drop-downs unlock.
        if (hasOnlyQsDevice()) {
            // 如果只有起始配纤设备
            resetAll();
        } else {
            // 如果当前选中的是第一个item，即是起始点设备
            if (position == 1) {
                // Position 1 is the first route row; cutting from there leaves no rows, so the
                // same full reset runs, clearing the start device as well.
                resetAll();
            } else if (position > 1) {
                // 第二个item开始之后
                if (myTwinFiber) {
                    // 双纤状态
                    // 删除前，需要先处理a、z端的ab端都相同的两条配纤的z端
                    try {
                        // 先取出position之前的三个item
                        IResGLLYObject a0 = linkOutList.get((position - 2) * 2);
                        IResGLLYObject a1 = linkOutList.get((position - 2) * 2 + 1);
                        IResGLLYObject a2 = linkOutList.get((position - 1) * 2);
                        // If the row above the deleted one ends on the same device and port where
                        // the deleted row starts, that Z port and its code are cleared on both
                        // cores of the row above, leaving its end open. Only the first cores are
                        // compared. Example: position 3 reads entries 2 and 3 (row 2) and entry 4
                        // (row 3's first core).
                        if (a0.getZdid().equals(a2.getAdid())) {
                            if (a0.getZ_port_id().equals(a2.getA_port_id())) {
                                a0.setZ_port_id(null);
                                a0.setZddz(null);
                                a1.setZ_port_id(null);
                                a1.setZddz(null);
                            }
                        }
                    } catch (Exception e) {
                        // An out-of-range neighbour or a null id stops only this check; the
                        // truncation below still runs.
                        e.printStackTrace();
                    }

                    // Removing at the same index count - position times drops every adapter row
                    // from position to the end. Example: header plus 4 rows gives count 5; with
                    // position 3, rows 3 and 4 go.
                    int count = adapter.getCount();
                    for (int i = position; i < count; i++) {
                        adapter.removeAt(position);
                    }
                    // 从linkOutList中删除对应position及之后的对象
                    int listPosition = (position - 1) * 2;
                    // Row p holds entries (p-1)*2 and (p-1)*2+1, so removing at (p-1)*2 until the
                    // list is that short keeps exactly the rows above. With 8 entries and position
                    // 3, entries 4 to 7 go, leaving rows 1 and 2.
                    while (listPosition < linkOutList.size()) {
                        linkOutList.remove(listPosition);
                    }
                } else {
                    // 单纤状态
                    try {
                        // 先取出position之前的两个item
                        IResGLLYObject a0 = linkOutList.get(position - 2);
                        IResGLLYObject a1 = linkOutList.get(position - 1);
                        // Same open-end check with one entry per row: entry position-2 is the row
                        // above and entry position-1 is the deleted row.
                        if (a0.getZdid().equals(a1.getAdid())) {
                            if (a0.getZ_port_id().equals(a1.getA_port_id())) {
                                a0.setZ_port_id(null);
                                a0.setZddz(null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int count = adapter.getCount();
                    // Adapter row p maps to entry p-1, so each pass removes one of each at fixed
                    // indices. With position 2, 5 adapter items and 4 entries, three passes leave
                    // the header plus row 1 and a single entry.
                    for (int i = position; i < count; i++) {
                        adapter.removeAt(position);
                        linkOutList.remove(position - 1);
                    }
                }
            }
        }
    }

    /**
     * 判断是否只有起始配纤设备
     *
     * @return true-是，false-否
     */
    public final boolean hasOnlyQsDevice() {
        // True only in the state right after showQsDev: no entries yet but a start device chosen.
        // Results keep startA0Dev set, so this turns false once entries exist. A null start device
        // with an empty list also gives false.
        return linkOutList.size() < 1 && startA0Dev != null;
    }

    @Override
    public void preInit() {
        super.preInit();
        // resetList and the delete paths only clear or shrink this list object; it is never
        // replaced, so references to it stay valid.
        linkOutList = new ArrayList<>();
    }

    @Override
    public void postInit() {
        super.postInit();
        // Puts the header at adapter position 0, the offset that every row-to-entry conversion in
        // this class subtracts.
        initTableHeader();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // 按纽组的点击事件
        qspqBtn.setOnClickListener(YwDispatchDkxTaskConfigGluActivity.this);
        cancelBtn.setOnClickListener(YwDispatchDkxTaskConfigGluActivity.this);

        // 光路类型
        glTypeDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup v, View view, int position) {
                String selectedData = glTypes[position];
                glTypeDropDown.setText(selectedData);

                // 普通光路可选单纤、双纤，其他只能选单纤
                if ("普通光路".equals(selectedData)) {
                    fiberCounts = new String[]{"单纤", "双纤"};
                } else {
                    fiberCounts = new String[]{"单纤"};
                }

                // The fiber-count choices are replaced, then index 0 (single fiber) is selected
                // through selectFiberCount, so changing the route type always resets myTwinFiber
                // to false. Example: choosing the PON entry leaves single fiber as the only
                // choice.
                fiberCountDropDown.setDropdownData(fiberCounts);
                selectFiberCount(0);
            }
        });

        // 纤数
        fiberCountDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup v, View view, int position) {
                // Indexes the current fiberCounts, which the type listener may have cut to one
                // entry. The same rule as selectFiberCount applies: anything other than single
                // fiber turns twin mode on.
                String selectedData = fiberCounts[position];
                fiberCountDropDown.setText(selectedData);
                // 单选择项
                if ("单纤".equals(selectedData)) {
                    myTwinFiber = false;
                } else {
                    myTwinFiber = true;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // 顶部按钮区的点击事件
        if (v.equals(qspqBtn)) {
            // 起始配纤
            startEntityQuery();
        } else if (v.equals(cancelBtn)) {
            // Cancel drops every row and the start device and unlocks the drop-downs.
            resetAll();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents without this payload are ignored, so every result handled below, jump results
        // included, must carry it besides any extra of its own.
        if (intent.getSerializableExtra(YwDispatchConfigGluExtraModel.TAG) == null) {
            return;
        }

        try {
            qspqExtra = (YwDispatchConfigGluExtraModel) intent.getSerializableExtra(YwDispatchConfigGluExtraModel.TAG);
            // The change type in the payload chooses the handler. A null type makes the enum
            // switch throw NullPointerException, which the catch below absorbs.
            ChangeResTypeEnum changeResTypeEnum = qspqExtra.changeResType;
            // 判断浏览方式
            Gson gson = new Gson();
            switch (changeResTypeEnum) {
                case CHANGE_FIBER_TYPE_CONFIG_GLU_LY_QSPQ:
                    // 起始配纤
                    showQsDev();
                    break;
                case CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG:
                case CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG:
                    // 向前配置/向后配置

                    // 接收向前配置list
                    String mFrontOrBackConfListString = intent.getStringExtra("FRONT_OR_BACK_CONF_LIST_EXTRA");
                    Log.d(tag, CommonUtils.currentCodeLocation() + " mFrontOrBackConfList " + mFrontOrBackConfListString);
                    // 将向前配置list转化为实体
                    frontOrBackConfList = gson.fromJson(mFrontOrBackConfListString,
                            new TypeToken<List<GResChangeResADuanAndBDuanDevObject>>() {
                            }.getType());
                    // With only the start device present, the configs form the whole list;
                    // otherwise they are spliced in around currentItem. Gson gives null for a null
                    // string, and both handlers return early on a null or empty list.
                    if (hasOnlyQsDevice()) {
                        loadFrontBackConfigs(frontOrBackConfList, changeResTypeEnum);
                    } else {
                        rebuildFrontBackList(frontOrBackConfList, changeResTypeEnum);
                    }
                    break;
                case CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_JUMP:
                case CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_JUMP:
                    // 向前跨设备跳接/向后跨设备跳接
                    jumpDevObj = (GResChangeResAddOrChangeJumpDevExtra)
                            intent.getSerializableExtra(GResChangeResAddOrChangeJumpDevExtra.TAG);

                    // Same split as above: addJumpConfig builds from the start device, and
                    // rebuildJumpList splices around the selected row and end.
                    if (hasOnlyQsDevice()) {
                        // 加入跳接配纤数据
                        addJumpConfig(jumpDevObj, changeResTypeEnum);
                    } else {
                        // 有了配纤数据之后再加入跳接，重建列表
                        rebuildJumpList(jumpDevObj, changeResTypeEnum);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void findViews() {
        super.findViews();
        // The top area receives three inflated rows in this order: the two drop-downs, three
        // action buttons, then the two search buttons.
        topBtnArea = (ViewGroup) findViewById(R.id.top_btn_group);

        // 光路类型组
        LinearLayout lineGroup = (LinearLayout) View.inflate(YwDispatchDkxTaskConfigGluActivity.this,
                R.layout.element_custom_line, null);
        // Children of element_custom_line are taken by position (label, drop-down, label,
        // drop-down); another child order in that layout would break these casts.
        TextView title = (TextView) lineGroup.getChildAt(0);// 标题
        title.setText("光路类型");
        title.setTextColor(ColorConstant.RED);
        glTypeDropDown = (BootstrapDropDown) lineGroup.getChildAt(1);
        glTypeDropDown.setDropdownData(glTypes);
        // Both drop-downs start on index 0, which matches myTwinFiber false and the F route code
        // chosen in startDeviceDetails.
        glTypeDropDown.setText(glTypes[0]);
        // 纤数框组
        TextView title2 = (TextView) lineGroup.getChildAt(2);
        title2.setText("纤数");
        title2.setTextColor(ColorConstant.RED);
        fiberCountDropDown = (BootstrapDropDown) lineGroup.getChildAt(3);
        fiberCountDropDown.setDropdownData(fiberCounts);
        fiberCountDropDown.setText(fiberCounts[0]);

        // The first group gets its own LayoutParams object; the later groups share a second one,
        // so a later setMargins call also changes the margins held by those that received it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(0, CommonUtils.dipToPx(YwDispatchDkxTaskConfigGluActivity.this, 10), 0, 0);
        lineGroup.setLayoutParams(layoutParams);

        // 添加按钮组
        LinearLayout lineGroup2 = (LinearLayout) View.inflate(YwDispatchDkxTaskConfigGluActivity.this,
                R.layout.element_custom_3buttons, null);
        qspqBtn = (BootstrapButton) lineGroup2.getChildAt(0);
        qspqBtn.setText("起始配纤");
        moveInBtn = (BootstrapButton) lineGroup2.getChildAt(1);
        moveInBtn.setText("移入光路");
        addSurveyBtn = (BootstrapButton) lineGroup2.getChildAt(2);
        addSurveyBtn.setText("加派外勘");

        // lineGroup2 takes the 10 dp params here but is switched to the second params object
        // below, so it ends with a 5 dp top margin.
        lineGroup2.setLayoutParams(layoutParams);

        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(0, CommonUtils.dipToPx(YwDispatchDkxTaskConfigGluActivity.this, 5), 0, 0);
        lineGroup2.setLayoutParams(layoutParams);

        // 地图查找、周边搜索
        LinearLayout lineGroup3 = (LinearLayout) View.inflate(YwDispatchDkxTaskConfigGluActivity.this,
                R.layout.element_custom_3buttons, null);
        mapSearchBtn = (BootstrapButton) lineGroup3.getChildAt(0);
        mapSearchBtn.setText("地图查找");
        nearbySearchBtn = (BootstrapButton) lineGroup3.getChildAt(1);
        nearbySearchBtn.setText("周边搜索");
        BootstrapButton empty = (BootstrapButton) lineGroup3.getChildAt(2);
        // INVISIBLE keeps the third slot's space in the row, unlike GONE.
        empty.setVisibility(View.INVISIBLE);

        lineGroup3.setLayoutParams(layoutParams);

        // 逐行添加到top group中
        topBtnArea.addView(lineGroup);
        topBtnArea.addView(lineGroup2);
        topBtnArea.addView(lineGroup3);

        topBtnArea.setVisibility(View.VISIBLE);

        bottomBtnArea = (ViewGroup) findViewById(R.id.bottom_btn_group);

        // 底部提交撤销按钮组
        LinearLayout btnGroup = (LinearLayout) View.inflate(YwDispatchDkxTaskConfigGluActivity.this,
                R.layout.element_custom_2buttons, null);
        saveBtn = (BootstrapButton) btnGroup.getChildAt(0);
        saveBtn.setText("保存");
        cancelBtn = (BootstrapButton) btnGroup.getChildAt(1);
        cancelBtn.setText("取消");

        // Sets the same 5 dp again on the shared object, so lineGroup2 and lineGroup3 keep their
        // margin and btnGroup gets it too.
        layoutParams.setMargins(0, CommonUtils.dipToPx(YwDispatchDkxTaskConfigGluActivity.this, 5), 0, 0);
        btnGroup.setLayoutParams(layoutParams);

        bottomBtnArea.addView(btnGroup);
        bottomBtnArea.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化表头
     */
    public final void initTableHeader() {
        String[] titles = new String[]{"序号", "路由详情"};

        int[] colors = new int[]{
                ColorConstant.BLACK,
                ColorConstant.BLACK,
                ColorConstant.BLACK,
        };

        // Two titles with three colors go through addStyledItem with the two-column style. Every
        // resetList re-adds this row, so the offset of 1 between adapter rows and entries always
        // holds.
        addStyledItem(titles, colors, 1, DevBaseListAdapterStyleEnum.TOW_COL_1);
    }

    /**
     * 清空列表
     */
    public final void resetList() {
        // Screen and data are cleared together and the header is restored. startA0Dev, currentItem
        // and isA are left as they are; the rebuild methods call this before reading currentItem's
        // number.
        adapter.clear();
        linkOutList.clear();
        initTableHeader();
    }

    /**
     * 重置所有
     */
    public final void resetAll() {
        // Unlike resetList, this also forgets the start device, so hasConfiguredDevices turns
        // false and a new start can be picked.
        resetList();
        // 设置drop down可用
        setDropDownsEnabled(true);
        // 清空起始配纤设备
        startA0Dev = null;
    }

    /**
     * 显示起始配纤的A0
     */
    public final void showQsDev() {
        // 设置drop down不可用
        setDropDownsEnabled(false);

        // The drop-downs lock before these null checks, so they stay locked even when the payload
        // holds no start device.
        if (qspqExtra != null) {
            YwDispatchConfigGluQsDevModel qsPqDevModel = qspqExtra.qsDev;
            if (qsPqDevModel != null) {
                startA0Dev = qsPqDevModel;
                // The start device is shown as row 1 but is not added to linkOutList, which is
                // what keeps hasOnlyQsDevice true afterwards; its code is followed by empty
                // brackets.
                String[] contents = new String[]{"1", qsPqDevModel.devCode + "()"};
                int[] colors = new int[]{
                        ColorConstant.BLACK,
                        ColorConstant.BLACK
                };

                addStyledItem(contents, colors, 2, DevBaseListAdapterStyleEnum.CONFIG_GL_QSPQ);
            }
        }
    }

    /**
     * 起始配纤
     */
    public final void startEntityQuery() {
        // A second start is refused while any entry or start device exists; cancel or deletion of
        // row 1 is the way to start over.
        if (hasConfiguredDevices()) {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.message = "已经存在起始设备，不能再“起始配纤”！";
            showDialog(options);
            return;
        }

        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        // 设置跳转的页面类型
        extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_QSPQ;
        Intent intent = new Intent(YwDispatchDkxTaskConfigGluActivity.this,
                EntityQueryActivity.class);
        intent.putExtra(IGResChangeQueryExtra.TAG, extra);

        // The query screen gets only the change type. onNewIntent handles a payload marked with
        // CHANGE_FIBER_TYPE_CONFIG_GLU_LY_QSPQ by calling showQsDev.
        startActivity(intent);
    }

    /**
     * 是否存在已配置好的设备
     *
     * @return true-存在，false-不存在
     */
    public final boolean hasConfiguredDevices() {
        return linkOutList.size() > 0 || startA0Dev != null;
    }

    /**
     * 选择纤数
     *
     * @param position 纤数下拉菜单中的位置
     */
    public final void selectFiberCount(int position) {
        // single fiber clears myTwinFiber and any other text sets it; position must be valid for
        // the current fiberCounts array.
        String selectedData = fiberCounts[position];
        fiberCountDropDown.setText(selectedData);
        if ("单纤".equals(selectedData)) {
            myTwinFiber = false;
        } else {
            myTwinFiber = true;
        }
    }

    /**
     * 添加跳接配纤
     *
     * @param jumpExtra         跳接实体
     * @param changeResTypeEnum 类型枚举（向前/后）
     */
    public final void addJumpConfig(GResChangeResAddOrChangeJumpDevExtra jumpExtra, ChangeResTypeEnum changeResTypeEnum) {
        // This checks the field rather than the parameter; onNewIntent passes the field itself, so
        // on that path both are the same object.
        if (this.jumpDevObj == null) {
            return;
        }

        try {
            // Removes the start-device row from the adapter. startA0Dev stays set and supplies one
            // end of the new entries.
            resetList();

            if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_JUMP.equals(changeResTypeEnum)) {
                // Forward jump: start device on the A end, jump device with its first port on the
                // Z end, numbered 1. In twin mode a second entry with the jump device's second
                // port follows under the same number.
                addQsDevJumpRow(startA0Dev, jumpExtra, true, true, "1");

                if (myTwinFiber) {
                    // 后续创建的item都是同样的序号
                    addQsDevJumpRow(startA0Dev, jumpExtra, true, false, "1");
                }

                showGlLyList(linkOutList);
            } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_JUMP.equals(changeResTypeEnum)) {
                // Backward jump mirrors it: jump device and port on the A end, start device on the
                // Z end.
                addQsDevJumpRow(startA0Dev, jumpExtra, false, true, "1");

                if (myTwinFiber) {
                    // 后续创建的item都是同样的序号
                    addQsDevJumpRow(startA0Dev, jumpExtra, false, false, "1");
                }

                showGlLyList(linkOutList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以起始配纤设备和跳接实体生成一条配纤
     *
     * @param startA0Dev 起始配纤设备
     * @param jumpExtra  跳接实体
     * @param isFront    起始配纤设备是否在a端
     * @param isFirst    是否是第一芯
     * @param xh         序号
     */
    public final void addQsDevJumpRow(YwDispatchConfigGluQsDevModel startA0Dev, GResChangeResAddOrChangeJumpDevExtra jumpExtra, boolean isFront, boolean isFirst, String xh) {
        // The start device contributes only its id and code. Ports go on the jump device's end,
        // from dzId/dz for the first core or secDzId/secDz for the second, and lyxh records the
        // core as 1 or 2.
        IResGLLYObject linkOutBean = new IResGLLYObject();
        linkOutBean.setXh(xh);

        if (isFirst) {
            if (isFront) {
                linkOutBean.setAdid(startA0Dev.devId);
                linkOutBean.setAdsb(startA0Dev.devCode);
                linkOutBean.setZdid(jumpExtra.id);
                linkOutBean.setZdsb(jumpExtra.code);
                linkOutBean.setZ_port_id(jumpExtra.dzId);
                linkOutBean.setZddz(jumpExtra.dz);
            } else {
                // z端
                linkOutBean.setZdid(startA0Dev.devId);
                linkOutBean.setZdsb(startA0Dev.devCode);
                linkOutBean.setAdid(jumpExtra.id);
                linkOutBean.setAdsb(jumpExtra.code);
                linkOutBean.setA_port_id(jumpExtra.dzId);
                linkOutBean.setAddz(jumpExtra.dz);
            }

            linkOutBean.setLyxh("1");
        } else {
            if (isFront) {
                linkOutBean.setAdid(startA0Dev.devId);
                linkOutBean.setAdsb(startA0Dev.devCode);
                linkOutBean.setZdid(jumpExtra.id);
                linkOutBean.setZdsb(jumpExtra.code);
                linkOutBean.setZ_port_id(jumpExtra.secDzId);
                linkOutBean.setZddz(jumpExtra.secDz);
            } else {
                // z端
                linkOutBean.setZdid(startA0Dev.devId);
                linkOutBean.setZdsb(startA0Dev.devCode);
                linkOutBean.setAdid(jumpExtra.id);
                linkOutBean.setAdsb(jumpExtra.code);
                linkOutBean.setA_port_id(jumpExtra.secDzId);
                linkOutBean.setAddz(jumpExtra.secDz);
            }

            linkOutBean.setLyxh("2");
        }

        // Appends to the linkOutList field, not to a parameter, so the caller must clear it first
        // or the rows would follow the existing ones.
        linkOutList.add(linkOutBean);
    }

    public void startDeviceDetails(IGResChangeQueryExtra extra, ChangeResTypeEnum changeResTypeEnum) {
        // The querying dialog replaces the menu dialog in progressDialog; together with the
        // finished intent it is handed to DeviceRouteLocator.requestEndGlDev.
        progressDialog = DialogFactoryUtil.showTextDialog(YwDispatchDkxTaskConfigGluActivity.this,
                getString(R.string.dialog_msg_querying), true);

        Intent intent = new Intent();
        intent.setClass(YwDispatchDkxTaskConfigGluActivity.this,
                GResChangeResDeviceDetailsActivity.class);
        // This changes the extra shared by all actions of one showItemMenu call, so the action
        // chosen last decides the type that is sent.
        extra.changeResType = changeResTypeEnum;
        intent.putExtra(IGResChangeQueryExtra.TAG, extra);

        // 光路管理相应附加数据
        GResGlLyExtra glLyExtra = new GResGlLyExtra();
        // 配纤是否为双纤
        glLyExtra.isTwinFiber = myTwinFiber;
        // 光路类型
        if (glTypeDropDown.getText().equals("普通光路")) {
            // Route code is F for the ordinary route type and E for the other choice; the
            // drop-down's text, not an index, decides.
            glLyExtra.glCode = "F";
        } else {
            glLyExtra.glCode = "E";
        }
        intent.putExtra(GResGlLyExtra.TAG, glLyExtra);

        // 向前向后配置时，发送配纤数据列表
        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResTypeEnum)
                || ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResTypeEnum)) {
            Gson gson = new Gson();
            // The whole current list travels as JSON, with both cores per row in twin mode.
            String configListString = gson.toJson(linkOutList);
            intent.putExtra("GLLY_LIST_EXTRA", configListString);
        }

        GResDevEndGlDevRequest request = new GResDevEndGlDevRequest();
        // Only the selected device's id goes into the request; when only the start device exists,
        // that is startA0Dev's id.
        request.setDevId(extra.devId);
        DeviceRouteLocator utils = new DeviceRouteLocator();
        utils.requestEndGlDev(YwDispatchDkxTaskConfigGluActivity.this, progressDialog, intent, request);
    }

    /**
     * 重建前后配置列表
     *
     * @param frontOrBackConfList 前后配置列表
     * @param changeResTypeEnum   向前配置还是向后配置
     */
    public final void rebuildFrontBackList(List<GResChangeResADuanAndBDuanDevObject> frontOrBackConfList, ChangeResTypeEnum changeResTypeEnum) {
        // currentItem, set in showItemMenu, is required because the new configs replace rows
        // around that selected row; without it, or without configs, nothing changes.
        if (frontOrBackConfList == null || frontOrBackConfList.size() < 1 || currentItem == null) {
            return;
        }

        try {
            // 配纤列表的两份快照，分别用于选中项之前和之后的部分
            List<IResGLLYObject> headSnaps = CommonUtils.deepCopyList(linkOutList);
            List<IResGLLYObject> tailSnaps = CommonUtils.deepCopyList(linkOutList);
            // From here the list is rebuilt from scratch; if a later step throws, the catch leaves
            // whatever was added by then.
            resetList();
            int count = headSnaps.size();
            int totalCount = frontOrBackConfList.size();
            // The selected row's number identifies it in the snapshots; both cores of a twin row
            // share it.
            String xh = currentItem.getXh();
            int lastConfIndex = totalCount - 1;
            GResChangeResADuanAndBDuanDevObject lastConf = frontOrBackConfList.get(lastConfIndex);
            GResChangeResADuanAndBDuanDevObject firstConf = frontOrBackConfList.get(0);
            // The last config's Z device marks where the old route resumes. A null id becomes an
            // empty string, so the equals calls below are made on a non-null receiver.
            String lastZDevId = lastConf.zDevId != null ? lastConf.zDevId : "";

            // 找到新配置末端设备在原列表中的位置
            int tailIndex = 0;
            boolean hasTail = false;
            // Finds where old entries continue after the new chain. An entry starting at that
            // device resumes at itself; an entry ending there resumes after its row (2 entries in
            // twin mode, 1 otherwise). Example, single fiber with rows A-B, B-C, C-D and device C:
            // entry 1 ends at C, so tailIndex is 2 and the tail is C-D.
            while (tailIndex < count) {
                IResGLLYObject snap = headSnaps.get(tailIndex);
                if (lastZDevId.equals(snap.getAdid())) {
                    hasTail = true;
                    break;
                }
                if (lastZDevId.equals(snap.getZdid())) {
                    tailIndex = myTwinFiber ? tailIndex + 2 : tailIndex + 1;
                    hasTail = true;
                    break;
                }
                tailIndex++;
            }
            // No match means no tail is appended in the forward case and no head rows are kept in
            // the backward case.
            if (!hasTail) {
                tailIndex = 0;
            }

            if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResTypeEnum)) {
                int i = 0;
                int indexXh = 1;
                // 加入选中项之前的item
                while (i < count) {
                    // Rows before the selected one are copied and renumbered from 1, stepping over
                    // the second core in twin mode. Rows after the selected one are not reached
                    // here; they come back only as part of the tail.
                    if (!xh.equals(headSnaps.get(i).getXh())) {
                        appendSideItem(linkOutList, headSnaps, i, String.valueOf(indexXh));
                        if (myTwinFiber && i + 1 < count) {
                            i++;
                        }
                        indexXh++;
                        i++;
                        continue;
                    }
                    // An A-end selection drops the selected row so the new configs take its place.
                    // A Z-end selection keeps it, and if its Z port is empty and its Z device is
                    // the first config's A device, it takes that config's port (the twin port info
                    // for the second core).
                    if (!isA) {
                        // 选中的是z端时，保留选中项，并补全它的z端端子
                        appendSideItem(linkOutList, headSnaps, i, String.valueOf(indexXh));
                        if (myTwinFiber && i + 1 < count) {
                            i++;
                        }
                        indexXh++;
                        int size = linkOutList.size();
                        if (size > 0) {
                            if (myTwinFiber) {
                                fillZPortFromDev(linkOutList.get(size - 2), firstConf, true, changeResTypeEnum);
                                fillZPortFromDev(linkOutList.get(size - 1), firstConf, false, changeResTypeEnum);
                            } else {
                                fillZPortFromDev(linkOutList.get(size - 1), firstConf, true, changeResTypeEnum);
                            }
                        }
                    }
                    // The loop always stops at the selected row, whichever end was chosen.
                    break;
                }

                // 正序加入新的配置
                for (int j = 0; j < totalCount; j++) {
                    // New configs go in received order, each as one or two entries sharing the
                    // next number. addRebuildConfigEntry keeps A and Z as received and skips a
                    // core that has no port info.
                    GResChangeResADuanAndBDuanDevObject obj = frontOrBackConfList.get(j);
                    addRebuildConfigEntry(linkOutList, obj, String.valueOf(indexXh), false, changeResTypeEnum);
                    if (myTwinFiber) {
                        addRebuildConfigEntry(linkOutList, obj, String.valueOf(indexXh), true, changeResTypeEnum);
                    }
                    indexXh++;
                }

                // 加入末端设备之后的item
                if (hasTail) {
                    // Old entries from tailIndex on follow, numbered after the new ones. Example:
                    // two head rows and two configs make the first tail row number 5.
                    for (; tailIndex < count; tailIndex++) {
                        appendSideItem(linkOutList, tailSnaps, tailIndex, String.valueOf(indexXh));
                        if (myTwinFiber && tailIndex + 1 < count) {
                            tailIndex++;
                        }
                        indexXh++;
                    }
                }
                showGlLyList(linkOutList);
                return;
            }

            if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResTypeEnum)) {
                int indexXh = 1;
                // 加入末端设备之前的item
                if (hasTail) {
                    // Backward configuration first keeps the old rows before tailIndex, the point
                    // where the new chain's far device meets the old route.
                    for (int i = 0; i < tailIndex; i++) {
                        appendSideItem(linkOutList, headSnaps, i, String.valueOf(indexXh));
                        if (myTwinFiber && i + 1 < count) {
                            i++;
                        }
                        indexXh++;
                    }
                }

                // 倒序加入新的配置
                for (int j = lastConfIndex; j >= 0; j--) {
                    // Configs go in reverse order, with A and Z swapped by addRebuildConfigEntry,
                    // so the config received last is written first.
                    GResChangeResADuanAndBDuanDevObject obj = frontOrBackConfList.get(j);
                    addRebuildConfigEntry(linkOutList, obj, String.valueOf(indexXh), false, changeResTypeEnum);
                    if (myTwinFiber) {
                        addRebuildConfigEntry(linkOutList, obj, String.valueOf(indexXh), true, changeResTypeEnum);
                    }
                    indexXh++;
                }

                // 找到选中项在原列表中的位置，未找到时为-1
                int i = 0;
                // Finds the selected row in tailSnaps. For a Z-end selection i moves past it, so
                // it is dropped; for an A-end selection it stays and is appended below.
                while (i < count && !xh.equals(tailSnaps.get(i).getXh())) {
                    i++;
                }
                if (i >= count) {
                    i = -1;
                } else if (!isA) {
                    i += myTwinFiber ? 2 : 1;
                }

                int size = linkOutList.size();
                // The first kept row takes an A port from the last new entry when its own A port
                // is empty and its A device is that entry's Z device. In twin mode each core pairs
                // with the matching new entry.
                if (size > 0 && count > i) {
                    if (myTwinFiber) {
                        fillAPortFromZ(linkOutList.get(size - 2), tailSnaps.get(i), true, changeResTypeEnum);
                        fillAPortFromZ(linkOutList.get(size - 1), tailSnaps.get(i + 1), true, changeResTypeEnum);
                    } else {
                        fillAPortFromZ(linkOutList.get(size - 1), tailSnaps.get(i), true, changeResTypeEnum);
                    }
                }

                // 加入选中项之后的item
                for (; i < count; i++) {
                    // Entries from i on are appended with continuing numbers, directly after the
                    // new configs.
                    appendSideItem(linkOutList, tailSnaps, i, String.valueOf(indexXh));
                    if (myTwinFiber && i + 1 < count) {
                        i++;
                    }
                    indexXh++;
                }
                showGlLyList(linkOutList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one end, all eight fields from port id to type, from fromObj's A or Z side into
     * toObj's A or Z side; toObj's other end is not touched.
     */
    public final void copyPortInfo(IResGLLYObject fromObj, boolean fromA, IResGLLYObject toObj, boolean toA) {
        if (fromA) {
            if (toA) {
                // A-A
                toObj.setA_port_id(fromObj.getA_port_id());
                toObj.setAdazdz(fromObj.getAdazdz());
                toObj.setAddz(fromObj.getAddz());
                toObj.setAdid(fromObj.getAdid());
                toObj.setAdkh(fromObj.getAdkh());
                toObj.setAdmc(fromObj.getAdmc());
                toObj.setAdsb(fromObj.getAdsb());
                toObj.setAdtype(fromObj.getAdtype());
            } else {
                // A-Z
                toObj.setZ_port_id(fromObj.getA_port_id());
                toObj.setZdazdz(fromObj.getAdazdz());
                toObj.setZddz(fromObj.getAddz());
                toObj.setZdid(fromObj.getAdid());
                toObj.setZdkh(fromObj.getAdkh());
                toObj.setZdmc(fromObj.getAdmc());
                toObj.setZdsb(fromObj.getAdsb());
                toObj.setZdtype(fromObj.getAdtype());
            }
        } else {
            if (toA) {
                // Z-A
                toObj.setA_port_id(fromObj.getZ_port_id());
                toObj.setAdazdz(fromObj.getZdazdz());
                toObj.setAddz(fromObj.getZddz());
                toObj.setAdid(fromObj.getZdid());
                toObj.setAdkh(fromObj.getZdkh());
                toObj.setAdmc(fromObj.getZdmc());
                toObj.setAdsb(fromObj.getZdsb());
                toObj.setAdtype(fromObj.getZdtype());
            } else {
                // Z-Z
                toObj.setZ_port_id(fromObj.getZ_port_id());
                toObj.setZdazdz(fromObj.getZdazdz());
                toObj.setZddz(fromObj.getZddz());
                toObj.setZdid(fromObj.getZdid());
                toObj.setZdkh(fromObj.getZdkh());
                toObj.setZdmc(fromObj.getZdmc());
                toObj.setZdsb(fromObj.getZdsb());
                toObj.setZdtype(fromObj.getZdtype());
            }
        }
    }

    /**
     * 显示光路列表
     *
     * @param list 光路列表
     */
    public void showGlLyList(List<IResGLLYObject> list) {
        try {
            // Appends to the adapter without clearing it; every caller runs resetList first, so
            // the header remains the only earlier row.
            if (list != null && list.size() >= 1) {
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    IResGLLYObject resBluEyObject = list.get(i);
                    DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel();
                    PairedListenerHolder listener = new PairedListenerHolder();
                    listener.version = resBluEyObject.getXh();
                    // Twin mode consumes two entries per displayed row by advancing i inside the
                    // loop. The label and tag then show both cores' port codes, e.g. device code
                    // followed by (first port, second port).
                    if (myTwinFiber) {
                        i++;
                        IResGLLYObject linkOutBeanFiber = list.get(i);
                        listener.label = resBluEyObject.getAdsb() + "(" +
                                resBluEyObject.getAddz() + "," +
                                linkOutBeanFiber.getAddz() + ")";
                        listener.tag = resBluEyObject.getZdsb() + "(" +
                                resBluEyObject.getZddz() + "," +
                                linkOutBeanFiber.getZddz() + ")";
                    } else {
                        listener.label = resBluEyObject.getAdsb() + "(" +
                                resBluEyObject.getAddz() + ")";
                        listener.tag = resBluEyObject.getZdsb() + "(" +
                                resBluEyObject.getZddz() + ")";
                    }
                    listener.firstListener = new PairedListenerHolder.OnPairChangeListener() {
                        @Override
                        public void onPairChanged(int p1, int p2) {
                        }
                    };
                    listener.firstCallback = new PairedListenerHolder.OnPairChangeCallback() {
                        @Override
                        public void onPairChanged(int p1, int p2) {
                            // Opens the menu for the row's A side; isA has to be set before
                            // showItemMenu because that method reads it.
                            isA = true;
                            showItemMenu(p1);
                        }
                    };
                    listener.secondListener = new PairedListenerHolder.OnPairChangeListener() {
                        @Override
                        public void onPairChanged(int p1, int p2) {

                        }
                    };
                    listener.secondCallback = new PairedListenerHolder.OnPairChangeCallback() {
                        @Override
                        public void onPairChanged(int p1, int p2) {
                            // Z side: the same menu, with isA false so the row's Z device is
                            // queried.
                            isA = false;
                            showItemMenu(p1);
                        }
                    };
                    item.topListener = listener;
                    // Weight 3 marks route rows, so onItemLongClick4 leaves them alone; their
                    // menus come only from the callbacks above.
                    item.setLayoutWeight(3);
                    item.setStyle(DevBaseListAdapterStyleEnum.CONFIG_GL_GLLY);
                    adapter.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 填充跳接信息
     *
     * @param jumpDevObj 跳接实体
     * @param isOne      是否是第一芯
     * @param targetObj  目标对象
     * @param isA        是否A端
     */
    public final void fillJumpExtra(GResChangeResAddOrChangeJumpDevExtra jumpDevObj, boolean isOne, IResGLLYObject targetObj, boolean isA) {
        // Writes the jump device's id and code to the chosen end, with its first port (dz, dzId)
        // when isOne or its second port (secDz, secDzId) otherwise; the other end is left as it
        // is.
        if (isA) {
            // a端
            targetObj.setAdid(jumpDevObj.id);
            targetObj.setAdsb(jumpDevObj.code);
            if (isOne) {
                targetObj.setAddz(jumpDevObj.dz);
                targetObj.setA_port_id(jumpDevObj.dzId);
            } else {
                targetObj.setAddz(jumpDevObj.secDz);
                targetObj.setA_port_id(jumpDevObj.secDzId);
            }
        } else {
            // z端
            targetObj.setZdid(jumpDevObj.id);
            targetObj.setZdsb(jumpDevObj.code);
            if (isOne) {
                targetObj.setZddz(jumpDevObj.dz);
                targetObj.setZ_port_id(jumpDevObj.dzId);
            } else {
                targetObj.setZddz(jumpDevObj.secDz);
                targetObj.setZ_port_id(jumpDevObj.secDzId);
            }
        }
    }

    /**
     * 填充z端
     *
     * @param config1           目标对象1
     * @param config2           目标对象2
     * @param isOne             是否是第一个item
     * @param changeResTypeEnum 当前的类型（向前/向后）
     */
    public final void fillZPortFromDev(IResGLLYObject config1, GResChangeResADuanAndBDuanDevObject config2, boolean isOne, ChangeResTypeEnum changeResTypeEnum) {
        if (config1 == null || config2 == null) {
            return;
        }

        // An existing Z port wins; a row that already ends on a port is not overwritten.
        if (!TextUtils.isEmpty(config1.getZ_port_id())) {
            return;
        }

        // 对象1的z端设备与对象2的a端设备相同时，用对象2的端子填充对象1的z端
        if (config1.getZdid().equals(config2.aDevId)) {
            // Reached only when the row's Z device equals the config's A device; isOne picks
            // dzInfo, otherwise dzInfoTwinFiber. A null Z device id throws above, and the caller's
            // catch handles it.
            if (isOne) {
                config1.setZ_port_id(config2.dzInfo.getDzId());
                config1.setZddz(config2.dzInfo.getDzCode());
            } else {
                config1.setZ_port_id(config2.dzInfoTwinFiber.getDzId());
                config1.setZddz(config2.dzInfoTwinFiber.getDzCode());
            }
        }
    }

    /**
     * 填充a端
     *
     * @param config1           目标对象1，拿取数据的对象
     * @param entity            目标对象
     * @param isOne             是否是第一个item
     * @param changeResTypeEnum 当前的类型（向前/向后）
     */
    public final void fillAPortFromZ(IResGLLYObject config1, IResGLLYObject entity, boolean isOne, ChangeResTypeEnum changeResTypeEnum) {
        if (config1 == null || entity == null) {
            return;
        }

        // The target keeps an A port it already has. Otherwise it copies config1's A port id and
        // code, but only when config1's Z device is the target's A device.
        if (!TextUtils.isEmpty(entity.getA_port_id())) {
            return;
        }

        // 对象1的z端设备与目标对象的a端设备相同时，将对象1的a端端子复制到目标对象的a端
        if (config1.getZdid().equals(entity.getAdid())) {
            entity.setA_port_id(config1.getA_port_id());
            entity.setAddz(config1.getAddz());
        }
    }

    /**
     * 添加跳接的配纤
     *
     * @param jumpDevObj        跳接实体
     * @param changeResTypeEnum 类型
     */
    public final void rebuildJumpList(GResChangeResAddOrChangeJumpDevExtra jumpDevObj, ChangeResTypeEnum changeResTypeEnum) {
        // Works from the selected row (currentItem and isA from showItemMenu) and the jump field;
        // without either, the list stays as it is.
        if (currentItem == null || this.jumpDevObj == null) {
            return;
        }

        try {
            // 获取配纤列表的快照
            List<IResGLLYObject> linkOutSnaps = CommonUtils.deepCopyList(linkOutList);
            // The snapshot is taken before resetList empties linkOutList, and it is the only
            // source of old rows from here on.
            int count = linkOutSnaps.size();// 列表总数
            resetList();

            String xh = currentItem.getXh();
            int i = 0;
            if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_JUMP.equals(changeResTypeEnum)) {
                // 向前跨设备跳接时
                int indexXh = 1;
                // 找到选中的item
                while (i < count) {
                    // Forward jump keeps the rows before the selected one, renumbered from 1.
                    // Everything after the selected row is dropped, so the jump row ends the new
                    // list.
                    if (!xh.equals(linkOutSnaps.get(i).getXh())) {
                        // 如果不是则继续加入
                        appendSideItem(linkOutList, linkOutSnaps, i, String.valueOf(indexXh));
                        if (myTwinFiber) {
                            if (i + 1 < count) {
                                i++;
                            }
                        }
                        indexXh++;
                        i++;
                        continue;
                    }
                    // A Z-end selection keeps the selected row and moves i past it; an A-end
                    // selection leaves i on the selected row, which is then replaced.
                    if (!isA) {
                        // 选中的是z端时，先加入选中的item
                        appendSideItem(linkOutList, linkOutSnaps, i, String.valueOf(indexXh));
                        if (myTwinFiber) {
                            if (i + 1 < count) {
                                i++;
                            }
                        }
                        indexXh++;
                        i++;
                    }
                    break;
                }

                IResGLLYObject snap;
                // A end: the new row starts at the selected row's A end and ends on the jump
                // device. Z end: i sits after the kept row, so i-1 (or i-2 and i-1 in twin mode)
                // are its cores, and the new row starts at that row's Z end.
                if (isA) {
                    snap = linkOutSnaps.get(i);
                    addJumpRow(snap, jumpDevObj, true, true, true, String.valueOf(indexXh));
                    if (myTwinFiber) {
                        snap = linkOutSnaps.get(i + 1);
                        addJumpRow(snap, jumpDevObj, true, true, false, String.valueOf(indexXh));
                    }
                } else if (myTwinFiber) {
                    snap = linkOutSnaps.get(i - 2);
                    addJumpRow(snap, jumpDevObj, false, true, true, String.valueOf(indexXh));
                    snap = linkOutSnaps.get(i - 1);
                    addJumpRow(snap, jumpDevObj, false, true, false, String.valueOf(indexXh));
                } else {
                    snap = linkOutSnaps.get(i - 1);
                    addJumpRow(snap, jumpDevObj, false, true, true, String.valueOf(indexXh));
                }

                showGlLyList(linkOutList);
                return;
            }

            if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_JUMP.equals(changeResTypeEnum)) {
                // 向后跨设备跳接
                // 找到选中的item
                for (; i < count && !xh.equals(linkOutSnaps.get(i).getXh()); i++) {
                }

                // Backward jump: i is now the selected row's first entry. Rows before it are
                // dropped and the jump row becomes number 1.
                IResGLLYObject snap;
                // A end: the selected row's A end is copied to the new row's Z end with the jump
                // device on A, and i stays, so the selected row follows as number 2. Z end: its Z
                // end is copied instead and i moves past it, so the selected row is dropped.
                if (isA) {
                    snap = linkOutSnaps.get(i);
                    addJumpRow(snap, jumpDevObj, true, false, true, String.valueOf(1));
                    if (myTwinFiber) {
                        snap = linkOutSnaps.get(i + 1);
                        addJumpRow(snap, jumpDevObj, true, false, false, String.valueOf(1));
                    }
                } else {
                    if (myTwinFiber) {
                        snap = linkOutSnaps.get(i);
                        addJumpRow(snap, jumpDevObj, false, false, true, String.valueOf(1));
                        snap = linkOutSnaps.get(i + 1);
                        addJumpRow(snap, jumpDevObj, false, false, false, String.valueOf(1));
                        i += 2;
                    } else {
                        snap = linkOutSnaps.get(i);
                        addJumpRow(snap, jumpDevObj, false, false, true, String.valueOf(1));
                        i += 1;
                    }
                }

                // Old entries from i on follow with numbers from 2, directly after the jump row.
                int indexXh = 2;
                // 向后加入
                for (; i < count; i++) {
                    appendSideItem(linkOutList, linkOutSnaps, i, String.valueOf(indexXh));
                    if (myTwinFiber) {
                        if (i + 1 < count) {
                            i++;
                        }
                    }
                    indexXh++;
                }

                // 展示出来
                showGlLyList(linkOutList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入跳接行
     *
     * @param snap       目标对象
     * @param jumpDevObj 跳接实体
     * @param fromA      是否取目标对象的a端
     * @param isFront    是否向前跳接
     * @param isOne      是否是第一项
     * @param indexXh    序号
     */
    public final void addJumpRow(IResGLLYObject snap, GResChangeResAddOrChangeJumpDevExtra jumpDevObj, boolean fromA, boolean isFront, boolean isOne, String indexXh) {
        // Builds one entry. copyPortInfo puts the chosen end of snap on the A side for a forward
        // jump or on the Z side for a backward one, and fillJumpExtra fills the opposite side with
        // the jump device. Example: forward with fromA false takes the selected row's Z end as the
        // new A end.
        IResGLLYObject dev = new IResGLLYObject();
        dev.setXh(indexXh);
        if (isOne) {
            dev.setLyxh("1");
        } else {
            dev.setLyxh("2");
        }

        copyPortInfo(snap, fromA, dev, isFront);
        fillJumpExtra(jumpDevObj, isOne, dev, !isFront);
        // Added straight to the linkOutList field, after the rows the caller has already rebuilt.
        linkOutList.add(dev);
    }

    /**
     * 追加至列表
     *
     * @param target       目标对象
     * @param raw          原始集合
     * @param i            当前遍历的角标
     * @param displayIndex 要展示的序号
     */
    public final void appendSideItem(List<IResGLLYObject> target, List<IResGLLYObject> raw, int i, String displayIndex) {
        // Does nothing for a null list or an index past the end.
        if (target == null || raw == null) {
            return;
        }

        if (raw.size() <= i) {
            return;
        }

        int count = raw.size();
        IResGLLYObject oneItem = raw.get(i);
        // Renumbers and adds the snapshot object itself, so the raw list's entry changes too. In
        // twin mode the next entry joins as its partner when one exists, and callers skip it by
        // advancing their index once more. Example: raw size 5, twin mode, i 4 adds only entry 4.
        oneItem.setXh(displayIndex);
        target.add(oneItem);
        if (myTwinFiber) {
            if (i + 1 < count) {
                IResGLLYObject secondItem = raw.get(i + 1);
                secondItem.setXh(displayIndex);
                target.add(secondItem);
            }
        }
    }

    /**
     * 加入向前/向后配置数据
     *
     * @param frontOrBackConfList 向前后数据列表
     * @param changeResTypeEnum   类型
     */
    public final void loadFrontBackConfigs(List<GResChangeResADuanAndBDuanDevObject> frontOrBackConfList, ChangeResTypeEnum changeResTypeEnum) {
        if (frontOrBackConfList == null || frontOrBackConfList.size() < 1) {
            return;
        }

        try {
            int xh = 1;
            // Reached only with just the start device present; resetList removes its row from the
            // adapter, while startA0Dev stays set.
            resetList();
            int totalCount = frontOrBackConfList.size();
            // Forward keeps the received order and backward reverses it. Example: configs c0, c1,
            // c2 sent backward become rows 1, 2, 3 from c2, c1, c0.
            if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResTypeEnum)) {
                // 从设备1开始正序添加值
                for (int i = 0; i < totalCount; i++) {
                    GResChangeResADuanAndBDuanDevObject obj = frontOrBackConfList.get(i);
                    addConfigEntry(linkOutList, obj, String.valueOf(xh), true, changeResTypeEnum);
                    if (myTwinFiber) {
                        // 后续创建的item都是同样的序号
                        addConfigEntry(linkOutList, obj, String.valueOf(xh), false, changeResTypeEnum);
                    }
                    xh++;
                }
            } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResTypeEnum)) {
                for (int i = totalCount - 1; i > -1; i--) {
                    GResChangeResADuanAndBDuanDevObject obj = frontOrBackConfList.get(i);
                    addConfigEntry(linkOutList, obj, String.valueOf(xh), true, changeResTypeEnum);
                    if (myTwinFiber) {
                        // 后续创建的item都是同样的序号
                        addConfigEntry(linkOutList, obj, String.valueOf(xh), false, changeResTypeEnum);
                    }
                    xh++;
                }
            }

            showGlLyList(linkOutList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将前后配数据追加到list中
     *
     * @param linkOutList           配纤列表
     * @param frontOrBackConfObject 配纤对象
     * @param index                 序号
     * @param isOne                 是否是这条实体拿取数据的第一个item
     * @param changeResTypeEnum     类型
     */
    public final void addConfigEntry(List<IResGLLYObject> linkOutList,
                                     GResChangeResADuanAndBDuanDevObject frontOrBackConfObject, String index, boolean isOne, ChangeResTypeEnum changeResTypeEnum) {
        if (frontOrBackConfObject != null) {
            IResGLLYObject element = new IResGLLYObject();
            element.setXh(index);

            // Forward keeps the a and z devices as received; backward swaps them.
            if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResTypeEnum)) {
                element.setAdid(frontOrBackConfObject.aDevId);
                element.setAdsb(frontOrBackConfObject.aDevBm);
                element.setZdid(frontOrBackConfObject.zDevId);
                element.setZdsb(frontOrBackConfObject.zDevBm);
            } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResTypeEnum)) {
                element.setAdid(frontOrBackConfObject.zDevId);
                element.setAdsb(frontOrBackConfObject.zDevBm);
                element.setZdid(frontOrBackConfObject.aDevId);
                element.setZdsb(frontOrBackConfObject.aDevBm);
            }

            GResChangeResDzInfoObject dzInfo = null;
            // isOne true takes dzInfo and core number 1; false takes dzInfoTwinFiber and core
            // number 2.
            if (isOne) {
                dzInfo = frontOrBackConfObject.dzInfo;
                element.setLyxh("1");
            } else {
                dzInfo = frontOrBackConfObject.dzInfoTwinFiber;
                element.setLyxh("2");
            }

            if (dzInfo != null) {
                // Ports follow the same swap: forward puts dzId/dzCode on A and the Opp values on
                // Z, backward the reverse.
                if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResTypeEnum)) {
                    element.setA_port_id(dzInfo.getDzId());
                    element.setAddz(dzInfo.getDzCode());
                    element.setZ_port_id(dzInfo.getDzIdOpp());
                    element.setZddz(dzInfo.getDzCodeOpp());
                } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResTypeEnum)) {
                    element.setA_port_id(dzInfo.getDzIdOpp());
                    element.setAddz(dzInfo.getDzCodeOpp());
                    element.setZ_port_id(dzInfo.getDzId());
                    element.setZddz(dzInfo.getDzCode());
                }


                // Added only when that core's port info exists, so a config without it yields no
                // entry for that core.
                linkOutList.add(element);
            }
        }
    }

    /**
     * 重建列表时将前后配数据追加到list中
     *
     * @param linkOutList           配纤列表
     * @param frontOrBackConfObject 配纤对象
     * @param index                 序号
     * @param isTwin                是否取第二芯的数据
     * @param changeResTypeEnum     类型
     */
    public final void addRebuildConfigEntry(List<IResGLLYObject> linkOutList,
                                            GResChangeResADuanAndBDuanDevObject frontOrBackConfObject, String index, boolean isTwin, ChangeResTypeEnum changeResTypeEnum) {
        if (frontOrBackConfObject != null) {
            IResGLLYObject element = new IResGLLYObject();
            element.setXh(index);

            if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResTypeEnum)) {
                element.setAdid(frontOrBackConfObject.aDevId);
                element.setAdsb(frontOrBackConfObject.aDevBm);
                element.setZdid(frontOrBackConfObject.zDevId);
                element.setZdsb(frontOrBackConfObject.zDevBm);
            } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResTypeEnum)) {
                element.setAdid(frontOrBackConfObject.zDevId);
                element.setAdsb(frontOrBackConfObject.zDevBm);
                element.setZdid(frontOrBackConfObject.aDevId);
                element.setZdsb(frontOrBackConfObject.aDevBm);
            }

            GResChangeResDzInfoObject dzInfo = null;
            // Same mapping as addConfigEntry, but with the flag reversed: isTwin true selects
            // dzInfoTwinFiber and core 2.
            if (isTwin) {
                dzInfo = frontOrBackConfObject.dzInfoTwinFiber;
                element.setLyxh("2");
            } else {
                dzInfo = frontOrBackConfObject.dzInfo;
                element.setLyxh("1");
            }

            if (dzInfo != null) {
                if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResTypeEnum)) {
                    element.setA_port_id(dzInfo.getDzId());
                    element.setAddz(dzInfo.getDzCode());
                    element.setZ_port_id(dzInfo.getDzIdOpp());
                    element.setZddz(dzInfo.getDzCodeOpp());
                } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResTypeEnum)) {
                    element.setA_port_id(dzInfo.getDzIdOpp());
                    element.setAddz(dzInfo.getDzCodeOpp());
                    element.setZ_port_id(dzInfo.getDzId());
                    element.setZddz(dzInfo.getDzCode());
                }

                linkOutList.add(element);
            }
        }
    }

    /**
     * 设置光路类型和纤数下拉菜单是否可用
     *
     * @param visible true-启用，false-禁用
     */
    public final void setDropDownsEnabled(boolean visible) {
        // The flag enables or disables both drop-downs; they stay visible either way.
        glTypeDropDown.setEnabled(visible);
        fiberCountDropDown.setEnabled(visible);
    }

    @Override
    public void startRequest(PageLoader result, PageRequestConfig request) {
    }

    @Override
    public void onDataLoaded(Object data) {
    }

    @Override
    public String getHeaderTitle() {
        return "配光路";
    }

    @Override
    public boolean hasMore() {
        // Rows come only from the local route list, so there is never a further page to load.
        return false;
    }
}
