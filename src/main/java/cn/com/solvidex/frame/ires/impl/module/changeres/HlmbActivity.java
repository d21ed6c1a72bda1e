/*
 * Shows the same panel list as HenglieActivity on the edit-style list base, but it reads its query
 * values, including the type, from a serialized HlmbExtra instead of separate string extras.
 * bindPresenter fills the METHOD 35 / ACTION 400 form and onCreate starts the load. onDataLoaded
 * parses the JSON into hlmbInfo and builds ResListItemObject rows. onItemClick2 maps a tapped
 * panel row back to hlmbInfo by its index and opens MbdkActivity with that panel's fields.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.entity.local.HlmbExtra;
import cn.com.solvidex.frame.entity.response.IResHlmb;
import cn.com.solvidex.frame.entity.response.IResHlmbInfo;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;

import com.google.gson.Gson;

import java.util.List;

import unnamed.EditListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResListItemObject;

public class HlmbActivity extends IResCustomInfoActivity {

    public IResHlmbInfo hlmbInfo;

    /**
     * bindPresenter replaces this default with the HlmbExtra type before it adds the type to the
     * form.
     */
    public int type = 5;

    @Override
    public void bindPresenter(PageLoader pageLoader) {

        HlmbExtra recExtra = (HlmbExtra) getIntent().getSerializableExtra(HlmbExtra.TAG);
        type = recExtra.type;

        pageLoader.addFormParam("METHOD", "35");
        pageLoader.addFormParam("ACTION", "400");
        pageLoader.addFormParam("type", "" + type);

        pageLoader.addFormParam("loginName", getContexts().getLoginName());

        String deviceId = recExtra.deviceId;
        String deviceCode = recExtra.deviceCode;
        String jrfs = recExtra.jrfs;
        String cplx = recExtra.cplx;
        // Only null is filtered here, unlike HenglieActivity, so an empty string is still sent as
        // a form value.
        if (deviceId != null) {
            pageLoader.addFormParam("deviceId", deviceId);
        }
        if (deviceCode != null) {
            pageLoader.addFormParam("code", deviceCode);
        }
        if (jrfs != null) {
            pageLoader.addFormParam("jrfs", jrfs);
        }
        if (cplx != null) {
            pageLoader.addFormParam("cplx", cplx);
        }

        pageLoader.addFormParam("area", getContexts().getArea());
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            hlmbInfo = new Gson().fromJson(data.toString(), IResHlmbInfo.class);
            List<IResHlmb> hlmbList = this.hlmbInfo.getHlmbList();

            // Rows are built only when the response has at least one panel; otherwise nothing is
            // added and no no-data view is set.
            if (hlmbList != null && hlmbList.size() > 0) {
                String jxbmValue, jxmcValue, mbName, numberStr;

                IResHlmb hlmb = hlmbList.get(0);
                jxbmValue = hlmb.getJxbm() != null ? hlmb.getJxbm() : "";
                jxmcValue = hlmb.getJxmc() != null ? hlmb.getJxmc() : "";

                // The summary row joins the first panel's jxbm and jxmc with ASCII brackets, for
                // example "A1(B2)", and gives the value a highlight colour.
                ResListItemObject directionItem = new ResListItemObject(false, 1, 0, 2
                        , "局向"
                        , jxbmValue + "(" + jxmcValue + ")");
                directionItem.setColor2(getResources().getColor(R.color.chengduan_highlight));
                addToAdapter(adapter, directionItem);

                // Header rows pass -1 where panel rows pass their index i, and onItemClick2
                // ignores any row whose span is -1.
                addItemToAdapter(adapter,
                        new ResListItemObject(true, 2, -1, 1
                                , "横列面板列表"
                                , null));

                addToAdapter(adapter,
                        new ResListItemObject(false, 2, -1, 2
                                , "面板编码"
                                , "端口"));

                for (int i = 0; i < hlmbList.size(); i++) {
                    hlmb = hlmbList.get(i);

                    // An empty sbip also falls back to sbmc here, whereas HenglieActivity falls
                    // back only when sbip is null.
                    mbName = "80203958".equals(hlmbInfo.getJrfs()) ? hlmb.getMbid() != null ? hlmb.getMbid() : "" : !TextUtils.isEmpty(hlmb.getSbip()) ? hlmb.getSbip() : hlmb.getSbmc();
                    // The padded count is joined to "001-" in the row text, so 12 ports show as
                    // "001-012".
                    numberStr = String.format("%03d", hlmb.getDzcount());

                    addToAdapter(adapter,
                            new ResListItemObject(false, 2, i, 2
                                    , mbName
                                    , "001-" + numberStr));
                }
            }
        } catch (Exception e) {
            // Errors are only printed, and any rows already added stay in the list.
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new EditListAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(true);
        // The list loads once when the activity is created, and the result arrives in
        // onDataLoaded.
        reloadPage(pageConfig);
    }

    @Override
    public void onItemClick2(int position) {
        ResListItemObject item = (ResListItemObject) adapter.getItem(position);
        // Only group-2 rows with a span above -1 are panels. The span is the hlmbList index, so
        // hlmbInfo must still hold the response that built the rows.
        int group = item.getGroup();
        int span = item.getSpan();
        if (group == 2) {
            if (span > -1) {
                IResHlmb hlmb = hlmbInfo.getHlmbList().get(span);
                Intent intent = new Intent(this, MbdkActivity.class);
                intent.putExtra("mbCode", hlmb.getMbid());
                intent.putExtra("deviceId", hlmb.getDeviceid());
                // These extras match what MbdkActivity reads in bindPresenter and initViews:
                // startNum is fixed at 1 and endNum is the panel's port count.
                intent.putExtra("startNum", "1");
                intent.putExtra("endNum", hlmb.getDzcount() + "");
                intent.putExtra("loginName", getContexts().getLoginName());
                intent.putExtra("jx", hlmbInfo.getHlmbList().get(0).getJxbm());

                intent.putExtra("jrfs", hlmbInfo.getJrfs());
                intent.putExtra("cplx", hlmbInfo.getCplx());
                startActivity(intent);
            }
        }
    }

    @Override
    public String getTitleText() {
        return "横列面板详情";
    }
}
