/*
 * Shows the inspection items of one quality-control task as a list and walks the inspector through
 * completing them. initData reads the task and entity extras, requestData loads the items through
 * QualityControlApiFactory, and loadItems turns each response into an InspItemModel in the adapter
 * while keeping the responses in dataList in the same order, so one index addresses both. Item
 * callbacks (state checks, numeric input, photos, the port list) each send a result to the server
 * and update the model only after a response. The port branch leaves for the port screens and
 * comes back through onNewIntent with an exception count. submitInspection checks every item and a
 * minimum elapsed time before it submits the whole task.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.quality_control.QualityControlInspItemAdapter;
import cn.com.solvidex.frame.entity.quality_control.QualityControlInspAdapterStyleEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlInspItemResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlInspItemStateEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlInspItemTypeEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlIsPhotoUploadEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlResTypeEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlTaskListTypeEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlTaskTypeEnum;
import cn.com.solvidex.frame.module.base.BaseRecyclerListOnePageActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dradatro.common.photo_upload.PhotoType;

import java.util.List;

import unnamed.CheckChangeListener;
import unnamed.AroundSearchLauncherFactory;
import unnamed.ComponentFactory;
import unnamed.DialogBuilder;
import unnamed.InspItemModel;
import unnamed.IndexCallback;
import unnamed.ItemClickListener;
import unnamed.NumericStrings;
import unnamed.OnPositionSelectedListener;
import unnamed.ResultCallback;
import unnamed.QualityControlApiFactory;
import unnamed.TextBinder;

/**
 * 质控工单详情
 */
public class QualityControlInspActivity extends BaseRecyclerListOnePageActivity<QualityControlInspItemResp> implements ItemClickListener, OnPositionSelectedListener, IndexCallback, ResultCallback, CheckChangeListener {

    /**
     * Filled in initData from the extras that the first start overload writes; each one is null
     * when the activity was opened without them.
     */
    public String taskId;
    public String entityId;
    public String entityCode;//资源编码，局站编号\odf编号
    public String entityName;
    public QualityControlResTypeEnum resType;
    public QualityControlTaskTypeEnum taskType;

    /**
     * addItem stores these tags on the models. onNewIntent, onItemClick and submitInspection find
     * the port item only through portItemTag, so it must stay different from baseItemTag.
     */
    public int baseItemTag = 1;
    public int portItemTag = 102;
    /**
     * loadItems compares each item's inspect_name with this string exactly to decide which item
     * gets the port style.
     */
    public String portSxfItemName = "端子三相符";

    /**
     * Captured when the activity instance is created. An instance reused through onNewIntent keeps
     * its value, so the 3-minute check in submitInspection counts from the first opening.
     */
    public final long startTime = System.currentTimeMillis();
    public QualityControlTaskListTypeEnum taskListType;

    // region ================ 质控配置 ================
    public int portExceptionCount;

    /* 质控项 */
    public QualityControlInspItemTypeEnum itemType;

    @Override
    public boolean enableItemDecoration() {
        return false;
    }

