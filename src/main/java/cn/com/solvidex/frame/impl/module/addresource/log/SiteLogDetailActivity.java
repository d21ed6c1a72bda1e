/*
 * Shows the details of one site record entered on this device, on top of
 * AddResLogDetailBaseActivity. startRequest asks for the record by recordId, onDataLoaded parses
 * the JSON reply into labeled rows, and fillDeleteRequest with onDeleteSuccess handle removal. The
 * code read in onDataLoaded is kept in resCode so the delete dialog can name the site.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import android.content.Intent;

import cn.com.solvidex.frame.entity.response.AddResourceSiteLogDetailObject;
import cn.com.solvidex.frame.impl.module.addresource.ResTypesMenuActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 目的：本机录入局站日志详情
 */
public class SiteLogDetailActivity extends AddResLogDetailBaseActivity {

    /**
     * Site code copied from the parsed record; it stays null until onDataLoaded has shown a reply.
     */
    public String resCode;

    /**
     * The dialog can be closed with back but not by touching outside, and its message quotes
     * resCode.
     */
    @Override
    public void onDeleteSuccess(Object data) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = true;
        options.message = "恭喜您已成功删除您录入的局站：" + resCode;

        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent resType = new Intent(SiteLogDetailActivity.this, ResTypesMenuActivity.class);
                resType.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // SINGLE_TOP together with CLEAR_TOP brings an existing ResTypesMenuActivity
                // forward and closes the screens above it, rather than opening a second copy.
                resType.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(resType);
            }
        });
    }

    @Override
    public void fillDeleteRequest(PageLoader loader) {
        // Delete sends ACTION 565 with the record id and the current user's id, while loading uses
        // 564.
        loader.addFormParam("ACTION", "565");
        loader.addFormParam("ID", recordId);
        loader.addFormParam("USER_ID", getContexts().getUserId());
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        config.setRefreshing(false);
        config.setShowing(true);
        loader.addFormParam("METHOD", "59");
        loader.addFormParam("ACTION", "564");
        loader.addFormParam("ID", recordId);
    }

    @Override
    public String getHeaderTitle() {
        return "本机录入局站日志详情";
    }

    @Override
    public void onDataLoaded(Object data) {
        AddResourceSiteLogDetailObject object = null;
        // If Gson rejects the text, object stays null, a toast reports it, and the return below
        // leaves no rows added.
        try {
            object = new Gson().fromJson(data.toString(), AddResourceSiteLogDetailObject.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showToast("数据解析出错！");
        }

        if (object == null) {
            return;
        }

        // The assignment inside the call stores the code in resCode while showing it.
        addDetailRow("局站编码", resCode = object.code);
        addDetailRow("局站名称", object.name);
        addDetailRow("具体位置", object.address);
        addDetailRow("站点类型", object.type);
        addDetailRow("是否无线基站", object.isBs);

        addDetailRow("录入人账号", object.user_account);
        addDetailRow("录入人姓名", object.user_name);
        addDetailRow("录入人电话", object.user_phone);
        addDetailRow("录入时间", object.date);
    }
}
