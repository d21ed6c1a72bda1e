/*
 * Detail screen for one locally entered coverage-address log record. startRequest fetches the
 * record by id. onDataLoaded rewrites its access-type codes into labels, stores the device and
 * direction codes, and adds labeled rows. The delete request carries the user's id, name, account
 * and sharding id plus the stored jxCode, so it depends on onDataLoaded having set jxCode.
 * onDeleteSuccess then reports the device code and returns to the list screen.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import android.content.Intent;

import cn.com.solvidex.frame.entity.response.AddResourceFGDZLogDetailObject;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class FGDZLogDetailActivity extends AddResLogDetailBaseActivity {
    public String deviceCode;
    /**
     * Set in onDataLoaded and sent as CODE in the delete request.
     */
    public String jxCode;
    @Override
    public void fillDeleteRequest(PageLoader pageLoader) {
        pageLoader.addFormParam("ACTION", "1616");
        pageLoader.addFormParam("ID", recordId);
        pageLoader.addFormParam("USER_ID", getLoginUser().getUserId());
        pageLoader.addFormParam("NAME",getLoginUser().getName());
        pageLoader.addFormParam("USERNAME",getLoginUser().getAccount());
        pageLoader.addFormParam("CODE",jxCode);
        pageLoader.addFormParam("sharding_id", getLoginUser().getShardingId());
    }

    @Override
    public void onDataLoaded(Object result) {
        Gson gson = new Gson();
        AddResourceFGDZLogDetailObject resource = null;
        try {
            resource = gson.fromJson(result.toString(), AddResourceFGDZLogDetailObject.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showToast("数据解析出错！");
        }
        if (resource == null) return;
        // The comma-separated codes are replaced by labels: 1, 3, 4 and 5 each map to a label, and
        // any other code is dropped. For example, "1,5" becomes "铜缆    FTTH  ". A null value is
        // left null and shown as empty by addDetailRow.
        if(resource.access_type!=null) {//适配格式
            String[] accesses = resource.access_type.split(",");
            resource.access_type = "";
            for (int i = 0; i < accesses.length; i++) {
                if (accesses[i].equals("1")) {
                    resource.access_type += "铜缆" + "  ";
                } else if (accesses[i].equals("3")) {
                    resource.access_type += "  FTTB" + "  ";
                } else if (accesses[i].equals("4")) {
                    resource.access_type += "  FTTN" + "  ";
                } else if (accesses[i].equals("5")) {
                    resource.access_type += "  FTTH" + "  ";
                }
            }
        }
        jxCode=resource.jxCode;
        deviceCode=resource.code;
        addDetailRow("设备名称",resource.name);
        addDetailRow("设备编码",resource.code);
        addDetailRow("局向名称",resource.jxName);
        addDetailRow("局向编码",resource.jxCode);
        addDetailRow("接入方式",resource.access_type);
        addDetailRow("覆盖地址",resource.fgdzAddress);
        addDetailRow("是否前台显示",resource.is_front_show);
        addDetailRow("录入人工号",resource.user_account);
        addDetailRow("录入人姓名",resource.user_name);
        addDetailRow("录入人电话",resource.user_phone);
        addDetailRow("录入时间",resource.date);
    }

    @Override
    public void onDeleteSuccess(Object result) {
        DialogFactoryUtil.DialogOptions options=new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside=false;
        options.cancelable=true;
        options.message="温馨提示：恭喜您已成功删除设备"+deviceCode+"对应的覆盖地址！";
        DialogFactoryUtil.showTwoButtonDialog(FGDZLogDetailActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // CLEAR_TOP closes this detail screen and any others above an existing list screen
                // in the task.
                Intent intent=new Intent(FGDZLogDetailActivity.this,FGDZLogListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        return "本机录入覆盖地址日志详情";
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig config) {
        config.setRefreshing(false);
        config.setShowing(true);
        pageLoader.addFormParam("METHOD", "59");
        pageLoader.addFormParam("ACTION", "1615");
        // Here the record id is sent as ID for both the load and the delete request.
        pageLoader.addFormParam("ID", recordId);
    }
}
