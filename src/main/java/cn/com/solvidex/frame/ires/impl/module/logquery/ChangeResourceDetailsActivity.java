/*
 * Loads one change-resource log entry by id and shows it as a list of titled rows. onCreate calls
 * loadDetails, which hands a fresh PageRequestConfig to reloadPage. bindPresenter adds form params
 * from the launching intent's IResLogQueryExtra, and the response map reaches onDataLoaded. There,
 * OLD_CHANGE_INFO and NEW_CHANGE_INFO are parsed from JSON with Gson into multi-line route text
 * whose layout depends on CHANGE_TYPE_ID. All eight values are then paired with getColumnTitles
 * and added as BusinessNumberItem rows.
 */
package cn.com.solvidex.frame.ires.impl.module.logquery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.BusinessNumberItem;
import unnamed.BusinessNumberListAdapter;
import unnamed.CommonUtils;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 更改资源日志详情
 */

public class ChangeResourceDetailsActivity extends IResCustomInfoActivity implements View.OnClickListener {

    /**
     * Config for the latest load, replaced on each loadDetails call.
     */
    public PageRequestConfig progress;

    @Override
    public void bindPresenter(PageLoader request) {

        Intent intent = getIntent();
        // Without the extra, no params are added at all. With a null id, METHOD and ACTION are
        // still sent but ID is left out.
        if (null != intent && null != intent.getSerializableExtra(IResLogQueryExtra.extraKey)) {

            IResLogQueryExtra extra = (IResLogQueryExtra) intent.getSerializableExtra(IResLogQueryExtra.extraKey);
            request.addFormParam("METHOD", "12");
            request.addFormParam("ACTION", "303");

            String search_id = extra.id;
            if (null != search_id) {
                request.addFormParam("ID", search_id);
            }
        }
    }

