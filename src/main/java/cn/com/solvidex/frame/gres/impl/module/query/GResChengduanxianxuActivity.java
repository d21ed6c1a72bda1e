/*
 * Shows the termination line order of a cable segment. requestDetail reloads the page, and
 * bindPresenter sends METHOD 10, ACTION 106 and the DLID taken from queryExtra. onDataLoaded turns
 * the result map into three summary rows, a column header and one row per line. Tapping a line
 * with a customer number opens NumberDetailsActivity. Long-pressing the segment-code row offers
 * copy or delete. deleteRecord reuses queryExtra and the loaded detailMap, and on success it
 * returns to GResDlanDetailActivity.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.NumberDetailsActivity;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.GResEditListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResListItemObject;

/**
 * 成端线序
 *
 */
public class GResChengduanxianxuActivity extends IResCustomInfoActivity
        implements View.OnClickListener {

    public IGResChangeQueryExtra queryExtra;
    /**
     * Set by onDataLoaded and read by deleteRecord for "dldbm".
     */
    public HashMap<String, Object> detailMap;

    /**
     * Static entry point so the anonymous dialog listener can start deleteRecord.
     */
    public static void callDelete(GResChengduanxianxuActivity activity) {
        activity.deleteRecord();
    }

    @Override
    public void onDataLoaded(Object result) {
        // Each key that is missing or null falls back to "".
        detailMap = (HashMap<String, Object>) result;
        String dldbm = detailMap.get("dldbm") != null ? detailMap.get("dldbm").toString() : ""; //电缆段编码
        String cdls = detailMap.get("cdls") != null ? detailMap.get("cdls").toString() : "";// 成端
        String occupy = detailMap.get("occupy") != null ? detailMap.get("occupy").toString() : "";// 占用
        String idle = detailMap.get("idle") != null ? detailMap.get("idle").toString() : ""; // 空闲
        String other = detailMap.get("other") != null ? detailMap.get("other").toString() : "";// 其他
        // A missing "listls" yields an empty list, so only the four header rows are added.
        List<HashMap<String, Object>> listlsTemp = detailMap.get("listls") != null ? (List<HashMap<String, Object>>) detailMap.get("listls") : new LinkedList<HashMap<String, Object>>(); // 线序列表

        // Group 403 is the only group that onItemLongClick2 reacts to, and its second content is
        // the segment code, which is what gets copied.
        ResListItemObject title = new ResListItemObject(false, 403, 2,
                "电缆段编码", dldbm);
        title.setColor2(getResources().getColor(R.color.chengduan_highlight));
        adapter.add(title);

        ResListItemObject cdls1 = new ResListItemObject(false, 0, 2,
                "成端线序", cdls);
        cdls1.setColor2(getResources().getColor(R.color.chengduan_highlight));
        adapter.add(cdls1);

        ResListItemObject occupyStrin = new ResListItemObject(false, 401, 2,
                "占用/空闲/其他", occupy + "/" + idle + "/" + other);
        occupyStrin.setColor2(getResources().getColor(R.color.chengduan_highlight));
        adapter.add(occupyStrin);

        // The header row shares group 402 with the data rows, which is why onItemClick2 excludes
        // the "客户号码" text.
        ResListItemObject tip = new ResListItemObject(false, 402, 3,
                "线序", "客户号码", "关联号码", "0", null, null, null);
        adapter.add(tip);

        for (int i = 0; i < listlsTemp.size(); i++) {
            // Columns per line: seq, custcode, glcode, state. Absent values become "".
            String xx = listlsTemp.get(i).get("seq") != null ? listlsTemp.get(i).get("seq").toString() : "";// 线序
            String khhm = listlsTemp.get(i).get("custcode") != null ? listlsTemp.get(i).get("custcode").toString() : "";// 客户号码
            String glhm = listlsTemp.get(i).get("glcode") != null ? listlsTemp.get(i).get("glcode").toString() : "";// 关联号码
            String status = listlsTemp.get(i).get("state") != null ? listlsTemp.get(i).get("state").toString() : "";

            ResListItemObject content = new ResListItemObject(false, 402,
                    3, xx, khhm, glhm, status, null, null, null);
            adapter.add(content);
        }

    }

    @Override
    public void onItemClick2(final int pos) {
        final ResListItemObject item = (ResListItemObject) adapter
                .getItem(pos);
        // Only line rows with a non-empty customer number open details. The header and rows with
        // an empty custcode do nothing.
        if (402 == item.getGroup()) {
            if (!"".equals(item.getContent2()) && !"客户号码".equals(item.getContent2())) {
                //查询号码信息
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                // The relaCode is the tapped row's customer number.
                extra.relaCode = item.getContent2().toString();
                extra.querytype = IGResChangeQueryExtra.h;
                Intent intent = new Intent(
                        GResChengduanxianxuActivity.this,
                        NumberDetailsActivity.class);
                intent.putExtra(IGResChangeQueryExtra.a, extra);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemLongClick2(final int pos) {
        final ResListItemObject item = (ResListItemObject) adapter
                .getItem(pos);
        if (item.getGroup() == 403) {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;
            options.items = new LinkedList<String>();
            options.items.add("复制");
            options.items.add("删除");

            options.adapter = new ArrayAdapter<String>(this,
                    R.layout.dialog_list_item,
                    R.id.mxx_dialog_list_item_textview, options.items);

            DialogFactoryUtil.showOptionsDialog(this, options,
                    new DialogFactoryUtil.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int index) {
                            // 在此处处理点击
                            switch (index) {
                                // These indexes follow the order of options.items: 0 copies, 1
                                // deletes.
                                case 0:
                                    CommonUtils.copyToClipboard(GResChengduanxianxuActivity.this,
                                            (item.getContent2()).toString());
                                    break;
                                case 1:
                                    callDelete(GResChengduanxianxuActivity.this);
                                    break;
                            }
                        }
                    });
        }

    }

    @Override
    public void initMapNavigator() {
        super.initMapNavigator();
        // bindPresenter and deleteRecord read dlanId from this extra.
        queryExtra = (IGResChangeQueryExtra) getIntent().getSerializableExtra(IGResChangeQueryExtra.a);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestDetail();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * 删除资源
     */
    public final void deleteRecord() {
        // Both response callbacks below dismiss this dialog.
        final Dialog progressDialog = DialogFactoryUtil.showTextDialog(this,
                "正在请求", false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "59");
        loader.addFormParam("ACTION", "657");
        loader.addFormParam("ID", queryExtra.dlanId);
        loader.addFormParam("SPEC_ID", "1121000001");
        // CODE is sent only when the loaded details contain "dldbm".
        Object codeObj = detailMap.get("dldbm");
        if (null != codeObj)
            loader.addFormParam("CODE", codeObj.toString());
        loader.addFormParam("USERNAME", getUserInfo().getUserName());

        final PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int jsonResult) {
                progressDialog.dismiss();

                // 1 counts as success. For any other value the dialog message is whatever
                // config.getKeyword() holds.
                if (jsonResult == 1) {
                    DialogFactoryUtil.DialogOptions opt = new DialogFactoryUtil.DialogOptions();
                    opt.cancelOnTouchOutside = false;
                    opt.cancelable = false;
                    opt.message = "删除成功！";
                    DialogFactoryUtil.showTwoButtonDialog(
                            GResChengduanxianxuActivity.this, opt,
                            new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(GResChengduanxianxuActivity.this, GResDlanDetailActivity.class);
                                    // With SINGLE_TOP and CLEAR_TOP, an existing
                                    // GResDlanDetailActivity in the task has everything above it
                                    // finished, this screen included, and it receives the intent
                                    // in onNewIntent.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                } else {

                    DialogFactoryUtil.DialogOptions opt = new DialogFactoryUtil.DialogOptions();
                    opt.cancelOnTouchOutside = false;
                    opt.cancelable = false;
                    opt.message = config.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(
                            GResChengduanxianxuActivity.this, opt,
                            new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }
                            });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String responseBody) {
                // The second callback dismisses the progress dialog and shows the operation-failed
                // toast.
                progressDialog.dismiss();
                showToast(getString(R.string.operation_failed));
            }
        });
    }


    /**
     * Reloads through the base page flow without the loading indicator.
     */
    public final void requestDetail() {
        final PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        reloadPage(config);
    }

    @Override
    public void bindPresenter(PageLoader loader) {
        // With no queryExtra, no query parameters are added.
        if (queryExtra != null) {
            loader.addFormParam("METHOD", "10");
            loader.addFormParam("ACTION", "106");
            loader.addFormParam("DLID", queryExtra.dlanId);
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new GResEditListAdapter(this);
    }

    @Override
    public String getTitleText() {
        return "成端线序";
    }

}
