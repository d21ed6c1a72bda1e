/*
 * Shows the details of one manhole or handhole record entered on this device, on top of
 * AddResLogDetailBaseActivity. startRequest asks for the record, onDataLoaded parses the JSON
 * reply into labeled rows, and fillDeleteRequest with onDeleteSuccess handle removal. The code
 * read in onDataLoaded is kept in resCode so the delete dialog can name the well.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import android.content.Intent;

import cn.com.solvidex.frame.entity.response.AddResourceFacilityLogDetailObject;
import cn.com.solvidex.frame.impl.module.addresource.ResTypesMenuActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 目的：本机录入人手井日志详情
 */
public class WellLogDetailActivity extends AddResLogDetailBaseActivity {

    /**
     * Well code copied from the parsed record; it stays null until onDataLoaded has shown a reply.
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
        options.message = "恭喜您已成功删除您录入的人手井：" + resCode;

        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent resType = new Intent(WellLogDetailActivity.this, ResTypesMenuActivity.class);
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
        // Delete sends recordId under the key ID, while the load request sends the same value
        // under DEVID.
        loader.addFormParam("ACTION", "654");
        loader.addFormParam("ID", recordId);
        loader.addFormParam("USER_ID", getContexts().getUserId());
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        config.setRefreshing(false);
        config.setShowing(true);
        loader.addFormParam("METHOD", "59");
        loader.addFormParam("ACTION", "653");
        loader.addFormParam("DEVID", recordId);
    }

    @Override
    public String getHeaderTitle() {
        return "本机录入人手井日志详情";
    }

    @Override
    public void onDataLoaded(Object data) {
        AddResourceFacilityLogDetailObject object = null;
        // If Gson rejects the text, object stays null, a toast reports it, and the return below
        // leaves no rows added.
        try {
            object = new Gson().fromJson(data.toString(), AddResourceFacilityLogDetailObject.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showToast("数据解析出错！");
        }

        if (object == null) {
            return;
        }

        // The assignment inside the call stores the code in resCode while showing it.
        addDetailRow("编码", resCode = object.code);
        addDetailRow("名称", object.name);
        addDetailRow("所属局站", object.site_code);
        addDetailRow("具体位置", object.address);
        addDetailRow("井类别", object.type);
        addDetailRow("井类型", object.model);

        addDetailRow("录入人账号", object.user_account);
        addDetailRow("录入人姓名", object.user_name);
        addDetailRow("录入人电话", object.user_phone);
        addDetailRow("录入时间", object.date);
    }
}
