/*
 * Shows one device's details as a list of grouped rows and runs the actions offered from those
 * rows. initMapNavigator fills queryExtra, and sometimes aroundSearchExtra, from the intent.
 * bindPresenter turns queryExtra into the load request, and onDataLoaded parses the reply into
 * deviceInfo and appends rows section by section. Each row carries a section id as its group and
 * an index as its span, and onItemClick2 and onItemLongClick2 use these to route taps back to the
 * matching data. Several actions first ask the server for a permission, and adding or editing a
 * secondary OBD runs through checkSecondaryObdOperation, requestSecondaryObdEdit, a callback and
 * then addSecondaryObd.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.extra.asset.AssetInfoExtra;
import cn.com.solvidex.frame.entity.local.AddObdDevObject;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.DwInspectionExtraModel;
import cn.com.solvidex.frame.entity.local.IzwAroundSearchRequestExtra;
import cn.com.solvidex.frame.entity.request.IResDeviceInfoRequestObject;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.request.IResGetSjObdRequestModel;
import cn.com.solvidex.frame.entity.request.OBDLogEntityRequestModel;
import cn.com.solvidex.frame.entity.response.GResGlanObject;
import cn.com.solvidex.frame.entity.response.IResDeviceInfoResponseObject;
import cn.com.solvidex.frame.entity.response.IResGLOBDObject;
import cn.com.solvidex.frame.entity.response.IResGetSjObdResponseObject;
import cn.com.solvidex.frame.entity.response.IResPairInfoObject;
import cn.com.solvidex.frame.entity.response.IResZGPXresObject;
import cn.com.solvidex.frame.entity.response.IResZGinfoObject;
import cn.com.solvidex.frame.gres.impl.module.query.GResGlanDetailActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResGlanNavPortListActivity;
import cn.com.solvidex.frame.impl.module.addresource.AddJxgxActivity;
import cn.com.solvidex.frame.impl.module.addresource.AddResExtra;
import cn.com.solvidex.frame.impl.module.asset.AssetInformationActivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwGJJXInspectionContextListActivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionListActivity;
import cn.com.solvidex.frame.impl.module.map.AroundSearchActivity;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity;
import cn.com.solvidex.frame.impl.module.odf.OdmPortListActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResAddObdActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.photo_show.PhotoGridShowActivity;
import com.dradatro.common.photo_upload.PhotoType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.CommonUtils;
import unnamed.ContextMenuDialogs;
import unnamed.DialogBuilder;
import unnamed.DropdownItemModel;
import unnamed.EditListAdapter;
import unnamed.LabelPrinter;
import unnamed.ListDataAdapter;
import unnamed.ModuleApiFactory;
import unnamed.DeviceRouteLocator;
import unnamed.OssInstallAddressApi;
import unnamed.PageLoader;
import unnamed.PhotoServiceFactory;
import unnamed.PrinterFactory;
import unnamed.PageRequestConfig;
import unnamed.ResListItemObject;
import unnamed.TextBinder;
import unnamed.ToastUtil;

/**
 * 设备详情页面
 */
public class DeviceDetailsActivity extends IResCustomInfoActivity implements View.OnClickListener {

    /**
     * Looked up in bindBottomBar; tapping anywhere on it goes back, like the cancel button.
     */
    public ViewGroup bottomBar2;

    /**
     * Log tag for the parse errors caught in onDataLoaded.
     */
    public final String className = this.getClass().getSimpleName();

    /**
     * Read from the intent in initMapNavigator and sent back to DwInspectionListActivity when the
     * page is left in inspection mode; stays null when the intent carries none.
     */
    public DwInspectionExtraModel inspectionModel = null;

    /**
     * Section ids become each row's group, and the click handlers compare against them, so they
     * must stay distinct from one another; rows in sectionNetwork get the same long-press handling
     * as sectionBasic.
     */
    public int sectionBasic = 0;
    public int sectionNetwork = 403;

    public int sectionFtth = 410;

    public int sectionPairLine = 1; // 成端纤序
    public int sectionObd = 407; // 关联OBD
    public int sectionRelatedDevice = 408; // 关联设备
    /**
     * Group of the per-device rows listed under the related-device row; findGlobdByType maps an
     * index in this group to the matching globd entry of type "2".
     */
    public int sectionObdPort = 409;
    public int sectionMainRes = 3; // 主干资源
    public int sectionLineRes = 4; // 配线资源
    public int sectionGlan = 5; // 经过的光缆

    public int sectionExtra = 10;

    /**
     * fillQueryExtra compares a tapped row's title with these labels to choose dzstate, so they
     * must match the titles addBasicRows gives the occupied and idle rows.
     */
    public String occupiedPortsLabel = "占用端子数";
    public String idlePortsLabel = "空闲端子数";

    /**
     * Null until onDataLoaded parses the reply; the row builders and most actions read it.
     */
    public IResDeviceInfoResponseObject deviceInfo = null;
    /**
     * Set in initMapNavigator; when the intent has both the devbm/devType strings and a serialized
     * query, the serialized one replaces the first. An actionType of 6 puts the page in inspection
     * mode, where rows ignore taps and long presses.
     */
    public IGResChangeQueryExtra queryExtra = null;
    /**
     * Created in initMapNavigator and used for the copy menus of long-pressed rows.
     */
    public ContextMenuDialogs actionMenu = null;

