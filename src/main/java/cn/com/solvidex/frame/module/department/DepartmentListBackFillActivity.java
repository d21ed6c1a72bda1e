/*
 * A department result list used only to pick one entry and hand it back to the caller. preInit
 * reads the code and name criteria from the Intent, and startRequest adds them to the page request
 * along with fixed METHOD and ACTION form params. Tapping a row returns its id, name and code with
 * RESULT_OK and finishes. start needs an Activity context because it calls startActivityForResult.
 */
package cn.com.solvidex.frame.module.department;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.entity.response.DepartmentResponseModel;
import cn.com.solvidex.frame.impl.module.grid_auto_find.DepartmentListActivity;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * <p>
 * 描述：搜索单位列表，只是为了回填
 **/
public class DepartmentListBackFillActivity extends DepartmentListActivity {

    public String code;
    public String name;

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
        requestConfig.setRefreshState(true, true);
        // These operation codes are fixed; only CODE and NAME change with the search.
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "1702");
        pageLoader.addFormParam("CODE", code);
        pageLoader.addFormParam("NAME", name);
    }


    @Override
    public void onItemClick4(int position) {
        // Row 0 is the list header, so data rows are shifted by one. Tapping position 3 reads
        // departments.get(2), and tapping the header returns nothing.
        if (position < 1) return;//head-1
        position = position - 1;
        DepartmentResponseModel model = departments.get(position);
        // 返回数据
        Intent data = new Intent();
        data.putExtra("id", model.id);
        data.putExtra("name", model.name);
        data.putExtra("code", model.code);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void preInit() {
        code = getIntent().getStringExtra("code");
        name = getIntent().getStringExtra("name");
    }

    public static void start(Context context, int requestCode, String code, String name) {
        Intent intent = new Intent(context, DepartmentListBackFillActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
