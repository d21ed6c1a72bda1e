/*
 * Lists the ports of one device given by a DevDeviceExtraModel, under a fixed header row, and
 * links each port's light-path code and link name to their own query screens. postInit adds the
 * header row, startRequest sends the device id under ACTION 381, and onDataLoaded appends the
 * parsed ports to the ports list while adding one row for each port. Every row gets two click
 * callbacks that read the port back from ports by position, shifted by one to step over the header
 * row.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.request.LinkQueryRequestObjcect;
import cn.com.solvidex.frame.entity.response.DevNoUserPortResponseModel;
import cn.com.solvidex.frame.gres.impl.module.query.GResGluDetailActivity;
import cn.com.solvidex.frame.impl.module.link.LinkListActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ItemClickListeners;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class DeviceNoUserPortListActivity extends DevBaseListActivity {
    /**
     * Holds data rows only; the header added in postInit is not stored here, so adapter position p
     * maps to ports index p - 1.
     */
    public List<DevNoUserPortResponseModel> ports = new ArrayList<DevNoUserPortResponseModel>();

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        config.setShowing(true);
        config.setRefreshing(true);

        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "381");

        Intent intent = getIntent();
        // Without the device extra the request is left without an ID and no refresh is started.
        if (intent.getSerializableExtra(DevDeviceExtraModel.TAG) == null) {
            return;
        }

        DevDeviceExtraModel extra = (DevDeviceExtraModel) intent.getSerializableExtra(DevDeviceExtraModel.TAG);

        loader.addFormParam("ID", extra.id);

        refreshList();
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            List<DevNoUserPortResponseModel> list = new Gson().fromJson(data.toString(),
                    new TypeToken<List<DevNoUserPortResponseModel>>() {
                    }.getType());
            // An empty or missing page shows the no-data toast and adds no rows.
            if (list == null || list.size() == 0) {
                showToast(getString(R.string.nodata));
                return;
            }

            // Data rows use gray in all four columns, while the header row in postInit uses black.
            int[] colors = {ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY,
                    ColorConstant.GRAY};

            ports.addAll(list);

            for (int i = 0, length = list.size(); i < length; i++) {
                DevNoUserPortResponseModel pr = list.get(i);
                // Columns follow the header order: port code, port spec, light-path code and port
                // state.
                String[] texts = new String[] {pr.dzcode, pr.type, pr.glbm, pr.usingstate};
                DevBaseListAdapterItemModel itemModel = new DevBaseListAdapterItemModel(
                        DevBaseListAdapterStyleEnum.BCARD_NO_USER_PORT_LIST, texts, colors, 2);

                // Built for each row, but the callbacks read ports by the clicked position rather
                // than capturing pr.
                ItemClickListeners nopcl = new ItemClickListeners();
                nopcl.firstListener = new ItemClickListeners.ItemClickCallback() {
                    @Override
                    public void onItemClick(int position, int which) {
                        // Position - 1 skips the header row; for example the first data row at
                        // position 1 reads ports[0].
                        String sglno = ports.get(position - 1).glbm;
                        // A port without a light-path code does nothing on tap.
                        if (TextUtils.isEmpty(sglno)) return;

                        Intent intent = new Intent(DeviceNoUserPortListActivity.this,
                                GResGluDetailActivity.class);
                        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                        extra.gluCode = sglno;
                        intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                        startActivity(intent);
                    }
                };
                nopcl.secondListener = new ItemClickListeners.ItemClickCallback() {
                    @Override
                    public void onItemClick(int position, int which) {
                        // The second callback uses dlname, which is not among the displayed
                        // columns, and ignores empty names.
                        String sname = ports.get(position - 1).dlname;
                        if (TextUtils.isEmpty(sname)) return;
                        LinkQueryRequestObjcect queryObjcect = new LinkQueryRequestObjcect();
                        queryObjcect.setName(sname);
                        Intent intent = new Intent(DeviceNoUserPortListActivity.this, LinkListActivity.class);
                        Bundle bundle = new Bundle();
                        // The query goes in a Bundle under this fixed key, which the receiving
                        // screen is expected to read.
                        bundle.putSerializable("LINKQUERYREQUESTOBJCECT", queryObjcect);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                };

                itemModel.bottomListener = nopcl;
                // Added to the adapter directly instead of through addStyledItem, so the click
                // callbacks travel with the item.
                adapter.add(itemModel);
            }
        } catch (Exception e) {
            // Errors are only logged, so a bad page adds no further rows.
            e.printStackTrace();
        }
    }

    @Override
    public String getHeaderTitle() {
        return "板卡非用户端口列表";
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void postInit() {
        super.postInit();
        // Header labels for the four columns; added before any data, so it takes the first adapter
        // position that the click callbacks offset by one.
        String[] texts = new String[] {"端口编码", "端口规格", "光路编码", "端口状态"};
        int[] colors = {ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK,
                ColorConstant.BLACK};
        addStyledItem(texts, colors, 1, DevBaseListAdapterStyleEnum.BCARD_NO_USER_PORT_LIST);
    }

}
