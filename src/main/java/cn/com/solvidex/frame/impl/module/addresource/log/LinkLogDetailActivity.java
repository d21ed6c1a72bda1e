/*
 * Shows one inter-office fiber entered on this device, with its head and tail device and port, and
 * lets the user delete it. startRequest asks for the record by recordId, sent as ID, and
 * onDataLoaded turns the reply into labelled rows and keeps its code. fillDeleteRequest sends the
 * same id with the user id. After a delete, the user goes back to the fiber log list rather than
 * to the menu.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import android.content.Intent;

import cn.com.solvidex.frame.entity.response.AddResourceLinkLogDetailObject;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class LinkLogDetailActivity extends AddResLogDetailBaseActivity {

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
        pageLoader.addFormParam("ACTION", "566");
        pageLoader.addFormParam("ID", recordId);
    }

    @Override
    public void onDataLoaded(Object o) {
        AddResourceLinkLogDetailObject detailObject = null;
        try {
            // On a parse error the toast shows and the null check below returns before any row is
            // added.
            detailObject = new Gson().fromJson(o.toString(), AddResourceLinkLogDetailObject.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showToast("数据解析出错！");
        }

        if (detailObject == null) {
            return;
        }

        // The assignment keeps the fiber code for the delete dialog while adding its row.
        addDetailRow("局向光纤编码", code = detailObject.code);
        addDetailRow("局向光纤名称", detailObject.name);
        addDetailRow("头设备编码", detailObject.a_dev_code);
        addDetailRow("头设备名称", detailObject.a_dev_name);
        addDetailRow("头设备端子序号", detailObject.a_port_seq);
        addDetailRow("尾设备编码", detailObject.z_dev_code);
        addDetailRow("尾设备名称", detailObject.z_dev_name);
        addDetailRow("尾设备端子序号", detailObject.z_port_seq);
        addDetailRow("录入人工号", detailObject.user_account);
        addDetailRow("录入人姓名", detailObject.user_name);
        addDetailRow("录入人电话", detailObject.user_phone);
        addDetailRow("录入时间", detailObject.date);
    }

    @Override
    public void fillDeleteRequest(PageLoader pageLoader) {
        pageLoader.addFormParam("ACTION", "567");
        pageLoader.addFormParam("ID", recordId);
        pageLoader.addFormParam("USER_ID", getContexts().getUserId());
    }

    @Override
    public void onDeleteSuccess(Object o) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = true;
        options.message = "恭喜您已成功删除您录入的局向光纤：" + code;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // CLEAR_TOP alone finishes the activities above an existing list instance, this
                // one included. Under the standard launch mode that list instance is then
                // recreated rather than reused.
                Intent intent = new Intent(LinkLogDetailActivity.this, LinkLogListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        return "本机录入局向光纤日志详情";
    }
}
