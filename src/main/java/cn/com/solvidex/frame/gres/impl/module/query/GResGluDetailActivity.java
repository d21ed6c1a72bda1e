/*
 * Shows one route record fetched from the server and lets the user act on its rows. bindPresenter
 * puts the code and id taken from the launching Intent into the request. onDataLoaded parses the
 * JSON reply, stores it in the inherited routeInfo, and fills the shared adapter in two passes:
 * summary rows from fillRouteInfo, then segment rows from loadRouteRows. onItemLongClick2 turns a
 * long press into an options dialog whose actions copy, locate on the map, open lists or tag
 * screens, or start a print action. Those actions read routeInfo, so they rely on a load having
 * finished first.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.entity.request.GResGluLocationRequestObject;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.entity.response.IResLightRouteResponseObject;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResDeviceDetailsActivity;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.LightRouteDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.QueryTagActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.UpdateTagActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import unnamed.BusinessNumberItem;
import unnamed.CommonUtils;
import unnamed.PageLoader;
import unnamed.RouteUtil;

public class GResGluDetailActivity extends LightRouteDetailsActivity implements View.OnClickListener {
    /**
     * Route code of the loaded record, set by fillRouteInfo; an empty string until data arrives or
     * when the reply has no code.
     */
    public String gluCode = "";

    @Override
    public void openGlanList(String glucode) {

        // Wraps the code in an IGResChangeQueryExtra rather than a plain string extra, which is
        // the form GResGlanListActivity is given here; gluId stays unset.
        Intent intent = new Intent(this, GResGlanListActivity.class);

        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        extra.gluCode = glucode;

        intent.putExtra(IGResChangeQueryExtra.EXTRA_QUERY, extra);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick2(int i) {
        //根据i获取到点击的item
        final BusinessNumberItem item = (BusinessNumberItem) adapter.getItem(i);
        // Type 5 rows are the segment rows built in loadRouteRows. Each carries an A and a Z
        // device, so the dialog offers copy and locate for both ends.
        if (item.getType() == 5) {

            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;


            options.items = new LinkedList<>();
            options.items.add("复制" + item.getADevice());
            options.items.add("复制" + item.getZDevice());
            options.items.add("定位" + item.getADevice());
            options.items.add("定位" + item.getZDevice());
            options.items.add("查询预制标签");
            options.items.add("更新预制标签");

            options.adapter = new ArrayAdapter<>(this, R.layout.dialog_list_item, R.id.mxx_dialog_list_item_textview, options.items);

            DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    // Positions follow the order of options.items above, so reordering those adds
                    // would route taps to the wrong action.
                    switch (position) {
                        case 0:
                            CommonUtils.copyToClipboard(GResGluDetailActivity.this, item.getADevice());
                            break;
                        case 1:
                            CommonUtils.copyToClipboard(GResGluDetailActivity.this, item.getZDevice());
                            break;
                        case 2: {

                            IResDeviceLocationRequestObject lr = new IResDeviceLocationRequestObject();
                            lr.setDevcode(item.getADevice());

                            openMap(GResGluDetailActivity.this, lr);
                        }
                        break;
                        case 3: {

                            IResDeviceLocationRequestObject lr = new IResDeviceLocationRequestObject();
                            lr.setDevcode(item.getZDevice());

                            openMap(GResGluDetailActivity.this, lr);
                        }
                        break;
                        case 4:
                            //查询预制标签
                            Intent intent = new Intent(GResGluDetailActivity.this, QueryTagActivity.class);
                            // Unlike startQueryTagActivity, this path also passes the tapped
                            // segment's link id, so the tag screen works on that one segment.
                            intent.putExtra("grbm", routeInfo.getGrbm());
                            intent.putExtra("grid", routeInfo.getLinkid());
                            intent.putExtra("linkid", item.getLinkId());
                            startActivity(intent);
                            break;

                        case 5: {
                            //更新预制标签
                            Intent intent2 = new Intent(GResGluDetailActivity.this, UpdateTagActivity.class);
                            intent2.putExtra("grbm", routeInfo.getGrbm());
                            intent2.putExtra("grid", routeInfo.getLinkid());
                            intent2.putExtra("linkid", item.getLinkId());
                            startActivity(intent2);
                            break;
                        }
                    }
                }
            });
        }
        // This check is not chained to the type 5 branch with else. Only the type 6 summary row
        // labelled "光路编码" from fillRouteInfo matches it.
        if ("光路编码".equals(item.getLabel())) {

            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;


            options.items = new LinkedList<>();
            options.items.add("复制");
            options.items.add("定位");
            options.items.add("查询光缆");
            options.items.add("查询预制标签");
            options.items.add("更新预制标签");

            // Each printer company adds one extra entry. That makes the list length vary, which is
            // why the listener below matches on item text instead of position.
            if (routeInfo != null && routeInfo.getPrinterCompany() != null && routeInfo.getPrinterCompany().size() > 0) {
                List<String> printerCompany = routeInfo.getPrinterCompany();
                int printerCompanySize = printerCompany.size();
                for (int m = 0; m < printerCompanySize; ++m) {
                    options.items.add(printerCompany.get(m) + "光路标签打印");

                }
            }

            options.adapter = new ArrayAdapter<>(this, R.layout.dialog_list_item, R.id.mxx_dialog_list_item_textview, options.items);

            DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    String text = options.items.get(position).toString();
                    if ("复制".equals(text)) {
                        CommonUtils.copyToClipboard(GResGluDetailActivity.this, item.getValue());
                    } else if ("定位".equals(text)) {

                        // Any earlier progress dialog is dismissed before a new one replaces the
                        // field, so only one spinner is tracked. mapNavigator receives this dialog
                        // together with the MapActivity intent.
                        dismissDialog(progressDialog);
                        progressDialog = DialogFactoryUtil.showTextDialog(GResGluDetailActivity.this, getString(R.string.querying_wait), true);
                        Intent glIntent = new Intent(GResGluDetailActivity.this, MapActivity.class);
                        GResGluLocationRequestObject param = new GResGluLocationRequestObject();
                        param.setCode(routeInfo.getGrbm());
                        // A null area code is sent as an empty string instead of null.
                        param.setQy(getContexts().getAreaCode() != null ? getContexts().getAreaCode() : "");
                        mapNavigator.requestGluLocation(GResGluDetailActivity.this, progressDialog, glIntent, param);
                    } else if ("查询光缆".equals(text)) {

                        openGlanList(routeInfo.getGrbm());
                    } else if ("查询预制标签".equals(text)) {

                        startQueryTagActivity();
                    } else if ("更新预制标签".equals(text)) {
                        //更新预制标签
                        openUpdateTag();
                    } else if (CommonUtils.isNotEmpty(text)) {
                        // Recovers the company name by cutting the text at the first occurrence of
                        // the suffix. For example, "AB光路标签打印" yields "AB", which is passed to
                        // runRouteAction.
                        if (text.contains("光路标签打印")) {
                            int indexPrinterFlag = text.indexOf("光路标签打印");
                            String printerFlag = text.substring(0, indexPrinterFlag);
                            runRouteAction(printerFlag);
                        }

                    }

                }
            });

        } else if ("光路名称".equals(item.getLabel())) {

            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;


            options.items = new LinkedList<>();
            options.items.add("复制");

            options.adapter = new ArrayAdapter<>(this, R.layout.dialog_list_item, R.id.mxx_dialog_list_item_textview, options.items);

            DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    // Copy is the only entry here, so position 0 is the only case.
                    if (position == 0) {
                        CommonUtils.copyToClipboard(GResGluDetailActivity.this, item.getValue());
                    }

                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Opens the tag query for the whole route with its code and link id only, with no per-segment
     * link id.
     */
    public void startQueryTagActivity() {
        Intent intent = new Intent(this, QueryTagActivity.class);
        intent.putExtra("grbm", routeInfo.getGrbm());
        intent.putExtra("grid", routeInfo.getLinkid());
        startActivity(intent);
    }

    @Override
    public void onDataLoaded(Object obj) {
        try {
            // The reply is reparsed from its string form. Any parse or fill error is caught and
            // only printed, which leaves whatever rows were already added.
            IResLightRouteResponseObject temp = new Gson().fromJson(obj.toString(),
                    IResLightRouteResponseObject.class);
            // routeInfo is assigned before setupButtons and before any row exists, so the buttons
            // and later dialog actions see the new record.
            routeInfo = temp;
            //初始化按键
            setupButtons();
            // RouteUtil.prepareRoutes runs on the response before loadRouteRows walks its segment
            // list.
            RouteUtil.prepareRoutes(temp);
            //路由基本信息和路由列表
            fillRouteInfo(temp);
            // An empty query extra is passed with DeviceDetailsActivity as the target and both
            // port spec and long click enabled. This does not match the class check in
            // loadRouteRows, so segment rows are built here rather than in super.
            IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
            loadRouteRows(temp, queryExtra, DeviceDetailsActivity.class, true, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void fillRouteInfo(IResLightRouteResponseObject responseObject) {
        // gluCode falls back to an empty string. gluName and gluAlias are computed the same way
        // from the old code and address.
        gluCode = responseObject.getGrbm() != null ? responseObject.getGrbm() : "";
        String gluName = responseObject.getOldbm() != null ? responseObject.getOldbm() : "";
        String gluAlias = responseObject.getAddress() != null ? responseObject.getAddress() : "";

        // The four rows guarded below are added only when this area code equals
        // Constant.SHARDING_ID_HZ. In other areas the summary shows seven rows instead of eleven.
        String areaCode = getContexts().getAreaCode();

        //光路编码
        addRouteRow(6, "光路编码", "click", responseObject.getGrbm());
        //光路名称
        addRouteRow(6, "光路名称", null, responseObject.getGrmc());

        //原光路编码
        addRouteRow(6, "原光路编码", null, responseObject.getOldbm());
        //光路长度
        addRouteRow(6, "光路长度", null, responseObject.getGrcd() + "米");
        //光路类型
        addRouteRow(6, "光路类型", null, responseObject.getGrtype());
        //本光路参考损耗
        if (Constant.SHARDING_ID_HZ.equals(areaCode)) {
            addRouteRow(6, "本光路参考损耗", null, responseObject.getBgrcksh());
        }
        //全程光路参考损耗
        if (Constant.SHARDING_ID_HZ.equals(areaCode)) {
            addRouteRow(6, "全程光路参考损耗", null, responseObject.getQcgrcksh());
        }
        //A端设备端口
        addRouteRow(6, "A端设备端口", null, responseObject.getGraddk());
        if (Constant.SHARDING_ID_HZ.equals(areaCode)) {
            addRouteRow(6, "A端关联ODF", null, responseObject.getGradglodf());
        }
        //Z端设备端口
        addRouteRow(6, "Z端设备端口", null, responseObject.getGrzddk());
        if (Constant.SHARDING_ID_HZ.equals(areaCode)) {
            addRouteRow(6, "Z端关联ODF", null, responseObject.getGrzdglodf());
        }


    }


    /**
     * 加载路由行
     */
    @Override
    public void loadRouteRows(IResLightRouteResponseObject responseObject, IGResChangeQueryExtra queryExtra, Class<?> clazz, boolean showPortSpec, boolean isLongClick) {
        try {

            // Callers targeting GResChangeResDeviceDetailsActivity get the inherited row layout
            // unchanged. Every other target uses the version below.
            if (clazz.equals(GResChangeResDeviceDetailsActivity.class)) {
                super.loadRouteRows(responseObject, queryExtra, clazz, showPortSpec, isLongClick);
                return;
            }

            //路由详情项(第一行)
            BusinessNumberItem item = new BusinessNumberItem();
            // The type 4 header row is added before the null checks, so it appears even when the
            // reply has no segment list.
            item.setType(4);
            item.setLabel("序号");
            item.setHeaderText("路由详情");
            addToAdapter(adapter, item);

            if (responseObject == null) {
                return;
            }

            if (responseObject.getListglly() == null) {
                return;
            }

            List<IResGLLYObject> list = responseObject.getListglly();
            //光路原有数量
            int routeCount = list.size();
            //列表最后一项的序号
            String maxXh = list.get(routeCount - 1).getXh();
            // When RouteUtil.needCombine says so, consecutive segments are merged in pairs into
            // one row. The partner is read as temp2 and skipped with the i++ below.
            boolean needCombineRouteItem = RouteUtil.needCombine(list);
            for (int i = 0; i < routeCount; i++) {
                item = new BusinessNumberItem();
                item.setType(5);
                item.setShowPortSpec(showPortSpec);
                item.setLongClickable(isLongClick);

                IResGLLYObject temp = list.get(i);
                IResGLLYObject temp2 = null;

                // temp2 stays null on the last index or when pairing is off.
                if (needCombineRouteItem) {
                    if (i + 1 < routeCount) {
                        temp2 = responseObject.getListglly().get(i + 1);
                    }
                }

                if (TextUtils.isEmpty(temp.getXh())) {
                    //序号为空时跳过
                    if (needCombineRouteItem) {
                        i++;
                    }
                    continue;
                }
                item.setLinkId(temp.getLyid());
                item.setKey(temp.getXh());
                item.setADevice(temp.getAdsb());
                item.setZDevice(temp.getZdsb());


                if (needCombineRouteItem) {
                    // A pair shows both segments' end values side by side. For example, admc "X"
                    // with addz "1" and "2" gives "X(1,2)". The Z side is built the same way.
                    item.setValue(temp.getAdmc() + "(" + temp.getAddz() + "," + temp2.getAddz() + ")");
                    item.setSecondValue(temp.getZdmc() + "(" + temp.getZddz() + "," + temp2.getZddz() + ")");
                    i++;
                } else {
                    item.setValue(temp.getAdmc() + "(" + temp.getAddz() + ")");
                    item.setSecondValue(temp.getZdmc() + "(" + temp.getZddz() + ")");
                }


                if (showPortSpec) {
                    // temp2 and the pairing flag are passed on so click handling can reach both
                    // merged segments.
                    bindPortClicks(clazz, item, queryExtra, temp, temp2, needCombineRouteItem);
                }
                if (isLongClick) {
                    bindPortLongClicks(clazz, item, queryExtra, temp, temp2, needCombineRouteItem, maxXh);
                }
                addToAdapter(adapter, item);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void bindPresenter(PageLoader presenter) {

        String areaCode = getContexts().getAreaCode();
        Intent extraIntent = getIntent();
        if (null != extraIntent) {
            // A plain "grbm" string extra wins over the serialized query extra, and in that case
            // the id is sent empty. If neither is present, both GRBM and GRID go out as empty
            // strings.
            String grbm = "";
            String id = "";
            if (extraIntent.getStringExtra("grbm") != null) {
                grbm = extraIntent.getStringExtra("grbm");
                id = "";
            } else if (extraIntent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_QUERY) != null) {

                IGResChangeQueryExtra queryExtra = (IGResChangeQueryExtra) extraIntent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_QUERY);
                grbm = queryExtra.gluCode;
                id = queryExtra.gluId;
            }
            // No form parameters are added when getIntent returns null.
            presenter.addFormParam("METHOD", "10");
            presenter.addFormParam("ACTION", "108");
            presenter.addFormParam("GRBM", grbm);
            presenter.addFormParam("GRID", id);
            presenter.addFormParam("AREACODE", areaCode);
        }
    }


    /**
     * Rows built here have no long-click setup of their own. Only the row whose label the dialog
     * code checks reacts to a long press.
     */
    public void addRouteRow(int type, String fieldName, String fieldKey, String fieldValue) {
        BusinessNumberItem item = new BusinessNumberItem();
        item.setType(type);
        item.setLabel(fieldName);
        item.setKey(fieldKey);
        item.setValue(fieldValue);

        addToAdapter(adapter, item);
    }

    @Override
    public String[] getColumnTitles() {
        // Eleven titles in the same order as the rows in fillRouteInfo, including the four
        // area-only rows.
        return new String[]{"光路编码", "光路名称", "原光路编码",
                "光路长度", "光路类型", "本光路参考损耗",
                "全程光路参考损耗", "A端设备端口",
                "A端关联ODF", "Z端设备端口", "Z端关联ODF"};
    }

}
