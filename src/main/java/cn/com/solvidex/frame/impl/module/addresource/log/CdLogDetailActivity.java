/*
 * Detail screen for one locally entered record of the support-point type listed by
 * CdLogListActivity. startRequest fetches the record by its id, and onDataLoaded turns the parsed
 * object into labeled rows and keeps its code. After a delete, onDeleteSuccess shows that code in
 * a confirmation dialog before returning to the resource type menu.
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

public class CdLogDetailActivity extends AddResLogDetailBaseActivity {
    /**
     * Set from the loaded record and used only in the delete confirmation message; it stays null
     * if the load failed.
     */
    public String deviceCode;
    @Override
    public void fillDeleteRequest(PageLoader pageLoader) {
        // Adds the delete action, the record id and the user id on top of the METHOD the base
        // already set.
        pageLoader.addFormParam("ACTION", "656");
        pageLoader.addFormParam("ID", recordId);
        pageLoader.addFormParam("USER_ID", getLoginUser().getUserId());
    }

    @Override
    public void onDataLoaded(Object result) {
        Gson gson = new Gson();
        AddResourceFacilityLogDetailObject resource = null;
        try {
            resource = gson.fromJson(result.toString(), AddResourceFacilityLogDetailObject.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showToast("数据解析出错！");
        }
        // A parse failure or an empty result leaves the screen without rows.
        if (resource == null) return;
        deviceCode = resource.code;
        addDetailRow("编码", resource.code);
        addDetailRow("名称", resource.name);
        addDetailRow("所属局站", resource.site_code);
        addDetailRow("具体位置", resource.address);
        addDetailRow("录入人账号", resource.user_account);
        addDetailRow("录入人姓名", resource.user_name);
        addDetailRow("录入人电话", resource.user_phone);
        addDetailRow("录入时间", resource.date);
    }

    @Override
    public void onDeleteSuccess(Object result) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = true;
        options.message = "恭喜您已成功删除您录入的撑点："+deviceCode;
        DialogFactoryUtil.showTwoButtonDialog(CdLogDetailActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // CLEAR_TOP with SINGLE_TOP closes the screens above an existing menu instance in
                // the task and reuses that instance. The menu therefore keeps the mode it was
                // opened with instead of being rebuilt from this intent, which carries no extra.
                Intent intent = new Intent(CdLogDetailActivity.this, ResTypesMenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        return "本机录入撑点日志详情";
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig config) {
        config.setRefreshing(false);
        config.setShowing(true);
        pageLoader.addFormParam("METHOD", "59");
        pageLoader.addFormParam("ACTION", "653");
        // The load request sends the record id as DEVID, while the delete request sends it as ID.
        pageLoader.addFormParam("DEVID", recordId);
    }
}
