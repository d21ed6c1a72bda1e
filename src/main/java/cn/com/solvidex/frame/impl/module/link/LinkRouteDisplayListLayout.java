/*
 * Loads one circuit's route information and lists it in three groups: the circuit name, its
 * optical path codes, and its port information. initRequest sends the circuit code taken from the
 * activity's intent, and onDataReceived parses the JSON reply into propertyResponse and adds a
 * black heading row plus gray value rows for each group. onItemClick5 reads the same
 * propertyResponse to open the circuit, optical path or port detail screen, so clicks depend on a
 * reply having been loaded first.
 */
package cn.com.solvidex.frame.impl.module.link;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevLinkExtraModel;
import cn.com.solvidex.frame.entity.response.DevLinkLyPropertyResponseModel;
import cn.com.solvidex.frame.gres.impl.module.query.GResGluDetailActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;

import java.util.HashMap;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 电路路由信息列表：电路名称、光路编码、端口信息
 */
public class LinkRouteDisplayListLayout extends DevBaseListLayout {

    /**
     * Holds the last parsed reply; the click handler uses it for the circuit id and for port ids.
     */
    public DevLinkLyPropertyResponseModel propertyResponse = null;
    public LinkRouteDisplayListLayout(Context context) {
        super(context);
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(this.activity);
    }

    /**
     * If the intent has no DevLinkExtraModel, the request goes out with only METHOD and ACTION and
     * no CODE.
     */
    @Override
    public void initRequest(PageLoader loader, PageRequestConfig requestParam) {
        requestParam.setShowing(true);
        requestParam.setRefreshing(false);
        loader.addFormParam("METHOD", "27");
        loader.addFormParam("ACTION", "352");
        Intent intent = this.activity.getIntent();
        if (intent.getSerializableExtra(DevLinkExtraModel.TAG) == null) {
            return;
        }
        DevLinkExtraModel extra = (DevLinkExtraModel)intent.getSerializableExtra(DevLinkExtraModel.TAG);
        loader.addFormParam("CODE", extra.code);
    }

    @Override
    public void onDataReceived(Object json) {
        propertyResponse = new Gson().fromJson(json.toString(), DevLinkLyPropertyResponseModel.class);
        if (propertyResponse == null) {
            return;
        }

        //电路名称
        addHeadItem(DevBaseListAdapterItemModel.GroupEnum.LY_DLMC.getName(), "电路名称", ColorConstant.BLACK, true);
        if (!TextUtils.isEmpty(propertyResponse.getDlName())) {
            addHeadItem(DevBaseListAdapterItemModel.GroupEnum.LY_DLMC.getName(), propertyResponse.getDlName(), ColorConstant.GRAY, false);
        }

        //光路编码
        addHeadItem(DevBaseListAdapterItemModel.GroupEnum.LY_GLBM.getName(), "光路编码", ColorConstant.BLACK, true);
        if (propertyResponse.getGlbm() != null && propertyResponse.getGlbm().size() > 0) {
            for (HashMap<String, Object> mapItem : propertyResponse.getGlbm()) {
                // An entry without CODE still adds a row, with empty text.
                String glName = "";
                if (mapItem.get("CODE") != null) {
                    glName = mapItem.get("CODE").toString();
                }
                addHeadItem(DevBaseListAdapterItemModel.GroupEnum.LY_GLBM.getName(), glName, ColorConstant.GRAY, false);
            }
        }

        //端口信息
        addHeadItem(DevBaseListAdapterItemModel.GroupEnum.LY_PORT_INFO.getName(), "端口信息", ColorConstant.BLACK, true);
        if (propertyResponse.getPortInfo() != null && propertyResponse.getPortInfo().size() > 0) {
            for (HashMap<String, Object> mapItem : propertyResponse.getPortInfo()) {
                String portName = "";
                if (mapItem.get("NAME") != null) {
                    portName = mapItem.get("NAME").toString();
                }
                addHeadItem(DevBaseListAdapterItemModel.GroupEnum.LY_PORT_INFO.getName(), portName, ColorConstant.GRAY, false);
            }
        }
    }

    /**
     * The row's title, which is a group name, picks the target screen. Rows whose isVisible() is
     * true are ignored, so only rows added with a false last argument lead anywhere.
     */
    @Override
    public void onItemClick5(int position) {
        DevBaseListAdapterItemModel dataItem = (DevBaseListAdapterItemModel)adapter.getItem(position);
        if (dataItem.getTitle().equals(DevBaseListAdapterItemModel.GroupEnum.LY_DLMC.getName())) {
            if (dataItem.isVisible()) {
                return;
            }
            //跳转到电路详情
            String dlId = propertyResponse.getDlId();

            Intent intent = new Intent(activity, LinkCsdlxqActivity.class);
            DevLinkExtraModel extra = new DevLinkExtraModel();
            extra.id = dlId;
            intent.putExtra(DevLinkExtraModel.TAG, extra);

            this.activity.startActivity(intent);
        }
        else if (dataItem.getTitle().equals(DevBaseListAdapterItemModel.GroupEnum.LY_GLBM.getName())) {
            if (dataItem.isVisible()) {
                return;
            }
            //跳转到光路详情
            String gluCode = dataItem.getTexts()[0];
            Intent intent = new Intent(activity, GResGluDetailActivity.class);
            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
            extra.gluCode = gluCode;
            extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_GLU_CODE;
            intent.putExtra(IGResChangeQueryExtra.TAG, extra);
            activity.startActivity(intent);
        }
        else if (dataItem.getTitle().equals(DevBaseListAdapterItemModel.GroupEnum.LY_PORT_INFO.getName())) {
            if (dataItem.isVisible()) {
                return;
            }
            //跳转到端口信息界面
            String portName = dataItem.getTexts()[0];
            // Looks for the first port entry whose NAME equals the clicked text and takes its ID.
            // With duplicate names the first entry wins; with no match or no ID, portId stays "".
            String portId = "";
            for (HashMap<String, Object> mapItem : propertyResponse.getPortInfo()) {
                String name = "";
                if (mapItem.get("NAME") != null) {
                    name = mapItem.get("NAME").toString();
                }
                if (!portName.equals(name)) {
                    continue;
                }
                if (mapItem.get("ID") != null) {
                    portId = mapItem.get("ID").toString();
                }
                break;
            }

            Intent intent = new Intent(activity, LinkPortInfoActivity.class);
            DevLinkExtraModel extra = new DevLinkExtraModel();
            extra.id = portId;
            intent.putExtra(DevLinkExtraModel.TAG, extra);
            activity.startActivity(intent);
        }
    }
}
