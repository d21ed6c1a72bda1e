/*
 * Shows the details of one SDH multiplex section as label/value rows and links some rows to other
 * screens. onViewsReady schedules the load. fetchData sends the section id from the intent, and
 * onDataLoaded parses the reply into responseModel and adds nine rows in the order of col1Content.
 * Taps and long presses find their row by comparing its first text with the col1Content labels.
 * Tapping a port row opens the network element's port list, tapping the optical path row opens the
 * optical path detail, and long-pressing a room row offers to locate that room on a map.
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
import cn.com.solvidex.frame.entity.response.DevLinkSdhFydInfoResponseModel;
import cn.com.solvidex.frame.gres.impl.module.query.GResGluDetailActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.LinkedList;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * SDH复用段详情
 */
public class LinkSdhFydInfoActivity extends LinkListBaseActivity {

    public DevLinkSdhFydInfoResponseModel responseModel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fetchData(PageLoader loader, PageRequestConfig requestParam) {
        requestParam.setShowing(true);
        requestParam.setRefreshing(false);
        loader.addFormParam("METHOD", "27");
        loader.addFormParam("ACTION", "357");
        Intent intent = this.getIntent();
        if (intent.getSerializableExtra(DevLinkExtraModel.TAG) == null) {
            return;
        }
        DevLinkExtraModel extra = (DevLinkExtraModel)intent.getSerializableExtra(DevLinkExtraModel.TAG);
        // Without a DevLinkExtraModel extra, no ID is added and the request carries only METHOD
        // and ACTION.
        loader.addFormParam("ID", extra.id);
    }

    @Override
    public void onDataLoaded(Object json) {
        responseModel = new Gson().fromJson(json.toString(), DevLinkSdhFydInfoResponseModel.class);
        if (responseModel == null) {
            return;
        }
        // Each row is label then value; the click handlers read texts[0] as the label and texts[1]
        // as the value.
        addTwoColumnRow(col1Content.NAME.getContent(), responseModel.getName(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.GLBM.getContent(), responseModel.getGlbm(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.RATE.getContent(), responseModel.getRate(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.AROOM.getContent(), responseModel.getaRoom(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.AWYNC.getContent(), responseModel.getaWync(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.ADEVPORT.getContent(), responseModel.getaDevPort(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.ZROOM.getContent(), responseModel.getzRoom(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.ZWYNC.getContent(), responseModel.getzWync(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.ZDEVPORT.getContent(), responseModel.getzDevPort(), ColorConstant.BLACK, ColorConstant.GRAY);
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getPageTitle() {
        return "SDH复用段详情";
    }

    @Override
    public void onItemClicked(int position) {
        DevBaseListAdapterItemModel dataItem = (DevBaseListAdapterItemModel)adapter.getItem(position);
        String label = dataItem.getTexts()[0];
        // The port rows pass the network element name (aWync or zWync) to LinkDzListActivity, not
        // the port text. A row with an empty value does nothing.
        if (label.equals(col1Content.ADEVPORT.getContent()) || label.equals(col1Content.ZDEVPORT.getContent())) {
            if (TextUtils.isEmpty(dataItem.getTexts()[1])) {
                return;
            }
            String name = "";
            if (label.equals(col1Content.ADEVPORT.getContent())) {
                name = responseModel.getaWync();
            } else if (label.equals(col1Content.ZDEVPORT.getContent())) {
                name = responseModel.getzWync();
            }
            Intent intent = new Intent(this, LinkDzListActivity.class);
            DevLinkExtraModel extraModel = new DevLinkExtraModel();
            extraModel.name = name;
            extraModel.change = false;
            intent.putExtra(DevLinkExtraModel.TAG, extraModel);
            startActivity(intent);
        } else if (label.equals(col1Content.GLBM.getContent())) {
            //传递参数，对于子系统进行跳转
            String gluCode = responseModel.getGlbm();
            Intent intent = new Intent(this, GResGluDetailActivity.class);
            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
            extra.gluCode = gluCode;
            extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_GLU_CODE;
            intent.putExtra(IGResChangeQueryExtra.TAG, extra);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClicked(int position) {
        DevBaseListAdapterItemModel dataItem = (DevBaseListAdapterItemModel)adapter.getItem(position);
        // Final so the dialog listener below can read it after this method returns.
        final String label = dataItem.getTexts()[0];
        if (label.equals(col1Content.AROOM.getContent()) || label.equals(col1Content.ZROOM.getContent())) {
            if (TextUtils.isEmpty(dataItem.getTexts()[1])) {
                return;
            }
            // The dialog has a single "定位" option, so only index 0 is handled.
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;
            options.items = new LinkedList<>();
            options.items.add("定位");
            options.adapter = new ArrayAdapter<>(this, R.layout.item_select_dialog,
                    R.id.ID_ITEM_TEXT, options.items);

            DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int index) {
                    if (index == 0) {
                        IResDeviceLocationRequestObject model = new IResDeviceLocationRequestObject();
                        if (label.equals(col1Content.AROOM.getContent())) {
                            // The map lookup uses the room id field from the reply, not the room
                            // name shown in the row.
                            model.setDevid(responseModel.aRoom_id);
                        } else {
                            model.setDevid(responseModel.zRoom_id);
                        }
                        openMap(LinkSdhFydInfoActivity.this, model);
                    }
                }
            });
        }
    }

    /**
     * Label texts for the rows. They also serve as the keys for click handling, so each must stay
     * unique, and changing one changes both the shown label and the matching.
     */
    public enum col1Content {
        NAME("SDH复用段名称"),
        GLBM("光路编码"),
        RATE("速率"),
        AROOM("A端机房名称"),
        AWYNC("A端网元名称"),
        ADEVPORT("A端设备端口"),
        ZROOM("Z端机房名称"),
        ZWYNC("Z端网元名称"),
        ZDEVPORT("Z端设备端口");

        public String name;

        col1Content(String _name) {
            name = _name;
        }

        public String getContent() {
            return name;
        }
    }

    @Override
    public void onViewsReady() {
        // The request is scheduled after the base class has set up its views, so the rows added in
        // onDataLoaded have a list to go into.
        super.onViewsReady();
        scheduleRequest();
    }
}
