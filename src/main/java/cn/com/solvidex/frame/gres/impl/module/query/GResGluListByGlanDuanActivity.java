/*
 * Shows the optical paths (光路) that run through one cable segment, chosen by the device id passed
 * to start(). After the base class loads, initMapNavigator reads the query extra, and
 * bindPresenter adds the request parameters built from it. onDataLoaded then parses the reply into
 * listResp and fills the shared adapter: header rows come first, then one row per path. Click and
 * long-click handlers look up listResp again through tags stored on each row. So listResp must be
 * loaded before any row can be tapped.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.GResGluListResp;
import cn.com.solvidex.frame.entity.response.GResGluObject;
import cn.com.solvidex.frame.entity.response.GldLabelPrintInfoResp;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import unnamed.DevBaseListAdapter;
import unnamed.DialogBuilder;
import unnamed.LabelPrinter;
import unnamed.ListDataAdapter;
import unnamed.NumericStrings;
import unnamed.PrinterFactory;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;
import unnamed.TextBinder;

/**
 * 根据光缆段查询光路列表
 */

public class GResGluListByGlanDuanActivity extends IResCustomInfoActivity {
    /**
     * Wraps the device id in an IGResChangeQueryExtra under EXTRA_KEY, which is the same key
     * initMapNavigator reads back.
     */
    public static void start(Context context, String devId) {
        Intent intent = new Intent(context, GResGluListByGlanDuanActivity.class);
        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        extra.devId = devId;
        intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "光路列表";
    }

    public IGResChangeQueryExtra queryExtra;
    public GResGluListResp listResp;

    /**
     * The numbers below are stored as each row's layoutWeight and used only as tags that tell the
     * click handlers which kind of row was tapped. They must stay distinct from each other.
     */
    public int glCodeType = 1;
    public int startPointType = 2;
    public int endPointType = 3;
    public int gluCountType = 4;
    public int gluItemType = 5;

    @Override
    public void initMapNavigator() {
        super.initMapNavigator();
        // The extra is null when the activity was started without start(); bindPresenter then
        // sends no parameters.
        queryExtra = (IGResChangeQueryExtra) getIntent().getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY);
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void bindPresenter(PageLoader presenter) {
        // METHOD 10 and ACTION 120 pick the server query, and ID carries the device id from
        // start().
        if (queryExtra != null) {
            presenter.addFormParam("METHOD", "10");
            presenter.addFormParam("ACTION", "120");
            presenter.addFormParam("ID", queryExtra.devId);
        }
    }

