/*
 * Shows a paged list of entries returned by the server for the code, name and department that
 * start puts into the intent. Tapping an entry opens the edit screen for that record. preInit
 * creates the records list, postInit starts the first load, and onDataLoaded parses each page. For
 * every item it adds one list row and one record, so a row's position is also its record index.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.response.LocalListResponseObject;
import cn.com.solvidex.frame.impl.module.addresource.AddFgdzActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class LocalListActivity extends DevBaseListActivity {

    /**
     * Kept parallel to the displayed rows so that onItemClick4 can look up a record by row
     * position.
     */
    public List<LocalListResponseObject> records;

    @Override
    public String getHeaderTitle() {
        return "局向列表";
    }

    @Override
    public void startRequest(PageLoader helper, PageRequestConfig config) {
        config.setRefreshState(true, true);
        // The form carries two fixed request selectors plus the three search values from the
        // extras set by start.
        helper.addFormParam("METHOD", "19");
        helper.addFormParam("ACTION", "1400");
        helper.addFormParam("code", getIntent().getStringExtra("code"));
        helper.addFormParam("name", getIntent().getStringExtra("name"));
        helper.addFormParam("dept", getIntent().getStringExtra("deptName"));
    }

    @Override
    public boolean hasMore() {
        // Always reports that more data is available.
        return true;
    }

    @Override
    public void onDataLoaded(Object o) {
        try {
            // The response text is parsed as a JSON array. A null result adds nothing, and a parse
            // error is caught and reported with a toast.
            List<LocalListResponseObject> data = new Gson().fromJson(o.toString(), new TypeToken<List<LocalListResponseObject>>() {
            }.getType());
            if (data == null) {
                return;
            }
            int size = data.size();
            for (int i = 0; i < size; i++) {
                LocalListResponseObject item = data.get(i);
                String name = item.xh;
                // Each row shows the code in black, then the name and xh in gray.
                addStyledItem(new String[]{item.code, item.name, name}, new int[]{ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY}, 2, DevBaseListAdapterStyleEnum.STYLE_2_1_2);
                records.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("数据解析失败");
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int i) {
        super.onItemClick4(i);

        LocalListResponseObject object = records.get(i);
        // Opens the edit screen with the tapped record's code and name.
        AddFgdzActivity.startForEdit(this, object.code, object.name);
    }

    @Override
    public void preInit() {
        super.preInit();
        // Created here so the list exists before postInit triggers the first load.
        records = new ArrayList<>();

    }

    @Override
    public void postInit() {
        super.postInit();

        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.equals(backView)) {
            finish();
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        // The title bar acts as the back control handled in onClick.
        backView = ((ViewGroup) findViewById(R.id.title_bar));


    }

    public static void start(Context context, String code, String name, String deptName) {
        Intent starter = new Intent(context, LocalListActivity.class);
        starter.putExtra("code", code);
        starter.putExtra("name", name);
        starter.putExtra("deptName", deptName);
        context.startActivity(starter);
    }
}
