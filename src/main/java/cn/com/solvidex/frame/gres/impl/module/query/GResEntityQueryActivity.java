/*
 * Runs a resource entity search screen that looks up devices by code or by installation address,
 * shows the results in a paged list, and opens a detail screen or, in add mode, returns the chosen
 * row to the caller. onCreate builds the views, binds listeners, then applies intent extras, which
 * may start a search straight away. searchByInput fills the shared PageLoader with query
 * parameters, scheduleSearch posts requestPage, and appendResults parses each page into the
 * results list that the adapter shows. Load-more calls requestPage again with pageNo advanced, and
 * searchNearby (run by the shake callback) sends a location query through the same loader and
 * list.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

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
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.response.EntityQueryResponseModel;
import cn.com.solvidex.frame.impl.module.map.AroundSearchActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapButtonGroup;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.PageLoader;
import unnamed.EntityListAdapter;
import unnamed.LocationTracker;
import unnamed.PageRequestConfig;

public class GResEntityQueryActivity extends QueryBaseActivity implements View.OnClickListener {

    /**
     * Compared with the QUERYTYPE extra; only when the two are equal is this value passed on to
     * the detail screen.
     */
    public static int ENTITY_QUERY_TYPE = 13;
    /**
     * One loader serves every query, so parameters stay between requests until searchByInput
     * clears them; pending work is cancelled in onDestroy.
     */
    public PageLoader requestHelper;
    public ViewGroup titleBar;
    public GetMoreListView listView;
    public EntityListAdapter resultAdapter;
    /**
     * devTypes and devTypeNames are parallel arrays that share an index, and selectedTypeIndex
     * points into both; initViews replaces them, and initSoftInputAndStore may replace them again.
     */
    public DevTypeEnum[] devTypes;
    public String[] devTypeNames;
    public ViewGroup searchPanel;

    public Button mapButton;
    public BootstrapDropDown devTypeDropDown;
    /**
     * Filled in pairs by bindInputRow, so inputFields, searchButtons and autoCompleteFlags all use
     * the same index: 0 for code, 1 for installation address.
     */
    public ArrayList<InstantAutoComplete> inputFields = null;
    public ArrayList<BootstrapButton> searchButtons = null;
    public BootstrapButton primaryButton;
    public BootstrapButton secondaryButton;
    public BootstrapButtonGroup radioGroup;
    public int dgFlag = 0; // 光电标识：0未选，1、2对应两个按钮
    public String selectedDevType = null;
    /**
     * Both labels are matched against devTypeNames entries; when the selected type equals either,
     * the radio group is shown and a choice is required before details open.
     */
    public String boxTypeLabel = "综合配线箱";
    public String frameTypeLabel = "综合配线架";
    public int selectedTypeIndex = 0;
    /**
     * Non-null only in add mode, where a list click returns the row to the caller instead of
     * opening details.
     */
    public String addFgdzFlag = null;
    /**
     * Used only to delay load-more requests.
     */
    public Handler delayHandler = null;
    public int queryType = 0;

    // 输入数据持久化key
    public AutoCompletionEditTextFlagEnum[] autoCompleteFlags = new AutoCompletionEditTextFlagEnum[]{
            AutoCompletionEditTextFlagEnum.GRES_ENTITY_QUERY_CODENAME,
            AutoCompletionEditTextFlagEnum.GRES_ENTITY_QUERY_INSTALLADDRESS
    };

    // 运行时的分页状态保存
    public PageRequestConfig pagingState;
    /**
     * The adapter is built over this same list, so clear and addAll show up after
     * notifyDataSetChanged without a new adapter.
     */
    public List<EntityQueryResponseModel> results = new ArrayList<EntityQueryResponseModel>();
    /**
     * Next page to request; it is reset to 1 for a new query and advanced only when a page returns
     * at least one row.
     */
    public int pageNo = 1;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Order matters: the loader must exist before initSoftInputAndStore, which may call
        // searchByInput, and views must be found before listeners or extras use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gres_query);
        delayHandler = new Handler();
        requestHelper = new PageLoader(this);
        initViews();
        bindListeners();
        initSoftInputAndStore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any requests still pending in the loader when the screen goes away.
        requestHelper.cancelAll();
    }

    public void onClick(View v) {
        // Clicks are sent by view identity: title bar, map button, otherwise one of the search
        // buttons.
        if (v.equals(titleBar)) {
            this.finish();
        } else if (v.equals(mapButton)) {
            // 周边搜索
            LocationTracker gpsLocation = getAppComponent();
            // 设置地图参数扩展对象
            MapExtraObject mapExtraObject = new MapExtraObject();
            // 构建参数
            mapExtraObject.latitude = gpsLocation.getLatitude();
            mapExtraObject.longitude = gpsLocation.getLongitude();
            mapExtraObject.needGaodeToGoogle = false; // 周边搜索不需要进行经纬度转换
            // 跳转
            Intent mIntent = new Intent(this, AroundSearchActivity.class);
            mIntent.putExtra("MapExtraObject", mapExtraObject);
            startActivity(mIntent);
        } else {

            // 如果正在搜索, 则不执行按钮功能
            if (requestHelper.isLoading()) {
                return;
            }

            // Maps the clicked button to its row index; if the view is not in searchButtons, index
            // stays -1 and nothing runs.
            int index = -1;
            for (int i = 0, len = searchButtons.size(); i < len; i++) {
                BootstrapButton button = searchButtons.get(i);
                if (button.equals(v)) {
                    index = i;
                    break;
                }
            }

            if (index > -1) {
                GResEntityQueryActivity.this.searchByInput(index);
            }
        }
    }

    /**
     * 通过索引确定搜索时输入框中内容
     */
    public final void searchByInput(int index) {
        // Text is trimmed first, so input made only of spaces counts as empty and shows a toast
        // instead of searching.
        InstantAutoComplete inputField = inputFields.get(index);
        String searchText = inputField.getText().toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            showToast(getString(R.string.gres_input_query_criteria));
        } else {
            AutoCompletionEditTextFlagEnum flag = autoCompleteFlags[index];
            // 保存输入数据
            saveAutoCompletionText(flag, searchText.toUpperCase(Locale.US));

            // 隐藏查询面板
            searchPanel.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setFootView(true);

            // 设置显示结果的Adapter
            resultAdapter = new EntityListAdapter(this, results);
            listView.setAdapter(resultAdapter);

            // 清空已有的数据
            results.clear();
            resultAdapter.notifyDataSetChanged();

            // 分页状态维护
            pagingState = new PageRequestConfig();
            pagingState.setShowing(true);

            // Only indexes 0 and 1 exist, so key is always CODE or AZDZ here.
            String key = null;
            if (index == 0) {
                searchText = searchText.toUpperCase(Locale.US); // 编码转大写
                key = "CODE";
            } else if (index == 1) {
                key = "AZDZ";
            }
            // 初始化请求参数
            requestHelper.clearParams(true, false);
            requestHelper.putParam("METHOD", "48");
            requestHelper.putParam(key, searchText);
            // Sends the display name of the selected type, whereas searchNearby sends its spec id.
            requestHelper.putParam("DEVTYPE", devTypeNames[selectedTypeIndex]);
            // The sharding id comes from the app context and is sent with every entity query.
            requestHelper.putParam("SHARDING_ID", getContexts().getShardingId());

            // 调度搜索
            scheduleSearch(pagingState);
        }
    }

    /**
     * 初始化输入框中的数据
     */
    public final void initSoftInputAndStore() {
        // Missing int extras read as 0, so POSTION and DEVTYPE default to the code row and the
        // first type.
        Intent intent = getIntent();
        // 从Intent中读取查询参数
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            int position = bundle.getInt("POSTION");
            int devType = bundle.getInt("DEVTYPE");
            queryType = bundle.getInt("QUERYTYPE");
            String code = bundle.getString("CODE");
            if (code != null) {
                code = bundle.getString("CODE");
            } else {
                code = "";
            }

            String address = bundle.getString("AZDZ");
            if (address != null) {
                address = bundle.getString("AZDZ");
            } else {
                address = "";
            }

            // 初始化设备类型
            devTypes = new DevTypeEnum[]{DevTypeEnum.ODF, DevTypeEnum.GJ, DevTypeEnum.GF, DevTypeEnum.GB};
            devTypeNames = new String[devTypes.length];
            for (int i = 0; i < devTypes.length; i++) {
                devTypeNames[i] = devTypes[i].getName();
            }

            // 绑定设备类型下拉列表的数据
            devTypeDropDown.setDropdownData(devTypeNames);
            devTypeDropDown.setText(devTypeNames[devType]);
            selectedTypeIndex = devType;

            //设置输入框的位置,0为编码，1为安装地址
            if (position == 0) {
                inputFields.get(position).setText(code);
                // The search parameters, including DEVTYPE from the four-type list, are set here
                // at once, before any add-mode block below replaces the list; only the request
                // itself is delayed.
                this.searchByInput(position);
            } else if (position == 1) {
                inputFields.get(position).setText(address);
                this.searchByInput(position);
            }
        }

        // 如果是添加光交、分纤的操作
        if (intent.getSerializableExtra("AddFgdz") != null) {
            addFgdzFlag = "1";
            // The add flow replaces the type list again with five types and shows the first.
            // selectedTypeIndex is reset to the first type to match.
            devTypes = new DevTypeEnum[]{DevTypeEnum.DP, DevTypeEnum.OBD, DevTypeEnum.GF, DevTypeEnum.GB,
                    DevTypeEnum.ZHX};
            devTypeNames = new String[devTypes.length];
            for (int i = 0; i < devTypes.length; i++) {
                devTypeNames[i] = devTypes[i].getName();
            }

            // 绑定设备类型下拉列表的数据
            devTypeDropDown.setDropdownData(devTypeNames);
            devTypeDropDown.setText(devTypeNames[0]);
            selectedTypeIndex = 0;
        }
    }

    /**
     * 周边搜索
     */
    public final void searchNearby() {
        // Location comes from the app component and the radius from the context; all three are
        // sent as strings.
        LocationTracker location = getAppComponent();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        int distance = getContexts().getDistance();

        // Method 30 with action 167 is the nearby query; it is keyed by the spec id of the
        // selected type, not by its name.
        requestHelper.putParam("METHOD", "30");
        requestHelper.putParam("ACTION", "167");
        requestHelper.putParam("SPEC_ID", devTypes[selectedTypeIndex].getSpecId());
        requestHelper.putParam("LONGITUDE", String.valueOf(longitude));
        requestHelper.putParam("LATITUDE", String.valueOf(latitude));
        requestHelper.putParam("DISTANCE", String.valueOf(distance));

        // 显示数据列表
        searchPanel.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setFootView(true);

        // 设置显示结果的Adapter
        resultAdapter = new EntityListAdapter(this, results);
        // Mode 1 is set only for nearby results; searchByInput leaves the adapter's default mode.
        resultAdapter.setMode(1);
        listView.setAdapter(resultAdapter);

        // 清空已有的数据
        results.clear();
        resultAdapter.notifyDataSetChanged();

        // 分页状况维护
        pageNo = 1;
        pagingState = new PageRequestConfig();
        pagingState.setShowing(true);

        // 请求分页的数据
        requestPage(pagingState, true);
    }

    public final void bindListeners() {
        // 绑定
        titleBar.setOnClickListener(this);
        mapButton.setOnClickListener(this);

        // 绑定按钮
        for (int i = 0, len = searchButtons.size(); i < len; i++) {
            searchButtons.get(i).setOnClickListener(this);
        }

        // 实现监听方法
        devTypeDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, View v, int position) {
                // If the previous type was a box or frame label, the radio group is hidden and
                // dgFlag reset, and it is shown again if the new type is one too; for example,
                // switching box to frame hides the group, then shows it with dgFlag back at 0.
                selectedTypeIndex = position;
                String type = devTypeNames[position];
                devTypeDropDown.setText(type);
                if (!TextUtils.isEmpty(selectedDevType)) {
                    if (selectedDevType.equals(boxTypeLabel) || selectedDevType.equals(frameTypeLabel)) {
                        if (!type.equals(boxTypeLabel) || !type.equals(frameTypeLabel)) {
                            radioGroup.setVisibility(View.GONE);
                            dgFlag = 0;
                        }
                    }
                }

                selectedDevType = type;
                if (type.equals(boxTypeLabel) || type.equals(frameTypeLabel)) {
                    radioGroup.setVisibility(View.VISIBLE);
                }
            }
        });

        listView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more waits 1000 ms, then asks for the next page with no config and without
                // resetting pageNo.
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestPage(null, false);
                    }
                }, 1000);
            }
        });

        // 不需要footview
        listView.setFootView(false);

        // listview 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // 添加光交、分纤
                if (addFgdzFlag != null) {
                    // Returns CODE, ID, SPEC_ID and NAME of the tapped row with result code 1,
                    // then closes this screen.
                    String code = results.get(position).CODE;
                    String entityId = results.get(position).ID;
                    String specId = results.get(position).SPEC_ID;
                    String name = results.get(position).NAME;
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    intent.putExtra("id", entityId);
                    intent.putExtra("spec_id", specId);
                    intent.putExtra("name", name);
                    intent.putExtra("AddFgdz", "AddFgdz");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    setResult(1, intent);
                    finish();
                } else {
                    String text = devTypeNames[selectedTypeIndex];
                    // 综合配线箱/架需先选择光电标识
                    if (text.equals(boxTypeLabel) || text.equals(frameTypeLabel)) {
                        // The flag comes from whichever button is selected, checking primary
                        // first; if neither is, a dialog is shown and no details open.
                        if (primaryButton.isSelected()) {
                            dgFlag = 1;
                        } else if (secondaryButton.isSelected()) {
                            dgFlag = 2;
                        } else {
                            dgFlag = 0;
                        }

                        if (dgFlag == 0) {
                            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                            options.message = "请选择光电标识!";
                            progressDialog = DialogFactoryUtil.showTwoButtonDialog(GResEntityQueryActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {}
                            });
                            return;
                        }
                    }

                    String code = results.get(position).CODE;
                    Intent intent = new Intent(GResEntityQueryActivity.this, DeviceDetailsActivity.class);
                    IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                    extra.devCode = code;
                    // querytype is set only when this screen was opened with QUERYTYPE 13, and
                    // dgflag only for values 1 or 2.
                    if (queryType == ENTITY_QUERY_TYPE) {
                        extra.querytype = ENTITY_QUERY_TYPE;
                    }
                    if (dgFlag == 1) {
                        extra.dgflag = "1";
                    } else if (dgFlag == 2) {
                        extra.dgflag = "2";
                    }
                    intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
                    GResEntityQueryActivity.this.startActivity(intent);
                }
            }
        });

        // 绑定搖一搖
        bindShakeListener(new VibrateCallback() {
            @Override
            public void onShaken() {
                // The shake callback starts a nearby search using the currently selected type.
                searchNearby();
            }
        });
    }

    public final void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.base_title_bar);
        TextView titleLabel = (TextView) titleBar.findViewById(R.id.base_textview_title);
        titleLabel.setText("实体查询");
        // The map button in the shared title bar is hidden by default, so it is shown here with
        // the nearby icon.
        mapButton = (Button) titleBar.findViewById(R.id.map_button);
        mapButton.setVisibility(View.VISIBLE);
        mapButton.setBackgroundResource(R.drawable.around_icon);

        devTypeDropDown = (BootstrapDropDown) findViewById(R.id.device_type);
        // 初始化设备类型
        devTypes = new DevTypeEnum[]{DevTypeEnum.WELL, DevTypeEnum.POLE, DevTypeEnum.ROOM, DevTypeEnum.GJ,
                DevTypeEnum.ODF, DevTypeEnum.OBD, DevTypeEnum.GF, DevTypeEnum.GB, DevTypeEnum.CCP,
                DevTypeEnum.DP, DevTypeEnum.ZHX, DevTypeEnum.MDF, DevTypeEnum.IDF, DevTypeEnum.MODF};
        devTypeNames = new String[devTypes.length];
        for (int i = 0; i < devTypes.length; i++) {
            devTypeNames[i] = devTypes[i].getName();
        }

        // 绑定设备类型下拉列表的数据
        devTypeDropDown.setDropdownData(devTypeNames);
        devTypeDropDown.setText(devTypeNames[0]);

        radioGroup = (BootstrapButtonGroup) findViewById(R.id.radio_group);
        primaryButton = (BootstrapButton) findViewById(R.id.primary_btn);
        secondaryButton = (BootstrapButton) findViewById(R.id.secondary_btn);

        listView = (GetMoreListView) findViewById(R.id.resourceinspection_querylist);

        searchPanel = (ViewGroup) findViewById(R.id.gres_searchpanel);

        String[] hints = new String[] {
                "请输入设备编码/名称"
                , "请输入设备安装地址"
        };

        inputFields = new ArrayList<InstantAutoComplete>();
        searchButtons = new ArrayList<BootstrapButton>();
        // 输入框绑定
        bindInputRow(inputFields, searchButtons, R.id.view_gres_search1, hints[0]);
        bindInputRow(inputFields, searchButtons, R.id.view_gres_search2, hints[1]);

        // May be less than 2 if bindInputRow failed for a row; searchButtons then has the same
        // size.
        int ies = inputFields.size();

        // 输入内容大写显示
        for (int i = 0; i < ies; i++) {
            // A transformation method changes only how text is shown; the stored text keeps its
            // original case.
            inputFields.get(i).setTransformationMethod(new AllCapsTransformation());
        }

        // 字段关联
        for (int i = 0; i < ies; i++) {
            // Links each field to its history key by index.
            initAutoCompletion(inputFields.get(i), autoCompleteFlags[i]);
        }
    }

    /**
     * 绑定输入框和按钮
     */
    public final void bindInputRow(ArrayList<InstantAutoComplete> editTexts, ArrayList<BootstrapButton> buttons, int layoutID, String hint) {
        // Expects child 0 to be the input and child 1 the button; both casts run before either
        // add, so a failure adds neither and keeps the two lists aligned.
        try {
            // 包含输入框和按钮的布局
            ViewGroup layout = (ViewGroup) findViewById(layoutID);
            // 按顺序添加输入框和按钮
            InstantAutoComplete editText = (InstantAutoComplete) layout.getChildAt(0);
            // 设置提示文字
            if (hint != null) {
                editText.setHint(hint);
            }
            BootstrapButton btn = (BootstrapButton) layout.getChildAt(1);
            editTexts.add(editText);
            buttons.add(btn);
        } catch (Exception e) {

        }
    }

    /**
     * 完成分页
     */
    public final void finishLoadMore() {
        // Ends the load-more footer state after a response or after a request that is refused.
        if (null != listView) {
            listView.getMoreComplete();
        }
    }

    /**
     * 追加数据
     */
    public void appendResults(Object respObj) {
        // A null response does nothing; otherwise its string form is parsed as a JSON array of
        // result models.
        if (respObj != null) {
            Gson gson = new Gson();
            List<EntityQueryResponseModel> respModels = gson.fromJson(respObj.toString(), new TypeToken<List<EntityQueryResponseModel>>() {
            }.getType());

            if (null != respModels && respModels.size() > 0) {
                // 添加适配器数据并刷新
                results.addAll(respModels);
                resultAdapter.notifyDataSetChanged();
                // 自增页数
                pageNo++;
            } else {
                // An empty page shows "no data" on the first page and "no more" on later pages.
                if (pageNo == 1) {
                    showToast("没有查到数据");
                } else {
                    showToast("没有更多了");
                }
            }
        }
    }

    /**
     * 调度一次搜索
     */
    public void scheduleSearch(final PageRequestConfig config) {
        // 直接搜索
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != listView) {
                    listView.setHasMore();
                    requestPage(config, true);
                }
            };
        }, 100);
    }

    /**
     * 请求一个分页, perpareRequest 表示是否为一次新查询
     */
    public final void requestPage(PageRequestConfig config, boolean perpareRequest) {
        // 加载更多时没有更多数据直接返回
        if (!perpareRequest) {
            // On load-more, when the loader reports no more pages, the list is marked done and no
            // request is sent.
            if (!requestHelper.getLoadMore()) {
                listView.setNoMore();
                finishLoadMore();
                showToast(getString(R.string.nomore));
                return;
            }
        } else {                 // 新查询从第一页开始
            pageNo = 1;
        }
        // PAGE is set on every call: 1 for a new query, the advanced pageNo on load-more.
        requestHelper.putParam("PAGE", "" + pageNo);
        requestHelper.request(config, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object respObj, int successTag) {
                // Both callbacks end the load-more footer first; only successTag 1 adds rows, and
                // any other tag shows "no data".
                finishLoadMore();
                if(successTag == 1) {
                    appendResults(respObj);
                } else {
                    showToast("没有查到数据");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String message) {
                // The error path ends the footer and shows a generic settings error toast.
                finishLoadMore();
                showToast(getString(R.string.setting_error));
            }
        });
    }
}
