/*
 * Shows the ports of one card as an eight-column colour grid, with a legend of five status colours
 * above it. initHelpers reads the card passed in the intent, and bindPresenter requests its ports
 * with METHOD 19 and ACTION 373. onDataLoaded wraps each returned map in a ResPortListItem for the
 * adapter and keeps the raw maps in portList. onItemClick3 then reads the "ID" of the tapped port
 * from portList and opens that port's detail screen.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.module.base.IResCustomPortListActivity;

import cn.com.solvidex.frame.R;

import java.util.HashMap;
import java.util.List;

import unnamed.ExtendedStatusAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResPortListItem;

/**
 * 数据逻辑--控制页面显示(模板)
 */
public class DeviceBCardPortListActivity extends IResCustomPortListActivity {
    /**
     * Replaced, not extended, on each load. Tap positions are looked up here, so they depend on
     * its order matching the adapter rows.
     */
    public List<HashMap<String, Object>> portList;
    public DevDeviceExtraModel deviceExtra = null;

    @Override
    public void initHelpers() {
        super.initHelpers();
        // 接收传递过来的参数
        deviceExtra = (DevDeviceExtraModel) getIntent().getSerializableExtra(DevDeviceExtraModel.TAG);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDataLoaded(Object value) {
        try {
            // A value that is not a List adds nothing, but the adapter is still notified below.
            if (value instanceof List) {
                portList = (List<HashMap<String, Object>>) value;

                if (portList != null && portList.size() > 0) {
                    int size = portList.size();
                    for (int i = 0; i < size; i++) {
                        ResPortListItem portItem = new ResPortListItem();
                        // Each raw map becomes one grid cell, in list order.
                        portItem.setData(portList.get(i));

                        addToAdapter(adapter, portItem);
                    }
                }
            }

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Override-method 列表条目点击事件回调<br>
     *
     * @param position：被点击条目在列表中的位置
     */
    @Override
    public void onItemClick3(int position) {
        // The map at the tapped position must hold a non-null "ID" entry, because toString is
        // called on it. That value is passed on as the id of the port to show.
        if (((portList != null) && (portList.size() > 0))) {
            String xh = portList.get(position).get("ID").toString();

            DevDeviceExtraModel deviceExtraModel = new DevDeviceExtraModel();
            deviceExtraModel.id = xh;

            Intent intent = new Intent(this, DeviceUserPortInfoActivity.class);
            intent.putExtra(DevDeviceExtraModel.TAG, deviceExtraModel);
            startActivity(intent);
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        container = (LinearLayout) findViewById(R.id.container);

        // The cast needs the container's parent to be a LinearLayout. setMargins takes pixels,
        // leaving no gap at the bottom.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setMargins(10, 10, 10, 0);
        container.setLayoutParams(layoutParams);

        // 自己添加颜色提示栏
        ViewGroup hintLayout = (ViewGroup) View.
                inflate(this, R.layout.device_b_card_port_color_hint, null);
        // The legend is appended as the last child of the container.
        container.addView(hintLayout);

        TextView poiTextView = (TextView) hintLayout.findViewById(R.id.tv_free);
        ((GradientDrawable) poiTextView.getBackground()).setColor(ColorConstant.WHITE);

        TextView poiSameTextView = (TextView) hintLayout.findViewById(R.id.tv_occupy);
        ((GradientDrawable) poiSameTextView.getBackground()).setColor(ColorConstant.BLUE);

        TextView poiSameRegionTextView = (TextView) hintLayout.findViewById(R.id.tv_yz);
        ((GradientDrawable) poiSameRegionTextView.getBackground()).setColor(ColorConstant.LIGHT_BLUE);

        TextView poiDiffTextView = (TextView) hintLayout.findViewById(R.id.tv_stop);
        ((GradientDrawable) poiDiffTextView.getBackground()).setColor(ColorConstant.RED);

        TextView ponTextView = (TextView) hintLayout.findViewById(R.id.tv_yl);
        ((GradientDrawable) ponTextView.getBackground()).setColor(ColorConstant.ORANGE);

        // Eight ports per row, with 2-pixel gaps both ways.
        gridView.setNumColumns(8);
        gridView.setHorizontalSpacing(2);
        gridView.setVerticalSpacing(2);

        initToast();
    }

    @Override
    public void bindPresenter(PageLoader pl, PageRequestConfig config) {
        // 关闭刷新与加载提示
        config.setRefreshing(false);
        config.setShowing(false);

        // 添加参数
        pl.addFormParam("METHOD", "19");
        pl.addFormParam("ACTION", "373");
        pl.addFormParam("ID", deviceExtra.id);
    }

    @Override
    public ListDataAdapter createAdapter() {
        // ExtendedStatusAdapter renders the ResPortListItem cells that onDataLoaded adds.
        return new ExtendedStatusAdapter(this);
    }

    @Override
    public String getTitleText() {
        return "板卡用户端口图";
    }
}
