/*
 * Shows a resource-confirmation screen where the user finds coverage addresses by address keyword
 * or jxbm code, or finds devices by code or by shaking the phone, and pages the results into one
 * list. onCreate builds the adapters, then finds the views, then binds listeners, and the
 * listeners need the views. One shared PageLoader carries the parameters for address and device
 * searches, while pageNumber and queryMode decide which pager the list's load-more calls and what
 * a row tap does. Each address page starts a second request that fills in optical port counts, and
 * tapping a device row reruns the address search by that device's ID.
 */
package cn.com.solvidex.frame.ires.impl.module.resconfirm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.constant.FirstMenuEnum;
import cn.com.solvidex.frame.constant.SecondMenuEnum;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressQueryTypeEnum;
import cn.com.solvidex.frame.entity.response.EntityQueryResponseModel;
import cn.com.solvidex.frame.entity.response.ResAbilityOpticalPortResp;
import cn.com.solvidex.frame.entity.response.YwJrxTaskListModel;
import cn.com.solvidex.frame.entity.response.YwJrxTaskListModelList;
import cn.com.solvidex.frame.impl.module.addresource.AddFgdzActivity;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.api.defaults.DefaultBootstrapBrand;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.EntityListAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResAddressAdapter;

public class ResConfirmActivity extends QueryBaseActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The whole title bar is clickable; onClick finishes the activity when it is tapped.
     */
    public ViewGroup titleBar;
    /**
     * resultPanel is hidden as soon as any search starts; coverPanel and devicePanel are swapped
     * only by the two tab methods.
     */
    public ViewGroup resultPanel, coverPanel, devicePanel;
    // 1: 覆盖地址页签, 2: 设备页签
    public int tabMode = 1;
    /**
     * Sits inside the title bar; its click goes through the permission request in
     * openAddAddressIfPermitted before the add page opens.
     */
    public BootstrapButton addCoverButton;
    public BootstrapButton coverTabButton, deviceTabButton;

    /**
     * addressInput and jxbmInput may be prefilled from the launching intent in initViews.
     */
    public InstantAutoComplete addressInput;
    public InstantAutoComplete jxbmInput;
    public BootstrapDropDown devDropDown;
    public InstantAutoComplete fuzzyCodeInput;
    public BootstrapButton fuzzySearchButton;
    public InstantAutoComplete preciseCodeInput;
    public BootstrapButton preciseSearchButton;
    public BootstrapButton coverSearchButton;
    /**
     * Both result kinds share this list; each new search swaps in the address adapter or the
     * entity adapter.
     */
    public GetMoreListView resultListView;
    /**
     * Index shared by devTypes and devNames, which are built in the same order, so one index gives
     * both the type's name and its spec ID. It starts at 0 to match the drop-down text set in
     * initViews.
     */
    public int devIndex = 0;
    public String[] devNames;
    public DevTypeEnum[] devTypes;

    /**
     * Shared by address paging, device paging and the nearby query, so each search sets its
     * parameters here before loading; the optical-port and permission requests build their own
     * PageLoader instances instead.
     */
    public PageLoader requestHelper;
    /**
     * Both backing lists are changed in place and each change is followed by notifyDataSetChanged
     * on the matching adapter.
     */
    public List<ResAddressObject> addressItems;
    public ResAddressAdapter addressAdapter;
    public List<EntityQueryResponseModel> entityItems;
    public EntityListAdapter entityAdapter;

    /**
     * Created in onCreate and used only to delay load-more by 1000 ms.
     */
    public Handler uiHandler = null;
    public ArrayList<InstantAutoComplete> inputFields = null;
    /**
     * Parallel to inputFields: index 0 is the address field, 1 jxbm, 2 fuzzy code, 3 precise code.
     * searchAddresses saves history under indices 0 and 1, and both code fields share one flag, so
     * codes saved by searchDevices show up in both.
     */
    public AutoCompletionEditTextFlagEnum[] inputFlags = new AutoCompletionEditTextFlagEnum[] {
            AutoCompletionEditTextFlagEnum.IRES_RES_CONFIRM_NAME,
            AutoCompletionEditTextFlagEnum.IRES_RES_CONFIRM_CODE,
            AutoCompletionEditTextFlagEnum.IRES_LINE_QUERY_ENTITY,
            AutoCompletionEditTextFlagEnum.IRES_LINE_QUERY_ENTITY
    };
    /**
     * Next page to request. Every new search resets it to 1, and each page that parses to a
     * non-empty list raises it by one; after the first page it is 2.
     */
    public int pageNumber = 1;
    // default模式: 按覆盖地址显示, 设备模式: 按设备显示
    public CoverAddressQueryTypeEnum queryMode = CoverAddressQueryTypeEnum.cover_address;

    /**
     * initViews must run before bindListeners, because bindListeners attaches listeners to the
     * views that initViews finds.
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.iressrc_resconfirm_activity);
        this.uiHandler = new Handler();

        initAdapters();
        initViews();
        bindListeners();
    }

    public void initAdapters() {
        this.requestHelper = new PageLoader(this);
        this.entityItems = new ArrayList<>();
        this.entityAdapter = new EntityListAdapter(this, this.entityItems);
        this.addressItems = new ArrayList<>();
        this.addressAdapter = new ResAddressAdapter(this, this.addressItems);
    }

    /**
     * Registers this activity as the click listener for all seven buttons and the title bar, so
     * onClick dispatches on the view ID.
     */
    public final void bindListeners() {
        addCoverButton.setOnClickListener(this);
        titleBar.setOnClickListener(this);
        coverSearchButton.setOnClickListener(this);
        fuzzySearchButton.setOnClickListener(this);
        preciseSearchButton.setOnClickListener(this);
        coverTabButton.setOnClickListener(this);
        deviceTabButton.setOnClickListener(this);

        devDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                // Only records the choice; the new type takes effect on the next nearby or code
                // search, not on rows already shown.
                ResConfirmActivity.this.devIndex = id;
                ResConfirmActivity.this.devDropDown.setText(devNames[devIndex]);
            }
        });
        resultListView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After 1000 ms, calls the pager that matches queryMode. Both pagers reuse the
                // parameters already on requestHelper and add only the current pageNumber.
                ResConfirmActivity.this.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CoverAddressQueryTypeEnum.cover_address == ResConfirmActivity.this.queryMode) {
                            ResConfirmActivity.this.loadAddressPage();
                        } else if (CoverAddressQueryTypeEnum.device == ResConfirmActivity.this.queryMode) {
                            ResConfirmActivity.this.initSoftInputAndStore();
                        }
                    }
                }, 1000);
            }
        });
        resultListView.setOnItemClickListener(this);
        // Shaking the device runs the nearby-device query for the type chosen in the drop-down.
        bindShakeListener(new VibrateCallback() {
            @Override
            public void onShaken() {
                queryNearbyDevices();
            }
        });
    }

    public void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.iressrc_resconfirm_activity_tbTitle);
        TextView titleTextView = (TextView) titleBar.findViewById(R.id.iressrc_title_activity_tvwTitle);
        // The title text comes from getPageTitle.
        titleTextView.setText(getPageTitle());
        addCoverButton = (BootstrapButton) titleBar.findViewById(R.id.iressrc_title_activity_btnAddFGDZ);
        addCoverButton.setText("覆盖地址新增");
        addCoverButton.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        addressInput = (InstantAutoComplete) findViewById(R.id.iressrc_resconfirm_activity_aetAddress);
        jxbmInput = (InstantAutoComplete) findViewById(R.id.iressrc_resconfirm_activity_aetJxbm);
        // When a task list is passed in, its first entry fills the jxbm and address fields; the
        // string extras checked below overwrite both fields when they are present.
        if (intent.getSerializableExtra(YwJrxTaskListModel.EXTRA) != null) {
            YwJrxTaskListModelList list = (YwJrxTaskListModelList) intent.getSerializableExtra(YwJrxTaskListModel.EXTRA);
            jxbmInput.setText(list.mList.get(0).juXiangCode);
            addressInput.setText(list.mList.get(0).CustomerAddr);
        }
        devDropDown = (BootstrapDropDown) findViewById(R.id.iressrc_resconfirm_activity_btnDev);
        // This order sets the drop-down order, and devNames[i] is always the name of devTypes[i].
        devTypes = new DevTypeEnum[]{
                DevTypeEnum.OBD, DevTypeEnum.GF, DevTypeEnum.ZHX, DevTypeEnum.DP,
                DevTypeEnum.GB, DevTypeEnum.ONU, DevTypeEnum.SWITCH
        };
        devNames = new String[devTypes.length];
        for (int i = 0; i < devTypes.length; i++) {
            devNames[i] = devTypes[i].getName();
        }
        devDropDown.setDropdownData(devNames);
        devDropDown.setText(devNames[0]);
        fuzzyCodeInput = (InstantAutoComplete) findViewById(R.id.iressrc_resconfirm_activity_aetFuzzyCode);
        fuzzySearchButton = (BootstrapButton) findViewById(R.id.iressrc_resconfirm_activity_btnFuzzySearch);
        fuzzySearchButton.setText("模糊查询");
        preciseCodeInput = (InstantAutoComplete) findViewById(R.id.iressrc_resconfirm_activity_aetPreciseCode);
        preciseSearchButton = (BootstrapButton) findViewById(R.id.iressrc_resconfirm_activity_btnPreciseSearch);
        preciseSearchButton.setText("精确查询");
        // Both extras must be present; a single one is ignored.
        if(null != getIntent().getStringExtra("CustomerAddr") && null != getIntent().getStringExtra("juXiangCode")){
            addressInput.setText(getIntent().getStringExtra("CustomerAddr"));
            jxbmInput.setText(getIntent().getStringExtra("juXiangCode"));
        }
        inputFields = new ArrayList<>();
        inputFields.add(addressInput);
        inputFields.add(jxbmInput);
        inputFields.add(fuzzyCodeInput);
        inputFields.add(preciseCodeInput);
        // The searches also uppercase the code with Locale.US, so the query text does not depend
        // on how the field displays it.
        fuzzyCodeInput.setTransformationMethod(new AllCapsTransformation());
        preciseCodeInput.setTransformationMethod(new AllCapsTransformation());
        // Pairs each field with the flag at the same index, so inputFields must be filled in the
        // same order as inputFlags.
        for (int i = 0, size = inputFields.size(); i < size; i++) {
            initAutoCompletion(inputFields.get(i), inputFlags[i]);
        }

        coverSearchButton = (BootstrapButton) findViewById(R.id.res_conn_activity_btnLinkSearch);
        resultListView = (GetMoreListView) findViewById(R.id.res_line_activity_lvButton);

        resultPanel = (ViewGroup) findViewById(R.id.res_conn_activity_resultView);
        coverPanel = (ViewGroup) findViewById(R.id.iressrc_resconfirm_activity_cover_address_panel);
        devicePanel = (ViewGroup) findViewById(R.id.iressrc_resconfirm_activity_device_panel);
        coverTabButton = (BootstrapButton) findViewById(R.id.iressrc_resconfirm_activity_tab_cover_button);
        deviceTabButton = (BootstrapButton) findViewById(R.id.iressrc_resconfirm_activity_tab_device_button);
    }

    /**
     * Sends the next page number on top of the address parameters set in searchAddresses. Both
     * callbacks end the list's load-more state first; result code 1 appends the page, any other
     * code shows a failure toast.
     */
    public final void loadAddressPage() {
        this.requestHelper.addFormParam("PAGE", "" + this.pageNumber);
        PageRequestConfig configObject = new PageRequestConfig();
        configObject.setShowing(true);
        this.requestHelper.loadWithConfig(configObject, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object responseObj, int code) {
                resultListView.getMoreComplete();
                if (code == 1) {
                    ResConfirmActivity.this.appendAddressPage(responseObj);
                } else {
                    ResConfirmActivity.this.showToast("获取网络数据失败");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                resultListView.getMoreComplete();
                showToast(getString(R.string.network_error_request));
            }
        });
    }

    /**
     * Parses a JSON array of addresses and numbers the new rows after the ones already shown: with
     * 20 rows listed and 5 arriving, xh runs from "21" to "25". An empty or unparsable page
     * returns before pageNumber moves, so the next load-more asks for the same page again.
     */
    public void appendAddressPage(Object res) {
        if (res == null)
            return;
        try {
            List<ResAddressObject> list = new Gson().fromJson(res.toString(), new TypeToken<List<ResAddressObject>>() {
            }.getType());
            if (list == null || list.size() < 1)
                return;
            int xh = this.addressItems.size() + 1;
            for (int i = 0, size = list.size(); i < size; i++) {
                list.get(i).xh = String.valueOf(xh + i);
            }
            this.addressItems.addAll(list);
            this.addressAdapter.notifyDataSetChanged();
            this.pageNumber++;
            // Only the IDs of the page just added are sent for optical port counts.
            this.fetchOpticalPortCounts(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches each response entry to address rows by ID across the whole addressItems list, so
     * rows from earlier pages with the same ID are updated too. Entries with no matching row
     * change nothing, and the cost grows with response size times list size.
     */
    public void applyOpticalPortCounts(Object res) {
        if (res == null)
            return;
        try {
            List<ResAbilityOpticalPortResp> model = new Gson().fromJson(res.toString(), new TypeToken<List<ResAbilityOpticalPortResp>>() {
            }.getType());
            for (ResAbilityOpticalPortResp bean : model) {
                for (int i = 0; i < this.addressItems.size(); i++) {
                    ResAddressObject addressObject = this.addressItems.get(i);
                    if (addressObject.getId().equals(bean.addressId)) {
                        addressObject.opticalPortCount = bean.opticalPortCount;
                    }
                }
            }
            this.addressAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses its own PageLoader so these METHOD and ACTION values never land on the shared
     * requestHelper. The IDs go as one JSON array in "data"; for IDs a1 and a2 that is
     * ["a1","a2"].
     */
    public void fetchOpticalPortCounts(List<ResAddressObject> addressObjects) {
        PageLoader http = new PageLoader(this);
        http.addFormParam("METHOD", "46");
        http.addFormParam("ACTION", "731");
        List<String> ids = new ArrayList<>();
        for (ResAddressObject obj : addressObjects) {
            ids.add(obj.getId());
        }
        String json = new Gson().toJson(ids);
        http.addFormParam("data", json);
        PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, true);
        http.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object responseObj, int code) {
                // Any code other than 1 only shows a toast and leaves the counts on the rows
                // unchanged.
                if (code != 1) {
                    ResConfirmActivity.this.showToast("获取光口数失败");
                } else {
                    ResConfirmActivity.this.applyOpticalPortCounts(responseObj);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                ResConfirmActivity.this.showToast(getString(R.string.network_error));
            }
        });
    }

    /**
     * Builds a radius query around the current position with the distance taken from the app
     * context, for the chosen device type. It switches the entity adapter to mode 1 and queryMode
     * to device, then showDeviceResults clears the list and loads page 1.
     */
    public final void queryNearbyDevices() {
        double latitude = this.getAppComponent().getLatitude();
        double longitude = this.getAppComponent().getLongitude();
        int radius = this.getContexts().getDistance();
        this.requestHelper.addFormParam("METHOD", "30");
        this.requestHelper.addFormParam("ACTION", "167");
        // The spec ID, not the display name, identifies the device type here, while searchDevices
        // sends the name.
        this.requestHelper.addFormParam("SPEC_ID", this.devTypes[this.devIndex].getSpecId());
        this.requestHelper.addFormParam("LONGITUDE", String.valueOf(longitude));
        this.requestHelper.addFormParam("LATITUDE", String.valueOf(latitude));
        this.requestHelper.addFormParam("DISTANCE", String.valueOf(radius));
        this.entityAdapter.setMode(1);
        this.queryMode = CoverAddressQueryTypeEnum.device;
        this.showDeviceResults();
    }

    /**
     * At least one of address or jxbm must be non-empty after trimming. Usage is logged as an
     * address search when the address is filled and as a jxbm search only when it is empty. The
     * keyboard is hidden in both branches.
     */
    public final void searchCoverAddress() {
        String address = this.addressInput.getText().toString().trim();
        String jxbm = this.jxbmInput.getText().toString().trim();
        if (address.equals("") && jxbm.equals("")) {
            this.showToast("请输入查询条件");
        } else {
            this.queryMode = CoverAddressQueryTypeEnum.cover_address;
            if (!address.equals("")) {
                logMenuUsage(FirstMenuEnum.RESOURCE_CONFIRM, SecondMenuEnum.FGDZ_SEARCH);
            } else if (!jxbm.equals("")) {
                logMenuUsage(FirstMenuEnum.RESOURCE_CONFIRM, SecondMenuEnum.JXBM_SEARCH);
            }
            // The empty-string checks above keep this search from running with no condition at
            // all.
            this.searchAddresses(address, jxbm, "coverAddress");
        }
        hideKeyboard(this.preciseCodeInput);
    }

    /**
     * The type string picks the request: "coverAddress" sends ACTION 663 with keyword and jxbm and
     * saves both to input history, and "deviceCoverAddress" sends ACTION 664 with the value as
     * DEVICEID. Both then clear the address list, reset pageNumber to 1 and load page 1.
     */
    public void searchAddresses(String address, String jxbm, String type) {
        if ("coverAddress".equals(type)) {
            this.saveAutoCompletionText(this.inputFlags[0], address);
            this.saveAutoCompletionText(this.inputFlags[1], jxbm);
            this.requestHelper.addFormParam("ACTION", "663");
            this.requestHelper.addFormParam("KEYWORD", address);
            this.requestHelper.addFormParam("JXBM", jxbm);
        } else if ("deviceCoverAddress".equals(type)) {
            this.requestHelper.addFormParam("ACTION", "664");
            this.requestHelper.addFormParam("DEVICEID", address);
        }
        this.requestHelper.addFormParam("METHOD", "47");
        String areaCode = this.getContexts().getAreaCode();
        this.requestHelper.addFormParam("AREACODE", areaCode);
        // Replaces the result panel with the list and puts the address adapter back, since a
        // device search may have swapped in the entity adapter.
        resultPanel.setVisibility(View.GONE);
        resultListView.setVisibility(View.VISIBLE);
        this.resultListView.setFootView(true);
        this.resultListView.setAdapter(this.addressAdapter);
        this.addressItems.clear();
        this.addressAdapter.notifyDataSetChanged();
        this.pageNumber = 1;
        this.loadAddressPage();
    }

    public final void searchFuzzyCode() {
        // queryMode switches only when a search starts, so it keeps matching the rows shown.
        if (this.requestHelper.isLoading())
            return;
        // Trims, then uppercases with Locale.US, so " ab12 " is sent as "AB12" whatever the device
        // locale.
        String code = this.fuzzyCodeInput.getText().toString().trim().toUpperCase(Locale.US);
        if (TextUtils.isEmpty(code)) {
            this.showToast("请输入查询条件！");
        } else {
            this.queryMode = CoverAddressQueryTypeEnum.device;
            // "MHCX" is the query-way value for this button; searchPreciseCode sends "JQCX".
            this.searchDevices(code, "MHCX");
            hideKeyboard(this.preciseCodeInput);
        }
    }

    /**
     * Same flow as searchFuzzyCode, with the precise field and "JQCX"; taps are ignored while the
     * shared loader is still busy.
     */
    public final void searchPreciseCode() {
        if (this.requestHelper.isLoading())
            return;
        String code = this.preciseCodeInput.getText().toString().trim().toUpperCase(Locale.US);
        if (TextUtils.isEmpty(code)) {
            this.showToast("请输入查询条件！");
        } else {
            this.queryMode = CoverAddressQueryTypeEnum.device;
            this.searchDevices(code, "JQCX");
            hideKeyboard(this.preciseCodeInput);
        }
    }

    /**
     * Shared first step of nearby and code searches: it shows the list with the entity adapter,
     * empties it, resets pageNumber to 1 and requests page 1.
     */
    public final void showDeviceResults() {
        resultPanel.setVisibility(View.GONE);
        this.resultListView.setVisibility(View.VISIBLE);
        this.resultListView.setFootView(true);
        this.resultListView.setAdapter(this.entityAdapter);
        this.entityItems.clear();
        this.entityAdapter.notifyDataSetChanged();
        this.pageNumber = 1;
        this.initSoftInputAndStore();
    }

    /**
     * Loads device page pageNumber with a 20000 ms timeout. A result code other than 1 shows a
     * toast, but a non-null response is still parsed afterwards.
     */
    public final void initSoftInputAndStore() {
        this.requestHelper.addFormParam("PAGE", "" + this.pageNumber);
        PageRequestConfig configObject = new PageRequestConfig();
        configObject.setShowing(true);
        configObject.setTimeout(20000);
        this.requestHelper.loadWithConfig(configObject, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object responseObj, int code) {
                ResConfirmActivity.this.resultListView.getMoreComplete();
                if (code != 1) {
                    ResConfirmActivity.this.showToast(getString(R.string.request_data_failed));
                }
                if (responseObj == null) {
                    return;
                }

                try {
                    List<EntityQueryResponseModel> model = new Gson().fromJson(responseObj.toString(), new TypeToken<List<EntityQueryResponseModel>>() {
                    }.getType());
                    if (model == null || model.size() < 1) {
                        // An empty result on page 1 means no match at all, while on later pages it
                        // means the list has run out.
                        if (ResConfirmActivity.this.pageNumber == 1) {
                            ResConfirmActivity.this.showToast("没有查到数据!");
                        } else {
                            ResConfirmActivity.this.showToast("没有更多了!");
                        }
                    }
                    ResConfirmActivity.this.entityItems.addAll(model);
                    ResConfirmActivity.this.entityAdapter.notifyDataSetChanged();
                    ResConfirmActivity.this.pageNumber++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                ResConfirmActivity.this.resultListView.getMoreComplete();
                ResConfirmActivity.this.showToast(getString(R.string.network_error_request));
            }
        });
    }

    /**
     * The queryMode parameter is the query-way string ("MHCX" or "JQCX") and shadows the enum
     * field of the same name. The device type goes as its display name, and the area code goes as
     * SHARDING_ID.
     */
    public final void searchDevices(String code, String queryMode) {
        this.saveAutoCompletionText(AutoCompletionEditTextFlagEnum.IRES_LINE_QUERY_ENTITY, code);
        this.requestHelper.addFormParam("METHOD", "48");
        this.requestHelper.addFormParam("CODE", code);
        this.requestHelper.addFormParam("QUERYWAY", queryMode);
        String devType = this.devNames[this.devIndex];
        this.requestHelper.addFormParam("DEVTYPE", devType);
        String areaCode = this.getContexts().getAreaCode();
        this.requestHelper.addFormParam("SHARDING_ID", areaCode);
        this.showDeviceResults();
    }

    /**
     * Only swaps panel visibility and button brands; results and queryMode stay as they are. The
     * tabMode check skips the work when the tab is already selected.
     */
    public final void selectCoverTab() {
        if (this.tabMode != 1) {
            this.tabMode = 1;
            coverTabButton.setBootstrapBrand(DefaultBootstrapBrand.SUCCESS);
            deviceTabButton.setBootstrapBrand(DefaultBootstrapBrand.REGULAR);
            devicePanel.setVisibility(View.GONE);
            coverPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of selectCoverTab for tab 2.
     */
    public final void selectDeviceTab() {
        if (this.tabMode != 2) {
            this.tabMode = 2;
            coverTabButton.setBootstrapBrand(DefaultBootstrapBrand.REGULAR);
            deviceTabButton.setBootstrapBrand(DefaultBootstrapBrand.SUCCESS);
            coverPanel.setVisibility(View.GONE);
            devicePanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * initViews calls this for the title text.
     */
    public String getPageTitle() {
        return "资源确认";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending requests on the shared loader once the screen is destroyed.
        this.requestHelper.cancelAll();
    }

    /**
     * The row meaning follows queryMode, which changes only when a search starts, so position
     * indexes the list the current adapter shows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (CoverAddressQueryTypeEnum.cover_address == this.queryMode) {
            // Opens the ability page for the tapped address and passes on the task list extra when
            // this screen got one.
            Intent intent = new Intent(this, AbilityInfoActivity.class);
            intent.putExtra("addressid", this.addressItems.get(position).getId());
            if (getIntent().getSerializableExtra(YwJrxTaskListModel.EXTRA) != null) {
                intent.putExtra(YwJrxTaskListModel.EXTRA, getIntent().getSerializableExtra(YwJrxTaskListModel.EXTRA));
            }
            this.startActivity(intent);
        } else if (CoverAddressQueryTypeEnum.device == this.queryMode) {
            // Set before the search so load-more and later taps treat the new rows as addresses.
            this.queryMode = CoverAddressQueryTypeEnum.cover_address;
            // The device's ID becomes the address argument, which the "deviceCoverAddress" branch
            // sends as DEVICEID; jxbm is empty and no input history is saved.
            this.searchAddresses(this.entityItems.get(position).ID, "", "deviceCoverAddress");
        }
    }

    /**
     * Any view in this window gives the window token, which is why searches pass preciseCodeInput
     * whichever field was used.
     */
    public final void hideKeyboard(View view) {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 先校验覆盖地址维护权限, 有权限才打开新增页面
    public final void openAddAddressIfPermitted(final Intent intent) {
        // The waiting dialog is dismissed in both callbacks before anything else happens.
        final Dialog waitingProgress = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
        PageLoader http = new PageLoader(this);
        // Asks whether the current user holds the named coverage-address maintenance permission;
        // this loader is separate from requestHelper.
        http.addFormParam("METHOD", "26");
        http.addFormParam("ACTION", "506");
        http.addFormParam("USER_ID", this.getContexts().getUserId());
        http.addFormParam("NAME", "覆盖地址维护");
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        http.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object responseObj, int code) {
                waitingProgress.dismiss();
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                // Any code other than 1 counts as no permission: the dialog cannot be cancelled by
                // tapping outside or by back, its confirm action does nothing, and the intent is
                // never started.
                if (code != 1) {
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "温馨提示：您没有被分配覆盖地址维护权限，无法进行覆盖地址的相关操作，请联系本地资源中心到PC端综资\"掌上综资用户管理\"模块\"掌上综资功能权限分配\"功能给您分配覆盖地址维护权限！";
                    DialogFactoryUtil.showTwoButtonDialog(ResConfirmActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                } else {
                    // Only result code 1 opens the page built by the caller.
                    startActivity(intent);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                waitingProgress.dismiss();
                // A network failure only shows a toast, and the add page stays closed.
                showToast(getString(R.string.network_error));
            }
        });
    }

    /**
     * Every view listed here was registered in bindListeners; other IDs fall through to default
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iressrc_resconfirm_activity_btnFuzzySearch:
                this.searchFuzzyCode();
                break;
            case R.id.iressrc_resconfirm_activity_btnPreciseSearch:
                this.searchPreciseCode();
                break;
            case R.id.res_conn_activity_btnLinkSearch:
                this.searchCoverAddress();
                break;
            case R.id.iressrc_resconfirm_activity_tab_cover_button:
                this.selectCoverTab();
                break;
            case R.id.iressrc_resconfirm_activity_tab_device_button:
                this.selectDeviceTab();
                break;
            // The explicit intent is built here but started only by openAddAddressIfPermitted
            // after the permission request returns code 1.
            case R.id.iressrc_title_activity_btnAddFGDZ:
                intent = new Intent();
                intent.setClass(this, AddFgdzActivity.class);
                this.openAddAddressIfPermitted(intent);
                break;
            // Tapping anywhere on the title bar closes the screen.
            case R.id.iressrc_resconfirm_activity_tbTitle:
                this.finish();
                break;
            default:
                break;
        }
    }
}
