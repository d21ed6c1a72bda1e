/*
 * Drives a form screen for adding, editing or viewing one coverage address record: an office
 * direction code and name, an access type, a covering device, a ten-level address chain, an
 * address kind and a front-display flag. In add mode the form is built at once, and the first,
 * second and third address levels are fetched from the server as a cascade. In read and update
 * modes a detail request first fills levelNames, levelIds and responseObject, and the form is then
 * built from them. Values picked on other screens come back through onNewIntent (see
 * startForAddress and startForEdit), or through onActivityResult for the device. Submission builds
 * a request from the row models, validates it, asks CoverAddressManager which levels the address
 * kind requires, and then returns the address to a caller, adds it, or updates it.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.solvidex.frame.entity.cover_address.CoverAddressNeedLevelListResp;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressOperationEnum;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressQuickQueryStyleEnum;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressTagEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.AddResourceFGDZRequestObject;
import cn.com.solvidex.frame.entity.response.AddResourceFGDZResponseObject;
import cn.com.solvidex.frame.entity.response.DevList_AddrResp;
import cn.com.solvidex.frame.gres.impl.module.query.GResEntityQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.FGDZListActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.LocalQueryActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DevBaseListAdapter;
import unnamed.CoverAddressManager;
import unnamed.ItemInfo;
import unnamed.NumericStrings;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.TextBinder;

/**
 * Form state lives in public fields. Each adapter row is looked up by an integer id: either one of
 * the fixed hex ids below, or a CoverAddressTagEnum tag for the address levels. These ids must
 * therefore stay distinct.
 */
public class AddFgdzActivity extends AddResBaseActivity {

    /**
     * When true, the query button is enabled on the office code row and on levels four to ten.
     * postInit sets it true in add mode, onDataLoaded sets it true in update mode and false in
     * read mode.
     */
    public boolean isNewRecord;
    /** 保存覆盖地址请求 */
    public AddResourceFGDZRequestObject requestObject;

    /**
     * Controls whether the device row, the port dropdown and the second-level dropdown can be
     * edited. loadContent changes it partway through building when insert_type is "1", so rows
     * added before and after that point can differ.
     */
    public boolean isEditable;
    /**
     * These four are filled either by the device picker in onActivityResult or from localListExtra
     * when insert_type is "1". buildRequestObject copies them into the request only in add mode.
     */
    public String entityId; //覆盖设备的ID
    public String entityDeviceName; //覆盖设备的名称
    public String entityDeviceCode; //覆盖设备的编码
    public String entitySpecId; //覆盖设备的规格ID
    public int codeItemId = 0X65;  //局向编码
    public int nameItemId = 0X66; //局向名称
    public int devItemId = 0X67; //覆盖设备
    public int portItemId = 0X68; //设备端子
    public int frontDisplayItemId = 0X70; //是否前台显示
    public int addressTypeItemId = 0X71; //地址种类
    public int accessTypeItemId = 0X72; //接入方式
    public String[] devPortNames = new String[]{""};
    /**
     * Request code for the device picker that the device row starts; onActivityResult only handles
     * replies that carry it.
     */
    public int devRequestCode = 0X05;
    //一级地址选项
    public String[] level1Options = new String[]{""};
    //二级地址选项
    public String[] level2Options = new String[]{""};
    //三级地址选项
    public String[] level3Options = new String[]{""};
    //地址类型选项
    public String[] addressTypeOptions = new String[]{""};
    /**
     * Labels for the front-display dropdown, whose default is index 1. onDataLoaded swaps the two
     * labels when the loaded id is not "100383", so index 1 then reads "否".
     */
    public String[] yesNoOptions = new String[]{"否", "是"};

    /**
     * For each address-level tag, the ids returned with that level's options. They are kept in the
     * same order as the dropdown items, so one selected position indexes both.
     */
    public HashMap<Integer, List<String>> levelIdLists = new HashMap<>();

    /**
     * code, accessType, fgdzAddress and frontDisplayId are copied from the incoming extra or the
     * loaded detail. updateAddress passes them as separate arguments.
     */
    public String code = "";
    public String accessType = "";
    public String fgdzAddress = "";
    public String frontDisplayId = "";

    /**
     * Id of the most recently chosen address. When set, buildRequestObject uses it instead of
     * responseObject.address_id.
     */
    public String addressId;
    /**
     * Set from the launching intent. When non-empty, saving returns the address to the caller
     * instead of adding or updating it, and validateRequest no longer requires a device id.
     */
    public String deviceCode;

    /**
     * Both maps are keyed by CoverAddressTagEnum tag. areLevelIdsComplete treats a level that has
     * a name but no id as an address that does not yet exist and must be added.
     */
    public Map<Integer, String> levelIds = new HashMap<>();
    public Map<Integer, String> levelNames = new HashMap<>();

    /**
     * Starts as an empty object so buildRequestObject can read its fields in add mode before any
     * detail is loaded. onDataLoaded replaces it.
     */
    public AddResourceFGDZResponseObject responseObject = new AddResourceFGDZResponseObject();

