/*
 * Shows a vendor details list for one related number. onCreate calls loadData, which reloads the
 * page with the progress indicator shown. bindPresenter then sends METHOD 11 / ACTION 200 with the
 * number taken from the launching extra's relaCode. onDataLoaded parses the JSON reply into four
 * label-value rows: status, vendor, model and PON code.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.solvidex.frame.entity.response.IResFactoryInfoResponseObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;

import com.google.gson.Gson;

import unnamed.CommonUtils;
import unnamed.EditListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResListItemObject;

/**
 * 实现功能：厂家信息详情
 */
public class FactoryInfoActivity extends IResCustomInfoActivity {

    /**
     * 调试用TAG
     */
    public final String tag = FactoryInfoActivity.class.getSimpleName();

    @Override
    public void bindPresenter(PageLoader loader) {
        // 接收数据
        Intent intent = getIntent();
        // With no extra, no form parameters are added; a null relaCode leaves NUMBER out.
        if (null != intent && null != intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY)) {
            IGResChangeQueryExtra queryExtra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY);
            loader.addFormParam("METHOD", "11");
            loader.addFormParam("ACTION", "200");
            //关联号码
            String relaCode = queryExtra.relaCode;
            if (null != relaCode) {
                loader.addFormParam("NUMBER", relaCode);
            }
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            // json转对象
            Gson gson = new Gson();
            // Gson maps the reply onto the response object by field name. A malformed reply throws
            // before any row is added.
            IResFactoryInfoResponseObject object = gson.fromJson(data.toString(), IResFactoryInfoResponseObject.class);
            // 生成数据
            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "状态", object.getStatus()));
            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "厂家", object.getFactory()));
            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "型号", object.getType()));
            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "PON编码", object.getPon()));
        } catch (Exception e) {
            // Errors are logged under the class tag with the current code location, and the screen
            // keeps whatever rows were already added.
            Log.e(tag, CommonUtils.currentCodeLocation() + " Exception " + e);
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new EditListAdapter(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.loadData();
    }

    public final void loadData() {
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        reloadPage(config);
    }

    @Override
    public String getTitleText() {
        return "厂家信息";
    }
}