    @Override
    public void onDataLoaded(Object data) {

        try {
            // Rows are added only at the end of this method. Any exception before that point, from
            // a bad cast, null data or malformed JSON, leaves the list empty after the stack trace
            // is printed.
            HashMap<String, Object> mapDetailObject = (HashMap<String, Object>) data;

            String code = mapDetailObject.get("CODE") != null ? mapDetailObject.get("CODE").toString() : "";
            String cause = mapDetailObject.get("CHANGE_CAUSE") != null ? mapDetailObject.get("CHANGE_CAUSE").toString() : "";

            String oldRou = "";
            String newRou = "";

            // Selects the route format: "4" uses A/Z device and port fields, while any other value
            // uses DEVBM and DZ.
            String change_type = mapDetailObject.get("CHANGE_TYPE_ID") != null ? mapDetailObject.get("CHANGE_TYPE_ID").toString() : "";

            Gson gSon = new Gson();

            if (mapDetailObject.get("OLD_CHANGE_INFO") != null) {
                // The field holds a JSON array of string maps. Gson throws on malformed text,
                // which ends the whole method through the catch.
                List<HashMap<String, String>> oldRouList = gSon.fromJson(mapDetailObject.get("OLD_CHANGE_INFO").toString(), new TypeToken<List<HashMap<String, String>>>() {
                }.getType());

                int oldRouListSize = oldRouList.size();

                StringBuilder routeBuilder = new StringBuilder();
                if ("4".equals(change_type)) {
                    // With fewer than two entries, a type-4 route stays an empty string.
                    if (oldRouListSize >= 2) {

                        String seq1 = oldRouList.get(0).get("SEQ");
                        String seq2 = oldRouList.get(1).get("SEQ");

                        // Matching SEQ on the first two entries means the entries are shown in
                        // pairs whose ports share one line. Only these two entries are compared,
                        // and a missing SEQ on entry 0 ends the method through the catch.
                        if (seq1.toString().equals(seq2.toString()))
                            for (int i = 0; i + 1 < oldRouListSize; i += 2) {

                                routeBuilder.append(oldRouList.get(i).get("ADEVBM") != null ? oldRouList.get(i).get("ADEVBM") : "");
                                routeBuilder.append("|(").append(oldRouList.get(i).get("APORTBM") != null ? oldRouList.get(i).get("APORTBM") : "").append(",")
                                        .append(oldRouList.get(i + 1).get("APORTBM") != null ? oldRouList.get(i+1).get("APORTBM") : "").append(")").append("\n");

                                routeBuilder.append(oldRouList.get(i).get("ZDEVBM") != null ? oldRouList.get(i).get("ZDEVBM") : "");
                                routeBuilder.append("|(").append(oldRouList.get(i).get("ZPORTBM") != null ? oldRouList.get(i).get("ZPORTBM") : "").append(",")
                                        .append(oldRouList.get(i + 1).get("ZPORTBM") != null ? oldRouList.get(i+1).get("ZPORTBM") : "").append(")");
                                if (i + 3 < oldRouListSize) {
                                    routeBuilder.append("\n");
                                }
                            }
                        else

                        {
                            // Each entry gives an "ADEVBM|APORTBM" line and a "ZDEVBM|ZPORTBM"
                            // line, with a newline between entries but none after the last.
                            for (int i = 0; i < oldRouListSize; i++) {

                                routeBuilder.append(oldRouList.get(i).get("ADEVBM") != null ? oldRouList.get(i).get("ADEVBM") : "");
                                routeBuilder.append("|").append(oldRouList.get(i).get("APORTBM") != null ? oldRouList.get(i).get("APORTBM") : "").append("\n")
                                        .append(oldRouList.get(i).get("ZDEVBM") != null ? oldRouList.get(i).get("ZDEVBM") : "");

                                routeBuilder.append("|").append(oldRouList.get(i).get("ZPORTBM") != null ? oldRouList.get(i).get("ZPORTBM") : "");
                                if (i < oldRouListSize - 1) {
                                    routeBuilder.append("\n");
                                }
                            }
                        }
                    }
                } else {
                    // One "DEVBM|DZ" line per entry. For example, two entries give "D1|p1", a
                    // newline, then "D2|p2"; an empty array gives an empty route.
                    for (int i = 0; i < oldRouListSize; i++) {
                        routeBuilder.append(oldRouList.get(i).get("DEVBM") != null ? oldRouList.get(i).get("DEVBM") : "");
                        routeBuilder.append("|").append(oldRouList.get(i).get("DZ") != null ? oldRouList.get(i).get("DZ") : "");
                        if (i < oldRouListSize - 1) {
                            routeBuilder.append("\n");
                        }
                    }
                }

                oldRou = routeBuilder.toString();
            }

            // Formats the new route exactly as the old one is formatted above, so a change to one
            // block needs the same change in the other.
            if (mapDetailObject.get("NEW_CHANGE_INFO") != null) {
                List<HashMap<String, String>> newRouList = gSon.fromJson(mapDetailObject.get("NEW_CHANGE_INFO").toString(), new TypeToken<List<HashMap<String, String>>>() {
                }.getType());

                int newRouListSize = newRouList.size();

                StringBuilder routeBuilder = new StringBuilder();
                if ("4".equals(change_type)) {
                    if (newRouListSize >= 2) {

                        String zseq1 = newRouList.get(0).get("SEQ");
                        String zseq2 = newRouList.get(1).get("SEQ");

                        // Same pairing check as for the old route, applied to the first two new
                        // entries.
                        if (zseq1.toString().equals(zseq2.toString()))
                            for (int i = 0; i + 1 < newRouListSize; i += 2) {

                                routeBuilder.append(newRouList.get(i).get("ADEVBM") != null ? newRouList.get(i).get("ADEVBM") : "");
                                routeBuilder.append("|(").append(newRouList.get(i).get("APORTBM") != null ? newRouList.get(i).get("APORTBM") : "").append(",")
                                        .append(newRouList.get(i + 1).get("APORTBM") != null ? newRouList.get(i+1).get("APORTBM") : "").append(")").append("\n");

                                routeBuilder.append(newRouList.get(i).get("ZDEVBM") != null ? newRouList.get(i).get("ZDEVBM") : "");
                                routeBuilder.append("|(").append(newRouList.get(i).get("ZPORTBM") != null ? newRouList.get(i).get("ZPORTBM") : "").append(",")
                                        .append(newRouList.get(i + 1).get("ZPORTBM") != null ? newRouList.get(i+1).get("ZPORTBM") : "").append(")");
                                if (i + 3 < newRouListSize) {
                                    routeBuilder.append("\n");
                                }
                            }
                        else {
                            for (int i = 0; i < newRouListSize; i++) {

                                routeBuilder.append(newRouList.get(i).get("ADEVBM") != null ? newRouList.get(i).get("ADEVBM") : "");
                                routeBuilder.append("|").append(newRouList.get(i).get("APORTBM") != null ? newRouList.get(i).get("APORTBM") : "").append("\n");

                                routeBuilder.append(newRouList.get(i).get("ZDEVBM") != null ? newRouList.get(i).get("ZDEVBM") : "");
                                routeBuilder.append("|").append(newRouList.get(i).get("ZPORTBM") != null ? newRouList.get(i).get("ZPORTBM") : "");
                                if (i < newRouListSize - 1) {
                                    routeBuilder.append("\n");
                                }
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < newRouListSize; i++) {
                        routeBuilder.append(newRouList.get(i).get("DEVBM") != null ? newRouList.get(i).get("DEVBM") : "");
                        routeBuilder.append("|").append(newRouList.get(i).get("DZ") != null ? newRouList.get(i).get("DZ") : "");
                        if (i < newRouListSize - 1) {
                            routeBuilder.append("\n");
                        }
                    }
                }

                newRou = routeBuilder.toString();
            }

            String username = mapDetailObject.get("USERNAME") != null ? mapDetailObject.get("USERNAME").toString() : "";

            String name = mapDetailObject.get("NAME") != null ? mapDetailObject.get("NAME").toString() : "";

            String organization = mapDetailObject.get("ORGANIZATIONNAME") != null ? mapDetailObject.get("ORGANIZATIONNAME").toString() : "";

            String changetime = mapDetailObject.get("CHANGETIME") != null ? mapDetailObject.get("CHANGETIME").toString() : "";

            // The order must match getColumnTitles index by index; indices 2 and 3 are the old and
            // new routes.
            String[] values = {code, cause, oldRou, newRou, username, name, organization, changetime};
            String[] titles = getColumnTitles();

            for (int i = 0; i < values.length; i++) {
                // Plain rows use item type 7, while the two route rows use type 8 and carry an
                // extra subtitle.
                if (i != 2 && i != 3) {
                    BusinessNumberItem bsi = new BusinessNumberItem();
                    bsi.setItemType(7);
                    bsi.setTitle(titles[i]);
                    bsi.setValue(values[i]);
                    addToAdapter(adapter, bsi);
                } else {
                    BusinessNumberItem bsi = new BusinessNumberItem();
                    bsi.setItemType(8);

                    bsi.setTitle(titles[i]);
                    bsi.setSubtitle("路由");
                    bsi.setValue(values[i]);
                    addToAdapter(adapter, bsi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new BusinessNumberListAdapter(this);
    }

    @Override
    public void onItemLongClick2(int position) {

        // The copied text is the row's value, so a route row copies its whole multi-line string.
        final BusinessNumberItem item = (BusinessNumberItem) adapter.getItem(position);
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;
        options.items = new LinkedList<>();
        options.items.add("复制");
        options.adapter = new ArrayAdapter<>(this, R.layout.dialog_list_item, R.id.mxx_dialog_list_item_textview, options.items);

        DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int item2) {
                if (item2 == 0) {
                    CommonUtils.copyToClipboard(ChangeResourceDetailsActivity.this, item.getValue());
                }
            }
        });
    }


    @Override
    public String getTitleText() {
        return "更改资源日志详情";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loading starts as soon as creation finishes, with no user action.
        loadDetails();
    }

    public final void loadDetails() {
        progress = new PageRequestConfig();
        // Each load builds a new config; only its showing flag is set, to false, before reloadPage
        // receives it.
        progress.setShowing(false);
        reloadPage(progress);
    }

    /**
     * An override must still return eight titles in the same order as the values array in
     * onDataLoaded. With fewer titles, the loop there fails through the catch, leaving only the
     * rows added so far.
     */
    public String[] getColumnTitles() {
        return new String[]{"号码", "更改原因", "原路由", "新路由", "账号", "用户", "部门", "操作时间"};
    }
}