    /* 校验并提交覆盖地址 */
    @Override
    public void submit() {
        //每次提交都重新生成请求对象
        requestObject = null;
        // A fresh request is built from the current rows on every attempt, so edits made after a
        // failed check are picked up.
        requestObject = buildRequestObject();
        // Local checks run first. The server lookup below only starts once the office direction,
        // access type, device, address kind and levels one to three are filled.
        if (!validateRequest(requestObject)) {
            return;
        }

        // The address kind decides which levels are mandatory. The callback runs later, so the
        // checks and the save happen after submit has already returned.
        CoverAddressManager.getInstance().queryNeedLevelList(this, requestObject.addressType,
                needlevelList -> {
                    // 检查必填的地址级别
                    try {
                        // With a null list, neither the save nor the confirmation dialog runs.
                        if (needlevelList != null) {
                            for (CoverAddressNeedLevelListResp item : needlevelList) {
                                if ("必填".equals(item.isRequired)) {
                                    // Level "1" is skipped here, because validateRequest already
                                    // requires it.
                                    if (!"1".equals(item.addressLevel)) {
                                        // addressLevel is parsed and used directly as a levelNames
                                        // key. A non-numeric value throws, lands in the catch
                                        // below and stops the save. Example: a required entry with
                                        // addressLevel "5" and no name under key 5 shows the
                                        // message and returns.
                                        if (TextUtils.isEmpty(levelNames.get(Integer.parseInt(item.addressLevel)))) {
                                            showMessageDialog(requestObject.addressType + "类型地址" + item.addressLevel + "级必须要不为空。");
                                            return;
                                        }
                                    }
                                }
                            }
                            // If any of levels seven to ten has a name without an id, the user
                            // must confirm first, and the dialog's confirm action then calls
                            // saveAddress.
                            if (areLevelIdsComplete()){
                                //先保存
                                saveAddress();
                            }else {
                                //新增确认
                                DialogFactoryUtil.showTitledDialog(AddFgdzActivity.this,
                                        "温馨提示",
                                        "因当前您保存的地址有系统不存在，需要进行新增。根据省公司要求，7-10级地址新增需要管理员进行审核，请联系管理员审核后生效！",
                                        this::saveAddress,
                                        null);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    showMessageDialog(error.getMessage());
                });
    }

    /**
     * Sends the request and both level maps to CoverAddressManager in add mode. On success a
     * one-button dialog closes the screen; on failure the error message is shown and the screen
     * stays open.
     */
    public final void addNewAddress() {
        //新增地址
        CoverAddressManager.getInstance().checkAddFgdzResource(this, requestObject, levelNames,
                                      levelIds, b -> {
                    DialogFactoryUtil.showOneButtonDialog(AddFgdzActivity.this, "覆盖地址，新增成功！", this::finish);
                },
                error -> {
                    showMessageDialog(error.getMessage());
                });
    }

    /**
     * 把选择的地址作为结果返回给调用方
     */
    public final void returnSelectedAddress() {
        // Used when another screen passed in a device code. The success callback's parameter
        // shadows the requestObject field, and it is that returned object which goes back to the
        // caller under the key "data" with RESULT_OK.
        String creatorId = getContexts().getUserId();
        CoverAddressManager.getInstance().submitAddFgdzResource(this, requestObject, levelNames,
                                                            levelIds, creatorId, requestObject -> {
                    Intent intent = new Intent();
                    intent.putExtra("data", requestObject);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                },
                error -> {
                    showMessageDialog(error.getMessage());
                });
    }

    /**
     * Scans the tags from seventh through ten inclusive and returns false at the first level that
     * has a name but no id. Example: a name under the eighth tag with nothing in levelIds there
     * gives false. Levels with empty names are ignored.
     */
    public boolean areLevelIdsComplete(){
        for (int i = CoverAddressTagEnum.seventh.getTag(); i <= CoverAddressTagEnum.ten.getTag(); i++) {
            // 有地址名字，但是ID为空，则代表要新增地址
            if (!TextUtils.isEmpty(levelNames.get(i)) &&
                    TextUtils.isEmpty(levelIds.get(i))) {
                return false;
            }
        }
        return true;
    }


     /*
     给二级和三级地址设置选择监听
     */
    public void reqSubLevelOptions() {
        // Must run after loadContent, because setupLevelSpinner looks up rows that loadContent
        // creates. Only the second and third levels get selection listeners; the first level is
        // filled automatically.
        setupLevelSpinner(CoverAddressTagEnum.second.getTag(), CoverAddressTagEnum.second.getDictId());
        setupLevelSpinner(CoverAddressTagEnum.third.getTag(), CoverAddressTagEnum.third.getDictId());
    }

    /**
     * 地址种类查询
     */
    public final void reqAccessType() {
        // Asynchronous request for the address-kind options. The dropdown is first built with the
        // placeholder array and is updated when this request answers with code 1.
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setRefreshState(false, true);
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "1403");
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int resultCode) {
                if (resultCode == 1) {
                    try {
                        Gson g = new Gson();
                        // The body is expected to be a JSON array of strings. A parse error is
                        // printed and the previous options stay.
                        List<String> addressType = g.fromJson(data.toString(), new TypeToken<List<String>>() {
                        }.getType());
                        setAddressTypeList(addressType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errorMsg) {
                // A failure only shows the network-error toast.
                showToast(getString(R.string.str_netError));
            }
        });
    }

    /**
     * 创建请求对象
     *
     * @return
     */
    public AddResourceFGDZRequestObject buildRequestObject() {
        // Collects the form into a new request. It reads row models by id, so it must only run
        // after loadContent has built every row.
        AddResourceFGDZRequestObject requestObject = new AddResourceFGDZRequestObject();
        String accessType = "";
        DevBaseListAdapterItemModel accessTypeName = ((DevBaseListAdapter) adapter).findItemById(accessTypeItemId);
        String val_item1 = "";
        // The access type joins the four check-box fields in the fixed order title, subtitle,
        // code, remark. Null fields are skipped, and commas go only between values that are
        // present. Example: with title "1" and code "4" set, the result is "1,4". loadContent
        // splits this same format back into the fields.
        if (accessTypeName.itemListener.title != null) {
            val_item1 = val_item1 + accessTypeName.itemListener.title;
        }

        if (accessTypeName.itemListener.subtitle != null) {
            if (!val_item1.equals("")) {
                val_item1 = val_item1 + "," + accessTypeName.itemListener.subtitle;
            } else {
                val_item1 = val_item1 + accessTypeName.itemListener.subtitle;
            }
        }
        if (accessTypeName.itemListener.code != null) {
            if (!val_item1.equals("")) {
                val_item1 = val_item1 + "," + accessTypeName.itemListener.code;
            } else {
                val_item1 = val_item1 + accessTypeName.itemListener.code;
            }
        }
        if (accessTypeName.itemListener.remark != null) {
            if (!val_item1.equals("")) {
                val_item1 = val_item1 + "," + accessTypeName.itemListener.remark;
            } else {
                val_item1 = val_item1 + accessTypeName.itemListener.remark;
            }
        }
        accessType = val_item1;
        requestObject.spec_id = "1021722210000";
        // addressId is set by picking levels or by returned addresses. Without it, the loaded
        // record's own address id is kept.
        if (TextUtils.isEmpty(addressId)) {
            requestObject.address_id = responseObject.address_id;
        } else {
            requestObject.address_id = addressId;
        }

        requestObject.id = localListExtra.rr_id;
        // When updating, the device fields come from the loaded detail; when adding, they come
        // from the picked or preset device. In read mode they stay null.
        if (localListExtra.Operation_type == CoverAddressOperationEnum.update) {
            //修改
            requestObject.entity_id = responseObject.entity_id;
            requestObject.entity_device_name = responseObject.entity_device_name;
            requestObject.entity_device_code = responseObject.entity_device_code;
            requestObject.entity_spec_id = responseObject.entity_spec_id;
        } else if (localListExtra.Operation_type == CoverAddressOperationEnum.add) {
            //新增
            requestObject.entity_id = entityId;
            requestObject.entity_device_name = entityDeviceName;
            requestObject.entity_device_code = entityDeviceCode;
            requestObject.entity_spec_id = entitySpecId;
        }
        requestObject.username = getContexts().getUserName();
        requestObject.creator_id = getContexts().getUserId();
        requestObject.sharding_id = getContexts().getShardingId();
        requestObject.creator = getContexts().getCname();
        requestObject.address_spec_id = "2222100001";
        DevBaseListAdapter adapter = ((DevBaseListAdapter) this.adapter);
        // The front-display dropdown maps "是" to "100383" and any other label to "100382".
        DevBaseListAdapterItemModel busy = adapter.findItemById(frontDisplayItemId);
        if (busy.dragListener.message.equals("是")) {
            requestObject.is_front_display_id = "100383";
        } else {
            requestObject.is_front_display_id = "100382";
        }
        requestObject.access_type = accessType;
        // The office direction sent is localListExtra.code, which onNewIntent updates when a new
        // office is chosen.
        requestObject.pre_sitedirection = localListExtra.code;
        requestObject.addressType = adapter.findItemById(addressTypeItemId).dragListener.message;
        //各级地址传名称
        requestObject.addr_level1 = adapter.findItemById(CoverAddressTagEnum.first.getTag()).dragListener.message;
        requestObject.addr_level2 = adapter.findItemById(CoverAddressTagEnum.second.getTag()).dragListener.message;
        requestObject.addr_level3 = adapter.findItemById(CoverAddressTagEnum.third.getTag()).dragListener.message;
        requestObject.addr_level4 = adapter.findItemById(CoverAddressTagEnum.fourth.getTag()).editListener.hint;
        requestObject.addr_level5 = adapter.findItemById(CoverAddressTagEnum.fifth.getTag()).editListener.hint;
        requestObject.addr_level6 = adapter.findItemById(CoverAddressTagEnum.sixth.getTag()).editListener.hint;
        requestObject.addr_level7 = adapter.findItemById(CoverAddressTagEnum.seventh.getTag()).editListener.hint;
        requestObject.address_level8 = adapter.findItemById(CoverAddressTagEnum.eighth.getTag()).editListener.hint;
        requestObject.address_level9 = adapter.findItemById(CoverAddressTagEnum.nine.getTag()).editListener.hint;
        requestObject.address_level10 = adapter.findItemById(CoverAddressTagEnum.ten.getTag()).editListener.hint;


        return requestObject;
    }

    // 打开局向查询
    public void onLocalQueryBtnClick() {
        LocalQueryActivity.start(this);
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        // Only read and update modes add parameters. Both send the record id and the office code
        // with METHOD 47 and differ only in ACTION. Add mode leaves the loader untouched.
        if (localListExtra.Operation_type == CoverAddressOperationEnum.read) {
            /* 查看详情时的数据 */
            pageConfig.setRefreshState(false, true);
            pageLoader.addFormParam("METHOD", "47");
            pageLoader.addFormParam("ACTION", "1611");
            pageLoader.addFormParam("ID", localListExtra.rr_id);
            pageLoader.addFormParam("CODE", localListExtra.code);
        }
        if (localListExtra.Operation_type == CoverAddressOperationEnum.update) {

            /* 修改的时候的数据 */
            pageConfig.setRefreshState(false, true);
            pageLoader.addFormParam("METHOD", "47");
            pageLoader.addFormParam("ACTION", "1613");
            pageLoader.addFormParam("ID", localListExtra.rr_id);
            pageLoader.addFormParam("CODE", localListExtra.code);
        }
    }

    /**
     * Checks the third level's id, not its name, so a third level that is shown but has no id
     * still counts as missing.
     */
    public final boolean hasThirdLevel() {
        return !TextUtils.isEmpty(levelIds.get(CoverAddressTagEnum.third.getTag()));
    }
 
    /**
     * Shown when a query button on levels four to ten is pressed before a third-level id exists.
     * No follow-up action is passed.
     */
    public final void showMissingThirdLevelDialog(){
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.cancelOnTouchOutside = false;
        alertOptions.cancelable = true;
        alertOptions.title = "温馨提示";
        alertOptions.message = "您没有选择三级地址，请先选择三级地址之后在选择本地地址！";
        DialogFactoryUtil.showTwoButtonDialog(this, alertOptions, null);
    }

    /**
     * Three outcomes: a device code from the caller returns the address as the result, add mode
     * creates the address, and every other mode updates it.
     */
    public final void saveAddress() {
        //由其他单子传入设备编码时，把地址返回
        if (!StringUtils.isEmpty(deviceCode)) {
            returnSelectedAddress();
        } else {
            // 新增流程
            if (localListExtra.Operation_type == CoverAddressOperationEnum.add) {
                addNewAddress();
            } else {
                // 修改流程
                updateAddress();
            }
        }
    }

    /**
     * The separate arguments come from fields set in postInit and onDataLoaded, while
     * requestObject and the level maps carry the current form. On success a dialog closes the
     * screen; on failure the error message is shown.
     */
    public final void updateAddress() {
        //更新地址
        CoverAddressManager.getInstance().submitFgdzAddress(this, fgdzAddress,
                                                   code, accessType, frontDisplayId, true,
                                                   requestObject, levelNames, levelIds,
                b -> {
                    DialogFactoryUtil.showOneButtonDialog(AddFgdzActivity.this, "覆盖地址，更新成功！", this::finish);
                }, error -> {
                    showMessageDialog(error.getMessage());
                });
    }


    @Override
    public boolean canSubmit(PageLoader pageLoader) {
        // Always answers false, whatever loader is passed.
        return false;
    }

    @Override
    public String getHeaderTitle() {
        // Any operation other than add and update, including read, gets the details title.
        if (localListExtra.Operation_type == CoverAddressOperationEnum.add) {
  
            return "覆盖地址新增";
        } else if (localListExtra.Operation_type == CoverAddressOperationEnum.update) {
            return "覆盖地址修改";
        } else {
            return "覆盖地址详情";
        }
    }

    @Override
    public void preInit() {
        // Runs before postInit. Afterwards localListExtra is never null, because a default extra
        // is created when the intent has none, so later Operation_type checks can read it
        // directly.
        super.preInit();
        // 读取上级界面传过来的参数
        if (getIntent().getSerializableExtra("LocalListExtra") != null) {
            localListExtra = (LocalListExtra) getIntent().getSerializableExtra("LocalListExtra");
        }
        if (localListExtra == null) {
            localListExtra = new LocalListExtra();
        }
        // A device code in the intent switches the screen to the return-to-caller save path.
        if (getIntent().getStringExtra("deviceCode") != null) {
            deviceCode = getIntent().getStringExtra("deviceCode");
        }
    }

    @Override
    public void postInit() {
        // Add mode builds the form immediately and starts the level cascade. Other modes only copy
        // the extra's values and refresh; onDataLoaded builds their form later.
        if (localListExtra.Operation_type == CoverAddressOperationEnum.add) {
            //新增
            isNewRecord = true;
            isEditable = true;
            // loadContent must come before reqSubLevelOptions, because the listeners attach to
            // rows that loadContent creates.
            loadContent();
            reqSubLevelOptions();
            setBottomBarVisibility(localListExtra.Operation_type);
        } else {
            code = localListExtra.code;
            fgdzAddress = localListExtra.fgdzAddress;
            accessType = localListExtra.access_type;
            refreshList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a reply with result code 1 to the device picker's request code is handled; any
        // other reply is ignored.
        if (resultCode == 1 && requestCode == devRequestCode) {
            entityId = data.getStringExtra("id");
            entityDeviceName = data.getStringExtra("name");
            entityDeviceCode = data.getStringExtra("code");
            entitySpecId = data.getStringExtra("spec_id");
            TextUtils.isEmpty(entityId);
            //更新覆盖设备的值
            DevBaseListAdapter adapter = ((DevBaseListAdapter) this.adapter);
            DevBaseListAdapterItemModel editDevId = adapter.findItemById(devItemId);
            // The row shows the device code, while the id, name and spec id are kept in fields for
            // buildRequestObject.
            editDevId.editListener.hint = entityDeviceCode;
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Reached when startForAddress or startForEdit relaunches this activity with CLEAR_TOP and
        // SINGLE_TOP while an instance is already in the task. The existing form and its maps are
        // reused instead of a new instance.
        super.onNewIntent(intent);
        //上级界面返回过来之后，更新界面上的值
        DevBaseListAdapter adapter = ((DevBaseListAdapter) this.adapter);
        //是否是地址返回
        String traceJson = intent.getStringExtra("addressType");
        String id = intent.getStringExtra("addressId");
        String name = intent.getStringExtra("addressName");
        // An addressType extra marks an address pick. Its dict id is mapped to a level tag, and
        // tags beyond the tenth level are ignored.
        if (!TextUtils.isEmpty(traceJson)) {
            int addrType = CoverAddressTagEnum.findByDictId(traceJson).getTag();
            if (addrType <= CoverAddressTagEnum.ten.getTag()) {
                // An empty id removes the level's id but keeps its name, which marks the level as
                // new for areLevelIdsComplete.
                if (!TextUtils.isEmpty(id)) {
                    levelIds.put(addrType, id);
                } else {
                    levelIds.remove(addrType);
                }
                levelNames.put(addrType, name);
                DevBaseListAdapterItemModel editItem = adapter.findItemById(addrType);
                editItem.editListener.hint = name;
                //清空下级地址
                for (int i = addrType + 1; i <= CoverAddressTagEnum.ten.getTag(); i++) {
                    levelIds.remove(i);
                    levelNames.remove(i);
                    editItem = adapter.findItemById(i);
                    editItem.editListener.hint = "";
                }
            }
        } else {
            // Otherwise a LocalListExtra carries a newly chosen office direction. Only its code
            // and name are copied, so the current operation type stays.
            if (intent.getSerializableExtra("LocalListExtra") != null) {
                LocalListExtra local = (LocalListExtra) intent.getSerializableExtra("LocalListExtra");
                localListExtra.code = local.code;
                localListExtra.name = local.name;
                String code = local.code;
                String name2 = local.name;
                DevBaseListAdapterItemModel editCode = adapter.findItemById(codeItemId);
                DevBaseListAdapterItemModel editName = adapter.findItemById(nameItemId);
                editCode.editListener.hint = code;
                editName.editListener.hint = name2;
            }
        }
        // Any non-empty returned id becomes addressId, whichever branch ran.
        if (!TextUtils.isEmpty(id)) {
            addressId = id;
        }
        //更新列表
        adapter.notifyDataSetChanged();
    }

    @Override
    public void findViews() {
        super.findViews();
        // The bottom bar stays hidden until setBottomBarVisibility runs after the form is built,
        // so read mode never shows it.
        container.setVisibility(View.GONE);
    }

    @Override
    public void loadContent() {
        // Adds rows in display order rather than replacing existing ones. It is called from
        // postInit in add mode and from onDataLoaded otherwise. The office code row's query button
        // is enabled only when isNewRecord is true.
        addTextEditItem(codeItemId, "局向编码", localListExtra.code, false, false, true, true, isNewRecord, R.drawable.f_query_btn, view -> {
            onLocalQueryBtnClick();
        });
        addTextEditItem(nameItemId, "局向名称", localListExtra.name, false, false, false, true, false, 0, null);
        //添加接入方式

        DevBaseListAdapterItemModel accessTypeDropdown = new DevBaseListAdapterItemModel();
        accessTypeDropdown.setLayoutWeight(accessTypeItemId);
        //添加显示判定值
        accessTypeDropdown.itemListener = new ItemInfo();
        //反显
        if (!TextUtils.isEmpty(localListExtra.access_type)) {
            String[] split = localListExtra.access_type.split(",");
            for (String name : split) {
                if (name.equals("1")) {
                    accessTypeDropdown.itemListener.title = name;
                } else if (name.equals("3")) {
                    accessTypeDropdown.itemListener.subtitle = name;
                } else if (name.equals("4")) {
                    accessTypeDropdown.itemListener.code = name;
                } else if (name.equals("5")) {
                    accessTypeDropdown.itemListener.remark = name;
                }
            }
        }
        addFourBoxItem(accessTypeDropdown);
        // When launched with AddFgdz and insert_type "1" in add mode, the device is preset from
        // the extra, and the device row and the port dropdown are locked.
        if (localListExtra.AddFgdz != null && localListExtra.dev_code != null && localListExtra.Operation_type == CoverAddressOperationEnum.add) {
            if (localListExtra.insert_type != null && localListExtra.insert_type.equals("1")) {
                //定义覆盖设备的默认值
                entityId = localListExtra.devId;
                entityDeviceName = localListExtra.devName;
                entityDeviceCode = localListExtra.dev_code;
                entitySpecId = localListExtra.devSpecId;
                isEditable = false;
            }

        }
        // A device code supplied by the caller fills the device row with no picker button.
        // Otherwise the button opens the entity query screen for a result under devRequestCode.
        if (!StringUtils.isEmpty(deviceCode)) {
            localListExtra.dev_code = deviceCode;
            addTextEditItem(devItemId, "覆盖设备", localListExtra.dev_code, false, false, false, true, false, 0, null);
        } else {
            addTextEditItem(devItemId, "覆盖设备", localListExtra.dev_code, false, false, false, true, isEditable, R.drawable.f_query_btn, view -> {
                Intent intent = new Intent(this, GResEntityQueryActivity.class);
                intent.putExtra("AddFgdz", "AddFgdz");
                AddFgdzActivity.this.startActivityForResult(intent, devRequestCode);
            });
        }
        if (!TextUtils.isEmpty(localListExtra.devId)) {
            requestDeviceInfo(localListExtra.devId);
        }
        addDropdownItem("设备端子", "", devPortNames, 0, isEditable, null, portItemId, false);
        String[] level1OptionsUpdate;
        //如果是新增 就查询一级地址
        if (localListExtra.Operation_type == CoverAddressOperationEnum.add) {
            // Starts the cascade: the first-level reply auto-selects its first entry and loads the
            // options for level two.
            loadLevelOptions(null, CoverAddressTagEnum.first.getDictId(), CoverAddressTagEnum.first.getTag());
        }

        boolean editTag = false;
        // Address kinds are fetched, and the dropdown made editable, only in add and update modes;
        // read mode shows just the single loaded kind.
        if (localListExtra.Operation_type == CoverAddressOperationEnum.add || localListExtra.Operation_type == CoverAddressOperationEnum.update) {
            //查询地址种类
            reqAccessType();
            editTag = true;
        }
        // The dropdown first shows addressTypeOptions as they stand: a placeholder in add mode, or
        // the loaded kind that onDataLoaded bound.
        level1OptionsUpdate = TextBinder.getInstance().bind(addressTypeOptions);
        addDropdownItem("地址种类", level1OptionsUpdate[0], level1OptionsUpdate, 0, editTag, null, addressTypeItemId, true);

        level1OptionsUpdate = TextBinder.getInstance().bind(level1Options);
        // The first level is never user-editable; parseLevelOptions supplies its options.
        addDropdownItem("一级地址", levelNames.get(CoverAddressTagEnum.first.getTag()), level1OptionsUpdate, 0, false, null, CoverAddressTagEnum.first.getTag(), true);

        // isEditable is reset to true here so that, with a preset device, the second level can
        // still be chosen even though the device row above stays locked.
        if (localListExtra.Operation_type == CoverAddressOperationEnum.add) {
            if (localListExtra.insert_type != null && localListExtra.insert_type.equals("1")) {
                isEditable = true;
            }
        }

        level1OptionsUpdate = TextBinder.getInstance().bind(level2Options);
        addDropdownItem("二级地址", levelNames.get(CoverAddressTagEnum.second.getTag()), level1OptionsUpdate, 0, isEditable, null, CoverAddressTagEnum.second.getTag(), true);

        boolean editAddressTowOrThreeLevel = false;
        // The third level can be chosen in add and update modes, independent of isEditable.
        if (localListExtra.Operation_type == CoverAddressOperationEnum.add || localListExtra.Operation_type == CoverAddressOperationEnum.update) {
            editAddressTowOrThreeLevel = true;
        }
        level1OptionsUpdate = TextBinder.getInstance().bind(level3Options);
        addDropdownItem("三级地址", levelNames.get(CoverAddressTagEnum.third.getTag()), level1OptionsUpdate, 0, editAddressTowOrThreeLevel, null, CoverAddressTagEnum.third.getTag(), true);

        // Levels four to ten are text rows. Their query buttons, enabled by isNewRecord, refuse to
        // search until a third-level id exists, and then ask CoverAddressManager for candidates
        // under the nearest filled parent.
        addTextEditItem(CoverAddressTagEnum.fourth.getTag(),
                "四级地址",
                levelNames.get(CoverAddressTagEnum.fourth.getTag()),
                false, false, false, false,
                isNewRecord,
                R.drawable.f_query_btn,
                view -> {
                    if(!hasThirdLevel()){
                        this.showMissingThirdLevelDialog();
                    }else {
                        openQuickQuery(CoverAddressTagEnum.fourth, CoverAddressQuickQueryStyleEnum.auto_get);
                    }
                });

        
        addTextEditItem(CoverAddressTagEnum.fifth.getTag(),
                "五级地址",
                levelNames.get(CoverAddressTagEnum.fifth.getTag()),
                false, false, false, false,
                isNewRecord,
                R.drawable.f_query_btn,
                view -> {
                if(!hasThirdLevel()){
                    this.showMissingThirdLevelDialog();
                }else {
                    openQuickQuery(CoverAddressTagEnum.fifth, CoverAddressQuickQueryStyleEnum.auto_get);
                }
        });
        
        addTextEditItem(CoverAddressTagEnum.sixth.getTag(),
                "六级地址",
                levelNames.get(CoverAddressTagEnum.sixth.getTag()),
                false, false, false, false,
                isNewRecord,
                R.drawable.f_query_btn,
                view -> {
                if(!hasThirdLevel()){
                    this.showMissingThirdLevelDialog();
                }else {
                    openQuickQuery(CoverAddressTagEnum.sixth, CoverAddressQuickQueryStyleEnum.auto_get);
                }
        });
        
        // From level seven onward, a name that has no id later triggers the confirmation dialog in
        // submit.
        addTextEditItem(CoverAddressTagEnum.seventh.getTag(),
                "七级地址",
                levelNames.get(CoverAddressTagEnum.seventh.getTag()),
                false, false, false, false,
                isNewRecord,
                R.drawable.f_query_btn,
                view -> {
                if(!hasThirdLevel()){
                    this.showMissingThirdLevelDialog();
                }else {
                    openQuickQuery(CoverAddressTagEnum.seventh, CoverAddressQuickQueryStyleEnum.auto_get);
                }
        });
        
        addTextEditItem(CoverAddressTagEnum.eighth.getTag(),
                "八级地址",
                levelNames.get(CoverAddressTagEnum.eighth.getTag()),
                false, false, false, false,
                isNewRecord,
                R.drawable.f_query_btn,
                view -> {
                if(!hasThirdLevel()){
                    this.showMissingThirdLevelDialog();
                }else {
                    openQuickQuery(CoverAddressTagEnum.eighth, CoverAddressQuickQueryStyleEnum.auto_get);
                }
        });
        
        addTextEditItem(CoverAddressTagEnum.nine.getTag(),
                "九级地址",
                levelNames.get(CoverAddressTagEnum.nine.getTag()),
                false, false, false, false,
                isNewRecord,
                R.drawable.f_query_btn,
                view -> {
                if(!hasThirdLevel()){
                    this.showMissingThirdLevelDialog();
                }else {
                    openQuickQuery(CoverAddressTagEnum.nine, CoverAddressQuickQueryStyleEnum.auto_get);
                }
        });
        
        addTextEditItem(CoverAddressTagEnum.ten.getTag(),
                "十级地址",
                levelNames.get(CoverAddressTagEnum.ten.getTag()),
                false, false, false, false,
                isNewRecord,
                R.drawable.f_query_btn,
                view -> {
                if(!hasThirdLevel()){
                    this.showMissingThirdLevelDialog();
                }else {
                    openQuickQuery(CoverAddressTagEnum.ten, CoverAddressQuickQueryStyleEnum.auto_get);
                }
        });
        
        level1OptionsUpdate = yesNoOptions;
        // The default label is yesNoOptions[1] with index 1 selected. After onDataLoaded's swap, a
        // record not stored as "100383" therefore opens on "否".
        addDropdownItem("是否前台显示", yesNoOptions[1], level1OptionsUpdate, 1, true, null, this.frontDisplayItemId, false);
    }

    /**
     * 设置地址下拉框的选择监听
     */
    public void setupLevelSpinner(final int levelId, String levelKey) {
        // Replaces the row's selection listener. Selections made before that level's ids arrive
        // are ignored, because levelIdLists has no entry yet.
        final DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(levelId);
        item.dragListener.listener = new DevBaseListAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (levelIdLists.get(levelId) != null) {
                    // The position indexes both the id list and the row's item labels, which
                    // parseLevelOptions or onDataLoaded filled in the same order.
                    String selected = levelIdLists.get(levelId).get(position);
                    levelIds.put(levelId, selected);
                    levelNames.put(levelId, item.dragListener.items[position]);
                    addressId = selected;
                    // Deeper levels are cleared before the new children load, so old ids never mix
                    // with the new parent.
                    clearSubLevels(levelId);
                    // Only a second-level choice loads third-level options; a third-level choice
                    // just records the selection and clears deeper levels.
                    if (CoverAddressTagEnum.second.getDictId().equals(levelKey)) {
                        //二级地址选完后，加载对应的三级地址
                        loadLevelOptions(selected, CoverAddressTagEnum.third.getDictId(), CoverAddressTagEnum.third.getTag());
                    }
                    ((DevBaseListAdapter) adapter).notifyDataSetChanged();
                }
            }

            @Override
            public void onItemSelectedWithValue(int level, int position) {

            }
        };


    }

    /**
     * 查找低于指定级别、最近一个已填写的上级地址的ID
     * @param level
     * @return
     */
    public String findParentAddressId(int level) {
        // Walks the filled level keys from highest to lowest, skipping the target level and
        // anything deeper, and returns the id at the first key with a non-empty name. Example:
        // with keys 1, 2, 3 and 5 and level 5, key 5 is skipped and key 3's id is returned. A
        // named level without an id yields null, as does an empty map.
        ArrayList<Integer> levels = new ArrayList<>();
        levels.addAll(levelNames.keySet());
        Collections.sort(levels);
        if (levels.size() < 1) {
            return null;
        }
        for (int i = levels.size() - 1; i > -1; i--) {
            int level1 = levels.get(i);
            if (level1 >= level) {
                continue;
            }
            if (!TextUtils.isEmpty(levelNames.get(level1))) {
                return levelIds.get(level1);
            }
        }
        return null;
    }


    @Override
    public void onSubmitSuccess(Object data) {
        // Three outcomes: add with insert_type "1" goes back to the list screen, plain add closes
        // this screen, and any other operation goes back to the list screen. Each outcome runs
        // from the dialog's action.
        if (localListExtra.Operation_type == CoverAddressOperationEnum.add) {
            if (localListExtra.insert_type != null && localListExtra.insert_type.equals("1")) {
                DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                alertOptions.cancelOnTouchOutside = false;
                alertOptions.cancelable = true;
                alertOptions.title = "温馨提示";
                alertOptions.message = "恭喜您，覆盖地址提交提交成功";
                DialogFactoryUtil.showTwoButtonDialog(this, alertOptions,
                        () -> {
                            Intent intent = new Intent();
                            intent.setClass(this, FGDZListActivity.class);
                            // CLEAR_TOP together with SINGLE_TOP reuses a list screen already in
                            // the task and removes the screens above it, this one included.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        });
                return;
            }
        }
        if (localListExtra.Operation_type == CoverAddressOperationEnum.add) {
            DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
            alertOptions.cancelOnTouchOutside = false;
            alertOptions.cancelable = true;
            alertOptions.title = "温馨提示";
            alertOptions.message = "恭喜您，覆盖地址新增提交成功";
            DialogFactoryUtil.showTwoButtonDialog(this, alertOptions,
                    () -> finish());
        } else {
            DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
            alertOptions.cancelOnTouchOutside = false;
            alertOptions.cancelable = true;
            alertOptions.title = "温馨提示";
            alertOptions.message = "恭喜您，覆盖地址保存成功";
            DialogFactoryUtil.showTwoButtonDialog(this, alertOptions,
                    () -> {
                        Intent intent = new Intent();
                        intent.setClass(this, FGDZListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    });
        }
    }

    /**
     * 请求覆盖设备信息
     */
    public void requestDeviceInfo(String devId) {
        // Sends a request for the device by id without a progress display; a failure shows the
        // network-error toast.
        PageLoader pageLoader = new PageLoader(this);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(false);
        pageConfig.setRefreshing(false);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "1401");
        pageLoader.addFormParam("id", devId);
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int resultCode) {
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errorMsg) {
                showToast(getString(R.string.str_netError));
            }
        });
    }

    /**
     * 清空下级地址选项
     * @param levelId
     */
    public final void clearSubLevels(int levelId) {
        //依次清空下级地址（不含十级）
        if(levelId + 1< CoverAddressTagEnum.ten.getTag()) {
            // Clears every tag after levelId and before the tenth. Rows past the third lose their
            // text, dropdown rows up to the third get a single empty option, and both maps drop
            // the level. Example: levelId at the second tag resets the third dropdown and the
            // texts of levels four to nine, while the tenth is left as it is.
            for (int i = levelId + 1; i < CoverAddressTagEnum.ten.getTag(); i++) {
                String[] level1Options = new String[]{""};
                DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(i);
                if (i > CoverAddressTagEnum.third.getTag()) {
                    item.editListener.hint = "";
                } else {
                    item.dragListener.items = level1Options;
                    item.dragListener.message = item.dragListener.items[0];
                }
                levelNames.remove(i);
                levelIds.remove(i);
            }
        }
    }

    /**
     * 查询指定级别的地址选项
     *
     * @param parentId1
     * @param addressTypeId
     * @param level
     */
    public void loadLevelOptions(String parentId1, String addressTypeId, final int level) {
        // Requests the children of parentId1 for one address kind, with a progress indicator; the
        // first level is requested with a null parentId1. A success (code 1) hands the body to
        // parseLevelOptions, which needs the row at level to exist.
        PageLoader pageLoader = new PageLoader(this);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(true);
        pageConfig.setRefreshing(false);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "1402");
        pageLoader.addFormParam("address_type_id", addressTypeId);
        pageLoader.addFormParam("parent_id", parentId1);
        pageLoader.loadWithConfig(pageConfig, (pageData, resultCode) -> {
            if (resultCode == 1) {
                parseLevelOptions(pageData, addressTypeId, parentId1, level);
            }
        }, errorString -> showToast(getString(R.string.str_netError)));
    }

