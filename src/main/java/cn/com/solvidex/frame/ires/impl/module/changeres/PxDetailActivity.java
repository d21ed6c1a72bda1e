/*
 * Shows the numbered line entries of the object passed in as "px" or "ll", and lets the user pick
 * one in state 100721 by tapping the grid or by typing its number. onCreate sets the layout, finds
 * the views, attaches listeners and then sends a METHOD 42 / ACTION 181 query, which fills
 * xxObjects and the stats row. Picking an entry sends an ACTION 182 request, and the parsed
 * response either opens ChangeResNumberDetailsActivity or, after a dialog, goes back to the caller
 * as a result. sourceType, set in requestPxInfo, decides which extra key carries that response.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.entity.response.IResChangeLineEndDevResponseObject;
import cn.com.solvidex.frame.entity.response.IResPXObject;
import cn.com.solvidex.frame.entity.response.IResPxInfoObject;
import cn.com.solvidex.frame.entity.response.IResXxObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.google.gson.Gson;
import cn.com.solvidex.frame.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResObjectAdapter;
import unnamed.CommonUtils;

/**
 * 配线使用详情
 */
public class PxDetailActivity extends BaseActivity implements View.OnClickListener {

    //线序信息
    public List<IResXxObject> xxObjects = new ArrayList<>();
    /**
     * Holds "px" or "ll", whichever extra pxObject was read from. Later steps use it to choose
     * between pxResult or "pxEndsDevs" and "llEndsDevs".
     */
    public String sourceType;
    //配线信息
    public IResPXObject pxObject;
    public ViewGroup titleBar;
    public TextView rangeView;
    public TextView statsView;
    public GridView gridView;
    public ProgressBar progressBar;
    public ViewGroup contentContainer;
    public BootstrapEditText lineInput = null;
    public BootstrapButton confirmButton = null;

    public PageLoader request;
    public TableLayout tableLayout;
    /**
     * Log tag for failures while handling the ACTION 182 response.
     */
    public final String tag = PxDetailActivity.class.getSimpleName();

