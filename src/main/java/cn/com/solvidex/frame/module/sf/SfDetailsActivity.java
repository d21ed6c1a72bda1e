/*
 * Shows one 室分 record and lets the user edit its fields in place. requestData fetches the record
 * for the sfId extra into detailData, and bindDetails turns it into rows, each with an int tag.
 * Every later handler finds its row by that tag. onPositionChanged routes by tag to a text dialog,
 * a cached single-choice dictionary dialog, the benefit-network check list, or the room search
 * screens, which return through startForRoom and onNewIntent. Each successful save calls
 * updateItemValue, so the row shows the new value without reloading the record.
 */
package cn.com.solvidex.frame.module.sf;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.sf.SfDetailsAdapter;
import cn.com.solvidex.frame.entity.dev.SfDetailsResp;
import cn.com.solvidex.frame.entity.sf.SfDetailsItemStyleEnum;
import cn.com.solvidex.frame.entity.sf.SfDictionaryListResp;
import cn.com.solvidex.frame.entity.sf.SfDictionaryTypeEnum;
import cn.com.solvidex.frame.entity.sf.SfEditFieldTypeEnum;
import cn.com.solvidex.frame.module.base.BaseRecyclerDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SfDetailsItem;
import unnamed.DialogBuilder;
import unnamed.SpecialDevApiFactory;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.OnPositionSelectedListener;
import unnamed.SfApiFactory;
import unnamed.TextBinder;
import unnamed.ValueFlag;

/**
 * 室分详情
 *
 */