    /**
     * 创建 Adapter
     *
     * @return
     */
    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new QualityControlInspItemAdapter();
    }

    /**
     * 设置标题
     *
     * @return
     */
    @Override
    public String getTitleText() {
        // Built by string concatenation, so a missing entityCode extra shows as "null" in front of
        // the suffix.
        return entityCode + "巡检项";
    }

    @Override
    public void initData() {
        super.initData();
        // These keys must match the ones written by the first start overload.
        taskId = getIntent().getStringExtra("taskId");
        entityId = getIntent().getStringExtra("entityId");
        entityCode = getIntent().getStringExtra("entityCode");
        entityName = getIntent().getStringExtra("entityName");
        // Casts the serializable extras back to their enums; a missing extra gives null rather
        // than an exception.
        resType = (QualityControlResTypeEnum) getIntent().getSerializableExtra("resType");
        taskType = (QualityControlTaskTypeEnum) getIntent().getSerializableExtra("taskType");
        taskListType = (QualityControlTaskListTypeEnum) getIntent().getSerializableExtra("taskListTypeEnum");
    }

    @Override
    public void initView() {
        super.initView();
        // onActivityResult treats request code 100 as the scan result and passes it back to the
        // scan launcher.
        setLeftButton(R.drawable.navigation_icon_sacn, (v) -> {
            ComponentFactory.createScanLauncher().startScan(this);
        });
        setRightButton(R.drawable.selector_search, (v) -> {
            AroundSearchLauncherFactory.create().launch(this);
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled camera or scan screen leaves the list
        // unchanged.
        if (resultCode != RESULT_OK)
            return;

        // 从相机拍摄页面返回页面
        if (requestCode == 1001) {
            // Uploads only when at least one path came back and photoItemIndex, set by
            // onPositionChanged, still falls inside dataList; -1 means no item requested the
            // camera.
            List<String> photosPath = data.getStringArrayListExtra("photosPath");
            if (photosPath != null && photosPath.size() > 0 && photoItemIndex > -1 && photoItemIndex < dataList.size()) {
                InspItemModel itemModel = (InspItemModel) adapter.getItem(photoItemIndex);
                QualityControlInspItemResp itemResp = dataList.get(photoItemIndex);
                // Sends all the paths for this item under its inspect_name. On success the model
                // is marked passed and the list is redrawn. On failure nothing changes, so the
                // item can be photographed again.
                QualityControlApiFactory.create().batchUpdateInspItems(QualityControlInspActivity.this, taskId, itemResp.inspect_name, itemResp.inspect_name + "照片", photosPath,
                        (response) -> {
                            toastObject("照片录入成功。");

                            itemModel.passed = true;
                            adapter.notifyDataSetChanged();
                        },
                        (error) -> {
                            toastObject("照片录入失败，请重新上传。");
                        });
            }
        } else if (requestCode == 100) {  //摄像头扫描回调
            ComponentFactory.createScanLauncher().handleScanResult(QualityControlInspActivity.this, data.getStringExtra("data"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The second start overload arrives here: CLEAR_TOP with SINGLE_TOP delivers the intent to
        // this existing instance, so the loaded list survives. A missing count reads as 0.
        portExceptionCount = intent.getIntExtra("portExceptionCount", 0);   // 标记对端子的巡检结果
        itemType = (QualityControlInspItemTypeEnum) intent.getSerializableExtra("itemTypeEnum");

        // 处理端子巡检的返回，更新本页面的质控项状态
        if (itemType == QualityControlInspItemTypeEnum.port_sxf) {
            if (adapter.findItemByTag(portItemTag) != null) {//巡检好一个端子后，动态赋值
                InspItemModel item = (InspItemModel) adapter.findItemByTag(portItemTag);
                // Sends the exception count as the port item's value. On success the state becomes
                // exception when the count is above 0 and normal otherwise, and input is set from
                // the count. Example: a count of 2 gives exception and a count of 0 gives normal;
                // either way input is no longer empty, which the gj check in submitInspection
                // needs.
                QualityControlApiFactory.create().confirmTaskOperation(QualityControlInspActivity.this, taskId, item.title, String.valueOf(portExceptionCount),
                        (response) -> {
                            if (portExceptionCount > 0) {
                                item.state = QualityControlInspItemStateEnum.exception;
                            } else {
                                item.state = QualityControlInspItemStateEnum.normal;
                            }
                            item.input = NumericStrings.toStringSafe(portExceptionCount);
                            adapter.notifyDataSetChanged();
                        },
                        (error) -> toastObject(error.getMessage()));
            }
        }
    }

    // endregion

    @Override
    public void requestData(boolean isRefresh, boolean isLoadMore, boolean isShowLoading) {
        // Both callbacks stop the loading indicator; on error the list keeps whatever it already
        // showed.
        startLoading(isRefresh, isLoadMore, isShowLoading);
        QualityControlApiFactory.create().queryInspItems(taskId, taskType, resType,
                (list) -> {
                    stopLoading(isRefresh, isLoadMore, isShowLoading);
                    loadItems(list);
                },
                (error) -> stopLoading(isRefresh, isLoadMore, isShowLoading));
    }


    @Override
    public void onSelected(int index) {
        // Shows the item's name and requirement in a dialog and passes null as the button
        // callback.
        QualityControlInspItemResp item = dataList.get(index);
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.title = item.inspect_name;
        options.message = item.insp_require;
        DialogFactoryUtil.showTwoButtonDialog(QualityControlInspActivity.this, options, null);
    }

    // region ================ 获取数据成功后，新增质控项到列表中 ================


    /**
     * 加载质控项
     *
     * @param list
     */
    public void loadItems(List<QualityControlInspItemResp> list) {
        // A null or empty response leaves dataList and the adapter untouched and adds no submit
        // button.
        if (list == null || list.size() <= 0)
            return;

        // dataList becomes the response and models are appended in the same order, which is what
        // lets the other callbacks use one index for both.
        dataList = list;
        for (QualityControlInspItemResp item : list) {
            // Matches on the exact name; every other item gets the base style and tag.
            if (portSxfItemName.equals(item.inspect_name)) {//端子三相符
                addItem(portItemTag, item.inspect_name, item.fill_content, item.num, item.is_photo_id, QualityControlInspAdapterStyleEnum.port_sxf);
                continue;
            } else {//非端子三相符
                addItem(baseItemTag, item.inspect_name, item.fill_content, item.num, item.is_photo_id, QualityControlInspAdapterStyleEnum.base);
            }
        }
        adapter.notifyDataSetChanged();

        // The submit button is added to the bottom container after each non-empty load.
        TextBinder.getInstance().addButton(QualityControlInspActivity.this, mContainerBottom, "提交数据  结束巡检", (v) -> {
            submitInspection();
        });
    }

    @Override
    public void onPositionChanged(int index) {
        // The camera opens when the item is in the exception state, or when the item needs a photo
        // (is_photo_id equals need's name) and its state is normal. The index is kept so the
        // photos returned to onActivityResult are attached to the right item.
        InspItemModel itemModel = (InspItemModel) adapter.getItem(index);

        QualityControlInspItemResp itemResp = dataList.get(index);
        if (itemModel.state == QualityControlInspItemStateEnum.exception
                || (QualityControlIsPhotoUploadEnum.need.getName().equals(itemResp.is_photo_id)
                && itemModel.state == QualityControlInspItemStateEnum.normal)) {
            photoItemIndex = index;

            ComponentFactory.createPhotoPicker().takePhoto(QualityControlInspActivity.this, PhotoType.camera_photos);
        } else {
            toastObject("异常状态，拍照上传。");
        }
    }

    /**
     * Index of the item that last opened the camera; -1 until one does.
     */
    public volatile int photoItemIndex = -1;

    public final void addItem(final int tag, final String itemName, final String remark, String num, String isPhotoId, QualityControlInspAdapterStyleEnum style) {
        // Both styles start in state normal. The port model gets this activity in the first
        // listener slot and null in the third and fifth; the base model has null first and this
        // activity in the other four slots.
        if (style == QualityControlInspAdapterStyleEnum.port_sxf) {//端子三相符项，右边借用一个按钮，要给进入端子巡检清单使用
            InspItemModel model = new InspItemModel(tag, itemName, "", remark, num, isPhotoId, QualityControlInspItemStateEnum.normal
                    , style, QualityControlInspActivity.this, QualityControlInspActivity.this,
                    null, QualityControlInspActivity.this, null);
            adapter.addItem(model);
        } else {
            InspItemModel model = new InspItemModel(tag, itemName, "", remark, num, isPhotoId, QualityControlInspItemStateEnum.normal
                    , style, null, QualityControlInspActivity.this, QualityControlInspActivity.this, QualityControlInspActivity.this, QualityControlInspActivity.this);
            adapter.addItem(model);
        }

    }

    @Override
    public void onItemClick(int index) {// 点击端子三相符，跳转端子清单
        // Only the port item reacts: the total port count for entityId is fetched first and then
        // passed to the port list screen. Clicks on other items do nothing.
        final QualityControlInspItemResp itemResp = dataList.get(index);
        final InspItemModel itemModel = (InspItemModel) adapter.getItem(index);

        if (itemModel.tag == portItemTag) {
            QualityControlApiFactory.create().countTasks(entityId, (totalPortCount) -> {
                QualityControlInspPortListActivity.start(QualityControlInspActivity.this, entityId, entityCode, totalPortCount, taskId);
            }, (error) -> toastObject(error.getMessage()));
        }
    }

    // region ================ 质控项的事件实现 ================

    @Override
    public void onResult(int index, final String val) {
        // A value can be entered only while the item is in the exception state. progressDialog
        // holds the number dialog so the success callback can dismiss it; after a server error the
        // dialog stays open and the error is shown. Text that fails isNumeric is never sent.
        final InspItemModel itemModel = (InspItemModel) adapter.getItem(index);
        final QualityControlInspItemResp itemResp = dataList.get(index);
        if (itemModel.state == QualityControlInspItemStateEnum.exception) {
            progressDialog = DialogFactoryUtil.showTypedEditDialog(QualityControlInspActivity.this, itemResp.fill_content, InputType.TYPE_CLASS_NUMBER, (text) -> {
                if (NumericStrings.isNumeric(text)) {
                    QualityControlApiFactory.create().confirmTaskOperation(QualityControlInspActivity.this, taskId, itemModel.title, text,
                            (response) -> {
                                DialogFactoryUtil.dismissDialog(progressDialog);
                                itemModel.input = text;
                                adapter.notifyDataSetChanged();
                                toastObject(itemModel.title + "，编辑" + itemModel.subtitle + "，提交成功。");
                            }, (error) -> toastObject(error.getMessage()));
                } else {
                    toastObject("请输入整数。");
                }
            });
        } else {
            toastObject("异常状态，编辑" + itemResp.fill_content + "。");
        }
    }

    @Override
    public void onCheckChanged(int index, boolean checked) {
        final QualityControlInspItemResp itemResp = dataList.get(index);
        final InspItemModel itemModel = (InspItemModel) adapter.getItem(index);
        // Only checking sends anything; unchecking does nothing here. A not_need item first asks
        // for one of four fixed reasons, which is sent as the remark, while other states are sent
        // at once with an empty remark.
        if (checked) {
            if (itemModel.state == QualityControlInspItemStateEnum.not_need) {
                DialogBuilder builder = TextBinder.createBuilder();
                builder.setContext(QualityControlInspActivity.this);
                builder.setAction("非电信产权", () -> {
                    submitItemResult(itemResp, itemModel, "非电信产权");
                });
                builder.setAction("非标准D类机房", () -> {
                    submitItemResult(itemResp, itemModel, "非标准D类机房");
                });
                builder.setAction("无此设施", () -> {
                    submitItemResult(itemResp, itemModel, "无此设施");
                });
                builder.setAction("待拆迁", () -> {
                    submitItemResult(itemResp, itemModel, "待拆迁");
                });
                // The reason picker is kept in progressDialog so submitItemResult can dismiss it
                // once a reason is chosen.
                progressDialog = builder.build();
            } else {
                submitItemResult(itemResp, itemModel, "");
            }
        }
    }

    public final void submitItemResult(QualityControlInspItemResp itemResp, InspItemModel itemModel, String inspection_remark) {
        // Dismisses whatever progressDialog holds, then sends the model's current state. If the
        // request fails, the state goes back to normal and the list is redrawn, so the screen
        // shows no state the server has not stored.
        DialogFactoryUtil.dismissDialog(progressDialog);
        QualityControlApiFactory.create().updateInspItemState(QualityControlInspActivity.this, taskId, itemResp.inspect_name, inspection_remark, itemModel.state,
                (response) ->
                        toastObject(itemResp.inspect_name + "，选择" + itemModel.state.getName() + "，提交成功。"),
                (error) -> {
                    toastObject(error.getMessage());
                    itemModel.state = QualityControlInspItemStateEnum.normal;
                    adapter.notifyDataSetChanged();
                });
    }

    // endregion

    // region ================ 质控是否完成 ================


    /**
     * 1、局站
     * <p>
     * 设备处于异常状态时，必须编辑和选择，其他无限制。
     */
    public final void submitInspection() {
        // The checks run in order: the port input for gj resources, danger flags, exception items
        // with a subtitle but no input, then elapsed time. The first failure shows a dialog and
        // returns. Example: an exception item with a non-empty subtitle and empty input stops the
        // submission at the third check.
        if (resType == QualityControlResTypeEnum.gj) {//端子三相符，需要巡检后才能提交
            if (TextUtils.isEmpty(((InspItemModel) adapter.findItemByTag(portItemTag)).input)) {
                DialogFactoryUtil.showOneButtonDialog(QualityControlInspActivity.this, "端子三相符，需要巡检后才能提交。", null);
                return;
            }
        }

        int adapterCount = adapter.getItemCount();
        InspItemModel itemModel;
        for (int i = 0; i < adapterCount; i++) {
            itemModel = (InspItemModel) adapter.getItem(i);
            // Any single flagged model blocks submission, whatever its state.
            if (itemModel.danger) {// 如果可以拍照，而未拍照
                DialogFactoryUtil.showOneButtonDialog(QualityControlInspActivity.this, "红色照片上传按钮为必须上传照片巡检项，请上传照片后重新提交巡检。", null);
                return;
            }
        }

        for (int i = 0; i < adapterCount; i++) {
            itemModel = (InspItemModel) adapter.getItem(i);
            if (itemModel.state == QualityControlInspItemStateEnum.exception) {
                if (!TextUtils.isEmpty(itemModel.subtitle)) {//异常状态，编辑值，数据没有更新成功
                    if (TextUtils.isEmpty(itemModel.input)) {
                        DialogFactoryUtil.showOneButtonDialog(QualityControlInspActivity.this, "异常状态，需要提交单位数据。", null);
                        return;
                    }
                }
            }
        }

        // 工单时间限制（3分钟）
        if (System.currentTimeMillis() - startTime < 3 * 60 * 1000) {
            DialogFactoryUtil.showOneButtonDialog(QualityControlInspActivity.this, "整体巡检时间未超过3分钟，不允许结束巡检，请认真核实巡检。",
                    null);
            return;
        }

        QualityControlApiFactory.create().submitResourceInspection(QualityControlInspActivity.this, entityId, entityName, taskId, taskType, resType,
                (response) ->
                {
                    // The success dialog's button returns to the query list or to the my-task
                    // list, depending on the list type this screen was opened from.
                    DialogFactoryUtil.showOneButtonDialog(QualityControlInspActivity.this, "提交成功", () -> {
                        if (taskListType == QualityControlTaskListTypeEnum.query_list) {
                            QualityControlListActivity.startTaskList(QualityControlInspActivity.this);
                        } else {
                            QualityControlMyTaskActivity.startWithFlags(QualityControlInspActivity.this);
                        }
                    });
                },
                (error) -> {
                    DialogFactoryUtil.showOneButtonDialog(QualityControlInspActivity.this, error.getMessage(), null);
                });
    }

    // endregion

    public static void start(Context context, String entityId, String entityCode, String entityName, String taskId, QualityControlTaskTypeEnum taskType
            , QualityControlResTypeEnum resType, QualityControlTaskListTypeEnum taskListType) {
        // Opens a task; the keys here are the ones initData reads.
        Intent intent = new Intent(context, QualityControlInspActivity.class);
        intent.putExtra("entityId", entityId);
        intent.putExtra("entityCode", entityCode);
        intent.putExtra("entityName", entityName);
        intent.putExtra("taskId", taskId);
        intent.putExtra("taskType", taskType);
        intent.putExtra("resType", resType);
        intent.putExtra("taskListTypeEnum", taskListType);
        context.startActivity(intent);
    }

    /**
     * Return path from the port inspection: it carries only the count and the item type, not the
     * task extras, and relies on the flags below to reach the instance already running.
     */
    public static void start(Context context, int exceptionPortCount, QualityControlInspItemTypeEnum itemTypeEnum) {
        Intent intent = new Intent(context, QualityControlInspActivity.class);
        intent.putExtra("portExceptionCount", exceptionPortCount);
        intent.putExtra("itemTypeEnum", itemTypeEnum);
        // CLEAR_TOP closes the port screens above this activity, and SINGLE_TOP makes it receive
        // onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