    /**
     * 跳转周边资源必须的字段
     */
    public IzwAroundSearchRequestExtra aroundSearchExtra = null;
    /**
     * Set only in the same branch of initMapNavigator that creates aroundSearchExtra; when
     * non-empty, onDataLoaded adds the confirm and around-search buttons.
     */
    public String audit = "";
    /**
     * Copied from the serialized query; onItemClick2 uses it to choose which port list a tapped
     * basic row opens.
     */
    public int queryType = 0;
    /**
     * The loaded FTTH value as shown: "是", "否", or "" when the server sends none. saveFtthConfig
     * sends it as the old value and cancelFtthEdit puts it back on the row.
     */
    public String ftthValue = "";
    /**
     * The FTTH row added by addBasicRows.
     */
    public ResListItemObject ftthItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the load once the base setup has run.
        initData();
    }

    @Override
    public void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // Clears the current rows first, because the add methods only append and a second load
        // would otherwise list every section twice.
        adapter.clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        // 启动摄像
        iconButton.setVisibility(View.VISIBLE);
        iconButton.setBackgroundResource(R.mipmap.ic_camera_default);
        // Tapping the camera button goes through launchCamera to openCamera; taken photos come
        // back through onActivityResult.
        iconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchCamera(DeviceDetailsActivity.this);
            }
        });
    }


    /**
     * 点击摄像头进行摄像
     */
    private static void launchCamera(DeviceDetailsActivity activity) {
        activity.openCamera();
    }

    public final void openCamera() {
        ComponentFactory.createPhotoPicker().takePhoto(this, PhotoType.camera_photos);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1001 with data is handled; a null or empty "photosPath" list uploads
        // nothing, and other request codes are ignored.
        if (requestCode == 1001 && data != null) {
            List<String> photosTemp = data.getStringArrayListExtra("photosPath");
            if (photosTemp != null) {
                if (photosTemp.size() > 0) {
                    uploadPhotos(photosTemp);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The page counts as in inspection mode when bindBottomBar has set the save text to
        // "开始巡检"; then the inspection list is brought to the top with inspectionModel, clearing
        // screens above it. Both branches finish this activity.
        super.onBackPressed();
        if ("开始巡检".equals(saveButton.getText())) {
            Intent intent = new Intent(DeviceDetailsActivity.this, DwInspectionListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(DwInspectionExtraModel.TAG, inspectionModel);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Inspection mode (actionType 6) turns the bottom bar into start-inspection and back
        // buttons before the load starts.
        if (null != queryExtra && queryExtra.actionType == 6) {
            setBottomBarVisible(true);
            bindBottomBar();
        }

        // Starts the page load with the showing flag set.
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        reloadPage(config);
    }

    /**
     * 进行巡检
     */
    private static void openInspectionFor(DeviceDetailsActivity activity) {
        // Reached from the start-inspection button bound in bindBottomBar.
        activity.openInspectionContext();
    }

    /**
     * 进行巡检
     */
    public final void openInspectionContext() {
        // Only a skipType of "光交接箱" opens the inspection content list; any other type makes the
        // button do nothing. The list gets a new model with this device's code and task id, plus
        // the original inspection extra under "REFRESH_PAGE".
        DwInspectionExtraModel inspectionExtraModel = new DwInspectionExtraModel();
        inspectionExtraModel.code = queryExtra.devCode;
        inspectionExtraModel.taskId = queryExtra.dWTaskId;
        Intent intent = new Intent();
        if ("光交接箱".equals(queryExtra.skipType)) {
            intent.setClass(DeviceDetailsActivity.this, DwGJJXInspectionContextListActivity.class);
            intent.putExtra(DwInspectionExtraModel.TAG, inspectionExtraModel);
            intent.putExtra("skipType", queryExtra.skipType);
            intent.putExtra("REFRESH_PAGE", getIntent().getSerializableExtra(DwInspectionExtraModel.TAG));
            startActivity(intent);
        }
    }


    @Override
    public void initMapNavigator() {
        super.initMapNavigator();

        //为跳转(周边资源)赋值
        Intent intent = getIntent();
        // The around-search fields are read only when both devbm and devType are present; each
        // missing optional field becomes "" rather than null.
        if (null != intent.getStringExtra("devbm") && null != intent.getStringExtra("devType")) {
            queryExtra = new IGResChangeQueryExtra();
            queryExtra.devCode = null != intent.getStringExtra("devbm") ? intent.getStringExtra("devbm") : "";
            audit = null != intent.getStringExtra("audit") ? intent.getStringExtra("audit") : "";
            //周边资源跳转内部需要的字段
            aroundSearchExtra = new IzwAroundSearchRequestExtra();
            aroundSearchExtra.setDevbm(null != intent.getStringExtra("devbm") ? intent.getStringExtra("devbm") : "");
            aroundSearchExtra.setDevType(null != intent.getStringExtra("devType") ? intent.getStringExtra("devType") : "");
            aroundSearchExtra.setAudit(null != intent.getStringExtra("audit") ? intent.getStringExtra("audit") : "");
            aroundSearchExtra.setFunctionFlag(null != intent.getStringExtra("functionFlag") ? intent.getStringExtra("functionFlag") : "");
        }

        //为跳转(巡检)赋值
        if (null != intent.getSerializableExtra(IGResChangeQueryExtra.TAG)) {
            queryExtra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.TAG);
            inspectionModel = (DwInspectionExtraModel) intent.getSerializableExtra(DwInspectionExtraModel.TAG);
            queryType = queryExtra.querytype;
        }
        actionMenu = new ContextMenuDialogs();
    }

    @Override
    public void bindPresenter(PageLoader loader) {
        // With no queryExtra no parameters are added. DEVICE_INFO is sent only when an id or a
        // code is known, as JSON holding devid, devbm and dgflag.
        if (null != queryExtra) {
            loader.addFormParam("METHOD", "11");
            loader.addFormParam("ACTION", "132");
            if (queryExtra.devId != null || queryExtra.devCode != null) {
                IResDeviceInfoRequestObject deviceInfoRequestObject = new IResDeviceInfoRequestObject();
                deviceInfoRequestObject.setDevid(queryExtra.devId);
                deviceInfoRequestObject.setDevbm(queryExtra.devCode);
                deviceInfoRequestObject.setDgflag(queryExtra.dgflag);
                loader.addFormParam("DEVICE_INFO", new Gson().toJson(deviceInfoRequestObject));
            }
        }
    }

    @Override
    public void onDataLoaded(Object o) {
        try {
            // The reply is parsed with Gson and the sections are appended in this order, which is
            // their order on screen. An exception stops the remaining sections and skips the list
            // refresh; it is only logged.
            deviceInfo = new Gson().fromJson(o.toString(), IResDeviceInfoResponseObject.class);
            addBasicRows(deviceInfo);
            addPairInfoRows(deviceInfo);
            addObdRows(deviceInfo);
            addMainResRows(deviceInfo);
            addPipeLineRows(deviceInfo);
            // 经过的光缆
            buildGlanList();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(className, CommonUtils.currentCodeLocation() + " Exception " + e);
        }

        // The around-search buttons are added even when parsing failed.
        if (!TextUtils.isEmpty(audit)) {
            showAroundSearchButtons();
        }
    }

    /***
     * 经过的光缆
     */
    public void buildGlanList() {
        // Only wells and poles list the cables passing through them. The header shows the count,
        // e.g. three entries give "经过的光缆 (3个)", and a null list gives 0.
        if (deviceInfo.getDevtype().equals(DevTypeEnum.WELL.getSpecId()) || deviceInfo.getDevtype().equals(DevTypeEnum.POLE.getSpecId())) {
            List<GResGlanObject> glanListTemp = deviceInfo.getGlanList();
            int tempLanSize = glanListTemp != null ? glanListTemp.size() : 0;
            addItemToAdapter(adapter, new ResListItemObject(true, sectionGlan, 1, "经过的光缆 (" + tempLanSize + "个)", null));
            if (glanListTemp != null && glanListTemp.size() > 0) {
                for (int glanIndex = 0, size = glanListTemp.size(); glanIndex < size; glanIndex++) {
                    GResGlanObject glanObject = glanListTemp.get(glanIndex);
                    // The list position becomes the row's index, which onItemClick2 uses to read
                    // the same entry back; the entry matching queryExtra.glanId is drawn in the
                    // primary colour.
                    ResListItemObject item = new ResListItemObject(false, sectionGlan, glanIndex, 1, glanObject.getNAME(), null);
                    if (glanObject.getID().equals(queryExtra.glanId)) {
                        item.setColor1(getResources().getColor(R.color.colorPrimary));
                    }
                    addToAdapter(adapter, item);
                }
            }
        }
    }

    /**
     * 添加基本属性
     *
     * @param devRes IResDeviceInfoResponseObject
     */
    public void addBasicRows(IResDeviceInfoResponseObject devRes) {
        // A null reply adds no basic rows.
        if (null != devRes) {
            ResListItemObject item = new ResListItemObject(false, sectionBasic, 0, 2, "设备编码", devRes.getCode());
            addToAdapter(adapter, item);
            item = new ResListItemObject(false, sectionBasic, 1, 2, "设备名称", devRes.getName());
            addToAdapter(adapter, item);

            //可编辑的安装地址
            new OssInstallAddressApi().sendRecord(adapter, 101, "设备安装地址", devRes.getAddress_desc(), sectionBasic, 2, () -> {
                setBottomBarVisible(true);
                bindPortButtons();
            });

            // Wells stop after the code, name and address rows.
            if (devRes.getDevtype().equals(DevTypeEnum.WELL.getSpecId())) {
                return;
            }
            // Title of the port count row: "成端线序" by default, "端子总数" when dgflag is 1, and "线盒容量"
            // for DP whatever dgflag is. openPortList acts only on "端子总数", so the title decides
            // whether a tap opens a port view. These lines read deviceInfo, which onDataLoaded set
            // to this same object.
            String titleTemp = "成端线序";
            if (deviceInfo.getDgflag() == 1) {
                titleTemp = "端子总数";
            }
            if (DevTypeEnum.DP.getSpecId().equals(deviceInfo.getDevtype())) {
                titleTemp = "线盒容量";
            }
            ResListItemObject devDzCountItem = new ResListItemObject(false, sectionBasic, 3, 2, titleTemp, deviceInfo.getDevdzcount());
            addToAdapter(adapter, devDzCountItem);

            // These titles must equal occupiedPortsLabel, idlePortsLabel and the literals in
            // openPortList, which pick the port list filter.
            ResListItemObject occupyItem = new ResListItemObject(false, sectionBasic, 4, 2, "占用端子数", devRes.getDevoccupycount());
            addToAdapter(adapter, occupyItem);
            ResListItemObject openItem = new ResListItemObject(false, sectionBasic, 5, 2, "空闲端子数", devRes.getDevopencount());
            addToAdapter(adapter, openItem);

            // Combines the up-link code and the PON, e.g. "A" and "B" give "A(B)", and a PON alone
            // gives "(B)". Index 6 makes a long press copy only the text before "(".
            if (!TextUtils.isEmpty(devRes.getUp_grbm()) || !TextUtils.isEmpty(devRes.getPon())) {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(devRes.getUp_grbm())) {
                    builder.append(devRes.getUp_grbm());
                }
                if (!TextUtils.isEmpty(devRes.getPon())) {
                    builder.append("(" + devRes.getPon() + ")");
                }
                ResListItemObject item2 = new ResListItemObject(false, sectionNetwork, 6, 2, "上联光路编码", builder.toString());
                addToAdapter(adapter, item2);
            }

            if (DevTypeEnum.OBD.getSpecId().equals(deviceInfo.getDevtype())) {
                // 补充所属设施编码
                ResListItemObject parentCode = new ResListItemObject(false, sectionNetwork, 7, 2, "所属设施编码", devRes.getParentCode());
                addToAdapter(adapter, parentCode);


                // Only "100383" maps to "是"; any other non-empty value shows "否".
                if (TextUtils.isEmpty(devRes.getIs_FTTH())) {
                    ftthValue = "";
                } else {
                    if ("100383".equals(devRes.getIs_FTTH())) {
                        ftthValue = "是";
                    } else {
                        ftthValue = "否";
                    }
                }

                // Dropdown row offering "是" and "否", with editFtthConfig as its callback. A loaded
                // "是" clears dismissOnClick, which editFtthConfig treats as locked.
                ResListItemObject ftthConfig = new ResListItemObject(false, sectionFtth, 8, 3, "是否FTTH配置", ftthValue, new String[]{"是", "否"}, 0, false, this::editFtthConfig);
                if ("是".equals(ftthValue)) {
                    ftthConfig.detail.dismissOnClick = false;
                }
                // Kept so editFtthConfig, saveFtthConfig and cancelFtthEdit work on this row
                // without searching the adapter.
                ftthItem = ftthConfig;
                addToAdapter(adapter, ftthConfig);
            }
            ResListItemObject isScan = new ResListItemObject(false, sectionBasic, 9, 2, "是否扫描二维码", devRes.getIsScan());
            addToAdapter(adapter, isScan);

            // 补充资产编码
            String assetCodeTemp = devRes.getAssertCode();
            // Only codes starting with "000" are kept; e.g. "0001234" stays while "12" or
            // "1230001" become "". The reply object is cleared too, so the long-press menu and
            // openAssetDetail see the empty code.
            if (TextUtils.isEmpty(assetCodeTemp) || assetCodeTemp.length() < 3 || !assetCodeTemp.substring(0, 3).startsWith("000")) { // 资产编码不以000开头时清空
                devRes.setAssertCode("");
                assetCodeTemp = "";
            }
            ResListItemObject assetCode = new ResListItemObject(false, sectionBasic, 10, 2, "资产编码", assetCodeTemp);
            addToAdapter(adapter, assetCode);

            // Row index 11 makes a tap open the photo gallery for this device.
            ResListItemObject phote = new ResListItemObject(false, sectionBasic, 11, 2, "查看照片", "");
            phote.setColor1(-16744448);
            addToAdapter(adapter, phote);

        }
    }

    public final void bindPortButtons() {
        saveButton.setOnClickListener(view -> {
            // Reads the edited address from row 101's hint; an empty address does nothing and
            // leaves the bar open.
            String address = ((ResListItemObject) ((EditListAdapter) adapter).findItemById(101)).accessory.hint;
            if (!TextUtils.isEmpty(address)) {
                submitInstallAddress(address);
            }
        });
        // Cancel only hides the bar.
        cancelButton.setOnClickListener(view -> setBottomBarVisible(false));
    }

    /**
     * 提交安装地址
     *
     * @param address
     */
    public final void submitInstallAddress(String address) {
        // Only the success callback is handled here: it hides the bar and shows a toast.
        new OssInstallAddressApi().bindAccount(this, deviceInfo.getDevid(), address, result -> {
            setBottomBarVisible(false);
            toastObject("安装地址提交成功");
        });
    }

    /**
     * 取消修改是否FTTH配置，恢复原值
     */
    public void cancelFtthEdit() {
        // Uses the FTTH row kept by addBasicRows. The dropdown goes back to the loaded
        // value: "是" gives index 0, and anything else, including an empty value, gives index 1.
        ResListItemObject item = ftthItem;
        DropdownItemModel detail = item.detail;
        // Clearing checkable ends the pending edit; editFtthConfig shows the save bar only while
        // it is set.
        detail.checkable = false;
        detail.cancelable = false;
        if ((detail.message = ftthValue).equals("是")) {
            item.detail.textGravity = 0;
        } else {
            item.detail.textGravity = 1;
        }
        setBottomBarVisible(false);
    }

    /**
     * 修改是否FTTH配置前校验权限
     */
    public void editFtthConfig() {
        // Uses the FTTH row kept by addBasicRows. A row locked at "是" shows a notice and
        // makes no request.
        DropdownItemModel detail = ftthItem.detail;
        if (!detail.dismissOnClick) {
            DialogFactoryUtil.showOneButtonDialog(this, "当前‘是否FTTH配置’属性为是，不允许修改！", null);
        } else {
            // Uses the same permission request as requestSecondaryObdEdit (METHOD 26, ACTION 505,
            // name "二级OBD的录入和修改"). On status 1 the save bar appears only if the dropdown is marked
            // checkable; any other status shows a notice that touching outside does not close.
            Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
            PageLoader loader = new PageLoader(this);
            loader.addFormParam("METHOD", "26");
            loader.addFormParam("ACTION", "505");
            loader.addFormParam("USER_ID", getContexts().getUserId());
            loader.addFormParam("NAME", "二级OBD的录入和修改");
            PageRequestConfig config = new PageRequestConfig();
            config.setShowing(false);
            config.setRefreshing(false);
            loader.loadWithConfig(config, (data, statusCode) -> {
                dialog.dismiss();
                if (statusCode == 1) {
                    if (detail.checkable) {
                        setBottomBarVisible(true);
                        bindFtthButtons();
                    }
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "温馨提示：您没有二级OBD录入和修改的权限，无法修改是否FTTH配置，请联系上级管理员在电脑端掌上综资-》掌上综资用户管理，给您分配“二级OBD的录入和修改”的掌上综资功能权限！";
                    DialogFactoryUtil.showTwoButtonDialog(this, options, () -> {});
                }
            }, result -> {
                // A failed request closes the waiting dialog and shows the generic failure toast.
                dialog.dismiss();
                showToast(getString(R.string.operation_failed));
            });
        }
    }

    /**
     * 保存是否FTTH配置
     */
    public void saveFtthConfig() {
        // Sends a change log entry rather than the bare value: old value ftthValue, new value the
        // dropdown's message, plus device and user fields, all as JSON under USER_ID.
        ResListItemObject item = ftthItem;
        Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "26");
        loader.addFormParam("ACTION", "1630");
        OBDLogEntityRequestModel logModel = new OBDLogEntityRequestModel();
        logModel.oldinfo = ftthValue;
        logModel.newinfo = item.detail.message;
        logModel.field_name = "是否FTTH配置";
        logModel.entity_id = deviceInfo.getDevid();
        logModel.entity_code = deviceInfo.getCode();
        logModel.entity_sepc_id = deviceInfo.getDevtype();
        logModel.entity_name = deviceInfo.getName();
        logModel.user_id = getContexts().getUserId();
        logModel.username = getContexts().getUserName();
        logModel.name = getContexts().getRealName();
        logModel.mobilephone = getContexts().getTelephone();
        logModel.sharding_id = getContexts().getShardingId();
        loader.addFormParam("USER_ID", new Gson().toJson(logModel));
        // Uses a default config, unlike the permission checks, which turn showing and refreshing
        // off.
        loader.loadWithConfig(new PageRequestConfig(), (data, statusCode) -> {
            dialog.dismiss();
            if (statusCode == 1) {
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.cancelOnTouchOutside = false;
                options.cancelable = false;
                options.message = "修改是否FTTH配置成功";
                // After the user confirms success, the edit flags are cleared, a saved "是" locks
                // the row against further edits, and the list is refreshed.
                DialogFactoryUtil.showTwoButtonDialog(this, options, () -> {
                    DropdownItemModel detail = item.detail;
                    detail.checkable = false;
                    detail.cancelable = false;
                    if ("是".equals(detail.message)) {
                        detail.dismissOnClick = false;
                    }
                    adapter.notifyDataSetChanged();
                    setBottomBarVisible(false);
                });
            } else {
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.cancelOnTouchOutside = false;
                options.cancelable = false;
                options.message = "保存失败";
                // On failure the edit flags are cleared and the bar hidden, without refreshing the
                // list.
                DialogFactoryUtil.showTwoButtonDialog(this, options, () -> {
                    DropdownItemModel detail = item.detail;
                    detail.checkable = false;
                    detail.cancelable = false;
                    setBottomBarVisible(false);
                });
            }
        }, result -> {
            dialog.dismiss();
            showToast(getString(R.string.operation_failed));
        });
    }

    /**
     * The save and cancel buttons are shared by the address, FTTH and inspection flows; each bind
     * replaces the earlier listeners, so the flow that bound last owns them.
     */
    public void bindFtthButtons() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFtthConfig();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelFtthEdit();
            }
        });
    }

    public void bindBottomBar() {
        // The bar is looked up inside the bottomBar2 container.
        bottomBar2 = (ViewGroup) ((ViewGroup) findViewById(R.id.bottomBar2)).findViewById(R.id.bottomBar);

        // onBackPressed recognises inspection mode by this exact save text.
        saveButton.setText("开始巡检");
        cancelButton.setText("返回");

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInspectionFor(DeviceDetailsActivity.this);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bottomBar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public ListDataAdapter initToast() {
        // The adapter is an EditListAdapter; bindPortButtons casts to it to find the address row
        // by id.
        return new EditListAdapter(this);
    }


    /**
     * 成端纤序行
     *
     * @param pairList IResDeviceInfoResponseObject
     */
    public void addPairInfoRows(IResDeviceInfoResponseObject pairList) {
        // No header is added when the list is null or empty.
        List<IResPairInfoObject> pairInfo = pairList.getPair_info();
        if (pairInfo != null && pairInfo.size() > 0) {
            addItemToAdapter(adapter, new ResListItemObject(true, sectionPairLine, 1, "成端纤序", null));
            for (int i = 0, size = pairInfo.size(); i < size; i++) {
                IResPairInfoObject pairItem = pairInfo.get(i);
                String oppos = pairItem.getOpposite_devbm();
                // Keeps the text after the last slash, e.g. "A/B/C" gives "C"; a slash only at
                // position 0 keeps the whole text.
                if (oppos.lastIndexOf("/") > 0) {
                    oppos = oppos.substring(oppos.lastIndexOf("/") + 1);
                }
                String startPair = pairItem.getStart_pair();
                String endPair = pairItem.getEnd_pair();
                // The value shows the pair range, e.g. 1 and 12 give "1-12".
                ResListItemObject item = new ResListItemObject(false, sectionPairLine, i, 2, oppos, startPair + "-" + endPair);
                addToAdapter(adapter, item);
            }
        }
    }

    /**
     * 关联OBD行
     *
     * @param pairList IResDeviceInfoResponseObject
     */
    public void addObdRows(IResDeviceInfoResponseObject pairList) {
        if (pairList.getDgflag() != Integer.valueOf("1")) { // 如果是分光端点，则需要添加OBD
            return;
        }
        // Only entries of type "1" with a non-empty id0 get rows, and obdIndex counts only those,
        // matching how findGlobdByType counts for sectionObd.
        List<IResGLOBDObject> globd = pairList.getGlobd();
        if (globd != null && globd.size() > 0) {
            addItemToAdapter(adapter, new ResListItemObject(true, sectionObd, 1, "关联OBD", null));
            int size = globd.size();
            int obdIndex = 0;
            for (int i = 0; i < size; i++) {
                IResGLOBDObject globdItem = globd.get(i);
                String bm = globdItem.getGlobdtype();
                if (bm != null && bm.equals("1")) {
                    if (!TextUtils.isEmpty(globdItem.getId0())) {
                        // Row text, e.g. bm "B", kx "K", zy "Z", grtype "1", upgrbm "U", esbdk "E"
                        // gives "B    K/Z/EPON    U(E)"; any non-empty grtype other than "1" gives
                        // GPON.
                        StringBuilder builder = new StringBuilder();
                        if (!TextUtils.isEmpty(globdItem.getBm())) {
                            builder.append(globdItem.getBm() + "    ");
                        }
                        if (!TextUtils.isEmpty(globdItem.getKx())) {
                            builder.append(globdItem.getKx() + "/");
                        }
                        if (!TextUtils.isEmpty(globdItem.getZy())) {
                            builder.append(globdItem.getZy() + "/");
                        }
                        if (!TextUtils.isEmpty(globdItem.getGrtype())) {
                            if (globdItem.getGrtype().equals("1")) {
                                builder.append("EPON");
                            } else {
                                builder.append("GPON");
                            }
                        }
                        builder.append("    ");
                        if (!TextUtils.isEmpty(globdItem.getUpgrbm())) {
                            builder.append(globdItem.getUpgrbm());
                        }
                        if (!TextUtils.isEmpty(globdItem.getEsbdk())) {
                            builder.append("(" + globdItem.getEsbdk() + ")");
                        }
                        // Entries whose sfftth is "100382" use the primary colour, the rest blue.
                        int color = getResources().getColor(R.color.blue);
                        if (!TextUtils.isEmpty(globdItem.getSfftth())) {
                            if (globdItem.getSfftth().equals("100382")) {
                                color = getResources().getColor(R.color.colorPrimary);
                            }
                        }
                        ResListItemObject item2 = new ResListItemObject(false, sectionObd, obdIndex, 1, builder.toString(), null);
                        item2.setColor1(color);
                        addToAdapter(adapter, item2);
                        obdIndex += 1;
                    }
                }
            }
            // A non-empty list with no shown OBD still gets a "无" row under the header.
            if (obdIndex == 0) {
                addNoneItem();
            }
        } else if (globd == null || globd.size() == 0) {
            if (deviceInfo.getDgflag() == 1) {
                addItemToAdapter(adapter, new ResListItemObject(true, sectionObd, 1, "关联OBD", null));
                addNoneItem();
            }
        }

        // 添加关联设备
        addRelatedDeviceRows(pairList);
    }

    /**
     * 显示无
     */
    public final void addNoneItem() {
        // Index -1 matches no entry in findGlobdByType, so tapping this row opens nothing.
        ResListItemObject item2 = new ResListItemObject(false, sectionObd, -1, 1, "无", null);
        addToAdapter(adapter, item2);
    }

    /**
     * 添加关联设备
     */
    public void addRelatedDeviceRows(IResDeviceInfoResponseObject pairList) {
        // Same dgflag guard as addObdRows.
        if (pairList.getDgflag() != Integer.valueOf("1")) {
            return;
        }
        List<IResGLOBDObject> globd = pairList.getGlobd();
        if (globd == null || globd.size() < 1) {
            return;
        }
        int size = globd.size();
        boolean hasRelatedDevice = false;
        // The first type "2" entry gives one summary row with its gldevbm, even when its id0 is
        // empty; no such entry means no device rows at all.
        for (int i = 0; i < size; i++) {
            IResGLOBDObject globdItem = globd.get(i);
            String bm = globdItem.getGlobdtype();
            if (!TextUtils.isEmpty(bm) && bm.equals("2")) {
                // sectionRelatedDevice is routed by neither click handler, so this row does
                // nothing on tap or long press.
                ResListItemObject item2 = new ResListItemObject(false, sectionRelatedDevice, 0, 2, "关联设备", globdItem.getGldevbm());
                addToAdapter(adapter, item2);
                hasRelatedDevice = true;
                break;
            }
        }
        if (!hasRelatedDevice) {
            return;
        }

        // Second pass: one row per type "2" entry with a non-empty id0, numbered the way
        // findGlobdByType counts for sectionObdPort.
        int obdIndex = 0;
        for (int i = 0; i < size; i++) {
            IResGLOBDObject globdItem = globd.get(i);
            String bm = globdItem.getGlobdtype();
            if (!TextUtils.isEmpty(bm) && bm.equals("2")) {
                if (!TextUtils.isEmpty(globdItem.getId0())) {
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(globdItem.getBm())) {
                        builder.append(globdItem.getBm() + "    ");
                    }
                    if (!TextUtils.isEmpty(globdItem.getKx())) {
                        builder.append(globdItem.getKx() + "/");
                    }
                    if (!TextUtils.isEmpty(globdItem.getZy())) {
                        builder.append(globdItem.getZy() + "/");
                    }
                    if (!TextUtils.isEmpty(globdItem.getGrtype())) {
                        if (globdItem.getGrtype().equals("1")) {
                            builder.append("EPON");
                        } else {
                            builder.append("GPON");
                        }
                    }
                    builder.append("    ");
                    if (!TextUtils.isEmpty(globdItem.getUpgrbm())) {
                        builder.append(globdItem.getUpgrbm());
                    }
                    if (!TextUtils.isEmpty(globdItem.getEsbdk())) {
                        builder.append("(" + globdItem.getEsbdk() + ")");
                    }
                    int color = getResources().getColor(R.color.blue);
                    if (!TextUtils.isEmpty(globdItem.getSfftth())) {
                        if (globdItem.getSfftth().equals("100382")) {
                            color = getResources().getColor(R.color.colorPrimary);
                        }
                    }
                    ResListItemObject item2 = new ResListItemObject(false, sectionObdPort, obdIndex, 1, builder.toString(), null);

                    item2.setColor1(color);

                    addToAdapter(adapter, item2);
                    obdIndex += 1;
                }
            }
        }
    }

    /**
     * 取第一个关联设备
     */
    public IResGLOBDObject findFirstRelatedDevice() {
        // Returns the first type "2" entry, or null when nothing is loaded or no entry matches.
        if (null == deviceInfo) {
            return null;
        }
        List<IResGLOBDObject> globd = deviceInfo.getGlobd();
        if (globd != null && globd.size() >= 1) {
            for (int i = 0, size = globd.size(); i < size; i++) {
                IResGLOBDObject globdItem = globd.get(i);
                String type = globdItem.getGlobdtype();
                if (!TextUtils.isEmpty(type) && type.equals("2")) {
                    return globdItem;
                }
            }
        }
        return null;
    }

    /**
     * 获取周边资源需要的字段
     */
    public IzwAroundSearchRequestExtra getAroundSearchExtra() {
        return aroundSearchExtra;
    }

    /**
     * (周边资源)按钮
     */
    public void showAroundSearchButtons() {
        // Adds a two-button bar to the display area: confirm finishes the page, and the other
        // button opens around search with the four fields read from the intent. audit is only set
        // where aroundSearchExtra is created, so the extra is present whenever these buttons show.
        ViewGroup parent_ = (ViewGroup) findViewById(R.id.dispalyContextArea);
        parent_.setVisibility(View.VISIBLE);
        LinearLayout view = (LinearLayout) View.inflate(this, R.layout.view_bootstrap_two_buttons, null);

        BootstrapButton btnLeft = (BootstrapButton) view.getChildAt(0);
        BootstrapButton btnRight = (BootstrapButton) view.getChildAt(1);

        btnLeft.setText("确认");
        btnRight.setText("搜索周边资源");

        parent_.addView(view);

        btnLeft.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceDetailsActivity.this, AroundSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("devbm", getAroundSearchExtra().getDevbm());
                bundle.putString("devType", getAroundSearchExtra().getDevType());
                bundle.putString("functionFlag", getAroundSearchExtra().getFunctionFlag());
                bundle.putString("audit", getAroundSearchExtra().getAudit());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    public void addMainResRows(IResDeviceInfoResponseObject devRes) {
        // Only CCP devices get main-resource rows; the header is added even when zgpx is null.
        if (deviceInfo.getDevtype().equals(DevTypeEnum.CCP.getSpecId())) {
            addItemToAdapter(adapter, new ResListItemObject(true, sectionMainRes, 1, "主干资源", null));
            IResZGPXresObject zgRes = deviceInfo.getZgpx();
            if (zgRes != null) {
                // 主干头部信息
                String zgInfo1 = String.valueOf(zgRes.getO_zg_count_pair_line());
                // Summary row: the total count, then occupied/idle, e.g. 4 occupied and 6 idle
                // give "4/6". Its index -1 makes openMainResItem ignore a tap.
                String zgInfo2 = zgRes.getO_zg_occupy_pair_line() + "/" + zgRes.getO_zg_idle_pair_line();
                ResListItemObject item = new ResListItemObject(false, sectionMainRes, -1, 3, "主干", zgInfo1, zgInfo2);
                addToAdapter(adapter, item);

                // 主干子项
                List<IResZGinfoObject> zgList = zgRes.getO_zg_res_info();
                if (zgList != null && zgList.size() > 0) {
                    int size = zgList.size();
                    for (int index = 0; index < size; index++) {
                        IResZGinfoObject zgTemp = zgList.get(index);

                        String title = zgTemp.getJzmc();
                        // Child rows are numbered by list position so openMainResItem reads the
                        // same entry; e.g. colno 3 gives "3列", and start 1 with end 24 gives
                        // "1-24".
                        String desc = zgTemp.getColno() + "列";
                        String desc2 = zgTemp.getStartdz() + "-" + zgTemp.getEnddz();
                        item = new ResListItemObject(false, sectionMainRes, index, 3, title, desc, desc2);
                        addToAdapter(adapter, item);
                    }
                }
            }
        }
    }

    public void addPipeLineRows(IResDeviceInfoResponseObject devRes) {
        // Distribution rows mirror the main-resource summary in one row; their group is not routed
        // by the click handlers.
        if (deviceInfo.getDevtype().equals(DevTypeEnum.CCP.getSpecId())) {
            addItemToAdapter(adapter, new ResListItemObject(true, sectionLineRes, 1, "配线资源", null));
            IResZGPXresObject zgRes = deviceInfo.getZgpx();
            if (zgRes != null) {
                String zgInfo1 = String.valueOf(zgRes.getO_px_count_pair_line());
                String zgInfo2 = zgRes.getO_px_occupy_pair_line() + "/" + zgRes.getO_px_idle_pair_line();
                ResListItemObject item = new ResListItemObject(false, sectionLineRes, 0, 3, "配线", zgInfo1, zgInfo2);
                addToAdapter(adapter, item);
            }
        }
    }

    private static void openAssetDetailFor(DeviceDetailsActivity activity) {
        activity.openAssetDetail();
    }

    /**
     * 资产详情
     */
    public final void openAssetDetail() {
        // Passes the device id and the asset code as left by addBasicRows; the long-press menu
        // offers this only for codes starting with "00000".
        Intent intent = new Intent(this, AssetInformationActivity.class);
        AssetInfoExtra extra = new AssetInfoExtra();
        extra.id = deviceInfo.getDevid();
        extra.code = deviceInfo.getAssertCode();
        intent.putExtra(AssetInfoExtra.TAG, extra);
        startActivity(intent);
    }

    @Override
    public void onItemClick2(int position) {
        // Inspection mode ignores taps, and so do header rows below.
        if (queryExtra.actionType == 6) {
            return;
        }
        ResListItemObject item = (ResListItemObject) adapter.getItem(position);
        int group = item.getGroup();
        int index = item.getSpan();
        if (item.isHead()) {
            return;
        }
        try {
            // The parent-code row is matched by title before any group routing and opens a new
            // details page for that code.
            if ("所属设施编码".equals(item.getContent1())) {
                Intent intent = new Intent(this, DeviceDetailsActivity.class);
                IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
                queryExtra.devCode = item.getContent2().toString();
                queryExtra.dgflag = "1";
                intent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
                startActivity(intent);
                return;
            }

            if (group == sectionBasic) { // 基础信息
                // The photo row opens the gallery and then also goes through the port-list routing
                // below; those helpers act only on rows with specific titles, so the photo row and
                // most basic rows open nothing more.
                if (index == 11) {
                    PhotoGridShowActivity.start(this, deviceInfo.getDevid());
                }
                // QUERY_TYPE_GLAN opens the cable port list, QUERY_TYPE_ODM the ODM list, and any
                // other value the plain port list.
                if (queryType == IGResChangeQueryExtra.QUERY_TYPE_GLAN) {
                    openPortList(item, GResGlanNavPortListActivity.class);
                } else if (queryType == IGResChangeQueryExtra.QUERY_TYPE_ODM) {
                    openOdmPortList(item, OdmPortListActivity.class);
                } else {
                    openPortList(item, PortListActivity.class);
                }

            } else if (group == sectionObd || group == sectionObdPort) {
                // Maps the row back to its globd entry; a null result, as for the "无" row, makes
                // openRelatedDevice return.
                IResGLOBDObject globdItem = findGlobdByType(group, index);
                openRelatedDevice(deviceInfo, globdItem, DeviceDetailsActivity.class);
            } else if (group == sectionMainRes) {
                // 点击主干连接，主干详情
                openMainResItem(deviceInfo, index, ZGdetailActivity.class, ChangeResTypeEnum.CHANGE_RES_TYPE_FREE);
            } else if (group == sectionGlan) {
                // 经过的光缆
                String glanId = deviceInfo.getGlanList().get(index).getID();
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                extra.glanId = glanId;
                Intent intent = new Intent(this, GResGlanDetailActivity.class);
                intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception from routing, such as a non-numeric port count in fillQueryExtra, is
            // only printed.
            e.printStackTrace();
        }

    }

    @Override
    public void onItemLongClick2(int position) {
        if (queryExtra.actionType == 6) {
            return;
        }
        ResListItemObject item = (ResListItemObject) adapter.getItem(position);
        int group = item.getGroup();
        int index = item.getSpan();
        if (item.isHead()) {
            return;
        }
        try {
            if (group == sectionBasic || group == sectionNetwork) { // 基础信息
                // Index 0, the code row, opens the device menu; index 6 copies the up-link code
                // without its bracketed part, e.g. "A(B)" copies "A".
                if (index == 0) {
                    showItemMenu(item);
                } else if (index == 6) {
                    String onsUrl = item.getContent2().toString();
                    if (onsUrl.contains("(")) {
                        onsUrl = onsUrl.substring(0, onsUrl.indexOf("("));
                    }
                    actionMenu.showCopyMenu(this, onsUrl);
                } else if ((index == 10 && null != deviceInfo.getAssertCode() && !"".equals(deviceInfo.getAssertCode()) && deviceInfo.getAssertCode().startsWith("00000"))) {
                    new ContextMenuDialogs();
                    List<ContextMenuDialogs.MenuItem> menuItems = new ArrayList<>();
                    ContextMenuDialogs.MenuItem menuItem = new ContextMenuDialogs.MenuItem();
                    menuItem.label = "复制";
                    menuItem.action = new ContextMenuDialogs.ActionListener() {
                        @Override
                        public void onAction() {
                            CommonUtils.copyToClipboard(DeviceDetailsActivity.this, item.getContent2().toString());
                        }
                    };
                    menuItems.add(menuItem);
                    ContextMenuDialogs.MenuItem menuItem2 = new ContextMenuDialogs.MenuItem();
                    menuItem2.label = "资产详情";
                    menuItem2.action = new ContextMenuDialogs.ActionListener() {
                        @Override
                        public void onAction() {
                            openAssetDetailFor(DeviceDetailsActivity.this);
                        }
                    };
                    menuItems.add(menuItem2);
                    // The chooser is kept in progressDialog, the field other helpers dismiss.
                    progressDialog = ContextMenuDialogs.showItemChooser(DeviceDetailsActivity.this, menuItems);

                } else {
                    actionMenu.showCopyMenu(this, item.getContent2().toString());
                }
            } else if (group == sectionObd || group == sectionObdPort) { // OBD
                // The OBD menu needs a non-empty globd list. Copy uses the row's display text. For
                // GF, ZHX and GB devices, ratio editing and adding an OBD are also offered, each
                // holding the row so the later flow can find its entry.
                if (deviceInfo.getGlobd() == null || deviceInfo.getGlobd().size() <= 0) {
                    return;
                }
                List<ContextMenuDialogs.MenuItem> menuItems = new ArrayList<>();
                ContextMenuDialogs.MenuItem item1 = new ContextMenuDialogs.MenuItem();
                item1.label = "复制";
                item1.action = new ContextMenuDialogs.ActionListener() {
                    @Override
                    public void onAction() {
                        // Copies the row's display text, not a code alone.
                        CommonUtils.copyToClipboard(DeviceDetailsActivity.this, item.getContent1().toString());
                    }
                };
                menuItems.add(item1);
                if (deviceInfo.getDevtype().equals(DevTypeEnum.GF.getSpecId()) || deviceInfo.getDevtype().equals(DevTypeEnum.ZHX.getSpecId()) || deviceInfo.getDevtype().equals(DevTypeEnum.GB.getSpecId())) {
                    item1 = new ContextMenuDialogs.MenuItem();
                    item1.label = "修改OBD配比";
                    item1.action = new EditObdRatioAction(DeviceDetailsActivity.this, item);
                    menuItems.add(item1);
                    item1 = new ContextMenuDialogs.MenuItem();
                    item1.label = "增加OBD";
                    item1.action = new AddObdAction(DeviceDetailsActivity.this, item);
                    menuItems.add(item1);
                }
                ContextMenuDialogs.showItemChooser(DeviceDetailsActivity.this, menuItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备操作菜单
     */
    public final void showItemMenu(ResListItemObject item) {
        // The menu is titled with the tapped row's value, the device code; which entries follow
        // depends on the device type.
        DialogBuilder builder = TextBinder.createBuilder();
        builder.setContext(this);
        builder.setMessage(item.getContent2().toString());
        if (DevTypeEnum.CCP.getSpecId().equals(deviceInfo.getDevtype()) || DevTypeEnum.DP.getSpecId().equals(deviceInfo.getDevtype())
                || DevTypeEnum.GF.getSpecId().equals(deviceInfo.getDevtype())
                || DevTypeEnum.GB.getSpecId().equals(deviceInfo.getDevtype())) {
            // Deletion is offered only for CCP, DP, GF and GB.
            builder.setAction("删除", this::deleteDevice);
        }
        builder.setAction("定位", this::openDeviceLocation);
        if (deviceInfo.getDevtype().equals(DevTypeEnum.GJ.getSpecId()) || deviceInfo.getDevtype().equals(DevTypeEnum.ODF.getSpecId())
                || deviceInfo.getDevtype().equals(DevTypeEnum.CCP.getSpecId())) {
            String title;
            if (deviceInfo.getDevtype().equals(DevTypeEnum.GJ.getSpecId()) || deviceInfo.getDevtype().equals(DevTypeEnum.ODF.getSpecId())) {
                title = "关联光分纤箱";
            } else if (deviceInfo.getDevtype().equals(DevTypeEnum.CCP.getSpecId())) {
                title = "该交接箱分线盒查询";
            } else {
                title = "";
            }
            // Opens the DP list for this device, with dgflag "1" for GJ and ODF and "2" for CCP.
            builder.setAction(title, () -> {
                Intent intent = new Intent(this, DPListActivity.class);
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                extra.devId = deviceInfo.getDevid();
                extra.devCode = deviceInfo.getCode();
                if (!deviceInfo.getDevtype().equals(DevTypeEnum.GJ.getSpecId())
                        && !deviceInfo.getDevtype().equals(DevTypeEnum.ODF.getSpecId())) {
                    extra.dgflag = "2";
                } else {
                    extra.dgflag = "1";
                }
                intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                startActivity(intent);
            });
        }
        if ((deviceInfo.getDevtype().equals(DevTypeEnum.GF.getSpecId()) || deviceInfo.getDevtype().equals(DevTypeEnum.ZHX.getSpecId())
                || deviceInfo.getDevtype().equals(DevTypeEnum.GB.getSpecId()))
                && (deviceInfo.getGlobd() == null || deviceInfo.getGlobd().size() == 0)) {
            // Adding the first OBD is offered only when there are no globd entries; after both OBD
            // checks it opens the add screen directly.
            builder.setAction("增加OBD", () -> checkSecondaryObdOperation(() -> openAddObd()));
        }
        if (deviceInfo.getDevtype().equals(DevTypeEnum.GF.getSpecId()) || deviceInfo.getDevtype().equals(DevTypeEnum.GJ.getSpecId())
                || deviceInfo.getDevtype().equals(DevTypeEnum.ODF.getSpecId())
                || deviceInfo.getDevtype().equals(DevTypeEnum.GB.getSpecId())
                || deviceInfo.getDevtype().equals(DevTypeEnum.ZHX.getSpecId())) {
            // Offered for GF, GJ, ODF, GB and ZHX; the permission check decides whether the add
            // screen opens.
            builder.setAction("添加局向光纤", this::checkAddDirectionalFiberPermission);
        }
        if (deviceInfo.getDevtype().equals(DevTypeEnum.GF.getSpecId()) || deviceInfo.getDevtype().equals(DevTypeEnum.OBD.getSpecId())
                || deviceInfo.getDevtype().equals(DevTypeEnum.GB.getSpecId())
                || deviceInfo.getDevtype().equals(DevTypeEnum.ZHX.getSpecId())
                || deviceInfo.getDevtype().equals(DevTypeEnum.DP.getSpecId())) {
            builder.setAction("资源覆盖管理", this::checkCoverageAddressPermission);
        }
        String devtype = deviceInfo.getDevtype();
        if (DevTypeEnum.GJ.getSpecId().equals(devtype) || DevTypeEnum.GF.getSpecId().equals(devtype)
                || DevTypeEnum.MODF.getSpecId().equals(devtype) || DevTypeEnum.ZHX.getSpecId().equals(devtype)
                || DevTypeEnum.GB.getSpecId().equals(devtype)) {
            // Printer choices come from deviceInfo.printerCompany, and picking one calls
            // printLabel with its name.
            builder.setItems(deviceInfo.printerCompany, this::printLabel);
        }
        // Kept in progressDialog so printLabel can close the menu.
        progressDialog = builder.build();
    }

    /**
     * 删除设备
     */
    public final void deleteDevice() {
        // Sends id, spec, code, name and the user name. Success finishes the page once the user
        // confirms; any other status shows the config's keyword in a notice.
        Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "59");
        loader.addFormParam("ACTION", "657");
        loader.addFormParam("ID", deviceInfo.getDevid());
        loader.addFormParam("SPEC_ID", deviceInfo.getDevtype());
        loader.addFormParam("CODE", deviceInfo.getCode());
        loader.addFormParam("NAME", deviceInfo.getName());
        loader.addFormParam("USERNAME", getContexts().getUserName());
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int statusCode) {
                dialog.dismiss();
                if (statusCode == 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "删除成功！";
                    DialogFactoryUtil.showTwoButtonDialog(DeviceDetailsActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                    return;
                }
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.cancelOnTouchOutside = false;
                options.cancelable = false;
                options.message = config.getKeyword();
                DialogFactoryUtil.showTwoButtonDialog(DeviceDetailsActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {}
                });
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                dialog.dismiss();
                showToast(getString(R.string.operation_failed));
            }
        });
    }

    /**
     * 地图定位
     */
    public void openDeviceLocation() {
        // The loading dialog is handed to the locator along with the map intent.
        progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.dialog_title_loading), true);
        // The locator gets the map intent and a request holding only the device id.
        Intent intent = new Intent(this, MapActivity.class);
        IResDeviceLocationRequestObject locationRequest = new IResDeviceLocationRequestObject();
        locationRequest.setDevid(deviceInfo.getDevid());
        new DeviceRouteLocator().requestDeviceLocationMap(this, progressDialog, intent, locationRequest);
    }

    /**
     * 直接新增第一个OBD
     */
    public final void openAddObd() {
        Intent intent = new Intent(this, ChangeResAddObdActivity.class);
        // The first OBD code is the device code plus "/OBD0001", e.g. "GF01" gives "GF01/OBD0001",
        // the same code addSecondaryObd builds when no existing code parses. No "type" extra is
        // sent here.
        intent.putExtra("code", deviceInfo.getCode() + "/OBD0001");
        intent.putExtra("name", deviceInfo.getName());
        intent.putExtra("address", deviceInfo.getAddress_desc());
        AddObdDevObject obj = new AddObdDevObject();
        obj.setId(deviceInfo.getDevid());
        obj.setCode(deviceInfo.getCode());
        obj.setName(deviceInfo.getName());
        obj.setAzdz(deviceInfo.getAddress_desc());
        intent.putExtra("gf", obj);
        startActivity(intent);
    }

    /**
     * 校验APP添加局向光纤权限
     */
    public final void checkAddDirectionalFiberPermission() {
        // Same permission request as the OBD checks but with the name "APP添加局向光纤"; status 1 opens
        // the directional fiber screen with the device's code, id, name and spec.
        Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "26");
        loader.addFormParam("ACTION", "505");
        loader.addFormParam("USER_ID", getContexts().getUserId());
        loader.addFormParam("NAME", "APP添加局向光纤");
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int statusCode) {
                dialog.dismiss();
                if (statusCode == 1) {
                    Intent intent = new Intent(DeviceDetailsActivity.this, AddJxgxActivity.class);
                    AddResExtra extra = new AddResExtra();
                    extra.deviceCode = deviceInfo.getCode();
                    extra.deviceId = deviceInfo.getDevid();
                    extra.deviceName = deviceInfo.getName();
                    extra.deviceSpecId = deviceInfo.getDevtype();
                    intent.putExtra("AddResExtra", extra);
                    startActivity(intent);
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "温馨提示：您没有APP添加局向光纤的权限，请联系上级管理员在电脑端掌上综资-》掌上综资用户管理，给您分配“APP添加局向光纤”的掌上综资功能权限！";
                    DialogFactoryUtil.showTwoButtonDialog(DeviceDetailsActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {}
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                dialog.dismiss();
                showToast(getString(R.string.operation_failed));
            }
        });
    }

    /**
     * 校验覆盖地址维护权限，无权限时以只读方式进入
     */
    public final void checkCoverageAddressPermission() {
        // ACTION 506 with the name "覆盖地址维护". Both outcomes open the coverage list: with
        // permissions "1" right away when granted, and with "0" after the user confirms the
        // notice.
        Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "26");
        loader.addFormParam("ACTION", "506");
        loader.addFormParam("USER_ID", getContexts().getUserId());
        loader.addFormParam("NAME", "覆盖地址维护");
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int statusCode) {
                dialog.dismiss();
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                if (statusCode != 1) {
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "温馨提示：您没有被分配覆盖地址维护权限，无法进行覆盖地址的相关操作，请联系本地资源中心到PC端综资\"掌上综资用户管理\"模块\"掌上综资功能权限分配\"功能给您分配覆盖地址维护权限！";
                    DialogFactoryUtil.showTwoButtonDialog(DeviceDetailsActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(DeviceDetailsActivity.this, FGDZListActivity.class);
                            AddResExtra extra = new AddResExtra();
                            extra.deviceCode = deviceInfo.getCode();
                            extra.deviceId = deviceInfo.getDevid();
                            extra.deviceName = deviceInfo.getName();
                            extra.deviceSpecId = deviceInfo.getDevtype();
                            extra.permissions = "0";
                            intent.putExtra("AddResExtra", extra);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(DeviceDetailsActivity.this, FGDZListActivity.class);
                    AddResExtra extra = new AddResExtra();
                    extra.deviceCode = deviceInfo.getCode();
                    extra.deviceId = deviceInfo.getDevid();
                    extra.deviceName = deviceInfo.getName();
                    extra.deviceSpecId = deviceInfo.getDevtype();
                    extra.permissions = "1";
                    intent.putExtra("AddResExtra", extra);
                    startActivity(intent);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                dialog.dismiss();
                showToast(getString(R.string.operation_failed));
            }
        });
    }

    /**
     * 按设备类型打印标签
     *
     * @param printerName 打印机厂家
     */
    public final void printLabel(String printerName) {
        // Closes the device menu first; when the factory gives no printer for the name, nothing is
        // printed.
        DialogFactoryUtil.dismissDialog(progressDialog);
        LabelPrinter printer = PrinterFactory.createPrinter(printerName);
        if (printer != null) {
            String devid = deviceInfo.getDevid();
            String code = deviceInfo.getCode();
            String name = deviceInfo.getName();
            String siteName = deviceInfo.siteName;
            String roomName = deviceInfo.room_name;
            String devtype = deviceInfo.getDevtype();
            // Each of the five types offered in showItemMenu has its own label; GF, GB and ZHX
            // prefer upCd and fall back to the site name, GJ uses the site name and MODF the room
            // name.
            if (DevTypeEnum.GJ.getSpecId().equals(devtype)) {
                printer.printGjLabel(this, devid, code, name, siteName);
            } else if (DevTypeEnum.GF.getSpecId().equals(devtype)) {
                if (!TextUtils.isEmpty(deviceInfo.upCd)) {
                    printer.printGfLabel(this, devid, code, name, deviceInfo.upCd);
                } else {
                    printer.printGfLabel(this, devid, code, name, siteName);
                }
            } else if (DevTypeEnum.MODF.getSpecId().equals(devtype)) {
                printer.printModfLabel(this, devid, code, name, roomName);
            } else if (DevTypeEnum.GB.getSpecId().equals(devtype)) {
                if (!TextUtils.isEmpty(deviceInfo.upCd)) {
                    printer.printGbLabel(this, devid, code, name, deviceInfo.upCd);
                } else {
                    printer.printGbLabel(this, devid, code, name, siteName);
                }
            } else if (DevTypeEnum.ZHX.getSpecId().equals(devtype)) {
                if (!TextUtils.isEmpty(deviceInfo.upCd)) {
                    printer.printZhxLabel(this, devid, code, name, deviceInfo.upCd);
                } else {
                    printer.printZhxLabel(this, devid, code, name, siteName);
                }
            }
        }
    }

    public void openPortList(ResListItemObject item, Class<?> clz) {
        // Occupied and idle rows open the given list with dzstate set by fillQueryExtra, for
        // result code 1. "端子总数" opens the ODF view for ODF and MODF and the ODM port list in jump
        // mode otherwise; other titles do nothing.
        if (item.getContent1().equals("占用端子数") || item.getContent1().equals("空闲端子数")) { // 跳转到成端列表
            Intent intent = new Intent(this, clz);
            intent.putExtra(IGResChangeQueryExtra.TAG, buildQueryExtra(item));
            startActivityForResult(intent, 1);
        } else if (item.getContent1().equals("端子总数")) {
            if (deviceInfo.getDevtype().equals(DevTypeEnum.ODF.getSpecId()) || deviceInfo.getDevtype().equals(DevTypeEnum.MODF.getSpecId())) {
                Intent intent = new Intent(this, OdfDisplayActivity.class);
                DevOdfQueryExtra query = new DevOdfQueryExtra();
                query.devId = deviceInfo.getDevid();
                query.devCode = deviceInfo.getDevbm();
                intent.putExtra(DevOdfQueryExtra.TAG, query);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, OdmPortListActivity.class);
                DevOdfQueryExtra query = new DevOdfQueryExtra();
                query.queryType = DevOdfQueryExtra.QUERY_TYPE_JUMP;
                query.portInspectionModel = buildQueryExtra(item);
                intent.putExtra(DevOdfQueryExtra.TAG, query);
                startActivity(intent);
            }
        }
    }

    public final void openOdmPortList(ResListItemObject item, Class<OdmPortListActivity> clz) {
        // Only the total row acts here; occupied and idle rows open nothing for ODM queries.
        if (item.getContent1().equals("端子总数")) {
            Intent intent = new Intent(this, clz);
            DevOdfQueryExtra query = new DevOdfQueryExtra();
            query.queryType = DevOdfQueryExtra.QUERY_TYPE_JUMP;
            query.portInspectionModel = buildQueryExtra(item);
            intent.putExtra(DevOdfQueryExtra.TAG, query);
            startActivity(intent);
        }
    }

    public IGResChangeQueryExtra buildQueryExtra(ResListItemObject item) {
        IGResChangeQueryExtra query = new IGResChangeQueryExtra();
        fillQueryExtra(query, item);
        return query;
    }

    public void fillQueryExtra(IGResChangeQueryExtra queryExtra, ResListItemObject item) {
        // Empty fields leave the query's defaults in place.
        if (!TextUtils.isEmpty(deviceInfo.getCode())) {
            queryExtra.devCode = deviceInfo.getCode();
        }
        if (!TextUtils.isEmpty(deviceInfo.getName())) {
            queryExtra.devName = deviceInfo.getName();

        }
        if (!TextUtils.isEmpty(deviceInfo.getDevid())) {
            queryExtra.devId = deviceInfo.getDevid();
        }
        if (!TextUtils.isEmpty(deviceInfo.getDevdzcount())) {
            // A non-numeric count throws NumberFormatException, which the click handler's catch
            // prints.
            queryExtra.count = Integer.parseInt(deviceInfo.getDevdzcount());
        }
        queryExtra.dgflag = String.valueOf(deviceInfo.getDgflag());
        queryExtra.devtype = String.valueOf(deviceInfo.getDevtype());

        // dzstate is "1" for occupied, "2" for idle and "0" for any other title, such as "端子总数".
        if (item.getContent1().equals(occupiedPortsLabel)) {
            queryExtra.dzstate = "1";
        } else if (item.getContent1().equals(idlePortsLabel)) {
            queryExtra.dzstate = "2";
        } else {
            queryExtra.dzstate = "0";
        }
    }

    /**
     * Inverse of the row numbering in addObdRows and addRelatedDeviceRows: counts entries of type
     * "1" (sectionObd) or "2" (sectionObdPort) with non-empty id0 and returns the index-th. E.g.
     * for [type 1 id a, type 2 id b, type 1 no id, type 1 id c], sectionObd index 1 gives c. Other
     * groups, negative indexes or no data give null.
     */
    public IResGLOBDObject findGlobdByType(int group, int index) {
        if (null == deviceInfo) {
            return null;
        }
        List<IResGLOBDObject> globd = deviceInfo.getGlobd();
        if (globd != null && globd.size() >= 1) {
            int size = globd.size();
            if (group == sectionObdPort) {
                int deviceIndex = 0;
                for (int i = 0; i < size; i++) {
                    IResGLOBDObject globdItem = globd.get(i);
                    String bm = globdItem.getGlobdtype();
                    if (!TextUtils.isEmpty(bm) && bm.equals("2")) {
                        if (!TextUtils.isEmpty(globdItem.getId0())) {
                            if (index == deviceIndex) {
                                return globdItem;
                            }
                            deviceIndex += 1;
                        }
                    }
                }
            } else if (group == sectionObd) {
                int deviceIndex = 0;
                for (int i = 0; i < size; i++) {
                    IResGLOBDObject globdItem = globd.get(i);
                    String bm = globdItem.getGlobdtype();
                    if (!TextUtils.isEmpty(bm) && bm.equals("1")) {
                        if (!TextUtils.isEmpty(globdItem.getId0())) {
                            if (index == deviceIndex) {
                                return globdItem;
                            }
                            deviceIndex += 1;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 检查二级OBD是否可以继续操作
     */
    public void checkSecondaryObdOperation(final OnSuccessCallback callback) {
        // First check (METHOD 35, ACTION 406, "二级OBD操作"); on status 1 the permission check in
        // requestSecondaryObdEdit runs, and the callback fires only if that passes too.
        progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.dialog_title_loading), false);
        PageLoader loader = new PageLoader(DeviceDetailsActivity.this);
        loader.addFormParam("METHOD", "35");
        loader.addFormParam("ACTION", "406");
        loader.addFormParam("function", "二级OBD操作");
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int statusCode) {
                DialogFactoryUtil.dismissDialog(progressDialog);
                if (statusCode == 1) {
                    runSecondaryObdEdit(DeviceDetailsActivity.this, callback);
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    // Other statuses show the config's keyword; a network failure shows a retry
                    // notice for 3000 ms.
                    options.message = config.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(DeviceDetailsActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {}
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                DialogFactoryUtil.dismissDialog(progressDialog);
                DialogFactoryUtil.showTimedDialog(DeviceDetailsActivity.this, DeviceDetailsActivity.this.getString(R.string.network_error_retry), true, 3000);

            }
        });
    }


    /**
     * 查询上级OBD配比后修改OBD配比
     *
     * @param item
     */
    public void requestSjObd(ResListItemObject item) {
        // Looks up the upper OBD ratio for the row's OBD code, then continues through
        // checkFreePortsBeforeAdd as type 2 with that ratio, which goes straight to
        // addSecondaryObd.
        progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.dialog_title_loading), false);
        List<IResGLOBDObject> globds = deviceInfo.getGlobd();
        if (globds != null && globds.size() >= 1) {
            PageLoader loader = new PageLoader(this);
            loader.addFormParam("METHOD", "35");
            loader.addFormParam("ACTION", "404");
            PageRequestConfig config = new PageRequestConfig();
            config.setShowing(true);
            final IResGetSjObdRequestModel requestObject = new IResGetSjObdRequestModel();
            IResGLOBDObject relatedDevice = findGlobdByType(item.getGroup(), item.getSpan());
            requestObject.setBM(relatedDevice.getBm());
            requestObject.setHTTPMETHOD("0");
            requestObject.setMINOR("GZYZZETQUERY");
            requestObject.setLOGINNAMECHECK(getContexts().getUserName());
            requestObject.setUSERVERSION("USER_MAINTENANCE");
            requestObject.setLOGINNAME(getContexts().getUserName());
            requestObject.setAREACODE(getContexts().getShardingId());
            loader.addFormParam("data", new Gson().toJson(requestObject));
            loader.loadWithConfig(config, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object data, int statusCode) {
                    DialogFactoryUtil.dismissDialog(progressDialog);
                    if (statusCode == 1) {
                        if (data != null) {
                            IResGetSjObdResponseObject response = new Gson().fromJson(data.toString(), IResGetSjObdResponseObject.class);
                            // SJOBDPB is parsed with Integer.valueOf; a null reply continues no
                            // further.
                            checkFreePortsBeforeAdd(item, 2, Integer.valueOf(response.getSJOBDPB()));
                        }
                    } else {
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = config.getKeyword();
                        DialogFactoryUtil.showTwoButtonDialog(DeviceDetailsActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {}
                        });
                    }
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String result) {
                    DialogFactoryUtil.dismissDialog(progressDialog);
                    DialogFactoryUtil.showTimedDialog(DeviceDetailsActivity.this, DeviceDetailsActivity.this.getString(R.string.network_error_retry), true, 3000);
                }
            });
        }
    }

    /**
     * Type 1 adds a new OBD with a generated code, type 2 edits an existing OBD's ratio using sjpb
     * from requestSjObd. Both load the row's OBD by its id0 (ACTION 405) and open
     * ChangeResAddObdActivity with the type.
     */
    public final void addSecondaryObd(final ResListItemObject item, final int type, final int sjpb) {
        progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.dialog_title_loading), false);
        List<IResGLOBDObject> globds = deviceInfo.getGlobd();
        if (globds != null && globds.size() >= 1) {
            PageLoader loader = new PageLoader(this);
            loader.addFormParam("METHOD", "35");
            loader.addFormParam("ACTION", "405");
            PageRequestConfig config = new PageRequestConfig();
            config.setShowing(true);

            // relatedDevice 关联OBD编号
            IResDeviceInfoRequestObject requestObj = new IResDeviceInfoRequestObject();
            final IResGLOBDObject relatedDevice = findGlobdByType(item.getGroup(), item.getSpan());
            // With no matching entry the dialog is closed and nothing is requested.
            if (relatedDevice == null) {
                DialogFactoryUtil.dismissDialog(progressDialog);
                return;
            }
            requestObj.setDevid(relatedDevice.getId0());
            loader.addFormParam("DEVICE_INFO", new Gson().toJson(requestObj));
            loader.loadWithConfig(config, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object data, int statusCode) {
                    DialogFactoryUtil.dismissDialog(progressDialog);
                    if (statusCode != 1) {
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = config.getKeyword();
                        DialogFactoryUtil.showTwoButtonDialog(DeviceDetailsActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {}
                        });
                    }
                    if (data == null) {
                        return;
                    }
                    IResDeviceInfoResponseObject response = new Gson().fromJson(data.toString(), IResDeviceInfoResponseObject.class);
                    Intent intent = new Intent(DeviceDetailsActivity.this, ChangeResAddObdActivity.class);
                    intent.putExtra("type", type);
                    if (type == 1) { // 进行自动增加二级OBD
                        List<Integer> numberItems = new ArrayList<>();
                        List<Integer> bitItems = new ArrayList<>();
                        for (IResGLOBDObject globd1 : globds) {
                            try {

                                // Takes the number after "/OBD": the substring starts three
                                // characters past the last slash, and a "-" suffix is cut off.
                                // E.g. "GF01/OBD0012-1" gives "0012", i.e. 12 with width 4.
                                // Entries that fail to parse are skipped.
                                String numberTemp = globd1.getBm().substring(globd1.getBm().lastIndexOf("/") + 4);
                                if (numberTemp.contains("-")) {
                                    numberTemp = numberTemp.substring(0, numberTemp.indexOf("-"));
                                }
                                int number = Integer.valueOf(numberTemp);
                                numberItems.add(number);
                                bitItems.add(numberTemp.length());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The next number is the largest plus one, padded to the widest width
                        // seen; e.g. 0003 and 0012 give "GF01/OBD0013". With nothing parsed it is
                        // 1 at width 4, "/OBD0001".
                        int max = 1;
                        if (numberItems.size() > 0) {
                            max = Collections.max(numberItems) + 1;
                        }
                        int bit = 4;
                        if (bitItems.size() > 0) {
                            bit = Collections.max(bitItems);
                        }
                        intent.putExtra("code", deviceInfo.getCode() + "/OBD" + String.format("%0" + bit + "d", max));
                    } else {
                        // Ratio editing passes the OBD's own code and id, its current ratio pb,
                        // its up-link code and sjpb.
                        intent.putExtra("code", response.getCode());
                        intent.putExtra("id", response.getDevid());
                        intent.putExtra("pb", findGlobdByType(item.getGroup(), item.getSpan()).getPb());
                        intent.putExtra("grbm", response.getUp_grbm());
                        intent.putExtra("sjpb", sjpb);
                    }
                    // Name and address come from the loaded OBD, while "gf" describes this device
                    // as the carrier.
                    intent.putExtra("name", response.getName());
                    intent.putExtra("address", response.getAddress_desc());
                    AddObdDevObject obj = new AddObdDevObject();
                    // 设备ID
                    obj.setId(deviceInfo.getDevid());
                    // 设施编码
                    obj.setCode(deviceInfo.getCode());
                    // 设施名称
                    obj.setName(deviceInfo.getName());
                    // 安装地址
                    obj.setAzdz(deviceInfo.getAddress_desc());
                    intent.putExtra("gf", obj);
                    startActivity(intent);
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String result) {
                    DialogFactoryUtil.dismissDialog(progressDialog);
                    DialogFactoryUtil.showTimedDialog(DeviceDetailsActivity.this, DeviceDetailsActivity.this.getString(R.string.network_error_retry), true, 3000);
                }
            });
        }
    }

    /**
     * 增加二级OBD前，判断可用端口情况
     *
     * @param item
     * @param type
     * @param sjpb
     */
    public void checkFreePortsBeforeAdd(final ResListItemObject item, final int type, final int sjpb) {
        // Does nothing without globd entries. Type 1 first fetches this device's free port count:
        // more than 2, e.g. 3, asks the user to confirm, while 2 or fewer goes straight on. Type 2
        // skips the count. A count error shows its message as a toast.
        List<IResGLOBDObject> globds = deviceInfo.getGlobd();
        if (globds != null && globds.size() >= 1) {
            if (type == 1) {
                ModuleApiFactory.createCountLoaderApi().fetchCount(deviceInfo.getDevid(), freeCount -> {
                    try {
                        if (freeCount > 2) {
                            confirmAddSecondaryObd(freeCount, item, sjpb);
                        } else {
                            addSecondaryObd(item, type, sjpb);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, (errorCode, message) -> ToastUtil.show(message));
            } else {
                addSecondaryObd(item, type, sjpb);
            }
        }
    }

    /**
     * 空闲端口较多时，确认是否继续新增二级OBD
     *
     * @param freeCount
     * @param item
     * @param sjpb
     */
    public final void confirmAddSecondaryObd(Integer freeCount, ResListItemObject item, Integer sjpb) {
        // Confirming adds as type 1; cancelling does nothing.
        DialogFactoryUtil.showTitledDialog(this, "温馨提示", "承载载体下关联的OBD还剩" + freeCount + "个空闲端口，是否确认继续新增二级OBD？", () -> {
            addSecondaryObd(item, 1, sjpb);
        }, () -> {

        });
    }


    public static void runSecondaryObdEdit(final DeviceDetailsActivity activity, final OnSuccessCallback callback) {
        activity.requestSecondaryObdEdit(callback);
    }

    /**
     * 校验二级OBD录入和修改权限
     */
    public final void requestSecondaryObdEdit(final OnSuccessCallback callback) {
        // Permission request named "二级OBD的录入和修改"; status 1 runs the callback for adding or ratio
        // editing, and any other status shows a notice that touching outside does not close.
        Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
        PageLoader loader = new PageLoader(DeviceDetailsActivity.this);
        loader.addFormParam("METHOD", "26");
        loader.addFormParam("ACTION", "505");
        loader.addFormParam("USER_ID", getContexts().getUserId());
        loader.addFormParam("NAME", "二级OBD的录入和修改");
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int statusCode) {
                dialog.dismiss();
                if (statusCode == 1) {
                    callback.onSuccess();
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "温馨提示：您没有二级OBD录入和修改的权限，请联系上级管理员在电脑端掌上综资-》掌上综资用户管理，给您分配“二级OBD的录入和修改”的掌上综资功能权限！";
                    DialogFactoryUtil.showTwoButtonDialog(DeviceDetailsActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {}
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                dialog.dismiss();
                showToast(getString(R.string.operation_failed));
            }
        });
    }


    /**
     * 查看关联OBD详情
     *
     * @param relatedDeviceInfo
     * @param clazz
     */
    public void openRelatedDevice(IResDeviceInfoResponseObject resObj, IResGLOBDObject relatedDeviceInfo, Class<?> clazz) {
        // Opens this page for the OBD, with its id0 as devId, type OBD and dgflag "1"; a null
        // entry opens nothing.
        if (relatedDeviceInfo == null) {
            return;
        }
        Intent intent = new Intent(this, clazz);
        IGResChangeQueryExtra query = new IGResChangeQueryExtra();
        query.devId = relatedDeviceInfo.getId0();
        query.devtype = DevTypeEnum.OBD.getSpecId();
        query.dgflag = "1";
        intent.putExtra(IGResChangeQueryExtra.TAG, query);
        startActivity(intent);

    }

    /**
     * 打开主干详情
     *
     * @param resObj
     * @param idx
     * @param clazz
     */
    public void openMainResItem(IResDeviceInfoResponseObject resObj, int idx, Class<?> clazz, ChangeResTypeEnum changeResTypeEnum) {
        // Index -1, the summary row, is ignored. The child entry gets the current device code and
        // queryExtra's opposite code before it is passed on with the state, for result code 1.
        if (idx < 0) {
            return;
        }
        IResZGPXresObject zgRes = resObj.getZgpx();
        if (zgRes == null || zgRes.getO_zg_res_info() == null) {
            return;
        }
        IResZGinfoObject zg = zgRes.getO_zg_res_info().get(idx);
        zg.setCurdevbm(deviceInfo.getDevbm());
        zg.setOpdevbm(queryExtra.oppDevCode);
        if (zg != null) {
            Intent intent = new Intent(this, clazz);
            intent.putExtra("zg", zg);
            intent.putExtra("state", changeResTypeEnum);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Starts this page for a device id; the id goes both as a plain "devId" extra and inside the
     * serialized query that initMapNavigator reads.
     */
    public static void openForDevice(Context context, String devId) {
        Intent intent = new Intent(context, DeviceDetailsActivity.class);
        intent.putExtra("devId", devId);
        IGResChangeQueryExtra query = new IGResChangeQueryExtra();
        query.devId = devId;
        intent.putExtra(IGResChangeQueryExtra.TAG, query);
        context.startActivity(intent);
    }

    public final void uploadPhotos(List<String> photosTemp) {
        // Uploads under this device's id; success is silent and failure shows a toast.
        PhotoServiceFactory.createPhotoService().uploadPhotos(this, deviceInfo.getDevid(), photosTemp, result -> {
        }, error -> toastObject("照片新增失败"));
    }

    @Override
    public String getTitleText() {
        return "管线详情";
    }

    /**
     * Run by requestSecondaryObdEdit once both OBD checks pass; implemented by AddObdCallback,
     * EditObdRatioCallback and the lambda in showItemMenu.
     */
    public interface OnSuccessCallback {
        void onSuccess();
    }
}