    @Override
    public void onDataLoaded(Object response) {
        //解析数据
        Gson gson = new Gson();
        // The reply's text form is parsed as JSON, so a reply that is not valid JSON makes Gson
        // throw here.
        listResp = gson.fromJson(response.toString(), GResGluListResp.class);
        if (listResp != null) {
            int gluCount = listResp.gluList.size();
            addTwoColRow("光缆段编码", listResp.code, glCodeType);
            addTwoColRow("起始点", listResp.sdevbm + "(" + listResp.sdevmc + ")", startPointType);
            addTwoColRow("终止点", listResp.edevbm + "(" + listResp.edevmc + ")", endPointType);
            // This total is the raw list size, counted before neighbouring entries are merged
            // below. Two entries sharing a BM therefore count as two paths while filling one row.
            addTwoColRow("光路总数", String.valueOf(gluCount), gluCountType);
            addHeadRow("光路列表");
            for (int i = 0; i < gluCount; i++) {
                GResGluObject glu = listResp.gluList.get(i);
                String glName = glu.getGLDXX();
                // If the next entry has the same BM, its GLDXX is appended after a slash and the
                // loop skips it. For example, entries 0 and 1 with equal BM give one row "…X/Y"
                // with i left at 1. Only pairs merge: with three equal BMs in a row, the third
                // gets its own row.
                if (i < gluCount - 1) {
                    GResGluObject glu2 = listResp.gluList.get(i + 1);
                    if (glu.getBM().equals(glu2.getBM())) {
                        glName += "/" + glu2.getGLDXX();
                        i++;
                    }
                }
                // Each row reads "(BM)MC | names", built from the first entry of the pair. The
                // text is turned into a plain String before it goes to the adapter.
                SpannableStringBuilder spStart = new SpannableStringBuilder("(" + glu.getBM() + ")");
                spStart.setSpan(new ForegroundColorSpan(Color.RED), 0, spStart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder other = new SpannableStringBuilder(glu.getMC());
                SpannableStringBuilder spEnd = new SpannableStringBuilder(" | " + glName);
                spEnd.setSpan(new ForegroundColorSpan(Color.RED), 0, spEnd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // i is stored as the row's viewType so a click can find the entry again. After a
                // merge, i points at the second entry, which has the same BM, so the lookup still
                // gives the right code.
                addOneColRow(spStart.append(other).append(spEnd).toString(), i, gluItemType);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestGluList();
    }

    /**
     * 请求光路列表
     */
    public final void requestGluList() {
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(true);
        reloadPage(requestConfig);
    }

    @Override
    public void onItemClick2(int position) {
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        // Only path rows react. Header and info rows carry other layoutWeight tags or none, so
        // taps on them do nothing.
        if (item.getLayoutWeight() == gluItemType) {
            Intent intent = new Intent(this, GResGluDetailActivity.class);
            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
            // viewType holds the list index set in onDataLoaded, so this reads the BM of the
            // tapped path.
            extra.gluCode = listResp.gluList.get(item.getViewType()).getBM();
            intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick2(int position) {
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        // A long press on the cable-segment code row offers the printer choices from
        // listResp.printerCompany. The dialog is kept in progressDialog so printLabel can dismiss
        // it.
        if (item.getLayoutWeight() == glCodeType) {
            DialogBuilder dialogBuilder = TextBinder.createBuilder();
            dialogBuilder.setContext(this);
            dialogBuilder.setItems(listResp.printerCompany, this::printLabel);
            progressDialog = dialogBuilder.build();
        }
    }

    public void printLabel(String which) {
        DialogFactoryUtil.dismissDialog(progressDialog);
        // The chosen item string picks the printer. An unknown choice yields null, and nothing is
        // printed.
        LabelPrinter labelPrinter = PrinterFactory.createPrinter(which);
        if (labelPrinter != null) {
            String id = listResp.id;
            GldLabelPrintInfoResp gldLabelPrintInfoResp = listResp.labelPrintInfo;
            // The label name is the segment name and the segment sn joined by a slash.
            String gldNameSn = gldLabelPrintInfoResp.gldName + "/" + this.listResp.sn;
            String construction = NumericStrings.toStringSafe(gldLabelPrintInfoResp.construction);
            String team = NumericStrings.toStringSafe(gldLabelPrintInfoResp.team);
            String capacity = NumericStrings.toStringSafe(gldLabelPrintInfoResp.capacity);
            String cdInfo = NumericStrings.toStringSafe(gldLabelPrintInfoResp.cdInfo);
            String workSheet = NumericStrings.toStringSafe(gldLabelPrintInfoResp.workSheet);
            String createDate = gldLabelPrintInfoResp.createDate;
            // Keeps only the first ten characters of a longer date: a 19-character value becomes
            // its first 10. Shorter or null values go through toStringSafe instead.
            if (createDate != null && createDate.length() > 10) {
                createDate = createDate.substring(0, 10);
            } else {
                createDate = NumericStrings.toStringSafe(gldLabelPrintInfoResp.createDate);
            }
            try {
                labelPrinter.printGlLabel(this, id, gldNameSn, construction, team, capacity, cdInfo, workSheet, createDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加一个标题栏
     */
    public void addHeadRow(String content) {
        String[] contents = new String[1];
        contents[0] = content;
        int[] colorNums = new int[1];
        // Header rows use a single black column.
        colorNums[0] = ColorConstant.BLACK;
        DevBaseListAdapterItemModel rowItem = new DevBaseListAdapterItemModel(
                DevBaseListAdapterStyleEnum.HEAD, contents, colorNums);
        adapter.add(rowItem);
    }

    /**
     * 添加一组标题-内容
     */
    public void addTwoColRow(String content1, String content2, int layoutWeight) {
        String[] contents = new String[2];
        contents[0] = content1;
        contents[1] = content2;
        int[] colorNums = new int[2];
        colorNums[0] = ColorConstant.BLACK;
        // Title in black, value in gray. The layoutWeight argument is the row tag that the click
        // handlers test.
        colorNums[1] = ColorConstant.GRAY;
        DevBaseListAdapterItemModel rowItem = new DevBaseListAdapterItemModel(
                DevBaseListAdapterStyleEnum.TOW_COL_1, contents, colorNums, layoutWeight);
        adapter.add(rowItem);
    }

    /**
     * 添加一行内容
     */
    public void addOneColRow(String content1, int viewType, int layoutWeight) {
        String[] contents = new String[1];
        contents[0] = content1;
        int[] colorNums = new int[1];
        colorNums[0] = ColorConstant.BLACK;
        DevBaseListAdapterItemModel rowItem = new DevBaseListAdapterItemModel(
                DevBaseListAdapterStyleEnum.ONE_COL_CONTENT, contents, colorNums, layoutWeight);
        // viewType carries the caller's list index for this row, which onItemClick2 reads back.
        rowItem.setViewType(viewType);
        adapter.add(rowItem);
    }
}
