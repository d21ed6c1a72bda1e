/*
 * Shows a read-only detail list for one relay circuit, looked up by service number, optical path
 * code or circuit number. start packs the three identifiers into the intent, and preInit reads
 * them back under the same keys. startRequest turns the first non-empty identifier into a form
 * parameter and a request path. onDataLoaded parses the response into two-column rows that run
 * from the A end through the transmission circuit to the Z end.
 */
package cn.com.solvidex.frame.module.bandwidth_service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.response.dk_service.RelayCircuitDetailResp;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;

import java.util.Locale;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.ObjectFactory;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class BandwidthRelayCircuitDetailActivity extends DevBaseListActivity {

    /**
     * Passed unchanged as the last argument of every row added in onDataLoaded.
     */
    public int displayStyle = 1;
    public RelayCircuitDetailResp detailResp;
    public String circuitNum;
    public String gluCode;
    public String serviceNum;

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig requestCfg2) {
        if (!TextUtils.isEmpty(serviceNum)) {
            pageLoader.addFormParam("serviceNum", serviceNum);
            requestCfg2.setPath("10006/1");
        } else if (!TextUtils.isEmpty(gluCode)) {
            // Locale.US keeps the uppercasing the same whatever the device language is.
            pageLoader.addFormParam("gluCode", gluCode.toUpperCase(Locale.US));
            requestCfg2.setPath("10006/2");
        } else if (!TextUtils.isEmpty(circuitNum)) {
            pageLoader.addFormParam("circuitNum", circuitNum);
            requestCfg2.setPath("10006/3");
        }
        requestCfg2.setRefreshState(false, true);
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            Gson gson = new Gson();
            // The payload is read back as JSON text through toString; a parse failure or an error
            // while building rows is caught below and only printed.
            detailResp = gson.fromJson(data.toString(), RelayCircuitDetailResp.class);
            // A null parse result leaves the list without rows.
            if (detailResp == null) return;
            addTwoColItem("电路名称", detailResp.circuit_name, ColorConstant.BLACK, ColorConstant.GRAY, displayStyle);
            addTwoColItem("A端网元与端口", ObjectFactory.createPairStringCombiner().combine(detailResp.a_device_name, detailResp.a_port), ColorConstant.BLACK, ColorConstant.GRAY, displayStyle);
            addTwoColItem("A端成端ODF", detailResp.a_cd_odf, ColorConstant.BLACK, ColorConstant.GRAY, displayStyle);
            addTwoColItem("A端光路编码", detailResp.a_gl, ColorConstant.BLACK, ColorConstant.GRAY, displayStyle);
            addTwoColItem("传输电路", detailResp.opt_code, ColorConstant.BLACK, ColorConstant.GRAY, displayStyle);
            addTwoColItem("Z端光路编码", detailResp.z_gl, ColorConstant.BLACK, ColorConstant.GRAY, displayStyle);
            addTwoColItem("Z端成端ODF", detailResp.z_cd_odf, ColorConstant.BLACK, ColorConstant.GRAY, displayStyle);
            addTwoColItem("Z端网元与端口", ObjectFactory.createPairStringCombiner().combine(detailResp.z_device_name, detailResp.z_port), ColorConstant.BLACK, ColorConstant.GRAY, displayStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void preInit() {
        super.preInit();
        circuitNum = getIntent().getStringExtra("circuitNum");
        gluCode = getIntent().getStringExtra("gluCode");
        serviceNum = getIntent().getStringExtra("serviceNum");
    }

    @Override
    public void postInit() {
        super.postInit();
        refreshList();
    }

    /**
     * The keys must match those read in preInit. When more than one identifier is non-empty, the
     * priority in startRequest decides which one is queried.
     */
    public static void start(Context context, String circuitNum, String gluCode, String serviceNum) {
        Intent intent = new Intent(context, BandwidthRelayCircuitDetailActivity.class);
        intent.putExtra("gluCode", gluCode);
        intent.putExtra("serviceNum", serviceNum);
        intent.putExtra("circuitNum", circuitNum);
        context.startActivity(intent);

    }

    @Override
    public String getHeaderTitle() {
        return "局内中继电路详情";
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
