/*
 * Lets the user look up line-network devices by code, either fuzzy (MHCX) or exact (JQCX), by a
 * scanned label, or by shaking the phone for devices near the current location, and shows the
 * results in a paged list. onCreate runs initData, then initViews, then initListeners.
 * mSelectedIndex indexes two arrays built in the same order: mDevTypeEnumArray and mDeviceCate.
 * Every list query resets the shared mHttpRequest parameters and then calls refreshList, which
 * clears mQueryResponseModels and hands off to loadData for page 1; load-more calls loadData again
 * for the next page. Tapping a result makes handleQueryResult branch on changeResType. For the OBD
 * fibre-change mode it runs a chain of checks: FTTH, permission, branch, and finally branch info.
 * Other modes open a details screen, return the picked device to the caller, or start a
 * configuration task.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.HlmbExtra;
import cn.com.solvidex.frame.entity.local.YwDispatchConfigGluExtraModel;
import cn.com.solvidex.frame.entity.local.YwDispatchConfigGluQsDevModel;
import cn.com.solvidex.frame.entity.request.IResDeviceInfoRequestObject;
import cn.com.solvidex.frame.entity.response.DevObdIsFtthPzReponseModel;
import cn.com.solvidex.frame.entity.response.EntityQueryResponseModel;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResDeviceDetailsActivity;
import cn.com.solvidex.frame.impl.module.addresource.AddResExtra;
import cn.com.solvidex.frame.impl.module.map.AroundSearchActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResDeviceDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResPortListActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.HlmbActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.module.yw_dispatch.YwDispatchDkxTaskConfigGluActivity;
import cn.com.solvidex.frame.network.api.abs.ILabelApi;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapButtonGroup;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.DeviceEvent;
import unnamed.DeviceRouteLocator;
import unnamed.EntityListAdapter;
import unnamed.LocationTracker;
import unnamed.LabelNetworkApi;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.StrategyFactory;

/**
 实体查询
 */
public class EntityQueryActivity extends QueryBaseActivity implements View.OnClickListener {


    /** 扫码请求码 */
    public int REQUESTCODE = 100;
    /** 当前选中的设备类型下标 */
    public int mSelectedIndex = 0;

    /**
     * Created in initData. startDeviceDetails and startDeviceDetailsById pass it the prepared
     * intent, the wait dialog and a device-info request object.
     */
    public DeviceRouteLocator mDeviceRouteLocator = null;

    // 端口更改固定参数类型
    public IGResChangeQueryExtra portFreeExtra = null;
    /**
     * Stays CHANGE_RES_TYPE_FREE unless the caller passed portFreeExtra, in which case initViews
     * replaces it. So any mode other than FREE implies portFreeExtra is non-null, which the
     * line-change and end-fibre branches rely on. It selects both the device type list and what a
     * result click does.
     */
    public ChangeResTypeEnum changeResType = ChangeResTypeEnum.CHANGE_RES_TYPE_FREE;

    /** 查询结果类型 */
    public DevTypeEnum[] mDevTypeEnumArray;

    /** 查询类型描述*/
    public String right = null;

    /**
     * Dropdown titles compared by equality. Selecting either one shows checkboxLayout, and in FREE
     * mode clicking such a result requires an optical/electric choice before the details open.
     */
    public String integratedBoxName = "综合配线箱";
    public String integratedRackName = "综合配线架";
    /** 当前点击选中的设备所对应的type值 */
    public DevTypeEnum currentDevTypeEnum;

    /** 标题栏左边的返回按钮 */
    public ViewGroup leftView;

    /** 右边按钮布局 */
    public Button rightView;
    /** 设备类型下拉框 */
    public BootstrapDropDown mBsDowm;

    /** 编码模糊查询输入框 */
    public InstantAutoComplete mDeviceCodeInputLayout;
    /** 搜索按钮 */
    public BootstrapButton mSearchBtn;
    /** 精确查询输入框 */
    public InstantAutoComplete mOppoEdit;

    /**
     * Runs the exact (JQCX) query with the text of mOppoEdit. A successful scan also fills that
     * box.
     */
    public BootstrapButton mOppoSearchBtn;

    /**
     * Opens the around-search map at the current coordinates.
     */
    public Button mDrawMapBtn;

    /**
     * Paged result list. Its load-more callback calls loadData one second later through
     * mPropagationHandler.
     */
    public GetMoreListView mListView;
    /** 设备类型名称列表 */
    public String[] mDeviceCate;

    /**
     * Shared loader for every list query. queryEntityByCode and queryAroundDevices clear it and
     * set the query parameters, loadData adds PAGE on each page, and both search buttons do
     * nothing while isLoading() is true. onDestroy cancels it.
     */
    public PageLoader mHttpRequest;


    /**
     * Hidden by refreshList so the result list is the only visible content after a query.
     */
    public ViewGroup mMapViewLayout;

    /**
     * Posts the delayed load-more calls. onDestroy removes every pending callback so a queued
     * loadData does not run after the activity is gone.
     */
    public Handler mPropagationHandler = null;

    /**
     * Rebuilt by each query around the same mQueryResponseModels list. The around-device query
     * sets mode 1 on it.
     */
    public EntityListAdapter mAdapter;

    /** 光电标识 */
    public String mKey = "10";
    /**
     * Visible only while a 综合配线箱 or 综合配线架 category is picked in FREE mode. handleQueryResult reads
     * the selected state of the two buttons below it.
     */
    public BootstrapButtonGroup checkboxLayout = null;
    public BootstrapButton ggdbRadio = null;
    public BootstrapButton zgdbRadio = null;
    // 查询结果列表
    public List<EntityQueryResponseModel> mQueryResponseModels = new ArrayList<>();
    /**
     * Page to request next. refreshList resets it to 1, and each parsed response increments it.
     */
    public int mPageIndex = 1;
    // 决定混合查询点击结果的后续操作
    public String currentDeviceCate;

