/*
 * Shows one cable's details and its segments, and lets the user open a segment, copy the cable
 * code, locate the cable on a map or delete the cable. initMapNavigator reads the query extra from
 * the launching intent. bindPresenter turns that extra's dlanId into request parameters and keeps
 * it in the dlanId field. onDataLoaded stores the response map in detailData and appends the rows.
 * The long-press actions read dlanId and detailData, so they depend on those steps having run.
 * onNewIntent clears the list before reloading, because onDataLoaded only appends.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.entity.request.GResGlanLocationRequestObject;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.GResEditListAdapter;
import unnamed.CommonUtils;
import unnamed.ListDataAdapter;
import unnamed.ResListItemObject;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 电缆-电缆段详情
 */
public class GResDlanDetailActivity extends IResCustomInfoActivity implements View.OnClickListener{

    /**
     * Set only in bindPresenter, from queryExtra; it stays null when no extra was passed, and the
     * locate action then sends no request.
     */
    public String dlanId = null;
    public IGResChangeQueryExtra queryExtra;
    /**
     * The whole detail response map; deleteDlan reads its BM and MC entries to send the cable code
     * and name.
     */
    public HashMap<String, Object> detailData;

    @Override
    public void onItemClick2(int position) {
        ResListItemObject data = (ResListItemObject) adapter.getItem(position);
        // cable segment rows (header row has index -1)
        if(data.getGroup() == 2 && data.getSpan() >= 0){
            // The row's content6 is handed to the segment screen as its dlanId. This local shadows
            // the field, so the cable's own dlanId is left unchanged.
            String dlanId = data.getContent6().toString();
            Intent intent = new Intent(this,GResChengduanxianxuActivity.class);
            IGResChangeQueryExtra rval = new IGResChangeQueryExtra();
            rval.dlanId = dlanId;
            intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, rval);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick2(int position) {

        final ResListItemObject data = (ResListItemObject) adapter.getItem(position);
        // only the cable code row offers the options menu
        if(data.getGroup() != 1) return;

        // The order of these items fixes the indices in the switch below: 0 copy, 1 locate, 2
        // delete. Reordering the list means changing the cases too.
        final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;
        options.items = new LinkedList<String>();
        options.items.add("复制");
        options.items.add("定位");
        options.items.add("删除");

        options.adapter = new ArrayAdapter<String>(this, R.layout.alert2, R.id.item_text, options.items);
        DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int item) {
                switch (item) {
                    case 0: {
                        CommonUtils.copyToClipboard(GResDlanDetailActivity.this, data.getContent2().toString());
                        break;
                    }
                    case 1: {
                        // Without a dlanId no location request is made and the menu simply closes.
                        if (dlanId != null) {
                            progressDialog = DialogFactoryUtil.showTextDialog(GResDlanDetailActivity.this, getString(R.string.loading),true);
                            Intent intent = new Intent(GResDlanDetailActivity.this,MapActivity.class);
                            GResGlanLocationRequestObject requestParam = new GResGlanLocationRequestObject();
                            requestParam.setLineId(dlanId);
                            requestParam.setLineType(2);
                            mapNavigator.requestGlanLocation(GResDlanDetailActivity.this,progressDialog,intent,requestParam);
                        }
                        break;
                    }
                    case 2: {
                        // deleteDlan needs detailData, which is already set here: this menu opens
                        // only from the group 1 row, and onDataLoaded adds that row after it
                        // stores detailData.
                        deleteDlan();
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void initMapNavigator() {
        super.initMapNavigator();
        // Reading the extra here sets queryExtra for bindPresenter. If the extra is missing,
        // queryExtra stays null and no query parameters are added.
        queryExtra = (IGResChangeQueryExtra) getIntent().getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadDetail();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // onDataLoaded appends rows without clearing, so the list is emptied first; otherwise the
        // old rows would show twice. The passed intent is not read, so the reload uses the
        // queryExtra already held.
        adapter.clear();
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        reloadPage(config);
    }


    /**
     * 删除电缆
     */
    public final void deleteDlan() {
        // The progress dialog cannot be cancelled; both callbacks below dismiss it before showing
        // anything else.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);

        PageLoader loader = new PageLoader(this);

        // Fixed request codes are sent with the cable id and spec id. CODE and NAME are added only
        // when the detail response had BM and MC values.
        loader.addFormParam("METHOD", "59");
        loader.addFormParam("ACTION", "657");
        loader.addFormParam("ID", dlanId);
        loader.addFormParam("SPEC_ID", "1211200001");

        Object bmObject = detailData.get("BM");
        if(bmObject != null) {
            loader.addFormParam("CODE", bmObject.toString());
        }

        Object nameObject = detailData.get("MC");
        if(nameObject != null) {
            loader.addFormParam("NAME", nameObject.toString());
        }

        loader.addFormParam("USERNAME", getContexts().getUserName());

        final PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);

        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object response, int responseCode) {

                dialog.dismiss();

                final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.cancelOnTouchOutside = false;
                options.cancelable = false;

                // Response code 1 counts as success, and confirming closes this screen. Any other
                // code shows config.getKeyword() as the message and keeps the screen open.
                if (responseCode == 1) {
                    options.message = "删除成功！";

                    DialogFactoryUtil.showTwoButtonDialog(GResDlanDetailActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                } else {
                    options.message = config.getKeyword();

                    DialogFactoryUtil.showTwoButtonDialog(GResDlanDetailActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });

                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // This is the network failure path: it closes the dialog and shows the network
                // error toast, with no retry.
                dialog.dismiss();
                showToast(getString(R.string.common_netError));
            }
        });
    }

    /**
     * Called only from onCreate, when the list is still empty, so no clearing is needed here,
     * unlike in onNewIntent.
     */
    public final void loadDetail() {
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        reloadPage(config);
    }

    @Override
    public void onDataLoaded(Object responseObject) {
        // Missing JZ, MC or BM values are shown as empty text. Rows are added in a fixed order:
        // code (group 1, the long-press row), name, station, the segment section title, then the
        // segment header with index -1.
        HashMap<String, Object> data = (HashMap<String, Object>) responseObject;

        detailData = data;

        String xjStr = "";
        if (data.get("JZ") != null) {
            xjStr = data.get("JZ").toString();
        }
        String mcStr = "";
        if (data.get("MC") != null) {
            mcStr = data.get("MC").toString();
        }
        String bmStr = "";
        if (data.get("BM") != null) {
            bmStr = data.get("BM").toString();
        }

        // dldsList stays null when DLDS is absent, and then only the header row appears, with no
        // segment rows.
        List<HashMap<String, Object>> dldsList = null;
        if (data.get("DLDS") != null) {
            dldsList = (List<HashMap<String, Object>>) data.get("DLDS");
        }

        ResListItemObject listItem = new ResListItemObject(false, 1, 2, "电缆编码", bmStr);
        listItem.setColor2(getResources().getColor(R.color.darkgray));
        adapter.add(listItem);

        listItem = new ResListItemObject(false, 0, 2, "电缆名称", mcStr);
        listItem.setColor2(getResources().getColor(R.color.darkgray));
        adapter.add(listItem);

        listItem = new ResListItemObject(false, 0, 2, "所属局站", xjStr);
        listItem.setColor2(getResources().getColor(R.color.darkgray));
        adapter.add(listItem);

        listItem = new ResListItemObject(true, 0, 1, "电缆段管理", "");
        adapter.add(listItem);

        listItem = new ResListItemObject(false, 2, -1, 5, "段号", "线序", "占用数", "利用率", "段长", "");
        adapter.add(listItem);

        if(dldsList != null) {
            for (int i = 0; i < dldsList.size(); i++) {
                String snStr = "";
                if (dldsList.get(i).get("SN") != null) {
                    snStr = dldsList.get(i).get("SN").toString();
                }
                String lsStr = "";
                if (dldsList.get(i).get("LS") != null) {
                    lsStr = dldsList.get(i).get("LS").toString();
                }
                String ocStr = "";
                if (dldsList.get(i).get("OC") != null) {
                    ocStr = dldsList.get(i).get("OC").toString();
                }
                String urStr = "";
                if (dldsList.get(i).get("UR") != null) {
                    urStr = dldsList.get(i).get("UR").toString();
                }
                String lengStr = "";
                if (dldsList.get(i).get("LENG") != null) {
                    lengStr = dldsList.get(i).get("LENG").toString();
                }
                String idStr = "";
                if (dldsList.get(i).get("ID") != null) {
                    idStr = dldsList.get(i).get("ID").toString();
                }
                // Each segment row gets its list index i, so the first segment has 0 and passes
                // the span >= 0 check in onItemClick2, while the header's -1 fails it. idStr is
                // passed last.
                listItem = new ResListItemObject(false, 2, i, 5, snStr, lsStr, ocStr, urStr, lengStr, idStr);
                adapter.add(listItem);
            }
        }
    }

    @Override
    public void bindPresenter(PageLoader presenter) {
        // Without a queryExtra nothing is added, and dlanId stays null.
        if (queryExtra != null) {
            presenter.addFormParam("METHOD", "10");
            presenter.addFormParam("ACTION", "105");
            dlanId = queryExtra.dlanId;
            presenter.addFormParam("DLID", dlanId);
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new GResEditListAdapter(this);
    }

    @Override
    public String getTitleText() {
        return "电缆详情";
    }
}