    public final void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.top_head);
        TextView viewById = (TextView) titleBar.findViewById(R.id.head_title);
        viewById.setText("配线线对使用详情");

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        rangeView = (TextView) findViewById(R.id.range_view);
        statsView = (TextView) findViewById(R.id.stats_view);
        gridView = (GridView) findViewById(R.id.gv);
        tableLayout = (TableLayout) findViewById(R.id.tablelayout);
        contentContainer = (ViewGroup) findViewById(R.id.container);

        ViewGroup subContainer = (ViewGroup) View.inflate(this, R.layout.change_res_port_navigation, null);
        // The edit text and the button are found by child position, so change_res_port_navigation
        // must keep the input first and the button second.
        lineInput = (BootstrapEditText) subContainer.getChildAt(0);
        confirmButton = (BootstrapButton) subContainer.getChildAt(1);
        confirmButton.setText("确定");

        contentContainer.addView(subContainer);

    }

    public final void requestPxInfo() {
        //配线查询
        request = new PageLoader(this);
        request.addFormParam("METHOD", "42");
        request.addFormParam("ACTION", "181");

        // The "px" extra is checked first and wins when both extras are present.
        if (getIntent().getExtras().get("px") != null) {
            pxObject = (IResPXObject) getIntent().getExtras().get("px");
            sourceType = "px";
        } else if (getIntent().getExtras().get("ll") != null) {
            pxObject = (IResPXObject) getIntent().getExtras().get("ll");
            sourceType = "ll";
        }
        // The object's code is the only filter sent with this query.
        request.addFormParam("dlbm", pxObject.getCode());
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(true);
        request.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int count) {
                progressBar.setVisibility(View.GONE);
                IResPxInfoObject pxInfo = (new Gson()).fromJson(data.toString(), IResPxInfoObject.class);

                // A null parse result leaves the table and grid untouched, and xxObjects stays
                // empty, so later picks find no match.
                if (pxInfo!= null) {
                    tableLayout.setVisibility(View.VISIBLE);
                    rangeView.setText(pxObject.getQsxx() + "-" + pxObject.getZzxx());
                    // Counts are shown in the order occupyxx/idlexx/otherxx, for example "10/4/2".
                    statsView.setText(pxInfo.getOccupyxx() + "/" + pxInfo.getIdlexx() + "/" + pxInfo.getOtherxx());

                    // xxObjects is replaced by the response list and the grid adapter is built on
                    // that same list, so grid position i is xxObjects entry i for the click
                    // listener.
                    xxObjects = pxInfo.getXxinfo();
                    ResObjectAdapter resObjectAdapter = new ResObjectAdapter(PxDetailActivity.this, xxObjects);
                    gridView.setAdapter(resObjectAdapter);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String data) {
                progressBar.setVisibility(View.GONE);
                // On failure xxObjects keeps its empty initial list.
                showToast("获取网络数据失败");
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Typed numbers are compared as text against String.valueOf(getXx()), so "5" matches entry
        // 5 but "05" does not. The first matching entry in state 100721 is used.
        String lineNo = lineInput.getText().toString();
        if (TextUtils.isEmpty(lineNo)) {
            showToast("请输入线序号");
        } else {
            for (IResXxObject xxObject : xxObjects) {
                if (String.valueOf(xxObject.getXx()).equals(lineNo) && xxObject.getWlzt().equals("100721")) {
                    requestLineChange(xxObject);
                    return;
                }
            }
            // Reached when no entry has the typed number in state 100721, which includes any tap
            // before the list has loaded.
            DialogFactoryUtil.showOneButtonDialog(this, "输入的空闲线序不存在", new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_px_detail);

        // initViews must run before initListeners, which attaches listeners to titleBar,
        // confirmButton and gridView as found by initViews.
        initViews();
        initListeners();

        requestPxInfo();
    }

    public final void initListeners() {
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmButton.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes xxObjects directly, and taps on entries that are not in
                // state 100721 do nothing.
                IResXxObject xxObject1 = xxObjects.get(position);
                if (xxObject1.getWlzt().equals("100721")) {

                    requestLineChange(xxObject1);
                }
            }
        });
    }

    /**
     * Stamps the response with the object's code, its dlid and the chosen entry number, then opens
     * the detail screen. A "px" source travels inside the extra as pxResult, and an "ll" source
     * travels as a separate "llEndsDevs" extra.
     */
    public final void openChangeResDetail(IResChangeLineEndDevResponseObject zbEndsDevs, IResXxObject xxObject) {
        Intent intent1 = new Intent(this, ChangeResNumberDetailsActivity.class);
        zbEndsDevs.dlbm = pxObject.getCode();
        zbEndsDevs.dlid = pxObject.getDlid();
        zbEndsDevs.dz = String.valueOf(xxObject.getXx());
        IGResChangeQueryExtra changeQueryExtra = new IGResChangeQueryExtra();
        changeQueryExtra.changeResType = ChangeResTypeEnum.CHANGE_LINE_TYPE;

        if (sourceType.equals("px")) {
            changeQueryExtra.pxResult = zbEndsDevs;
        } else {
            intent1.putExtra("llEndsDevs", zbEndsDevs);
        }
        // zgResult is copied from the "zgEndDevs" extra and is null when the caller sent none.
        changeQueryExtra.zgResult = (IResChangeLineEndDevResponseObject) getIntent().getSerializableExtra("zgEndDevs");

        intent1.putExtra(IGResChangeQueryExtra.TAG, changeQueryExtra);
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
    }

    public final void confirmLineSelection(IResChangeLineEndDevResponseObject zbEndsDevs, IResXxObject xxObject) {
        // A null response ends the flow with no message; requestLineChange has already dismissed
        // its dialog by then.
        if (zbEndsDevs == null) {
            return;
        }

        // When "zgEndDevs" is already supplied, the detail screen opens at once. Otherwise the
        // dialog lets the user either return this entry to the caller or go straight to the detail
        // screen.
        if (getIntent().getExtras().get("zgEndDevs") != null) {
            openChangeResDetail(zbEndsDevs, xxObject);
        } else {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.title = "更改资源";
            options.message = "是否需要更改主干线序？";
            options.leftButtonText = "是";
            options.rightButtonText = "否";
            DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {
                    Intent intent1 = new Intent();
                    fillEndDevIntent(zbEndsDevs, intent1, xxObject);
                    // RESULT_OK hands the stamped response back to the screen that launched this
                    // one, and then this screen closes.
                    setResult(RESULT_OK, intent1);
                    finish();
                }

                @Override
                public void onNegativeClick() {
                    openChangeResDetail(zbEndsDevs, xxObject);
                }
            });
        }
    }

    /**
     * Sets the same three fields on responseObject that openChangeResDetail sets, then stores it
     * under "pxEndsDevs" or "llEndsDevs" according to sourceType.
     */
    public final void fillEndDevIntent(IResChangeLineEndDevResponseObject responseObject, Intent intent, IResXxObject xxObject) {
        responseObject.dlbm = pxObject.getCode();
        responseObject.dlid = pxObject.getDlid();
        responseObject.dz = String.valueOf(xxObject.getXx());
        if (sourceType.equals("px")) {
            intent.putExtra("pxEndsDevs", responseObject);
        } else {
            intent.putExtra("llEndsDevs", responseObject);
        }
    }

    //线对请求
    public final void requestLineChange(final IResXxObject xxObject) {

        // The dialog is dismissed first thing in both the result callback and the failure
        // callback.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "正在请求...");
        String cdslhid0 = xxObject.getCdslhid0();
        // devCode comes from the launching intent, not from the entry, and is sent as curdevbm
        // together with the entry's cdslhid0.
        String devCode = getIntent().getStringExtra("devCode");
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "42");
        loader.addFormParam("ACTION", "182");
        loader.addFormParam("cdslhid0", cdslhid0);
        loader.addFormParam("curdevbm", devCode);

        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(true);

        loader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int count) {
                dialog.dismiss();
                try {
                    IResChangeLineEndDevResponseObject responseObject = new Gson().fromJson(data.toString(), IResChangeLineEndDevResponseObject.class);

                    PxDetailActivity.this.confirmLineSelection(responseObject, xxObject);
                } catch (Exception e) {
                    // A parse or flow error is only logged with the code location, and the user
                    // sees no message.
                    Log.e(tag, CommonUtils.currentCodeLocation() + " Exception " + e);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String data) {
                dialog.dismiss();
            }
        });
    }
}