    /**
     * Created on first use in checkObdFtthConfig and reused afterwards. The config's keyword is
     * shown as the message when the reply code is not 1.
     */
    public PageLoader mHttpDevObdIsFtthPz = null;
    public PageRequestConfig mRequestConfigDevObd = null;

    /**
     * Replaced in initData by the caller's "gridCode" string list. It is passed to the OBD branch
     * checks and forwarded to the OBD details screen.
     */
    public List<String> gridCodes = new ArrayList<>();

    /**
     * Reacts only to a successful return from the scanner started with REQUESTCODE. It reads the
     * scanned text from the "data" extra as a CharSequence and passes it to handleScanResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK && requestCode==REQUESTCODE){
            Bundle bundle = data.getExtras();
            String scanResult = ((CharSequence) bundle.get("data")).toString();
            handleScanResult(scanResult );
        }
    }

    /**
     * Dispatches by comparing the clicked view with the stored widgets. The two search branches
     * ignore clicks while a list request is in flight, so a second tap cannot start an overlapping
     * query.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(leftView)) { // 退出
            finish();
        } else if (view.equals(mSearchBtn)) {// 点击搜索按钮时
            if (mHttpRequest.isLoading())
                return;
            // Trims and uppercases with Locale.US so the result does not depend on the device
            // locale; " ab12 " becomes "AB12". A key that is empty after trimming shows a toast
            // and sends nothing.
            String key = mDeviceCodeInputLayout.getText().toString().trim().toUpperCase(Locale.US);
            if (TextUtils.isEmpty(key)){
                showToast("请输入查询条件！");
                return;
            }
            // MHCX marks a fuzzy query. The current category name is passed as the adapter's
            // label.
            queryEntityByCode(key, "MHCX", mDeviceCate[mSelectedIndex]);
        } else if (view.equals(mOppoSearchBtn)) {
            // 精确查询
            if (mHttpRequest.isLoading())
                return;
            String key = mOppoEdit.getText().toString().trim().toUpperCase(Locale.US);
            if (TextUtils.isEmpty(key)){
                showToast("请输入查询条件！");
                return;
            }
            // Same flow as the fuzzy search but with QUERYWAY "JQCX" and the exact-query box.
            queryEntityByCode(key,"JQCX",mDeviceCate[mSelectedIndex]);
        } else if (view.equals(mDrawMapBtn)) {
            // The draw-map button opens the around-search map centred on the current location.
            LocationTracker location = getAppComponent();
            // Uses the same LocationTracker accessor as the shake query, so the map and the
            // around-device query start from the same coordinates.
            MapExtraObject extra = new MapExtraObject();
            extra.latitude = location.getLatitude();
            extra.longitude = location.getLongitude();
            extra.needGaodeToGoogle = false;
            Intent intent = new Intent(EntityQueryActivity.this, AroundSearchActivity.class);//跳转点
            intent.putExtra("MapExtraObject", extra);
            startActivity(intent);
        } else if (view.equals(rightView)) {
            // The header button starts the barcode scanner.
            startScan();
        }
    }

    /**
     * The order is required: initData must run first because initViews reads portFreeExtra, and
     * initListeners attaches to views that initViews looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.entity_query);
        initData();
        initViews();
        initListeners();
    }

    /**
     * 打开扫码界面
     */
    public final void startScan() {
        // Started for a result with REQUESTCODE so onActivityResult can tell the scanner's reply
        // apart from other results.
        Intent intent = new Intent();
        intent.setClass(EntityQueryActivity.this, ScanCodeActivity.class);
        startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * 数据初始化
     */
    public final void initData() {
        mDeviceRouteLocator = new DeviceRouteLocator();
        // getSerializableExtra returns null when the caller sent no extra. In that case
        // changeResType keeps its FREE default.
        portFreeExtra = (IGResChangeQueryExtra) getIntent().getSerializableExtra(IGResChangeQueryExtra.IRES_CHANGE_RES_QUERY_REQUEST_EXTRA);
        gridCodes = getIntent().getStringArrayListExtra("gridCode");

        // The no-argument Handler binds to the thread running onCreate, so the delayed load-more
        // runs on the UI thread.
        mPropagationHandler = new Handler();
        mHttpRequest = new PageLoader(this);
    }

    public final void initListeners() {
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);

        mBsDowm.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                // mSelectedIndex is the only link between the dropdown and the two parallel
                // arrays. Every later query and click reads both arrays through it.
                mSelectedIndex = position;
                String title = mDeviceCate[mSelectedIndex];

                mBsDowm.setText(title);

                // The checkbox logic runs only when the mode is CHANGE_RES_TYPE_FREE; excluding
                // the three fibre modes is already implied by the inner test.
                if (!changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_END_FIBER)&&!changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_OBD)&&!changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD)){
                    if (changeResType.equals(ChangeResTypeEnum.CHANGE_RES_TYPE_FREE)){
                        if (!TextUtils.isEmpty(right)) {
                            if ((right.equals(integratedBoxName) || right.equals(integratedRackName)) && (!title.equals(integratedBoxName) || !title.equals(integratedRackName))) {
                                checkboxLayout.setVisibility(View.GONE);
                                mKey = "10";
                            }
                        }
                        // Remembers the title just chosen so the next selection can tell whether
                        // box/rack was active before.
                        right = title;
                        if (title.equals(integratedBoxName) || title.equals(integratedRackName)) {
                            checkboxLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });


        mListView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 1000 ms before loadData. The runnable is removed in onDestroy.
                mPropagationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       loadData();
                    }
                }, 1000);
            }
        }, false);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击条目对应跳转到对应的条目界面
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes mQueryResponseModels directly, so the adapter must
                // list rows in the same order as that list.
                EntityQueryResponseModel mTaskResponseModel = mQueryResponseModels.get(position);
                handleQueryResult(mTaskResponseModel);
            }
        });

        mSearchBtn.setOnClickListener(this);
        mOppoSearchBtn.setOnClickListener(this);
        mDrawMapBtn.setOnClickListener(this);

        // A detected shake runs the location-based query for the currently selected device type.
        bindShakeListener(new VibrateCallback() {
            @Override
            public void onShaken() {
                queryAroundDevices();
            }
        });
    }

    public final void initViews() {
        ViewGroup titleLayout = (ViewGroup) findViewById(R.id.common_header);
        // The header's left group acts as the back button; onClick finishes the activity when it
        // is tapped.
        leftView = (ViewGroup) titleLayout.findViewById(R.id.header_left);
        TextView text = (TextView) titleLayout.findViewById(R.id.header_text);
        text.setText("实体查询");
        rightView = (Button) titleLayout.findViewById(R.id.header_right_button);
        rightView.setVisibility(View.VISIBLE);
        // The right header button shows a scan icon and starts the scanner when tapped.
        rightView.setBackgroundResource(R.drawable.saoma);
        mBsDowm = (BootstrapDropDown) findViewById(R.id.mBsDowm);

        if (portFreeExtra != null) {
            // This must happen before the device list is chosen below, because that choice depends
            // on the mode.
            changeResType = portFreeExtra.changeResType;
        }

        if (changeResType == ChangeResTypeEnum.CHANGE_TYPE_PORT) {
            text.setText("外线设施查询");
        }

        if (changeResType.equals(ChangeResTypeEnum.CHANGE_TYPE_PORT)) {
            mDevTypeEnumArray = new DevTypeEnum[]{DevTypeEnum.JX, DevTypeEnum.CCP, DevTypeEnum.MDF, DevTypeEnum.ZHX, DevTypeEnum.ONU};
        } else if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_END_FIBER) || changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_QSPQ)) {
            mDevTypeEnumArray = new DevTypeEnum[]{DevTypeEnum.GJ, DevTypeEnum.OBD, DevTypeEnum.GF, DevTypeEnum.GB, DevTypeEnum.ODF, DevTypeEnum.MODF, DevTypeEnum.ZHX, DevTypeEnum.IDF};
        } else if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_OBD) || changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD)) {
            mDevTypeEnumArray = new DevTypeEnum[]{DevTypeEnum.OBD, DevTypeEnum.GF, DevTypeEnum.GJ, DevTypeEnum.ODF, DevTypeEnum.GB,DevTypeEnum.ZHX};
        } else if (changeResType.equals(ChangeResTypeEnum.CHANGE_LINE_TYPE)) {
            mDevTypeEnumArray = new DevTypeEnum[]{DevTypeEnum.CCP, DevTypeEnum.ZHX, DevTypeEnum.DP};
        } else if (changeResType.equals(ChangeResTypeEnum.CHANGE_RES_TYPE_FREE )|| changeResType.equals(ChangeResTypeEnum.ADD_RESOURCE) || changeResType.equals(ChangeResTypeEnum.DK_SERVICE_CHANGE)) {
            mDevTypeEnumArray = new DevTypeEnum[]{DevTypeEnum.OBD,DevTypeEnum.GF, DevTypeEnum.GJ,  DevTypeEnum.GB,DevTypeEnum.ODF, DevTypeEnum.CCP, DevTypeEnum.DP, DevTypeEnum.ZHX, DevTypeEnum.MDF, DevTypeEnum.IDF,DevTypeEnum.MODF};
        } else if (changeResType.equals(ChangeResTypeEnum.ADD_RESOURCE_JX_DEVICE_QUERY)) {
            mDevTypeEnumArray = new DevTypeEnum[]{DevTypeEnum.GJ,DevTypeEnum.OBD, DevTypeEnum.GF,  DevTypeEnum.GB,DevTypeEnum.ODF, DevTypeEnum.ZHX, DevTypeEnum.IDF,DevTypeEnum.MODF};
        }

        if (portFreeExtra != null) {
            DevTypeEnum[] deviceList = portFreeExtra.devTypes;
            if (deviceList != null) {
                // A non-null devTypes from the caller overrides the preset for every mode.
                mDevTypeEnumArray = deviceList;
            }
        }

        // Builds display names in the same order as mDevTypeEnumArray, so one index selects both
        // the name sent as DEVTYPE and the enum whose spec id is used.
        mDeviceCate = new String[mDevTypeEnumArray.length];
        for (int i = 0; i < mDevTypeEnumArray.length; i++) {
            mDeviceCate[i] = mDevTypeEnumArray[i].getName();
        }

        mBsDowm.setDropdownData(mDeviceCate);
        // Shows entry 0, which matches the initial mSelectedIndex of 0.
        mBsDowm.setText(mDeviceCate[0]);


        checkboxLayout = (BootstrapButtonGroup) findViewById(R.id.checkboxLayout);
        ggdbRadio = (BootstrapButton) findViewById(R.id.ggdbRadio);
        zgdbRadio = (BootstrapButton) findViewById(R.id.zgdbRadio);
        //包括条形码查询和精确查询edit输入框
        mDeviceCodeInputLayout = (InstantAutoComplete) findViewById(R.id.device_code_input);
        mDeviceCodeInputLayout.setHint("请输入编码模糊查询");
        mSearchBtn = (BootstrapButton) findViewById(R.id.search_btn);
        mOppoEdit = (InstantAutoComplete) findViewById(R.id.entity_query_oppo_edit);
        mOppoSearchBtn = (BootstrapButton) findViewById(R.id.entity_query_oppo_query_btn);
        mDrawMapBtn = (Button) findViewById(R.id.device_draw_btn);


        mListView = (GetMoreListView) findViewById(R.id.zhongduan_listView);

        mMapViewLayout = (ViewGroup) findViewById(R.id.mapview_layout);
        // Only changes how the text is displayed; the search handlers still uppercase the real
        // text before sending it.
        mDeviceCodeInputLayout.setTransformationMethod(new AllCapsTransformation());
        mOppoEdit.setTransformationMethod(new AllCapsTransformation());

        // Both boxes share one history flag, and queryEntityByCode saves every submitted key under
        // it, so each box suggests keys typed in the other.
        initAutoCompletion(mDeviceCodeInputLayout, AutoCompletionEditTextFlagEnum.IRES_LINE_QUERY_ENTITY);
        initAutoCompletion(mOppoEdit, AutoCompletionEditTextFlagEnum.IRES_LINE_QUERY_ENTITY);
    }



    /**
     * 获取信息
     */
    public final void loadData() {
        // Adds the page number on top of the METHOD/ACTION and query parameters that the last
        // query left in mHttpRequest, so load-more repeats the same query for the next page.
        mHttpRequest.addFormParam("PAGE", mPageIndex + "");
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setTimeout(Constant.TIMEOUT_MS_DEFAULT);

        mHttpRequest.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int returnCode) {
                // Both callbacks end the list's load-more state first, so the footer resets
                // whether the request succeeds or fails.
                mListView.getMoreComplete();
                // A non-1 code only shows a toast; a non-null result is still parsed and shown.
                if (returnCode != 1) {
                    showToast(getString(R.string.server_response_error_prompt));
                }
                if (result == null) {
                    return;
                }

                // 处理命令结果
                try {
                    Gson gson = new Gson();
                    // The result's text is parsed as a JSON array of models. An empty array gives
                    // an empty list.
                    List<EntityQueryResponseModel> deviceList = gson.fromJson(result.toString(), new TypeToken<List<EntityQueryResponseModel>>() {
                    }.getType());

                    // The empty-result message depends on the page: on page 1 nothing matched, and
                    // on a later page the earlier rows stay and the user is told there are no
                    // more.
                    if (deviceList == null || deviceList.size() < 1) {
                        if (mPageIndex == 1) {
                            showToast("没有查到数据!");
                        } else {
                            showToast("没有更多了!");
                        }
                    }

                    /**分页显示时不能清空list*/
                    mQueryResponseModels.addAll(deviceList);

                    mAdapter.notifyDataSetChanged();
                    // Incremented even for an empty page. If the parse yields null, addAll throws,
                    // the catch below handles it and the page number is not advanced. For example,
                    // page 1 with 20 rows leaves 20 rows and mPageIndex 2.
                    mPageIndex++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new PageLoader.StringCallback() {//http请求失败
            @Override
            public void onResponse(String error_msg) {
                mListView.getMoreComplete();
                // A failed request leaves the list and mPageIndex unchanged, so the next load-more
                // retries the same page.
                showToast(getResources().getString(R.string.internet_connect_error_prompt));

            }
        });
    }

    /**
     * 震动成功触发网络摇一摇。
     */
    public final void queryAroundDevices() {
        // Reads the current coordinates, and the search radius comes from getContexts().
        double latitude = getAppComponent().getLatitude();
        double longitude = getAppComponent().getLongitude();
        int distance = getContexts().getDistance();
        // Clears the previous query's parameters so fields such as CODE or QUERYWAY from a code
        // search are not sent with this request.
        mHttpRequest.clearParams(true, true);
        mHttpRequest.addFormParam("METHOD", "30");
        mHttpRequest.addFormParam("ACTION", "167");
        // The spec id of the selected type restricts the nearby search to that device type.
        mHttpRequest.addFormParam("SPEC_ID", mDevTypeEnumArray[mSelectedIndex].getSpecId());
        mHttpRequest.addFormParam("LONGITUDE", String.valueOf(longitude));
        mHttpRequest.addFormParam("LATITUDE", String.valueOf(latitude));
        mHttpRequest.addFormParam("DISTANCE", String.valueOf(distance));
        // The adapter is labelled with the current category, and mode 1 is set for the
        // around-device listing.
        mAdapter = new EntityListAdapter(EntityQueryActivity.this, mQueryResponseModels, mDeviceCate[mSelectedIndex]);
        mAdapter.setMode(1);
        refreshList();
    }

    public final void refreshList() {
        // Records the category and type at query time. Result clicks use these values, so changing
        // the dropdown afterwards does not change how the existing rows are handled.
        currentDeviceCate = mDeviceCate[mSelectedIndex];
        mMapViewLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mListView.setFootView(true);
        mListView.setAdapter(mAdapter);
        currentDevTypeEnum = mDevTypeEnumArray[mSelectedIndex];
        // Clears the shared list and notifies the new adapter before loading page 1, so rows from
        // the previous query are not mixed into the new results.
        mQueryResponseModels.clear();
        mAdapter.notifyDataSetChanged();//通知主页面进行刷新
        mPageIndex = 1;
        loadData();
    }

    /**
     * 处理查询结果
     *
     * @param model 设备model
     */
    public final void handleQueryResult(EntityQueryResponseModel model) {

        // Routing depends on the mode the screen was opened with, not on the row. Each branch
        // either opens another screen, runs a server check first, or returns the device to the
        // caller.
        if (changeResType.equals(ChangeResTypeEnum.CHANGE_TYPE_PORT)){
            // 端口更改逻辑处理
            int deviceType = 0;
            // Maps the category captured at query time to a numeric type. A name not listed leaves
            // 0; for example "交接箱" gives 2.
            if (currentDeviceCate.equals("局向")){
                deviceType = 4;
            }else if (currentDeviceCate.equals("配线架")){
                deviceType = 1;
            }else if (currentDeviceCate.equals("交接箱")) {
                deviceType = 2;
            }else if (currentDeviceCate.equals("综合配线箱")) {
                deviceType = 3;
            }else if (currentDeviceCate.equals("ONU设备")){
                deviceType = 7;
            }

            HlmbExtra extra =new HlmbExtra();
            extra.type = deviceType;
            extra.deviceId = model.ID;
            extra.deviceCode = model.CODE;
            // jrfs and cplx are copied from the intent this activity was started with.
            extra.jrfs = getIntent().getStringExtra("jrfs");
            extra.cplx = getIntent().getStringExtra("cplx");
            Intent intent = new Intent(EntityQueryActivity.this, HlmbActivity.class);
            intent.putExtra(HlmbExtra.TAG,extra);
            startActivity(intent);
        }else if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_OBD)){//纤芯更换查询OBD端
            // Only the OBD type goes through the FTTH check. The spec id comes from the dropdown's
            // current selection, and every other type goes straight to openDeviceDetails.
            String   specId  =mDevTypeEnumArray[mSelectedIndex].getSpecId();
            if(DevTypeEnum.OBD.getSpecId().equals(specId)){
                checkObdFtthConfig(model);
            }else{
                openDeviceDetails(model,changeResType);
            }

        }else if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_END_FIBER)||changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD)) {//前端跳纤
            openDeviceDetails(model,changeResType);
        }else if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_QSPQ)) {//配置光路任务启动专线配线纤芯预占逻辑处理
            startConfigGlu(model,changeResType);
        } else if (changeResType.equals(ChangeResTypeEnum.CHANGE_LINE_TYPE)) {
            // Line-change mode asks the server which equipment is linked to the clicked device.
            // mdfId comes from the caller's extra and is captured for the callback.
            this.progressDialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.wait_message_prompt));
            final String mdfId = portFreeExtra.mdfId;

            // Uses a separate loader so the shared list loader keeps its query parameters for
            // load-more.
            final PageLoader linePortRequest = new PageLoader(this);
            linePortRequest.addFormParam("METHOD", "42");
            linePortRequest.addFormParam("ACTION", "180");
            linePortRequest.addFormParam("jjxid", model.ID);

            PageRequestConfig linePortConfig = new PageRequestConfig();
            linePortConfig.setShowing(false);

            linePortRequest.loadWithConfig(linePortConfig, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object results, int resultCode) {
                    // The dialog is dismissed before handling the reply. openOppositeDevice checks
                    // whether the reply contains the caller's device.
                    dismissDialog(progressDialog);
                    // 处理返回值
                    openOppositeDevice(results, mdfId, model.CODE);
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String error_msg) {
                    dismissDialog(progressDialog);
                    showToast(getString(R.string.internet_connect_error_prompt));
                }
            });

        } else if (changeResType.equals(ChangeResTypeEnum.CHANGE_RES_TYPE_FREE)) {
            // Rows without a CODE do nothing in FREE mode.
            if(model.CODE !=null){
                String curr_right = mDeviceCate[mSelectedIndex];
                if(curr_right.equals(integratedBoxName) || curr_right.equals(integratedRackName)){

                    // For box/rack categories an optical/electric choice is required: ggdb gives
                    // "1" and zgdb gives "2". If neither is selected, a prompt is shown and
                    // nothing opens.
                    if (ggdbRadio.isSelected()) {
                        mKey = "1";
                    } else if (zgdbRadio.isSelected()) {
                        mKey = "2";
                    } else {
                        mKey = "10";
                    }
                    if(mKey.equals("10")){

                        DialogFactoryUtil.DialogOptions mAlertOptions = new DialogFactoryUtil.DialogOptions();
                        mAlertOptions.message = "请选择光电标识!";
                        this.progressDialog = DialogFactoryUtil.showTwoButtonDialog(this, mAlertOptions, new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        });
                        return;
                    }
                }
                // dgflag carries mKey. For other categories this is whatever the dropdown handler
                // last left, starting at "10".
                Intent action = new Intent(EntityQueryActivity.this, DeviceDetailsActivity.class);
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                extra.devCode = model.CODE;
                extra.dgflag = mKey;
                action.putExtra(IGResChangeQueryExtra.IRES_CHANGE_RES_QUERY_REQUEST_EXTRA,extra);
                startActivity(action);
            }

        } else if (changeResType.equals(ChangeResTypeEnum.ADD_RESOURCE)) { // 添加资源
            // Adding a resource returns the picked device to the calling screen as "AddResExtra"
            // and closes this one. The spec id is that of the type that was queried.
            Intent intent = new Intent();
            AddResExtra extra = new AddResExtra();
            extra.deviceCode = model.CODE;
            extra.deviceId = model.ID;
            extra.deviceName = model.NAME;
            extra.deviceSpecId = currentDevTypeEnum.getSpecId();
            intent.putExtra("AddResExtra", extra);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }else if (changeResType.equals(ChangeResTypeEnum.ADD_RESOURCE_JX_DEVICE_QUERY)) { // 添加资源-局向设备查询
            // Same return flow as ADD_RESOURCE, used for the exchange-side device lookup.
            Intent intent = new Intent();
            AddResExtra extra = new AddResExtra();
            extra.deviceCode = model.CODE;
            extra.deviceId = model.ID;
            extra.deviceName = model.NAME;
            extra.deviceSpecId = currentDevTypeEnum.getSpecId();
            intent.putExtra("AddResExtra", extra);
            this.setResult(RESULT_OK, intent);
            this.finish();
        } else if (changeResType == ChangeResTypeEnum.DK_SERVICE_CHANGE) { // 大客户业务变更
            Intent action = new Intent(EntityQueryActivity.this, ChangeResPortListActivity.class);
            // Opens the port list for the device with fixed flags: dgflag "1" and dzstate "2", in
            // DK_SERVICE_CHANGE mode.
            IGResChangeQueryExtra dkServiceChangeExtra = new IGResChangeQueryExtra();
            dkServiceChangeExtra.devId = model.ID;
            dkServiceChangeExtra.devName = model.NAME;
            dkServiceChangeExtra.devtype = currentDevTypeEnum.getSpecId();
            dkServiceChangeExtra.dgflag = "1";
            dkServiceChangeExtra.dzstate = "2";
            dkServiceChangeExtra.changeResType = ChangeResTypeEnum.DK_SERVICE_CHANGE;
            action.putExtra(IGResChangeQueryExtra.IRES_CHANGE_RES_QUERY_REQUEST_EXTRA, dkServiceChangeExtra);

            startActivity(action);
        }
    }

    /**
     * 配置光路任务启动专线配线纤芯预占逻辑处理
     * */
    public final void startConfigGlu(EntityQueryResponseModel model, ChangeResTypeEnum changeResType){
        // A null ID or CODE is sent as an empty string.
        YwDispatchConfigGluExtraModel configGluModel =new YwDispatchConfigGluExtraModel();
        YwDispatchConfigGluQsDevModel  qsDevModel =new YwDispatchConfigGluQsDevModel();
        qsDevModel.devId = model.ID == null?"":model.ID;
        qsDevModel.devCode =model.CODE == null?"":model.CODE;
        qsDevModel.specId =currentDevTypeEnum.getSpecId();
        configGluModel.qsDev = qsDevModel;
        // The mode is set to the QSPQ constant rather than taken from the parameter.
        configGluModel.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_QSPQ;
        Intent intent = new Intent(EntityQueryActivity.this, YwDispatchDkxTaskConfigGluActivity.class);
        // With SINGLE_TOP and CLEAR_TOP, if the configuration screen is already in the task, the
        // screens above it are closed and that instance receives the intent instead of a new copy
        // being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(YwDispatchConfigGluExtraModel.TAG,configGluModel);
        startActivity(intent);
    }

    /**
     * 打开对端设备详情
     * @param resultCode 查询结果
     * @param orgDevId 原设备id
     * */
    public void openOppositeDevice(Object resultCode, String orgDevId ,String devCode) {
        try {
            // A reply that is not a List is ignored without any message.
            if (resultCode instanceof List) {
                List<HashMap<String, Object>> deviceList = (List<HashMap<String, Object>>) resultCode;
                if (deviceList != null && deviceList.size() > 0) {
                    int count = deviceList.size();
                    for (int i = 0; i < count; i++) {
                        HashMap<String, Object> params = deviceList.get(i);
                        // 查询返回的结果是否包含这一条选择的设备
                        if (orgDevId == null || (orgDevId != null && params.get("ID").toString().equals(orgDevId))) {
                            // 打开设备详情
                            Intent intent = new Intent(this, ChangeResDeviceDetailsActivity.class);
                            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                            extra.devCode = devCode;
                            extra.oppDevCode = params.get("CODE").toString();
                            extra.changeResType = ChangeResTypeEnum.CHANGE_LINE_TYPE;
                            intent.putExtra(IGResChangeQueryExtra.IRES_CHANGE_RES_QUERY_REQUEST_EXTRA, extra);
                            startActivity(intent);

                            return;
                        }


                    }
                }
                // Reached when the list is empty or no entry matched. The message names the
                // caller's mdfCode. A cast error or a missing ID or CODE key throws, and the catch
                // below handles it.
                DialogFactoryUtil.DialogOptions alertOptions =new DialogFactoryUtil.DialogOptions();
                alertOptions.message  ="此设备超出"+portFreeExtra.mdfCode+"的范围！";
                DialogFactoryUtil.showTwoButtonDialog(this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });

            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * A non-empty parsed code only fills the exact-query box; the user still has to tap search.
     */
    public final void handleScanResult(String result) {
        StrategyFactory.createResCodeHandler(EntityQueryActivity.this, result).handleParsedResult(new DeviceEvent() {
            @Override
            public void accept(String code) {
                if (!TextUtils.isEmpty(code)) {
                    mOppoEdit.setText(code);
                }
            }
        });
        // The scan is recorded with the raw scanned text and this screen's menu identifiers,
        // whether or not a code was parsed from it.
        LabelNetworkApi networkApi = new LabelNetworkApi();
        networkApi.recordScan(
                EntityQueryActivity.this,
                result,
                ILabelApi.FistMenuEnum.i_res_query,
                ILabelApi.SecondMenuEnum.entity_query,
                ILabelApi.ThirdMenuEnum.res_code,
                ILabelApi.ScanTypeEnum.res_label);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the shared list loader's requests so their callbacks do not touch this destroyed
        // activity.
        mHttpRequest.cancelAll();
        mPropagationHandler.removeCallbacksAndMessages(null);
    }


    /**
     * The right parameter is used only as the adapter's label; DEVTYPE is sent from the current
     * dropdown index.
     */
    public final void queryEntityByCode(final String key, String type, final String right){
        // The key is saved to the autocompletion history before the request is sent, so it is kept
        // even if the query fails.
        saveAutoCompletionText(AutoCompletionEditTextFlagEnum.IRES_LINE_QUERY_ENTITY, key);
        mHttpRequest.clearParams(true, true);
        mHttpRequest.addFormParam("METHOD", "48");
        mHttpRequest.addFormParam("CODE", key);
        mHttpRequest.addFormParam("QUERYWAY", type);//点击搜索按钮
        String devType = mDeviceCate[mSelectedIndex];
        currentDevTypeEnum = mDevTypeEnumArray[mSelectedIndex];
        mHttpRequest.addFormParam("DEVTYPE", devType);
        // SHARDING_ID is taken from getContexts() and sent with every code query.
        mHttpRequest.addFormParam("SHARDING_ID", getContexts().getShardingId());
        mAdapter = new EntityListAdapter(EntityQueryActivity.this,mQueryResponseModels,right);
        refreshList();
    }
    /**
     * 校验所选OBD是否为FTTH配置
     */
    public final void checkObdFtthConfig(EntityQueryResponseModel model){
        // The loader and its config are created once and then reused by later OBD checks.
        if (mHttpDevObdIsFtthPz == null)
            mHttpDevObdIsFtthPz = new PageLoader(this);
        if (mRequestConfigDevObd == null) {
            mRequestConfigDevObd = new PageRequestConfig();
            mRequestConfigDevObd.setRefreshState(false, true);
        }
        this.progressDialog = DialogFactoryUtil.showTextDialog(this, "解析数据中...", false);
        mHttpDevObdIsFtthPz.addFormParam("METHOD", "19");
        mHttpDevObdIsFtthPz.addFormParam("ACTION", "375");
        mHttpDevObdIsFtthPz.addFormParam("DEVICE_ID", model.ID);
        mHttpDevObdIsFtthPz.loadWithConfig(mRequestConfigDevObd, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object results, int resultCode) {
                dismissDialog(progressDialog);
                // A non-1 code shows the config keyword in a dialog, but a non-null result is
                // still parsed.
                if (resultCode != 1) {
                    DialogFactoryUtil.DialogOptions mAlertOptions = new DialogFactoryUtil.DialogOptions();
                    mAlertOptions.message = mRequestConfigDevObd.getKeyword();
                    DialogFactoryUtil.DialogOptions finalMAlertOptions = mAlertOptions;
                    progressDialog = DialogFactoryUtil.showTwoButtonDialog(EntityQueryActivity.this, finalMAlertOptions, null);
                }
                if (results == null) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    DevObdIsFtthPzReponseModel devObdIsFtthPzReponseModel = gson.fromJson(results.toString(), DevObdIsFtthPzReponseModel.class);
                    // Only an isFtth of exactly "是" proceeds to openDeviceDetails. A missing or
                    // other value shows the explanation dialog.
                    if (devObdIsFtthPzReponseModel != null && !TextUtils.isEmpty(devObdIsFtthPzReponseModel.isFtth) && "是".equals(devObdIsFtthPzReponseModel.isFtth)) {
                        openDeviceDetails(model, changeResType);
                    } else {
                        // 给出提示
                        DialogFactoryUtil.DialogOptions mAlertOptions = new DialogFactoryUtil.DialogOptions();
                        String msg = "FTTH更改纤只能更改到“FTTH配置”的OBD上面去，您当前选择的OBD为“非FTTH配置”，请重新选择正确OBD！如果您必须改到此OBD上去，则请联系本地资源中心资源管理人员修正此OBD的“是否FTTH配置”属性，OBD属性修正后您才可以更改纤到此OBD上，请您知晓！";
                        mAlertOptions.message = msg;
                        DialogFactoryUtil.DialogOptions finalMAlertOptions = mAlertOptions;
                        progressDialog = DialogFactoryUtil.showTwoButtonDialog(EntityQueryActivity.this, finalMAlertOptions, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errorMsg) {
                // A failed request only closes the wait dialog; no message is shown.
                dismissDialog(progressDialog);
            }
        });
    }


    /**
     * Only a Boolean true reply opens the OBD details directly. false, null or any other reply
     * falls through to the branch check.
     */
    public final void checkObdPermission(List<String> gridCodes, String obdId, ChangeResTypeEnum changeResType) {
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "11");
        pageLoader.addFormParam("ACTION", "0142");
        pageLoader.addFormParam("obdId", obdId);
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object results, int resultCode) {
                if (resultCode != 1) {
                    showToast(getString(R.string.server_response_error_prompt));
                }
                if (Boolean.TRUE.equals(results)) {//当返回true的时候打开obd详情
                    startDeviceDetailsById(obdId, changeResType);
                } else {
                    checkObdBranch(gridCodes, obdId, changeResType);
                }
            }
        }, new PageLoader.StringCallback() { //服务器访问出错
            @Override
            public void onResponse(String error_msg) {
                showToast(getString(R.string.internet_connect_error_prompt));
            }
        });
    }


    /**
     * Second step of the OBD chain. A Boolean false leads to queryObdBranchInfo for a detailed
     * message.
     */
    public final void checkObdBranch(List<String> gridCodes, String obdId, ChangeResTypeEnum changeResType) {
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "11");
        pageLoader.addFormParam("ACTION", "0141");
        pageLoader.addFormParam("obdId", obdId);
        String entityIds = gridCodes.toString();
        // List.toString gives "[G1, G2]", and removing the brackets sends "G1, G2"; an empty list
        // sends "".
        pageLoader.addFormParam("gridCode", entityIds.substring(1, entityIds.length() - 1));
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object results, int resultCode) {
                if (resultCode != 1) {
                    showToast(getString(R.string.server_response_error_prompt));
                }
                // equals(false) matches only a Boolean false, so a string or any other non-null
                // object takes the else branch and opens the details; a null result opens nothing.
                if (Boolean.FALSE.equals(results)) {//返回false的时候
                    queryObdBranchInfo(gridCodes, obdId, changeResType);
                } else if (results != null) {//返回true的时候
                    startDeviceDetailsById(obdId, changeResType);
                }
            }
        }, new PageLoader.StringCallback() { //服务器访问出错
            @Override
            public void onResponse(String error_msg) {
                showToast(getString(R.string.internet_connect_error_prompt));
            }
        });
    }

    /**
     * 查询OBD与业务号所属支局，不一致时给出提示，否则打开OBD详情
     */
    public final void queryObdBranchInfo(List<String> gridCodes, String obdId, ChangeResTypeEnum changeResType) {
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "11");
        pageLoader.addFormParam("ACTION", "0143");
        pageLoader.addFormParam("obdId", obdId);
        String entityIds = gridCodes.toString();
        pageLoader.addFormParam("gridCode", entityIds.substring(1, entityIds.length() - 1));
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object results, int resultCode) {
                if (resultCode != 1) {
                    showToast(getString(R.string.server_response_error_prompt));
                }
                // A non-null result is always treated as a branch mismatch and shown as a message.
                // Only a null result with a success code opens the OBD details.
                if (results != null) {
                    // The reply is read as a map whose "obd" and "sn" entries are lists of branch
                    // names, joined with commas. For example, obd ["A"] and sn ["B","C"] give
                    // "...为(A)，业务号所属支局为(B,C)...".
                    HashMap resultMap = (HashMap) results;
                    List snBranches = (List) resultMap.get("sn");
                    List obdBranches = (List) resultMap.get("obd");
                    String msg = "温馨提示：根据要求只能修改业务号对应支局下的OBD，您选择的OBD所属支局为(";
                    for (int index = 0; index < obdBranches.size(); index++) {
                        if (index != 0) {
                            msg = msg + "," + (String) obdBranches.get(index);
                        } else {
                            msg = msg + (String) obdBranches.get(index);
                        }
                    }
                    msg = msg + ")，业务号所属支局为(";
                    for (int index = 0; index < snBranches.size(); index++) {
                        if (index != 0) {
                            msg = msg + "," + (String) snBranches.get(index);
                        } else {
                            msg = msg + (String) snBranches.get(index);
                        }
                    }
                    msg = msg + ")，请重新查询修改！";
                    progressDialog = DialogFactoryUtil.showOneButtonDialog(EntityQueryActivity.this, msg, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                } else if (resultCode == 1) {
                    startDeviceDetailsById(obdId, changeResType);
                }
            }
        }, new PageLoader.StringCallback() { //服务器访问出错
            @Override
            public void onResponse(String error_msg) {
                showToast(getString(R.string.internet_connect_error_prompt));
            }
        });
    }



    /**
     * Same target screen as startDeviceDetails, but it takes an OBD id and also forwards
     * gridCodes. The type is the one that was queried.
     */
    public final void startDeviceDetailsById(String obdId, ChangeResTypeEnum changeResType) {
        Intent local_intent = new Intent(EntityQueryActivity.this, ChangeResDeviceDetailsActivity.class);
        local_intent.putStringArrayListExtra("gridCode", (ArrayList<String>) EntityQueryActivity.this.gridCodes);//传入配线箱code
        IGResChangeQueryExtra localExtra = new IGResChangeQueryExtra();
        localExtra.changeResType = changeResType;
        localExtra.devId = obdId;
        localExtra.devtype = currentDevTypeEnum.getSpecId();
        localExtra.dgflag = "1";
        local_intent.putExtra(IGResChangeQueryExtra.IRES_CHANGE_RES_QUERY_REQUEST_EXTRA, localExtra);
        // The OBD-side device id and spec id come from the caller's extra and are added only in
        // end-fibre mode.
        if (changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_END_FIBER) {
            //如果是查询OBD的跳纤，OBD的更换线端需要带obd侧的设备ID
            localExtra.obdSideDevId = portFreeExtra.obdSideDevId;
            localExtra.obdSideDevSpecId = portFreeExtra.obdSideDevSpecId;
        }


        // Any earlier dialog is closed before a new wait dialog is created, and that new dialog is
        // handed to the locator together with the intent.
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.wait_message_prompt),false);
        IResDeviceInfoRequestObject requestObject = new IResDeviceInfoRequestObject();
        requestObject.setDevid(obdId);
        requestObject.setDgflag("1");
        mDeviceRouteLocator.requestDeviceInfo(this, progressDialog, local_intent, requestObject);

    }

    /**
     * Rows without an ID do nothing. OBD query mode goes through the permission chain, end-fibre
     * mode opens ChangeResDeviceDetailsActivity, DK_E mode opens the GRes details screen, and any
     * other mode does nothing.
     */
    public final void openDeviceDetails(EntityQueryResponseModel model, ChangeResTypeEnum changeType) {
        if (TextUtils.isEmpty(model.ID)) {
            return;
        }
        if (changeType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_END_FIBER|| changeType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_OBD) {
            if (changeType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_OBD ){
                checkObdPermission(gridCodes,model.ID,changeType);
            }else{
                startDeviceDetails(ChangeResDeviceDetailsActivity.class, model, changeType);
            }
        } else if (changeType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD){
            startDeviceDetails(GResChangeResDeviceDetailsActivity.class, model, changeType);
        }

    }

    /**
     * Builds the details intent for the given target screen with dgflag "1" and the queried type's
     * spec id. The locator then requests device info for model.ID before that intent is used.
     */
    public final void startDeviceDetails(Class targetClass, EntityQueryResponseModel model, ChangeResTypeEnum changeType) {
        Intent local_intent = new Intent(EntityQueryActivity.this, targetClass);
        IGResChangeQueryExtra localExtra = new IGResChangeQueryExtra();
        localExtra.changeResType = changeType;
        localExtra.devId = model.ID;
        localExtra.devtype = currentDevTypeEnum.getSpecId();
        localExtra.dgflag = "1";
        local_intent.putExtra(IGResChangeQueryExtra.IRES_CHANGE_RES_QUERY_REQUEST_EXTRA, localExtra);
        if (changeType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_END_FIBER) {
            //如果是查询OBD的跳纤，OBD的更换线端需要带obd侧的设备ID
            localExtra.obdSideDevId = portFreeExtra.obdSideDevId;
            localExtra.obdSideDevSpecId = portFreeExtra.obdSideDevSpecId;
        }

        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.wait_message_prompt), false);
        IResDeviceInfoRequestObject requestObject = new IResDeviceInfoRequestObject();
        requestObject.setDevid(model.ID);
        requestObject.setDgflag("1");
        mDeviceRouteLocator.requestDeviceInfo(this, progressDialog, local_intent, requestObject);

    }
}
