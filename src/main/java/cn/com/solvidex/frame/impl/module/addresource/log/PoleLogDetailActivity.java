/*
 * Shows one pole entered on this device and lets the user delete it. startRequest asks for the
 * record named by recordId, and onDataLoaded turns the facility reply into labelled rows,
 * including pole spec, and keeps its code. fillDeleteRequest sends the same id with the user id.
 * onDeleteSuccess confirms with that code and returns to the resource type menu.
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

public class PoleLogDetailActivity extends AddResLogDetailBaseActivity {

    /**
     * Set only in onDataLoaded and read in onDeleteSuccess; if the detail never parsed it is still
     * null, and the message then ends in the text null.
     */
    public String code;

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        pageConfig.setRefreshing(false);
        pageConfig.setShowing(true);

        pageLoader.addFormParam("METHOD", "59");
        pageLoader.addFormParam("ACTION", "653");
        pageLoader.addFormParam("DEVID", recordId);
    }

    @Override
    public void onDataLoaded(Object o) {
        AddResourceFacilityLogDetailObject detailObject = null;
        try {
            // On a parse error the toast shows and the null check below returns before any row is
            // added.
            detailObject = new Gson().fromJson(o.toString(), AddResourceFacilityLogDetailObject.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showToast("数据解析出错！");
        }

        if (detailObject == null) {
            return;
        }

        // The assignment keeps the pole code for the delete dialog while adding its row.
        addDetailRow("编码", code = detailObject.code);
        addDetailRow("名称", detailObject.name);
        addDetailRow("所属局站", detailObject.site_code);
        addDetailRow("具体位置", detailObject.address);
        addDetailRow("电杆规格", detailObject.model);
        addDetailRow("录入人账号", detailObject.user_account);
        addDetailRow("录入人姓名", detailObject.user_name);
        addDetailRow("录入人电话", detailObject.user_phone);
        addDetailRow("录入时间", detailObject.date);
    }

    @Override
    public void fillDeleteRequest(PageLoader pageLoader) {
        pageLoader.addFormParam("ACTION", "655");
        pageLoader.addFormParam("ID", recordId);
        pageLoader.addFormParam("USER_ID", getContexts().getUserId());
    }

    @Override
    public void onDeleteSuccess(Object o) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = true;
        options.message = "恭喜您已成功删除您录入的电杆：" + code;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing menu
                // instance in the task, this one included, and hands the intent to that instance
                // instead of recreating it.
                Intent intent = new Intent(PoleLogDetailActivity.this, ResTypesMenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        return "本机录入电杆日志详情";
    }
}
