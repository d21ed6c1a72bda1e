/*
 * Shows the result of a management query for the code carried in an OptNetCheckExtraModel: three
 * counts in edit fields and a table of rows, with changed rows in red. The initial load goes
 * through startRequest and onLoadResult, and its parsed response is kept as firstQueryResult. The
 * second-query button sends that stored result back as LASTQUERY through queryWithDialog. That
 * call switches the static currentMode to MODE_FIRST, so onDataLoaded shows the new rows without
 * replacing the baseline. The compare button and the row clicks open QueryBdNetManageInfoActivity,
 * and the bottom button opens the sub-path screen. Most methods dereference extra, so preInit must
 * have read it from the Intent first.
 */
package cn.com.solvidex.frame.module.ftth;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.FirstMenuEnum;
import cn.com.solvidex.frame.constant.SecondMenuEnum;
import cn.com.solvidex.frame.entity.local.OptNetCheckExtraModel;
import cn.com.solvidex.frame.entity.response.OptNetCheckMulitEqiupResponseObject;
import cn.com.solvidex.frame.entity.response.OptNetCheckMulitResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class GetNetManageOLTInfoActivity extends DevBaseListActivity {

    /**
     * Null until findViews inflates the layouts; bindListeners then registers this activity as
     * their click listener.
     */
    public BootstrapButton secondQueryButton = null;
    public BootstrapButton compareButton = null;
    public BootstrapButton opticalPathButton = null;

    /**
     * Baseline response from the initial load. secondQuery serialises it into LASTQUERY, and
     * openQueryBd passes it on. While it is null, both secondQuery and confirmCompare stop with a
     * toast.
     */
    public OptNetCheckMulitResponseObject firstQueryResult = null;
    /**
     * Rows of the latest load that had any; it is rebuilt per response, and its index equals the
     * list position minus one because of the header row.
     */
    public List<OptNetCheckMulitEqiupResponseObject> equipList = null;

    public ViewGroup topContainer = null;
    public ViewGroup bottomContainer = null;

    /**
     * Filled in preInit; startRequest, getHeaderTitle and every navigation method read gluCode
     * from it.
     */
    public OptNetCheckExtraModel extra = null;

    /**
     * Filled by onDataLoaded and blanked by secondQuery before a new request.
     */
    public EditText zxCountEdit = null;
    public EditText zcCountEdit = null;
    public EditText zxRateEdit = null;
    public ViewGroup backView3;
    public LinearLayout.LayoutParams buttonParams;

    public static int MODE_FIRST = 1;

    public static int MODE_SECOND = 2;

    /**
     * Static, so the value is shared by all instances and outlives the activity. startRequest sets
     * MODE_SECOND, and queryWithDialog sets MODE_FIRST just before onDataLoaded; this decides
     * whether a response becomes firstQueryResult.
     */
    public static int currentMode = MODE_SECOND;

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig i) {
        i.setRefreshState(false, true);
        // 60 * 1000 = 60000 ms, one minute.
        i.setTimeout(60 * 1000);
        String areaCode = getUserInfo().getAreaCode();
        loader.addFormParam("METHOD", "62");
        loader.addFormParam("ACTION", "658");
        loader.addFormParam("CODE", extra.gluCode);
        loader.addFormParam("AREACODE", areaCode);
        // Empty on the initial load; secondQuery fills it with the JSON of the stored first
        // result.
        loader.addFormParam("LASTQUERY", "");
        loader.addFormParam("REQUEST_TYPE", "ZHUGL");

        String user_id = getUserInfo().getUserId();
        String username = getUserInfo().getUserName();
        String name = getUserInfo().getName();
        String phone = getUserInfo().getPhone();

        loader.addFormParam("USER_ID", user_id);
        loader.addFormParam("USERNAME", username);
        loader.addFormParam("NAME", name);
        loader.addFormParam("PHONE", phone);

        // Makes the response to this load be stored as firstQueryResult in onDataLoaded.
        currentMode = MODE_SECOND;
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            Gson gson = new Gson();

            Type type = new TypeToken<OptNetCheckMulitResponseObject>() {
            }.getType();

            OptNetCheckMulitResponseObject o = gson.fromJson(data.toString(), type);

            // A null parse, which Gson returns for an empty body, shows a one-button dialog that
            // closes the activity on confirm.
            if (o == null) {
                progressDialog = DialogFactoryUtil.showOneButtonDialog(this, "温馨提示：服务端返回信息为空！", new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });

                return;
            }

            // the result of the first query is kept for the later comparison
            if (currentMode != MODE_FIRST) {
                firstQueryResult = o;
            }

            String zxCount = o.zxCount;
            String zcCount = o.zcCount;
            String zxRate = o.zxRate;

            zxCountEdit.setText(zxCount);
            zcCountEdit.setText(zcCount);
            zxRateEdit.setText(zxRate);

            // The header row is always added first, even when no data rows follow; it occupies
            // list position 0.
            addStyledItem(new String[]{"业务号", "标签", "在网状态"}, new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK}, 1, DevBaseListAdapterStyleEnum.THREE_COL_3_1);
            List<OptNetCheckMulitEqiupResponseObject> optEqiup = o.optEqiup;

            // With no data rows, only the header is shown and equipList keeps its previous value.
            if (optEqiup == null || optEqiup.size() < 1)
                return;

            equipList = new ArrayList<OptNetCheckMulitEqiupResponseObject>();
            equipList.addAll(optEqiup);

            for (int i = 0, ii = optEqiup.size(); i < ii; i++) {
                OptNetCheckMulitEqiupResponseObject equipment = optEqiup.get(i);

                String ONE = equipment.authinfo;
                String TWO = equipment.labelInfo;
                String THREE = equipment.operstate;
                boolean is_change = equipment.is_change;

                // Rows flagged is_change are drawn in red, all others in gray, using the same
                // style.
                if (is_change) {
                    int[] colors = new int[]{
                            ColorConstant.RED, ColorConstant.RED, ColorConstant.RED
                    };

                    addStyledItem(new String[]{ONE, TWO, THREE}, colors, 2, DevBaseListAdapterStyleEnum.THREE_COL_3_1);
                } else {
                    int[] colors = new int[]{ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY};
                    addStyledItem(new String[]{ONE, TWO, THREE}, colors, 2, DevBaseListAdapterStyleEnum.THREE_COL_3_1);
                }
            }

            int currentValue = currentMode;
            int secondValue = MODE_SECOND;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);

        // position 0 is the header row
        if (position < 1)
            return;

        Intent i = new Intent();
        i.setClass(this, QueryBdNetManageInfoActivity.class);
        OptNetCheckExtraModel extra_in = new OptNetCheckExtraModel();
        extra_in.gluCode = this.extra.gluCode;
        extra_in.gluId = "";
        // Maps the list position to equipList by skipping the header; for example, position 3
        // reads equipList index 2, the third data row.
        extra_in.sn = equipList.get(position - 1).authinfo;

        i.putExtra(OptNetCheckExtraModel.TAG, extra_in);
        startActivity(i);
    }

    /**
     * Any errorcode other than 1 shows a non-cancelable two-button dialog, with the request
     * keyword as its message, that finishes the activity on confirm. Null data shows the loading
     * view. Otherwise the data goes to onDataLoaded while currentMode is still MODE_SECOND from
     * startRequest, so the response becomes the baseline.
     */
    @Override
    public void onLoadResult(Object data, int errorcode) {
        if (errorcode != 1) {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = false;
            options.message = queryParam.getKeyword();

            DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });

            int currentValue = currentMode;
            int secondValue = MODE_SECOND;

            if (currentValue == secondValue) {
                String keyword = queryParam.getKeyword();
                try {

                    Gson gson = new Gson();
                    Type type = new TypeToken<OptNetCheckMulitResponseObject>() {
                    }.getType();
                    OptNetCheckMulitResponseObject firstQueryResult = gson.fromJson(data.toString(), type);

                } catch (Exception e) {
                    setLoadingVisible(true);
                }
            }

            return;
        }

        if (data == null) {
            setLoadingVisible(true);

            return;
        }

        onDataLoaded(data);
    }

    @Override
    public void findViews() {
        super.findViews();

        // The header title is built from getHeaderTitle, which reads extra.gluCode.
        backView3 = (ViewGroup) findViewById(R.id.header);
        TextView title_content = backView3.findViewById(R.id.title);
        title_content.setText(getHeaderTitle());

        topContainer = (ViewGroup) findViewById(R.id.topContainer);
        bottomContainer = (ViewGroup) findViewById(R.id.bottomContainer);

        // The top layout holds the three count fields and the compare and second-query buttons; it
        // is attached to topContainer below.
        LinearLayout childView = (LinearLayout) View.inflate(this, R.layout.olt_manage_info_first_layout, null);
        zxCountEdit = (EditText) childView.findViewById(R.id.zxCountEdit);
        zcCountEdit = (EditText) childView.findViewById(R.id.zcCountEdit);
        zxRateEdit = (EditText) childView.findViewById(R.id.zxRateEdit);
        compareButton = (BootstrapButton) childView.findViewById(R.id.compareButton);
        secondQueryButton = (BootstrapButton) childView.findViewById(R.id.secondQueryButton);

        LinearLayout childView2 = (LinearLayout) View.inflate(this, R.layout.bottom_layout, null);
        opticalPathButton = (BootstrapButton) childView2.findViewById(R.id.opticalPathButton);
        opticalPathButton.setText("查询业务对应子光路信息");

        // 按钮边距设置
        buttonParams = (LinearLayout.LayoutParams) opticalPathButton.getLayoutParams();
        int leftMargin = 10;// 给左边设置外边距
        int topMargin = 10;// 给上边设置外边距
        int rightMargin = 10;// 给右边设置外边距
        int bottomMargin = 10;// 给下边设置外边距
        buttonParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        opticalPathButton.setLayoutParams(buttonParams);

        topContainer.addView(childView);
        topContainer.setVisibility(View.VISIBLE);

        bottomContainer.addView(childView2);
        bottomContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        secondQueryButton.setOnClickListener(this);
        compareButton.setOnClickListener(this);
        backView3.setOnClickListener(this);
        opticalPathButton.setOnClickListener(this);
    }

    /**
     * Runs a request behind a "loading" message dialog, and each callback dismisses that dialog
     * first. Failure codes show the same finishing dialog as onLoadResult. On success, currentMode
     * becomes MODE_FIRST before onDataLoaded, so the new rows are shown while firstQueryResult
     * still holds the initial load. The string callback only shows a load-failed toast.
     */
    public final void queryWithDialog(PageLoader loader, PageRequestConfig i) {
        final Dialog d = DialogFactoryUtil.showMessageDialog(this, "正在加载数据...");
        loader.loadWithConfig(i, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int errorcode) {
                d.dismiss();

                if (errorcode != 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = i.getKeyword();

                    DialogFactoryUtil.showTwoButtonDialog(GetNetManageOLTInfoActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });

                    return;
                }

                if (data == null) {
                    setLoadingVisible(true);

                    return;
                }

                currentMode = MODE_FIRST;
                onDataLoaded(data);

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String data) {
                d.dismiss();
                showToast(getString(R.string.load_failed));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The buttons and header are compared by identity with the views found in findViews.
        if (v.equals(secondQueryButton)) {
            secondQuery();
        } else if (v.equals(compareButton)) {
            confirmCompare();
        } else if (v.equals(backView3)) {
            this.finish();
        } else if (v.equals(opticalPathButton)) {
            openOpticalPath();
        }
    }

    /**
     * Requires both a non-empty gluCode and a stored first result. Unlike startRequest, it builds
     * a fresh loader and sends no user fields. It marks the request with SECONDQUERY and carries
     * the baseline as JSON.
     */
    public final void secondQuery() {
        String gluCode = extra.gluCode;

        if (TextUtils.isEmpty(gluCode)) {
            showToast("光路编码为空!");
            return;
        }

        if (firstQueryResult == null) {
            showToast("第一次查询结果为空，不能进行第二次查询后比对！");
            return;
        }

        PageLoader loader = new PageLoader(this);
        PageRequestConfig i = new PageRequestConfig();
        i.setRefreshState(false, true);
        i.setTimeout(60 * 1000);
        String areaCode = getUserInfo().getAreaCode();
        loader.addFormParam("METHOD", "62");
        loader.addFormParam("ACTION", "658");
        loader.addFormParam("CODE", gluCode);
        loader.addFormParam("AREACODE", areaCode);
        Gson gson = new Gson();
        loader.addFormParam("LASTQUERY", gson.toJson(firstQueryResult));
        loader.addFormParam("SECONDQUERY", "SECONDQUERY");

        // Clears the old rows and counts so that only the second response is shown.
        adapter.clear();
        adapter.notifyDataSetChanged();

        zxCountEdit.setText("");
        zcCountEdit.setText("");
        zxRateEdit.setText("");

        queryWithDialog(loader, i);
    }

    /**
     * Opens the sub-path screen for the same code with no last query, then closes this activity.
     */
    public final void openOpticalPath() {
        Intent i = new Intent(this, GetServiceSubOpticalPahtInfoActivity.class);
        OptNetCheckExtraModel extra_in = new OptNetCheckExtraModel();
        extra_in.gluCode = this.extra.gluCode;
        extra_in.gluId = "";
        extra_in.last_query = null;
        i.putExtra(OptNetCheckExtraModel.TAG, extra_in);
        startActivity(i);
        this.finish();
    }

    /**
     * Asks for confirmation before opening the comparison screen; only the positive button
     * proceeds, and the negative one does nothing. The dialog is kept in progressDialog.
     */
    public final void confirmCompare() {
        if (firstQueryResult == null) {
            showToast("第一次查询结果为空，不能进行第二次查询后比对！");
            return;
        }

        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.message = "温馨提示：正在努力获取查询比对结果，由于网管接口返回信息较慢，请您耐心等待！";

        progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                openQueryBd();
            }

            @Override
            public void onNegativeClick() {

            }
        });

    }

    /**
     * Records menu usage, then passes the stored first result as last_query so the next screen can
     * compare against it.
     */
    public final void openQueryBd() {
        logMenuUsage(FirstMenuEnum.OPTNET_CHECK, SecondMenuEnum.QUERY_BD);
        Intent i = new Intent(this, QueryBdNetManageInfoActivity.class);
        OptNetCheckExtraModel extra_in = new OptNetCheckExtraModel();
        extra_in.gluCode = this.extra.gluCode;
        extra_in.gluId = "";
        extra_in.last_query = this.firstQueryResult;
        i.putExtra(OptNetCheckExtraModel.TAG, extra_in);

        startActivity(i);
    }

    @Override
    public void preInit() {
        super.preInit();
        // A missing extra leaves this null, and every later read of gluCode depends on it.
        this.extra = (OptNetCheckExtraModel) getIntent().getSerializableExtra(OptNetCheckExtraModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the initial load through startRequest after the base initialisation.
        refreshList();
    }

    @Override
    public String getHeaderTitle() {
        // For example, gluCode "A1" gives "主光路：A1网管查询结果".
        return "主光路：" + extra.gluCode + "网管查询结果";
    }

}
