/*
 * Lists the ports of one ONU and opens speed information for some of them. preInit reads the
 * OnuPortListExtra from the intent; it must run before startRequest or getHeaderTitle, which both
 * read it. postInit then triggers the first load, sent as METHOD 35 and ACTION 502. onDataLoaded
 * keeps the returned port maps in ports and fills the adapter, and onItemClick4 finds a row's map
 * again through the index stored as its view type.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.OnuPortListExtra;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.SpeedInfoActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import java.util.HashMap;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;
import unnamed.ListDataAdapter;
import unnamed.PageRequestConfig;
import unnamed.ListItemTexts;

/**
 * <h3>端口列表界面</h3>
 */
public class FtthOnuPortListActivity extends DevBaseListActivity {

    /**
     * Rows from the last response, kept so that a click can reach PORTID, which the list rows do
     * not hold.
     */
    public List<HashMap<String, Object>> ports;


    public OnuPortListExtra extra;
    @Override
    public void startRequest(PageLoader presenter, PageRequestConfig config) {
        config.setRefreshState(false, false);
        presenter.addFormParam("METHOD", "35");
        presenter.addFormParam("ACTION", "502");
        presenter.addFormParam("DEV_ID", extra.devId);
        presenter.addFormParam("CODE", extra.portName);
        presenter.addFormParam("CPLX", extra.cplx);
        presenter.addFormParam("JRFS", extra.jrfs);
        presenter.addFormParam("SERVICE_CODE", extra.service_code);
    }

    @Override
    public void onDataLoaded(Object responseData) {
        try {
            // A missing, non-list or empty response leaves the loading view visible and adds no
            // rows.
            if (responseData == null || !(responseData instanceof List)) {
                setLoadingVisible(true);
                return;
            }
            ports = (List<HashMap<String, Object>>) responseData;
            if (ports == null || ports.size() < 1) {
                setLoadingVisible(true);
                return;
            }

            // The header row shows the first port's SBBM as the ONU code, or an empty string when
            // it is absent; its layout weight of 1 keeps it out of the click handling.
            addStyledItem(new String[]{"ONU编码", ports.get(0).get("SBBM") != null ? ports.get(0).get("SBBM").toString() : ""},
                    new int[]{ColorConstant.BLACK, ColorConstant.GRAY}, 1, DevBaseListAdapterStyleEnum.TOW_COL_1);

            HashMap<String, Object> map;
            for (int index = 0, count = ports.size(); index < count; index++) {
                map = ports.get(index);
                DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.IRES_FTTH_ONU_LIST,
                        null, null, 2);
                item.leftListener = new ListItemTexts();
                item.leftListener.code = map.get("STANDARD_CODE") != null ? map.get("STANDARD_CODE").toString() : "";
                item.leftListener.status = map.get("PORTSTATUS") != null ? map.get("PORTSTATUS").toString() : "";
                // The row stores its index in ports as its view type; onItemClick4 relies on this
                // and on ports being unchanged since the rows were added.
                item.setViewType(index);
                adapter.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int itemPosition) {
        super.onItemClick4(itemPosition);
        // 点击端口item，跳转到速率信息界面
        DevBaseListAdapterItemModel itemModel = (DevBaseListAdapterItemModel) adapter.getItem(itemPosition);
        // Only port rows, created with layout weight 2, can open speed info, and only when their
        // status is "100721" or their code contains "/3".
        if (itemModel.getLayoutWeight() == 2) {
            if ("100721".equals(itemModel.leftListener.status) || itemModel.leftListener.code.contains("/3")) {
                HashMap<String, Object> map = ports.get(itemModel.getViewType());
                // The extra passes the port's standard code as devPort and its PORTID as dzId; a
                // missing value leaves that field unset.
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();

                Object portStandardCode = map.get("STANDARD_CODE");
                Object portId = map.get("PORTID");
                if (portStandardCode != null) {
                    extra.devPort = portStandardCode.toString();
                }
                if (portId != null) {
                    extra.dzId = portId.toString();
                }
                // With SINGLE_TOP and CLEAR_TOP, an existing SpeedInfoActivity in the task is
                // brought forward and the activities above it are closed, instead of stacking a
                // new copy.
                Intent intent = new Intent(this, SpeedInfoActivity.class);
                intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public String getHeaderTitle() {
        // The title is chosen by an exact match of cplx against three fixed values; any other
        // value, including null, gives the generic title.
        String cplx = extra.cplx;
        if ("441000000000000100000463".equals(cplx)) {
            return "FTTH类型ONU语音端口详情";
        }
        if ("441000000000000100000460".equals(cplx)) {
            return "FTTH类型ONU下IP端口详情";
        }
        if ("441000000000000100000470".equals(cplx)) {
            return "FTTB+LAN类型ONU下IP端口详情";
        }
        return "ONU端口详情";
    }

    @Override
    public void preInit() {
        super.preInit();
        extra = (OnuPortListExtra) this.getIntent().getSerializableExtra(OnuPortListExtra.TAG);
    }


    @Override
    public void postInit() {
        super.postInit();
        refreshList();
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