public class SfDetailsActivity extends BaseRecyclerDetailsActivity<SfDetailsResp>
        implements ItemClickListener, ItemLongClickListener, OnPositionSelectedListener {

    /**
     * sf id
     */
    public String sfId;

    /**
     * 覆盖方式list
     */
    public List<SfDictionaryListResp> coverModeList;

    /**
     * 信源类型list
     */
    public List<SfDictionaryListResp> signalSourceTypeList;

    /**
     * 合路信息list
     */
    public List<SfDictionaryListResp> joinRouteInfoList;

    /**
     * 覆盖区域类型list
     */
    public List<SfDictionaryListResp> coverObjectList;

    /**
     * 受益网络item列表
     */
    public List<ValueFlag> benefitNetworkDicts;

    /**
     * 覆盖方式
     */
    public int coverModeItemType = 105;

    /**
     * 信源类型
     */
    public int signalSourceItemType = 106;

    /**
     * 合路信息
     */
    public int joinRouteInfoItemType = 107;

    /**
     * 覆盖区域类型
     */
    public int coverObjectItemType = 109;

    /**
     * 只读item 标签
     */
    public int itemHead1 = 1;

    /**
     * 编码item 标签
     */
    public int itemCode = 101;

    /**
     * 名称item 标签
     */
    public int itemName = 102;

    /**
     * 所属设施item 标签
     */
    public int itemBelongFacility = 103;

    /**
     * 受益网络item 标签
     */
    public int itemBenefitNetwork = 104;

    /**
     * 覆盖区域描述item 标签
     */
    public int coverDescItem = 108;

    /**
     * 天线数量item 标签
     */
    public int antennaNumItem = 110;

    /**
     * 包含所有受益网络的集合
     */
    public List<SfDictionaryListResp> benefitNetworkList;


    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new SfDetailsAdapter();
    }

    @Override
    public void requestData(boolean firstLoad, boolean isRefresh, boolean loadMore) {
        // Success and error both call stopLoading with the same three flags.
        startLoading(firstLoad, isRefresh, loadMore);

        SpecialDevApiFactory.create().querySfDetails(sfId,
                response -> {
                    stopLoading(firstLoad, isRefresh, loadMore);

                    // Set before bindDetails. The edit handlers later read its id, facilityId,
                    // coordinates, name and current benefit-network text.
                    detailData = response;

                    try {
                        // A binding failure is only printed, so the screen may show only some
                        // rows.
                        bindDetails(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> stopLoading(firstLoad, isRefresh, loadMore));
    }

    @Override
    public void initData() {
        super.initData();

        // Read once here. showEditDialog, showBenefitNetworkDialog and showSingleChoiceDialog send
        // sfId, while the code, name and facility updates send detailData.id.
        sfId = getIntent().getStringExtra("sfId");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only startForRoom sets these extras. With CLEAR_TOP and SINGLE_TOP, the existing details
        // screen gets them here instead of a new instance being created.
        String roomId = intent.getStringExtra("roomId");
        String roomName = intent.getStringExtra("roomName");

        // A new intent that lacks either value is ignored.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(roomName)) {
            return;
        }

        /**
         * 接口：修改所属设施
         */
        SfApiFactory.getSfService().updateFieldPair(this, detailData.id, roomId,
                (res) -> {

                    // On success the facility row shows roomName; roomId is only sent to the
                    // server, not kept.
                    dismissDialog(progressDialog);

                    DialogFactoryUtil.showOneButtonDialog(this, "所属设施修改成功。",
                            (DialogFactoryUtil.ConfirmListener) null);
                    updateItemValue(itemBelongFacility, roomName);
                }, (error) -> showToast(error.getMessage()));
    }

    @Override
    public void onItemClick(int keyIdOf) {

    }

    @Override
    public void onItemLongClick(int itemKeyId) {
        // A long press acts only on the code row. It opens a location dialog built from
        // detailData's latitude, longitude and name; other rows ignore it.
        if ((((SfDetailsItem) adapter.getItem(itemKeyId)).tag) == itemCode) {

            DialogBuilder dialogBuilder = TextBinder.createBuilder();
            dialogBuilder.setContext(this);
            dialogBuilder.setLocation(detailData.latitude,
                    detailData.longitude, detailData.name);
            dialogBuilder.build();
        }
    }

    @Override
    public String getTitleText() {
        return "室分详情";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPositionChanged(int itemKeyId) {
        SfDetailsItem item = (SfDetailsItem) adapter.getItem(itemKeyId);
        if (item.tag == itemCode) {
            // The dialog starts with the row's current text. Its handle goes into progressDialog
            // so the success callback can dismiss it.
            progressDialog = DialogFactoryUtil.showEditDialog(this, item.title, item.content, content -> {

                // Empty input is refused locally and no request is sent.
                if (TextUtils.isEmpty(content)) {
                    showToast("编码不能为空。");
                    return;
                }

                /**
                 * 访问接口：修改编码
                 */
                SfApiFactory.getSfService().deleteSfItem(this,
                        detailData.id, detailData.facilityId,
                        content, (res) -> {

                            dismissDialog(progressDialog);

                            DialogFactoryUtil.showOneButtonDialog(this, "编码修改成功。",
                                    (DialogFactoryUtil.ConfirmListener) null);

                            // The row changes only after the server accepts the new code.
                            updateItemValue(itemCode, content);

                        }, (error) -> showToast(error.getMessage()));

            });

        } else if (item.tag == itemName) {
            // Same flow as the code row: refuse empty input, send, then update the itemName row.
            progressDialog = DialogFactoryUtil.showEditDialog(this, item.title, item.content, content -> {

                if (TextUtils.isEmpty(content)) {
                    showToast("名称不能为空。");
                    return;
                }

                /**
                 * 访问接口：修改名称
                 */
                SfApiFactory.getSfService().updateFieldsTriple(this,
                        detailData.id,
                        detailData.facilityId,
                        content, (res) -> {

                            dismissDialog(progressDialog);

                            DialogFactoryUtil.showOneButtonDialog(this, "名称修改成功。",
                                    (DialogFactoryUtil.ConfirmListener) null);
                            updateItemValue(itemName, content);

                        }, (error) -> showToast(error.getMessage()));

            });

        } else if (item.tag == itemBelongFacility) {
            /**
             * 查询所属设施
             */
            SfDetailsRoomQueryActivity.start(this);

        } else if (item.tag == itemBenefitNetwork) {
            /**
             * 获取所有数据定义
             */
            if (benefitNetworkDicts == null || benefitNetworkDicts.size() < 1) {

                // This branch fetches only while benefitNetworkDicts is empty. The dialog opens
                // from the fetch callback; once the list is filled the cached list is shown.
                SfApiFactory.getSfService().getAllDictionaries(this, list -> {

                    // The fetched list becomes benefitNetworkList inside showBenefitNetworkDialog,
                    // and benefitNetworkDicts is built from it.
                    showBenefitNetworkDialog(list);

                }, error -> showToast(error.getMessage()));
            } else {
                showBenefitNetworkDialog(benefitNetworkList);
            }

        } else if (item.tag == coverModeItemType) {
            // Each of the four dictionary rows passes its own tag and dictionary type; the tag
            // picks which cache showDictionaryDialog uses.
            showDictionaryDialog(coverModeItemType, SfDictionaryTypeEnum.cover_mode);

        } else if (item.tag == signalSourceItemType) {
            showDictionaryDialog(signalSourceItemType, SfDictionaryTypeEnum.signal_source_type);

        } else if (item.tag == joinRouteInfoItemType) {
            showDictionaryDialog(joinRouteInfoItemType, SfDictionaryTypeEnum.joinRoute_info);

        } else if (item.tag == coverObjectItemType) {
            showDictionaryDialog(coverObjectItemType, SfDictionaryTypeEnum.cover_object);

        } else if (item.tag == coverDescItem) {
            // The free-text fields share one dialog; the tag sets the input type and which row is
            // updated.
            showEditDialog(coverDescItem, SfEditFieldTypeEnum.cover_desc);

        } else if (item.tag == antennaNumItem) {
            showEditDialog(antennaNumItem, SfEditFieldTypeEnum.antenna_num);
        }
    }

    /**
     * 绑定详情数据
     *
     * @param response
     */
    public void bindDetails(SfDetailsResp response) {

        // Editable rows carry distinct tags so findItemByTag can find each one. The four read-only
        // rows share itemHead1 and are never looked up.
        addEditItem(itemCode, "设备编码", response.code);
        addEditItem(itemName, "设备名称", response.name);

        // Read-only rows get null in the last listener slot, where edit rows pass this activity.
        addReadItem(itemHead1, "生产厂商", response.vendorName);
        addReadItem(itemHead1, "物理点位", response.physicalLevel);
        addReadItem(itemHead1, "代维单位", response.dwUnit);
        addReadItem(itemHead1, "维护责任部门", response.maintenanceDepartment);

        addEditItem(itemBelongFacility, "所属设施", response.belongFacility);
        addEditItem(itemBenefitNetwork, "受益网络", response.benefitNetwork);

        addEditItem(coverModeItemType, "覆盖方式", response.coverStyle);
        addEditItem(signalSourceItemType, "信源类型", response.signalSourceType);

        addEditItem(joinRouteInfoItemType, "合路信息", response.joinRouteInfo);
        addEditItem(coverDescItem, "覆盖区域描述", response.coverDesc);
        addEditItem(coverObjectItemType, "覆盖区域类型", response.coverObject);
        addEditItem(antennaNumItem, "天线数量", response.antennaNum);

        // One notify after all rows are added redraws the list once.
        adapter.notifyDataSetChanged();

    }

    /**
     * 添加只读item
     *
     * @param tag
     * @param item_title
     * @param item_content
     */
    public final void addReadItem(int tag, String item_title, String item_content) {
        SfDetailsItem item3 = new SfDetailsItem(tag, item_title, item_content, SfDetailsItemStyleEnum.read, this, this, null);
        adapter.addItem(item3);
    }

    /**
     * 添加可编辑item
     *
     * @param tag
     * @param item_title
     * @param item_content
     */
    public final void addEditItem(int tag, String item_title, String item_content) {
        SfDetailsItem item3 = new SfDetailsItem(tag, item_title, item_content, SfDetailsItemStyleEnum.edit, this, this, this);
        adapter.addItem(item3);
    }

    /**
     * 显示编辑dialog
     */
    public final void showEditDialog(int itemType, SfEditFieldTypeEnum fieldType) {
        // The row must already exist, so bindDetails must have run; its content fills the dialog.
        SfDetailsItem item = (SfDetailsItem) adapter.findItemByTag(itemType);

        // 输入类型
        int input_type = itemType == antennaNumItem ? InputType.TYPE_CLASS_NUMBER :
                InputType.TYPE_CLASS_TEXT;

        // Only the antenna count uses TYPE_CLASS_NUMBER; coverDescItem, for example, gets
        // TYPE_CLASS_TEXT.
        progressDialog = DialogFactoryUtil.showInputTypeDialog(this, fieldType.getLabel(), item.content, input_type,
                content -> {

                    if (TextUtils.isEmpty(content)) {
                        showToast("请输入内容后再提交。");
                        return;
                    }

                    // fieldType names the field to change. Its label is reused in the success
                    // message as the label followed by 修改成功.
                    SfApiFactory.getSfService().updateEditField(this,
                            fieldType, sfId, content, (resp) -> {
                                // dismiss 句柄
                                DialogFactoryUtil.dismissDialog(progressDialog);
                                // 更新字段
                                updateItemValue(itemType, content);

                                DialogFactoryUtil.showOneButtonDialog(this, fieldType.getLabel()
                                        + "修改成功", (DialogFactoryUtil.ConfirmListener) null);
                            }, (error) -> showToast(error.getMessage()));

                });

    }


    /**
     * 更新字段的值
     *
     * @param itemType
     * @param newValue
     */
    public final void updateItemValue(int itemType, String newValue) {
        // Changes only the local row. Every caller here calls it after the server has accepted the
        // change.
        SfDetailsItem item = (SfDetailsItem) adapter.findItemByTag(itemType);
        item.content = newValue;
        // Flags the row as edited in this session.
        item.highlighted = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示受益网络dialog
     */
    public final void showBenefitNetworkDialog(List<SfDictionaryListResp> list) {

        // An empty or null dictionary shows nothing and leaves both caches as they were.
        if (list == null || list.size() <= 0) {
            return;
        }

        // Cached so later taps can reuse it and so the confirm callback can map checked labels
        // back to their values.
        benefitNetworkList = list;

        // Rebuilt on every call, so the checks follow detailData.benefitNetwork rather than an
        // earlier unsaved choice.
        benefitNetworkDicts = new ArrayList<>();

        for (SfDictionaryListResp resp : list) {
            // new item
            ValueFlag item = new ValueFlag();

            // Debug output to standard out for each entry.
            System.out.println("mResp.benefitNetwork:" + detailData.benefitNetwork);
            System.out.println("resp.description:" + resp.description);

            // Pre-checking matches whole entries of the current comma-joined value. For
            // example, "A,B" checks the items described "A" and "B".
            if (!TextUtils.isEmpty(detailData.benefitNetwork) &&
                    Arrays.asList(detailData.benefitNetwork.split("\\s*,\\s*"))
                            .contains(resp.description)) {
                item.enabled = true;
            }

            // assign description
            item.value = resp.description;

            // add to dicts.
            benefitNetworkDicts.add(item);
        }

        // let's show dialog
        progressDialog = DialogFactoryUtil.showCheckListDialog(this, "请选择受益网络", benefitNetworkDicts,
                () -> {
                    // update the content
                    List<String> valueList = new ArrayList<>();
                    // Parallel lists in check-list order. valueList holds the values sent to the
                    // server, contentList the descriptions shown in the row.
                    List<String> contentList = new ArrayList<>();

                    /**
                     * Let's find the corresponding value num&value
                     * with the user selected dicts
                     */
                    for (ValueFlag selectedItem : benefitNetworkDicts) {
                        // Each checked label maps to the first entry with the same description. If
                        // descriptions repeat, later entries' values are never picked.
                        if (selectedItem.enabled) {
                            for (int i = 0; i < benefitNetworkList.size(); i ++) {
                                SfDictionaryListResp mResp = benefitNetworkList.get(i);
                                if (selectedItem.value.equals(mResp.description)) {
                                    valueList.add(mResp.value);
                                    contentList.add(mResp.description);
                                    break;
                                }
                            }
                        }
                    }

                    // At least one network must be checked; an empty choice only shows a toast.
                    if (valueList.size() < 1) {
                        showToast("请选择受益网络");
                        return;
                    }

                    /**
                     * Let's update the benefit networks of SF.
                     */
                    SfApiFactory.getSfService().updateFieldList(this,
                            sfId, valueList, res -> {
                                dismissDialog(progressDialog);

                                // Joins descriptions with commas, then drops the trailing one. For
                                // example, [A, B] gives "A,B," and then "A,B", and [A] gives "A".
                                StringBuilder display_content = new StringBuilder("");

                                for (String content : contentList) {
                                    display_content.append(content).append(",");
                                }

                                String display = display_content.toString();

                                if (display.length() > 1) {
                                    display = display.substring(0, display.length() - 1);
                                }

                                updateItemValue(itemBenefitNetwork, display);
                                // Writing back to detailData keeps the next dialog's pre-checks in
                                // step with the saved value.
                                detailData.benefitNetwork = display;

                                DialogFactoryUtil.showOneButtonDialog(this, "受益网络修改成功",
                                        (DialogFactoryUtil.ConfirmListener) null);

                            }, error -> showToast(error.getMessage()));

                });

    }

    /**
     * 展示数据定义dialog
     *
     * @param itemType
     */
    public final void showDictionaryDialog(int itemType, SfDictionaryTypeEnum typeEnum) {

        // 覆盖方式
        if (itemType == coverModeItemType && coverModeList != null && coverModeList.size() > 0) {
            // A type's cache is used only when non-empty; otherwise its options are fetched and
            // then cached.
            showSingleChoiceDialog(itemType, typeEnum, coverModeList);
            return;

            // 信源类型
        } else if (itemType == signalSourceItemType && signalSourceTypeList != null &&
                signalSourceTypeList.size() > 0) {
            showSingleChoiceDialog(itemType, typeEnum, signalSourceTypeList);
            return;

            // 合路信息
        } else if (itemType == joinRouteInfoItemType && joinRouteInfoList != null &&
                joinRouteInfoList.size() > 0) {
            showSingleChoiceDialog(itemType, typeEnum, joinRouteInfoList);
            return;

            // 覆盖区域类型
        } else if (itemType == coverObjectItemType && coverObjectList != null &&
                coverObjectList.size() > 0) {
            showSingleChoiceDialog(itemType, typeEnum, coverObjectList);
            return;
        }

        // 访问接口：获取该类型的数据定义
        SfApiFactory.getSfService().getDictionaryList(this, typeEnum, list -> {

            // 添加数据定义的缓存并展示dialog
            cacheDictionaryOptions(itemType, typeEnum, list);

        }, error -> showToast(error.getMessage()));

    }

    /**
     * 缓存数据定义
     *
     * @param itemType
     * @param typeEnum
     * @param list
     */
    public final void cacheDictionaryOptions(int itemType, SfDictionaryTypeEnum typeEnum,
                                        List<SfDictionaryListResp> list) {

        // An empty response is not cached, so the next tap on that row fetches again.
        if (list == null || list.size() < 1) {
            return;
        }

        // 覆盖方式
        if (itemType == coverModeItemType) {
            // A fresh copy replaces any earlier cache for this type before the dialog opens.
            coverModeList = new ArrayList<>();
            coverModeList.addAll(list);

            showSingleChoiceDialog(itemType, typeEnum, coverModeList);

            // 信源类型
        } else if (itemType == signalSourceItemType) {
            signalSourceTypeList = new ArrayList<>();
            signalSourceTypeList.addAll(list);

            showSingleChoiceDialog(itemType, typeEnum, signalSourceTypeList);

            // 合路信息
        } else if (itemType == joinRouteInfoItemType) {
            joinRouteInfoList = new ArrayList<>();
            joinRouteInfoList.addAll(list);

            showSingleChoiceDialog(itemType, typeEnum, joinRouteInfoList);

            // 覆盖区域类型
        } else if (itemType == coverObjectItemType) {
            coverObjectList = new ArrayList<>();
            coverObjectList.addAll(list);

            showSingleChoiceDialog(itemType, typeEnum, coverObjectList);
        }
    }

    /**
     * 展示数据定义 dialog
     *
     * @param itemType
     * @param typeEnum
     * @param list
     */
    public final void showSingleChoiceDialog(final int itemType, final SfDictionaryTypeEnum typeEnum,
                                        final List<SfDictionaryListResp> list) {
        // Labels are built in list order, so the index the dialog returns points to the same entry
        // in list.
        List<String> display_list = new ArrayList<>();

        for (SfDictionaryListResp resp : list) {
            display_list.add(resp.description);
        }

        progressDialog = DialogFactoryUtil.showStringListDialog(this, display_list, index -> {

            // The row is read before updateItemValue runs, so fieldNewString holds the value being
            // replaced.
            SfDetailsItem item = (SfDetailsItem) adapter.findItemByTag(itemType);
            String fieldName = typeEnum.getAttributeId();
            // The server gets the entry's value for the field's attribute id, while the row
            // displays the entry's description.
            String fieldValue = list.get(index).value;
            String fieldNewString = item.content;
            String fieldNewName = list.get(index).description;

            SfApiFactory.getSfService().updateFieldsBatch(this, sfId, fieldName,
                    fieldValue, fieldNewString, fieldNewName,
                    resp -> {
                        // update ui
                        updateItemValue(itemType, list.get(index).description);

                        // show tip
                        DialogFactoryUtil.showOneButtonDialog(this, typeEnum.getLabel() + "修改成功",
                                (DialogFactoryUtil.ConfirmListener) null);

                    }, error -> showToast(error.getMessage()));
        });
    }

    /**
     * 启动当前页面
     *
     * @param context
     * @param sfId
     */
    public static void start(Context context, String sfId) {
        Intent intent = new Intent(context, SfDetailsActivity.class);
        // initData reads this extra to load the record.
        intent.putExtra("sfId", sfId);

        context.startActivity(intent);
    }

    /**
     * 所属设施item的刷新模式启动室分详情页面
     *
     * @param context
     * @param roomId
     * @param roomName
     */
    public static void startForRoom(Context context, String roomId, String roomName) {
        Intent intent = new Intent(context, SfDetailsActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        // CLEAR_TOP with SINGLE_TOP brings back a details screen already in the task, closes the
        // room screens above it, and passes this intent to its onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivity(intent);
    }

}
