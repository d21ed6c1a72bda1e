/*
 * Lists the panels returned for one device and opens a port-usage screen for the panel the user
 * taps. startRequest builds a METHOD 35 / ACTION 400 form query from the login, the area and
 * whichever device extras are non-empty, and postInit starts that query through refreshList.
 * onDataLoaded parses the JSON into hlmbInfo and adds three kinds of rows: a summary row, two
 * header rows and one row per panel. onItemClick4 then uses that field and the weight and view
 * type stored on each row to find the panel, and passes its fields to MbdkActivity.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.IResHlmb;
import cn.com.solvidex.frame.entity.response.IResHlmbInfo;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;

import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class HenglieActivity extends DevBaseListActivity {

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {

        pageConfig.setRefreshState(false, true);

        pageLoader.addFormParam("METHOD", "35");
        pageLoader.addFormParam("ACTION", "400");
        pageLoader.addFormParam("type", "5");

        pageLoader.addFormParam("loginName", getContexts().getLoginName());
        // Extras that are null or empty are left out of the form rather than sent blank, so the
        // server receives only the filters the caller supplied.
        String deviceId = getIntent().getStringExtra("deviceId");
        String deviceCode = getIntent().getStringExtra("deviceCode");
        String jrfs = getIntent().getStringExtra("jrfs");
        String cplx= getIntent().getStringExtra("cplx");
        if (!TextUtils.isEmpty(deviceId)) {
            pageLoader.addFormParam("deviceId", deviceId);
        }
        if (!TextUtils.isEmpty(deviceCode)) {
            pageLoader.addFormParam("code", deviceCode);
        }
        if (!TextUtils.isEmpty(jrfs)) {
            pageLoader.addFormParam("jrfs", jrfs);
        }
        if (!TextUtils.isEmpty(cplx)) {
            pageLoader.addFormParam("cplx", cplx);
        }

        pageLoader.addFormParam("area",getContexts().getArea());
    }

    public IResHlmbInfo hlmbInfo;

    @Override
    public void onDataLoaded(Object data) {
        try {


            // Kept in a field because onItemClick4 reads the panel list back by row index.
            hlmbInfo = new Gson().fromJson(data.toString(),IResHlmbInfo.class);
            // A null parse result or an empty panel list shows the no-data view and adds no rows,
            // not even the summary row.
            if (hlmbInfo==null){
                setNoDataVisible(true);
                return;
            }

            List<IResHlmb> hlmbList = hlmbInfo.getHlmbList();

            if (hlmbList==null||hlmbList.size()<1){
                setNoDataVisible(true);
                return;
            }

            // The summary row reads its two fields from the first panel only, and a null field
            // becomes an empty string, so jxbm "A1" with a null jxmc shows as "A1（）".
            IResHlmb hlmb = hlmbList.get(0);
            String jxbmValue=hlmb.getJxbm()!=null?hlmb.getJxbm():"";
            String jxmcValue=hlmb.getJxmc()!=null?hlmb.getJxmc():"";
            addStyledItem(new String[]{"局向",jxbmValue+"（"+jxmcValue+"）"}, new int[]{ColorConstant.BLACK,ColorConstant.GRAY}, 1, DevBaseListAdapterStyleEnum.TOW_COL_1);

            // Both header rows use layout weight 2 and the summary row uses 1, which keeps them
            // out of the weight-3 check in onItemClick4.
            addStyledItem(new String[]{"横列面板列表"}, new int[]{ColorConstant.BLACK}, 2, DevBaseListAdapterStyleEnum.HEAD);
            addStyledItem(new String[]{"面板编码","端口"}, new int[]{ColorConstant.BLACK,ColorConstant.BLACK}, 2, DevBaseListAdapterStyleEnum.TOW_COL_3);


            int size = hlmbList.size();
            String mbName;
            String numberStr;
            for (int i = 0; i < size; i++) {

                hlmb = hlmbList.get(i);

                // With the jrfs code 80203958 the row shows the panel id, or an empty string if
                // the id is null. Otherwise it shows sbip and falls back to sbmc only when sbip is
                // null, so an empty sbip still displays as blank.
                mbName = "80203958".equals(hlmbInfo.getJrfs()) ? hlmb.getMbid()!=null?hlmb.getMbid():"" : hlmb.getSbip()!=null?hlmb.getSbip():hlmb.getSbmc();
                // %03d pads but never truncates: a count of 7 gives "001-007" and a count of 1234
                // gives "001-1234".
                numberStr = "001-" + String.format("%03d", hlmb.getDzcount());
                DevBaseListAdapterItemModel devBaseListAdapterItemModel = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_3, new String[]{mbName, numberStr}, new int[]{ColorConstant.BLACK,ColorConstant.GRAY}, 3);
                // Item type 3 marks panel rows, and the index ties each row back to its hlmbList
                // position for onItemClick4.
                devBaseListAdapterItemModel.setViewType(i);
                adapter.add(devBaseListAdapterItemModel);
            }
        } catch (Exception e) {
            // Errors are only printed, so any rows added before the failure stay in the adapter
            // and the no-data view is not shown.
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasMore() {
        // Reports that there is never a further page, so the single load started by refreshList is
        // the only data the list gets.
        return false;
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        // Only weight-3 rows are panels, and their view type holds the hlmbList index set in
        // onDataLoaded. The lookup therefore relies on hlmbInfo still holding the response that
        // built the rows.
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        if (item.getLayoutWeight()==3){
            IResHlmb hlmb = hlmbInfo.getHlmbList().get(item.getViewType());
            Intent intent = new Intent(HenglieActivity.this, MbdkActivity.class);
            intent.putExtra("mbCode", hlmb.getMbid());
            intent.putExtra("deviceId", hlmb.getDeviceid());
            // The port range starts at 1 and ends at the panel's dzcount, which matches the
            // "001-NNN" text shown in the row.
            intent.putExtra("startNum", "1");
            intent.putExtra("endNum", hlmb.getDzcount() + "");
            intent.putExtra("loginName", getContexts().getLoginName());
            // jx is read from the first panel, the same value the summary row shows, and
            // MbdkActivity shows it in its header.
            intent.putExtra("jx", hlmbInfo.getHlmbList().get(0).getJxbm());

            intent.putExtra("jrfs",hlmbInfo.getJrfs());
            intent.putExtra("cplx",hlmbInfo.getCplx());
            startActivity(intent);
        }
    }

    @Override
    public void postInit() {
        super.postInit();
        // The first load starts here, because startRequest only fills in the form.
        refreshList();
    }

    @Override
    public String getHeaderTitle() {
        return "横列面板详情";
    }
}