    public final void parseLevelOptions(Object pageData, String addressTypeId, String parentId, final int level){
        // Parses a JSON array of address entries into parallel id and name lists. A missing or
        // empty list leaves the row unchanged, and any exception is printed and dropped.
        try {
            Gson g = new Gson();
            List<DevList_AddrResp> DeviceList = g.fromJson(pageData.toString(), new TypeToken<List<DevList_AddrResp>>() {
            }.getType());
            if (DeviceList == null || DeviceList.size() < 1) {
                return;
            }

            List<String> devPIds = new ArrayList<>();
            List<String> devPortNList = new ArrayList<>();
            for (DevList_AddrResp devItem : DeviceList) {
                devPIds.add(devItem.id);
                devPortNList.add(devItem.name);
            }
            String[] level1Options = devPortNList.toArray(new String[devPortNList.size()]);
            DevBaseListAdapter adapter = ((DevBaseListAdapter) this.adapter);
            // For the first level, the first entry is preselected and becomes addressId, and its
            // id starts the second-level load. Add mode therefore fills level one and offers level
            // two without any user input.
            if (CoverAddressTagEnum.first.getDictId().equals(addressTypeId)) {
                //一级选项

                levelIdLists.put(level, devPIds);
                DevBaseListAdapterItemModel item = adapter.findItemById(level);
                item.dragListener.items = level1Options;
                item.dragListener.message = item.dragListener.items[0];
                adapter.notifyDataSetChanged();

                //默认选中一级地址的第一个
                String parentId1 = devPIds.get(0);
                addressId = parentId1;
                //通过第一个一级地址查询二级地址
                loadLevelOptions(levelIdLists.get(CoverAddressTagEnum.first.getTag()).get(0), CoverAddressTagEnum.second.getDictId(), CoverAddressTagEnum.second.getTag());

            } else {
                //二级，三级选项

                levelIdLists.put(level, devPIds);
                DevBaseListAdapterItemModel item = adapter.findItemById(level);
                item.dragListener.items = level1Options;
                // Second and third levels start with no selection, so validateRequest blocks
                // submission until the user picks one.
                item.dragListener.message = "";
                adapter.notifyDataSetChanged();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 更新地址种类选项
     *
     * @param addressType
     */
    public final void setAddressTypeList(List<String> addressType) {
        // A null or empty list is ignored. Otherwise the options and the dropdown's items are
        // replaced, while the value currently shown is left as it is.
        if (addressType != null && addressType.size() > 0) {
            addressTypeOptions = addressType.toArray(new String[addressType.size()]);

            DevBaseListAdapter adapter = ((DevBaseListAdapter) this.adapter);
            DevBaseListAdapterItemModel editItem = adapter.findItemById(addressTypeItemId);
            editItem.dragListener.items = addressTypeOptions;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataLoaded(Object pageData) {
        // Parses the detail in both modes and only then builds the form, so loadContent sees the
        // loaded names, options and office name.
        Gson g = new Gson();
        // Update mode: the query buttons for levels four to ten are enabled, and the device row
        // and second level are locked.
        if (localListExtra.Operation_type == CoverAddressOperationEnum.update) {
            isNewRecord = true;
            isEditable = false;
            responseObject = g.fromJson(pageData.toString(), AddResourceFGDZResponseObject.class);
            // Only the third-level entry of anyAddress is used. Its values become the third
            // dropdown's options and its keys the matching ids; both come from the same map, so
            // position i pairs id i with name i.
            for (String key : responseObject.anyAddress.keySet()) {
                if (key.equals(CoverAddressTagEnum.third.getDictId())) {
                    HashMap<String, String> item = responseObject.anyAddress.get(key);
                    List<String> levelItem = new ArrayList<>(item.values());
                    level3Options = levelItem.toArray(new String[levelItem.size()]);
                    levelIdLists.put(CoverAddressTagEnum.third.getTag(), new ArrayList<>(item.keySet()));
                }
            }

            // The shown address kind is just the loaded one until reqAccessType replaces the
            // options.
            addressTypeOptions = TextBinder.getInstance().bind(new String[]{responseObject.addressType});

            // Levels one to three always get a name, empty when null. Deeper names and all ids are
            // stored only when non-empty, so areLevelIdsComplete and findParentAddressId see only
            // real values.
            levelNames.put(CoverAddressTagEnum.first.getTag(), (responseObject.addr_level1 == null) ? "" : responseObject.addr_level1);
            levelNames.put(CoverAddressTagEnum.second.getTag(), (responseObject.addr_level2 == null) ? "" : responseObject.addr_level2);
            levelNames.put(CoverAddressTagEnum.third.getTag(), (responseObject.addr_level3 == null) ? "" : responseObject.addr_level3);

            if (!TextUtils.isEmpty(responseObject.addr_level3_id)) {
                levelIds.put(CoverAddressTagEnum.third.getTag(), responseObject.addr_level3_id);
            }
            if (!TextUtils.isEmpty(responseObject.addr_level4)) {
                levelNames.put(CoverAddressTagEnum.fourth.getTag(), responseObject.addr_level4);
            } if (!TextUtils.isEmpty(responseObject.addr_level4_id)) {
                levelIds.put(CoverAddressTagEnum.fourth.getTag(), responseObject.addr_level4_id);
            }
            if (!TextUtils.isEmpty(responseObject.addr_level5)) {
                levelNames.put(CoverAddressTagEnum.fifth.getTag(), responseObject.addr_level5);
            } if (!TextUtils.isEmpty(responseObject.addr_level5_id)) {
                levelIds.put(CoverAddressTagEnum.fifth.getTag(), responseObject.addr_level5_id);
            }
            if (!TextUtils.isEmpty(responseObject.addr_level6)) {
                levelNames.put(CoverAddressTagEnum.sixth.getTag(), responseObject.addr_level6);
            } if (!TextUtils.isEmpty(responseObject.addr_level6_id)) {
                levelIds.put(CoverAddressTagEnum.sixth.getTag(), responseObject.addr_level6_id);
            }
            if (!TextUtils.isEmpty(responseObject.addr_level7)) {
                levelNames.put(CoverAddressTagEnum.seventh.getTag(), responseObject.addr_level7);
            } if (!TextUtils.isEmpty(responseObject.addr_level7_id)) {
                levelIds.put(CoverAddressTagEnum.seventh.getTag(), responseObject.addr_level7_id);
            }
            if (!TextUtils.isEmpty(responseObject.address_level8)) {
                levelNames.put(CoverAddressTagEnum.eighth.getTag(), responseObject.address_level8);
            } if (!TextUtils.isEmpty(responseObject.address_level8_id)) {
                levelIds.put(CoverAddressTagEnum.eighth.getTag(), responseObject.address_level8_id);
            }
            if (!TextUtils.isEmpty(responseObject.address_level9)) {
                levelNames.put(CoverAddressTagEnum.nine.getTag(), responseObject.address_level9);
            } if (!TextUtils.isEmpty(responseObject.address_level9_id)) {
                levelIds.put(CoverAddressTagEnum.nine.getTag(), responseObject.address_level9_id);
            }
            if (!TextUtils.isEmpty(responseObject.address_level10)) {
                levelNames.put(CoverAddressTagEnum.ten.getTag(), responseObject.address_level10);
            } if (!TextUtils.isEmpty(responseObject.address_level10_id)) {
                levelIds.put(CoverAddressTagEnum.ten.getTag(), responseObject.address_level10_id);
            }
            localListExtra.name = responseObject.JX_name;
            localListExtra.dev_code = responseObject.entity_device_code;
            // Swaps the labels so that index 1, the dropdown's default, reads "否" whenever the
            // stored id is not "100383"; buildRequestObject then maps that label back to "100382".
            if (!responseObject.is_front_display_id.equals("100383")) {
                yesNoOptions[1] = "否";
                yesNoOptions[0] = "是";
            }
            frontDisplayId = responseObject.is_front_display_id;
            // loadContent must come before reqSubLevelOptions, in this order, because the
            // listeners need the rows.
            loadContent();
            reqSubLevelOptions();
            setBottomBarVisibility(localListExtra.Operation_type);
        } else {
            // Read mode: everything is locked, all ten level names are stored, no ids are kept and
            // no level listeners are attached.
            responseObject = g.fromJson(pageData.toString(), AddResourceFGDZResponseObject.class);
            isNewRecord = false;
            isEditable = false;
            addressTypeOptions = TextBinder.getInstance().bind(new String[]{responseObject.addressType});
            levelNames.put(CoverAddressTagEnum.first.getTag(), NumericStrings.toStringSafe(responseObject.addr_level1));
            levelNames.put(CoverAddressTagEnum.second.getTag(), NumericStrings.toStringSafe(responseObject.addr_level2));
            levelNames.put(CoverAddressTagEnum.third.getTag(), NumericStrings.toStringSafe(responseObject.addr_level3));
            levelNames.put(CoverAddressTagEnum.fourth.getTag(), NumericStrings.toStringSafe(responseObject.addr_level4));
            levelNames.put(CoverAddressTagEnum.fifth.getTag(), NumericStrings.toStringSafe(responseObject.addr_level5));
            levelNames.put(CoverAddressTagEnum.sixth.getTag(), NumericStrings.toStringSafe(responseObject.addr_level6));
            levelNames.put(CoverAddressTagEnum.seventh.getTag(), NumericStrings.toStringSafe(responseObject.addr_level7));
            levelNames.put(CoverAddressTagEnum.eighth.getTag(), NumericStrings.toStringSafe(responseObject.address_level8));
            levelNames.put(CoverAddressTagEnum.nine.getTag(), NumericStrings.toStringSafe(responseObject.address_level9));
            levelNames.put(CoverAddressTagEnum.ten.getTag(), NumericStrings.toStringSafe(responseObject.address_level10));
            localListExtra.name = responseObject.JX_name;
            localListExtra.dev_code = responseObject.entity_device_code;
            if (!responseObject.is_front_display_id.equals("100383")) {
                yesNoOptions[1] = "否";
                yesNoOptions[0] = "是";
            }
            loadContent();
            setBottomBarVisibility(localListExtra.Operation_type);
        }

    }

    /**
     * 根据操作来动态地显示/隐藏底部栏
     *
     * @param operationType
     */
    public final void setBottomBarVisibility(CoverAddressOperationEnum operationType) {
        // Read mode hides the bar; every other operation shows it.
        if (operationType == CoverAddressOperationEnum.read) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    public boolean validateRequest(AddResourceFGDZRequestObject requestObject) {
        // Checks run in a fixed order and stop at the first failure, showing its message. The
        // office direction is checked through pre_sitedirection, which holds the code taken from
        // localListExtra.
        if (TextUtils.isEmpty(requestObject.pre_sitedirection)) {
            showMessageDialog("局向编码或局向名称不能为空。");
            return false;
        }
        if (TextUtils.isEmpty(requestObject.access_type)) {
            showMessageDialog("接入方式不能为空。");
            return false;
        }
        // A missing device id is accepted only when a device code came from the caller.
        if (TextUtils.isEmpty(requestObject.entity_id)) {
            if(StringUtils.isEmpty(deviceCode)) {
                showMessageDialog("覆盖设备不能为空。");
                return false;
            }
        }
        // The address kind must contain more than whitespace.
        if (TextUtils.isEmpty(requestObject.addressType) ||
                TextUtils.isEmpty(requestObject.addressType.trim())) {
            showMessageDialog("地址种类不能为空。");
            return false;
        }
        // Only levels one to three are required here; deeper requirements come from the server
        // list in submit.
        if (TextUtils.isEmpty(requestObject.addr_level1)) {
            showMessageDialog("一级地址不能为空。");
            return false;
        }
        if (TextUtils.isEmpty(requestObject.addr_level2)) {
            showMessageDialog("二级地址不能为空。");
            return false;
        }
        if (TextUtils.isEmpty(requestObject.addr_level3)) {
            showMessageDialog("三级地址不能为空。");
            return false;
        }
        return true;
    }


    public void openQuickQuery(CoverAddressTagEnum targetlevel, CoverAddressQuickQueryStyleEnum style) {
        // The parent is the nearest filled level above the target and may be null;
        // CoverAddressManager receives it together with the target's dict id.
        String fatherAddressId = findParentAddressId(targetlevel.getTag());
        CoverAddressManager.getInstance().saveQuickQueryStyle(this, targetlevel.getDictId(), fatherAddressId, style);
    }

    /**
     * 跳转到本界面，带回选择的地址
     *
     * @param context
     */
    public static void startForAddress(Context context, String type, String name, String id) {
        // Relaunches this screen with the picked address. The extra keys match those onNewIntent
        // reads, and empty values are left out, so without a type only addressId can change there.
        Intent intent = new Intent();
        intent.setClass(context, AddFgdzActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("addressType", type);
        }
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra("addressId", id);
        }
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra("addressName", name);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到本界面，带回选择的局向
     *
     * @param context
     */
    public static void startForEdit(Context context, String code, String name) {
        Intent intent = new Intent();
        intent.setClass(context, AddFgdzActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Only code and name are filled. onNewIntent copies just these two into the current extra,
        // so the operation type in use is kept.
        LocalListExtra extra = new LocalListExtra();
        extra.code = code;
        extra.name = name;
        intent.putExtra("LocalListExtra", extra);
        context.startActivity(intent);
    }

}
