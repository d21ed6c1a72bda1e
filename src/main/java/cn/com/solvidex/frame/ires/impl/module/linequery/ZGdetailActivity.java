/*
 * Shows the details of one line resource passed in the "zg" extra. onCreate reads that object,
 * binds views and listeners, then posts it as JSON to the server and fills the header cells and a
 * grid of terminals from the reply. The "state" extra selects the mode, and dzList holds the
 * loaded terminals for both modes. In change-line mode a search bar is added, and tapping or
 * typing a terminal fetches its end device, which checkEndDevice compares before returning a
 * result or opening ChangeResNumberDetailsActivity. In other modes, tapping a terminal in certain
 * states looks up its related number and opens NumberDetailsActivity.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.entity.response.IResChangeLineEndDevResponseObject;
import cn.com.solvidex.frame.entity.response.IResDZObject;
import cn.com.solvidex.frame.entity.response.IResZGinfoObject;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResNumberDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.google.gson.Gson;
import cn.com.solvidex.frame.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PageLoader;
import unnamed.LineDzAdapter;
import unnamed.PageRequestConfig;

/**
 * 主干线资源详情
 */
public class ZGdetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hidden as soon as the load request answers, on success or on failure.
     */
    public ViewGroup loadingView = null;
    public TextView tvSite;
    public TextView tvColno;
    public TextView tvDzRange;
    public TextView tvStatus;
    public GridView gridDz;
    public ViewGroup backView;

    /**
     * Holds only the loader for the initial load; requestCheckDz declares a local loader with the
     * same name.
     */
    public PageLoader requestHelper;

    /**
     * Set by initToast from the "zg" extra, sent as JSON in the load request, and read again for
     * device codes and line ids during change-line.
     */
    public IResZGinfoObject zgInfo;

    /**
     * Starts empty and is replaced by the list from the load reply, so a number search before the
     * reply matches nothing and shows the not-found dialog.
     */
    public List<IResDZObject> dzList = new ArrayList<>();

    public ViewGroup container;

    /**
     * Created only in change-line mode; in other modes they stay null and the query button never
     * gets a listener.
     */
    public BootstrapEditText numberEdit = null;
    public BootstrapButton queryButton = null;

    // 改线类型
    public ChangeResTypeEnum changeType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zg_detail);

        // Must run first so zgInfo is set before loadZgInfo serializes it.
        initToast();

        bindViews();
        // bindViews has to come before bindListeners, because it assigns the views and reads
        // changeType, which decides whether the query button gets a listener.
        bindListeners();

        loadZgInfo();
    }

    public final void initToast() {
        // Expects the caller to put the line object under "zg"; the cast throws if another type is
        // stored there.
        Bundle bundle = getIntent().getExtras();
        zgInfo = (IResZGinfoObject) bundle.get("zg");
    }

    public final void bindListeners() {
        backView.setOnClickListener(this);
        // queryButton is only created in change-line mode, so it is only wired up in that mode.
        if (changeType == ChangeResTypeEnum.CHANGE_LINE_TYPE) {
            queryButton.setOnClickListener(this);
        }

        gridDz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Grid positions index straight into dzList, because the adapter is built on that
                // same list.
                IResDZObject dz = dzList.get(position);
                if (changeType == ChangeResTypeEnum.CHANGE_LINE_TYPE) {
                    // In change-line mode only terminals with state "100721" or "100724" start the
                    // end-device check; taps on other states do nothing.
                    if (dz.getUsing_STATE_ID().equals("100721") || dz.getUsing_STATE_ID().equals("100724")) {
                        requestCheckDz(dz);
                    }
                } else {
                    // In the other modes only states "100723" and "100722" open the related
                    // number; other states are ignored.
                    if (dz.getUsing_STATE_ID().equals("100723") || dz.getUsing_STATE_ID().equals("100722")) {
                        queryNumberDetail(dz);
                    }
                }
            }
        });
    }

    public final void bindViews() {

        backView = (ViewGroup) findViewById(R.id.rl_title_back);

        TextView title = (TextView) backView.findViewById(R.id.tv_title_name);
        title.setText(getString(R.string.lineDetail));

        loadingView = (ViewGroup) findViewById(R.id.loading_roadline);

        ViewGroup vgLabels = (ViewGroup) findViewById(R.id.ll_label);
        // Labels fill the first four children of ll_label in order, so that layout needs at least
        // four TextView children.
        String[] labels = {"局站", "序号", "端子序列", "占用/空闲/其它"};
        for (int i = 0, l = labels.length; i < l; i++) {
            TextView view = (TextView) vgLabels.getChildAt(i);
            view.setText(labels[i]);
        }

        ViewGroup vgInfo = (ViewGroup) findViewById(R.id.ll_info);
        // Info cells are taken by child index and line up with the labels above: site, sequence
        // number, terminal range and the three counts.
        tvSite = (TextView) (vgInfo.getChildAt(0));
        tvColno = (TextView) (vgInfo.getChildAt(1));
        tvDzRange = (TextView) (vgInfo.getChildAt(2));
        tvStatus = (TextView) (vgInfo.getChildAt(3));

        tvSite.setTextColor(getResources().getColor(R.color.text_body));
        tvColno.setTextColor(getResources().getColor(R.color.text_body));
        tvDzRange.setTextColor(getResources().getColor(R.color.text_body));
        tvStatus.setTextColor(getResources().getColor(R.color.text_body));

        gridDz = (GridView) findViewById(R.id.gird_intent);

        // changeType is read here, so every later mode check relies on bindViews having run.
        changeType = (ChangeResTypeEnum) getIntent().getSerializableExtra("state");
        if (changeType == ChangeResTypeEnum.CHANGE_LINE_TYPE) {
            container = (ViewGroup) findViewById(R.id.container);
            // The search bar layout must have the edit box as child 0 and the button as child 1;
            // it is inflated without a parent and then added to container.
            ViewGroup vg = (ViewGroup) View.inflate(this, R.layout.layout_search_edit_bar, null);
            numberEdit = (BootstrapEditText) vg.getChildAt(0);
            queryButton = (BootstrapButton) vg.getChildAt(1);
            queryButton.setText("确定");
            container.addView(vg);
        }
    }


    public final void loadZgInfo() {
        requestHelper = new PageLoader(ZGdetailActivity.this);

        // Form sent: METHOD "11", ACTION "162", and all of zgInfo as JSON under "zg".
        requestHelper.addFormParam("METHOD", "11");
        requestHelper.addFormParam("ACTION", "162");

        Gson gson = new Gson();
        requestHelper.addFormParam("zg", gson.toJson(zgInfo));

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        requestHelper.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int position) {

                loadingView.setVisibility(View.GONE);

                Gson gson = new Gson();
                // The reply's string form is parsed as the same line type; if Gson returns null,
                // for example for an empty string, the cells stay blank.
                IResZGinfoObject info = gson.fromJson(result.toString(), IResZGinfoObject.class);
                if (info != null) {
                    if (info.getJzmc() != null) {
                        tvSite.setText(info.getJzmc());
                    }

                    tvColno.setText(String.valueOf(info.getColno()));

                    // For example, start 1 and end 100 show as "1-100".
                    tvDzRange.setText(info.getStartdz() + "-" + info.getEnddz());

                    // The three counts are joined with slashes in the order of the fourth label,
                    // e.g. 40/55/5.
                    tvStatus.setText(info.getO_occupy_dz() + "/" + info.getO_idle_dz() + "/" + info.getO_other_dz());

                    // Replacing dzList here lets the grid clicks and the number search see the
                    // loaded terminals.
                    dzList = info.getO_mdfdzinfo();
                    LineDzAdapter lineDzAdapter = new LineDzAdapter(ZGdetailActivity.this, dzList);
                    gridDz.setAdapter(lineDzAdapter);
                }

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String msg) {
                loadingView.setVisibility(View.GONE);
                showToast(getString(R.string.query_failed));

            }
        });
    }


    /**
     * 查询端子关联的号码详情
     *
     * @param dz 端子信息
     */
    public void queryNumberDetail(IResDZObject dz) {
        // progressDialog is shared with requestCheckDz; each call overwrites it, and both
        // callbacks dismiss it.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "正在请求...");

        String id = dz.getCdslhid0();

        PageLoader numberDetailHelper = new PageLoader(this);

        numberDetailHelper.addFormParam("METHOD", "11");
        numberDetailHelper.addFormParam("ACTION", "201");

        numberDetailHelper.addFormParam("id", id);

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        numberDetailHelper.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int position) {
                dismissDialog(progressDialog);
                // Only a HashMap reply with a non-null "number" opens the next screen; any other
                // reply just closes the dialog without a message.
                if (result != null && result instanceof HashMap) {

                    HashMap<?, ?> hashmap = (HashMap<?, ?>) result;

                    if (hashmap != null && hashmap.get("number") != null) {

                        String relaCode = hashmap.get("number").toString();

                        // The number is passed as relaCode with query type QUERY_TYPE_NUMBER
                        // inside an IGResChangeQueryExtra.
                        Intent intent = new Intent(ZGdetailActivity.this, NumberDetailsActivity.class);
                        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
                        queryExtra.querytype = IGResChangeQueryExtra.QUERY_TYPE_NUMBER;
                        queryExtra.relaCode = relaCode;
                        intent.putExtra(IGResChangeQueryExtra.KEY_QUERY_EXTRA, queryExtra);
                        startActivity(intent);
                    }
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String msg) {
                dismissDialog(progressDialog);
                showToast(getString(R.string.query_failed));

            }
        });
    }

    /**
     * 查询端子的端设备信息，用于改线
     *
     * @param dz 端子信息
     */
    public final void requestCheckDz(final IResDZObject dz) {
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "正在请求...");

        String cdslhid0 = dz.getCdslhid0();
        // Current device code of the line, sent with the terminal id under METHOD "42", ACTION
        // "182".
        String curdevbm = zgInfo.getCurdevbm();

        PageLoader requestHelper = new PageLoader(ZGdetailActivity.this);
        requestHelper.addFormParam("METHOD", "42");
        requestHelper.addFormParam("ACTION", "182");
        requestHelper.addFormParam("cdslhid0", cdslhid0);
        requestHelper.addFormParam("curdevbm", curdevbm);

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        requestHelper.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int position) {
                dismissDialog(progressDialog);
                Gson gson = new Gson();
                // The parsed reply goes to checkEndDevice together with the tapped terminal.
                IResChangeLineEndDevResponseObject zgResult = gson.fromJson(result.toString(),
                        IResChangeLineEndDevResponseObject.class);
                checkEndDevice(zgResult, dz);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String msg) {
                dismissDialog(progressDialog);
                showToast(getString(R.string.query_failed));
            }
        });
    }

    public final void openChangeDetail(IResChangeLineEndDevResponseObject zgResult, IResDZObject dz) {
        // A null reply opens nothing.
        if (zgResult != null) {

            Intent intent = new Intent(this, ChangeResNumberDetailsActivity.class);

            // Stamps the line code, line id and the terminal's getSeq value onto the reply before
            // handing it on.
            zgResult.dlbm = zgInfo.getBm();
            zgResult.dlid = zgInfo.getDlid();
            zgResult.dz = String.valueOf(dz.getSeq());
            IGResChangeQueryExtra query = new IGResChangeQueryExtra();
            query.changeResType = ChangeResTypeEnum.CHANGE_LINE_TYPE;
            query.zgResult = zgResult;
            // Forwards the incoming "pxEndDevs" extra as pxResult and the "llEndDevs" extra under
            // the key "llEndsDevs".
            query.pxResult = (IResChangeLineEndDevResponseObject) getIntent().getSerializableExtra("pxEndDevs");
            intent.putExtra("llEndsDevs", getIntent().getSerializableExtra("llEndDevs"));
            intent.putExtra(IGResChangeQueryExtra.KEY_QUERY_EXTRA, query);

            // With CLEAR_TOP and SINGLE_TOP together, an existing ChangeResNumberDetailsActivity
            // in the task is reused: activities above it, this one included, are finished and it
            // receives the intent through onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backView)) {
            finish();
        } else if (v.equals(queryButton)) {
            // numberEdit is not null here, since the query button only has a listener in
            // change-line mode, where both are created.
            String number = numberEdit.getText().toString();
            if (TextUtils.isEmpty(number)) {
                showToast("请输入线序号");
            } else {
                // The input is compared with each terminal's getDz as text, so "12" matches
                // terminal 12; the first match in state "100721" starts the check and returns. A
                // match in any other state, or no match, falls through to the not-found dialog.
                for (IResDZObject dz : dzList) {
                    if (String.valueOf(dz.getDz()).equals(number)) {
                        if (dz.getUsing_STATE_ID().equals("100721")) {
                            requestCheckDz(dz);
                            return;
                        }
                    }
                }
                // Information only; confirming does nothing.
                DialogFactoryUtil.showOneButtonDialog(this, "输入的空闲线序不存在",
                        new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        });
            }
        }
    }

    /**
     * 改线时检测设备是否一致
     */
    public final void checkEndDevice(final IResChangeLineEndDevResponseObject zgResult, final IResDZObject dz) {
        // If the reply or its opsbm is null nothing happens, and the progress dialog was already
        // closed by the caller.
        if (zgResult != null && zgResult.opsbm != null) {
            // The mismatch check runs only when the line has an opdevbm; e.g. "A1" before and "A2"
            // after shows the dialog and stops there.
            if (zgInfo.getOpdevbm() != null && !zgResult.opsbm.toString().equals(zgInfo.getOpdevbm())) {
                DialogFactoryUtil.showOneButtonDialog(
                        this,
                        "更换前：" + zgInfo.getOpdevbm() + "与更换后：" + zgResult.opsbm + "设备不一致！",
                        new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        }
                );
            } else if (getIntent().getExtras().get("pxEndDevs") != null) {
                // When the caller already supplied "pxEndDevs", the flow goes straight to the
                // change details screen without asking.
                openChangeDetail(zgResult, dz);
            } else {
                // Otherwise the user chooses between returning to the caller and continuing to the
                // change details screen.
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.title = "更改资源";
                options.message = "是否需要更改配线线序？";
                options.leftButtonText = "是";
                options.rightButtonText = "否";

                DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent();
                        // "是" stamps line code, line id and the terminal's getDz value, returns
                        // the reply to the caller under "zgEndsDevs" with RESULT_OK, and closes
                        // this screen.
                        zgResult.dlbm = zgInfo.getBm();
                        zgResult.dlid = zgInfo.getDlid();
                        zgResult.dz = String.valueOf(dz.getDz());
                        intent.putExtra("zgEndsDevs", zgResult);
                        setResult(Activity.RESULT_OK, intent);
                        ZGdetailActivity.this.finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        // "否" continues with the same reply to the change details screen.
                        openChangeDetail(zgResult, dz);
                    }
                });
            }
        }
    }
}
