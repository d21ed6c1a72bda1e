/*
 * Shows the details of one port as label/value rows, loaded once with the port ID taken from a
 * DevLinkExtraModel extra. fetchData sets the form parameters and schedules the base class's
 * request. The JSON result is parsed into a DevLinkPortInfoResponseModel, whose fields become six
 * rows labelled from col1Content. Taps and long presses find their row by comparing the first
 * column's text with those labels. Tapping the port code row opens LinkDzListActivity for the
 * device name, and long-pressing the room row offers a locate action on the map.
 */
package cn.com.solvidex.frame.impl.module.link;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevLinkExtraModel;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.response.DevLinkPortInfoResponseModel;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.LinkedList;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 端口详细信息
 */
public class LinkPortInfoActivity extends LinkListBaseActivity {
    /**
     * Set on each load. The click handlers read the device name and room_id from it, and they can
     * only be reached once rows from a successful load exist.
     */
    private DevLinkPortInfoResponseModel portInfo = null;

    @Override
    protected String getPageTitle() {
        return "端口详情";
    }

    @Override
    protected void onDataLoaded(Object data) {
        // The result is converted with toString and parsed as JSON; a null parse adds no rows.
        portInfo = new Gson().fromJson(data.toString(), DevLinkPortInfoResponseModel.class);
        if (portInfo == null) {
            return;
        }

        // Rows are added in this fixed order, each with a black label and a gray value.
        addTwoColumnRow(
                col1Content.STANDARDCODE.getLabel(),
                portInfo.getStandardCode(),
                ColorConstant.BLACK,
                ColorConstant.GRAY
        );

        addTwoColumnRow(
                col1Content.DEVNAME.getLabel(),
                portInfo.getDevName(),
                ColorConstant.BLACK,
                ColorConstant.GRAY
        );

        addTwoColumnRow(
                col1Content.CODEINEMS.getLabel(),
                portInfo.getCodeinems(),
                ColorConstant.BLACK,
                ColorConstant.GRAY
        );

        addTwoColumnRow(
                col1Content.DEVMODEL.getLabel(),
                portInfo.getDevModel(),
                ColorConstant.BLACK,
                ColorConstant.GRAY
        );

        addTwoColumnRow(
                col1Content.NAMECN.getLabel(),
                portInfo.getNamecn(),
                ColorConstant.BLACK,
                ColorConstant.GRAY
        );

        addTwoColumnRow(
                col1Content.ROOM.getLabel(),
                portInfo.getRoom(),
                ColorConstant.BLACK,
                ColorConstant.GRAY
        );
    }

    @Override
    protected ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    protected void onItemLongClicked(int position) {
        // Only the room row reacts, and only when its value is non-empty. The comparison uses the
        // same text as col1Content.ROOM's label, so the two must stay equal.
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        if (item.getTexts()[0].equals("设备所在机房")) {
            if (TextUtils.isEmpty(item.getTexts()[1])) {
                return;
            }

            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;

            // The dialog has a single entry, so index 0 is the locate action.
            options.items = new LinkedList<String>();
            options.items.add("定位");

            options.adapter = new ArrayAdapter<String>(LinkPortInfoActivity.this, R.layout.dialog_options_list_item, R.id.text, options.items);
            DialogFactoryUtil.showOptionsDialog(LinkPortInfoActivity.this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int which) {
                    if (0 == which) {
                        IResDeviceLocationRequestObject obj = new IResDeviceLocationRequestObject();
                        // The room id of the loaded port is sent as the device id of the location
                        // request.
                        obj.setDevid(portInfo.room_id);
                        openMap(LinkPortInfoActivity.this, obj);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void fetchData(PageLoader request, PageRequestConfig paging) {
        // Showing is on and refreshing is off. With refreshing false, the gate in requestPage
        // never skips the request, and updateLoadState marks the list as having no more pages
        // after the response.
        paging.setShowing(true);
        paging.setRefreshing(false);

        request.addFormParam("METHOD", "27");
        request.addFormParam("ACTION", "354");


        //  原始数据
        Intent intent = getIntent();
        // Without the extra, no request is scheduled and the list stays empty.
        if (null == intent.getSerializableExtra(DevLinkExtraModel.TAG)) {
            return;
        }

        DevLinkExtraModel extra = (DevLinkExtraModel) intent.getSerializableExtra(DevLinkExtraModel.TAG);
        request.addFormParam("ID", extra.id);

        // The load is deferred through scheduleRequest because the base class creates the adapter
        // only after fetchData returns.
        scheduleRequest();
    }

    @Override
    protected void onItemClicked(int position) {
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);

        // Matches the STANDARDCODE label text. The target screen receives the device name, with
        // change set to false.
        if (item.getTexts()[0].equals("端口拼装编码")) {
            if (TextUtils.isEmpty(item.getTexts()[1])) {
                return;
            }

            String name = portInfo.getDevName();
            Intent intent = new Intent(LinkPortInfoActivity.this, LinkDzListActivity.class);
            DevLinkExtraModel extraModel = new DevLinkExtraModel();
            extraModel.name = name;
            extraModel.change = false;
            intent.putExtra(DevLinkExtraModel.TAG, extraModel);
            startActivity(intent);
        }
    }

    /**
     * 列一显示内容
     */
    public enum col1Content {
        /**
         * These texts are the first-column labels returned by getLabel, and both click handlers
         * compare row text against them.
         */
        STANDARDCODE("端口拼装编码"),
        DEVNAME("所属设备名称"),
        CODEINEMS("设备网管编码"),
        DEVMODEL("所属设备型号"),
        NAMECN("所属设备厂商"),
        ROOM("设备所在机房");

        public String name;

        col1Content(String name) {
            this.name = name;
        }

        public String getLabel() {
            return name;
        }
    }
}
