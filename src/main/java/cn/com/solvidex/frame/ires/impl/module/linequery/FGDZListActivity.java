/*
 * Lists the cover addresses attached to one device and lets permitted users add, view, edit or
 * delete them. The launching intent's AddResExtra supplies the device id, code, name, spec id and
 * a permissions flag. setupViews reads it, and startRequest reads it again to request METHOD 26 /
 * ACTION 1610 for that device in a single page. onDataLoaded keeps the raw list in records and
 * adds one styled row per entry, so the click handlers index records by row position. Adding,
 * viewing and editing all open AddFgdzActivity with a LocalListExtra whose Operation_type selects
 * the mode, while deletion is sent from here and ends with a result dialog that reloads on
 * success.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressOperationEnum;
import cn.com.solvidex.frame.impl.module.addresource.AddFgdzActivity;
import cn.com.solvidex.frame.impl.module.addresource.AddResExtra;
import cn.com.solvidex.frame.impl.module.addresource.LocalListExtra;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ContextMenuDialogs;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 覆盖地址清单列表页面
 */
public class FGDZListActivity extends DevBaseListActivity implements
        View.OnClickListener {
    /**
     * The single button in the inflated header, wired to onClick in setupViews.
     */
    public BootstrapButton addButton;

    /**
     * Device data and permissions from the launching intent. A permissions value of null or "0"
     * hides the add button and blocks the long-press menu.
     */
    public AddResExtra addResExtra = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bottom container receives the header, so the add button sits below the list.
        // setupViews runs before the first refreshList and reads addResExtra, which onClick and
        // the long-press menu also depend on.
        headerView = (ViewGroup) findViewById(R.id.inner_list2_bottom_container);
        headerView.setVisibility(View.VISIBLE);
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(
                R.layout.fgdz_list_header, null);

        addButton = (BootstrapButton) header
                .findViewById(R.id.one_button_primary_button);
        addButton.setText("新增覆盖地址");
        headerView.addView(header);
        setupViews();
        refreshList();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Clears the rows and reloads. getIntent() still returns the launching intent here, so the
        // reload uses the same device.
        this.adapter.clear();
        this.refreshList();
    }

    /**
     * 初始化事件监听器
     */
    public void setupViews() {
        addButton.setOnClickListener(this);
        Intent intent = getIntent();
        addResExtra = (AddResExtra) intent
                .getSerializableExtra("AddResExtra");
        String permissions = addResExtra.permissions;
        // INVISIBLE hides the button but keeps its space in the layout. addResExtra must be
        // present, because it is read without a null check.
        if (null == permissions || permissions.equals("0"))
            headerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        return "覆盖地址清单";
    }

    /**
     * 发送请求
     */
    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        // Both refresh states are switched off, and addResExtra is read again from the intent so
        // the request does not depend on setupViews having run.
        config.setRefreshState(false, false);
        Intent intent = getIntent();
        addResExtra = (AddResExtra) intent
                .getSerializableExtra("AddResExtra");
        loader.addFormParam("METHOD", "26");
        loader.addFormParam("ACTION", "1610");
        //id
        String deviceid = addResExtra.deviceId;
        loader.addFormParam("ID", deviceid);
    }

    /**
     * Returning false marks this single request as the whole list, so no further pages are
     * requested.
     */
    @Override
    public boolean hasMore() {
        // 不需要翻页
        return false;
    }

    //覆盖地址清单list
    public List<HashMap<String, Object>> records = null;

    /**
     * 完成请求后显示数据
     */
    @Override
    public void onDataLoaded(Object data) {
        // count stays 0 and nothing is added when data is null or empty. In that case the records
        // field keeps its earlier list.
        int count = 0;
        try {
            List<HashMap<String, Object>> records = (List<HashMap<String, Object>>) data;
            if (null == records || records.size() < 1) {
                return;
            }
            this.records = records;
            count = records.size();
            int sn = 1;
            // sn numbers the rows from 1, so the fourth column of the first row is "1". It
            // advances only after a row has been added.
            for (int i = 0; i < count; i++) {
                HashMap<String, Object> dataMap = records.get(i);
                String orderNumber = String.valueOf(sn);//序号自增1
                String ACCESS_MODE = "";
                if (dataMap.get("ACCESS_MODE") != null)
                    ACCESS_MODE = dataMap.get("ACCESS_MODE").toString();
                if (!ACCESS_MODE.equals("")) {
                    // The comma-separated code list is rebuilt into labels. Codes other than 1, 3,
                    // 4 and 5 are dropped, so "2" alone yields an empty string.
                    String array[] = ACCESS_MODE.split(",");
                    int array_len = array.length;
                    ACCESS_MODE = "";
                    for (int s = 0; s < array_len; s++) {
                        String array_data = array[s];
                        if (array_data.equals("1")) {
                            // Every label ends with a newline. For example, "1,5"
                            // gives "铜缆\nFTTH\n", and "1,3" gives "铜缆\nFTTB\n".
                            ACCESS_MODE += "铜缆" + "\n";
                        } else if (array_data.equals("3")) {
                            ACCESS_MODE += "FTTB" + "\n";
                        } else if (array_data.equals("4")) {
                            ACCESS_MODE += "FTTN" + "\n";
                        } else if (array_data.equals("5")) {
                            ACCESS_MODE += "FTTH" + "\n";
                        }
                    }
                }
                String jx = "";
                if (dataMap.get("JX") != null)
                    jx = dataMap.get("JX").toString();
                String address = "";
                if (dataMap.get("ADDRESS") != null)
                    address = dataMap.get("ADDRESS").toString();

                // The columns are the address, the JX value with a direction label, the
                // access-mode labels and the sequence number. The first is black and the rest are
                // gray.
                String[] items = {address, "局向：" + jx, ACCESS_MODE, orderNumber};
                int[] colors = {ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY};
                addStyledItem(items, colors, 2, DevBaseListAdapterStyleEnum.STYLE_2_1_3);
                sn++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 点击新增按钮后跳转到新增覆盖地址页面
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(addButton)) {
            // Opens the add form with the device's data, the add operation and insert_type "1".
            Intent intent = new Intent(this, AddFgdzActivity.class);
            LocalListExtra extra = new LocalListExtra();
            extra.devId = addResExtra.deviceId;
            extra.dev_code = addResExtra.deviceCode;
            extra.devName = addResExtra.deviceName;
            extra.devSpecId = addResExtra.deviceSpecId;
            extra.AddFgdz = "AddFgdz";
            extra.Operation_type = CoverAddressOperationEnum.add;
            extra.insert_type = "1";
            intent.putExtra("LocalListExtra", extra);
            startActivity(intent);
            // startActivity returns at once, so this reload runs while the add form opens rather
            // than after it closes.
            adapter.clear();
            refreshList();
        }
    }

    /**
     * 跳转到详细界面
     */
    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        LocalListExtra extra = new LocalListExtra();
        // The row position indexes records directly, relying on one row per record in the same
        // order. Fields absent from the record are left unset in the extra.
        HashMap<String, Object> dataMap = this.records.get(position);
        if (dataMap.get("ID") != null)
            extra.rr_id = dataMap.get("ID").toString();//覆盖地址ID
        if (dataMap.get("JX") != null)
            extra.code = dataMap.get("JX").toString();//覆盖地址编码
        if (dataMap.get("ACCESS_MODE") != null)
            extra.access_type = dataMap.get("ACCESS_MODE").toString();//覆盖类型
        Intent intent = new Intent(this, AddFgdzActivity.class);
        extra.Operation_type = CoverAddressOperationEnum.read;
        intent.putExtra("LocalListExtra", extra);
        startActivity(intent);
    }

    /**
     * 显示上下文菜单
     */
    @Override
    public void onItemLongClick4(final int position) {
        super.onItemLongClick4(position);
        // Without edit permission, the long press does nothing beyond the base class handling.
        String permissions = addResExtra.permissions;
        if (null == permissions || permissions.equals("0"))
            return;
        new ContextMenuDialogs();
        // 创建菜单项
        ArrayList<ContextMenuDialogs.MenuItem> arrayList = new ArrayList<ContextMenuDialogs.MenuItem>();
        ContextMenuDialogs.MenuItem item_1 = new ContextMenuDialogs.MenuItem();
        item_1.label = "删除覆盖地址";
        item_1.action = new ContextMenuDialogs.ActionListener() {

            @Override
            public void onAction() {
                deleteCoverAddress(position);
            }
        };
        arrayList.add(item_1);
        ContextMenuDialogs.MenuItem item_2 = new ContextMenuDialogs.MenuItem();
        item_2.label = "修改覆盖地址";
        item_2.action = new ContextMenuDialogs.ActionListener() {

            @Override
            public void onAction() {
                editCoverAddress(position);
            }
        };
        arrayList.add(item_2);
        // The chooser dialog is kept in progressDialog. Each action captures the pressed position
        // and passes it on.
        progressDialog = ContextMenuDialogs.showItemChooser(this, arrayList);
    }

    /**
     * 删除覆盖地址
     */
    public void deleteCoverAddress(int position) {
        // The record is read when the confirmation is built, so its ID and JX are fixed before the
        // user answers.
        HashMap<String, Object> dataMap = this.records.get(position);

        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = true;
        options.title = "温馨提示";
        options.message = "您是否要删除设备" + addResExtra.deviceCode + "上的此覆盖地址吗？";

        DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                final Dialog dialog = DialogFactoryUtil.showTextDialog(FGDZListActivity.this, "正在请求", false);

                final PageLoader pageLoader = new PageLoader(FGDZListActivity.this);
                PageRequestConfig config = new PageRequestConfig();
                config.setShowing(false);
                config.setRefreshing(false);

                // The delete request is METHOD 47 / ACTION 1612 with the record ID as "id", the
                // user's real name, user id, login name and sharding id, and JX as CODE. A missing
                // ID or JX is sent as an empty string.
                pageLoader.addFormParam("METHOD", "47");
                pageLoader.addFormParam("ACTION", "1612");
                //id
                pageLoader.addFormParam("id", dataMap.get("ID") != null ? dataMap.get("ID").toString() : "");
                pageLoader.addFormParam("creator", getContexts().getRealName());
                pageLoader.addFormParam("creator_id", getContexts().getUserId());
                pageLoader.addFormParam("username", getContexts().getUserName());
                pageLoader.addFormParam("sharding_id", getContexts().getShardingId());
                if (dataMap.get("JX") != null) {
                    pageLoader.addFormParam("CODE", dataMap.get("JX").toString());
                } else {
                    pageLoader.addFormParam("CODE", "");
                }

                pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object data, int requestType) {
                        // Only requestType 1 leads to the success dialog; any other value just
                        // closes the waiting dialog.
                        dialog.dismiss();
                        if (requestType == 1) {
                            showDeleteResult(requestType);
                        }
                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // A response delivered through the string callback is reported as a
                        // failure by passing 0.
                        dialog.dismiss();
                        showDeleteResult(0);
                    }
                });
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    /**
     * 显示删除结果
     */
    public void showDeleteResult(int requestType) {
        // 1 means success, and its confirm clears the rows and reloads the list. Any other value
        // shows the failure message, and its confirm does nothing.
        if (requestType == 1) {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = true;
            options.title = "温馨提示";
            options.message = "恭喜您，覆盖地址删除成功";
            DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    adapter.clear();
                    refreshList();
                }
            });
        } else {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = true;
            options.title = "温馨提示";
            options.message = "您要删除的覆盖地址删除失败";
            DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });
        }
    }

    /**
     * 编辑覆盖地址
     */
    public void editCoverAddress(int position) {
        // Fills the same fields as onItemClick4 plus the address text, and uses the update
        // operation so the form opens for editing.
        LocalListExtra extra = new LocalListExtra();
        HashMap<String, Object> dataMap = this.records.get(position);
        if (dataMap.get("ID") != null)
            extra.rr_id = dataMap.get("ID").toString();//覆盖地址ID
        if (dataMap.get("JX") != null)
            extra.code = dataMap.get("JX").toString();//覆盖地址编码
        if (dataMap.get("ACCESS_MODE") != null)
            extra.access_type = dataMap.get("ACCESS_MODE").toString();//覆盖类型
        if (dataMap.get("ADDRESS") != null)
            extra.fgdzAddress = dataMap.get("ADDRESS").toString();//覆盖地址
        Intent intent = new Intent(this, AddFgdzActivity.class);
        extra.Operation_type = CoverAddressOperationEnum.update;
        intent.putExtra("LocalListExtra", extra);
        startActivity(intent);
    }

    @Override
    public void postInit() {
        super.postInit();
    }
}
