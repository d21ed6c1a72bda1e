/*
 * A department search form that only collects one department for its caller. search requires a
 * name or a code and opens DepartmentListBackFillActivity for a result. onActivityResult passes
 * the picked id, name and code up to its own caller with RESULT_OK and then finishes.
 * startForResult needs an Activity context because it calls startActivityForResult.
 */
package cn.com.solvidex.frame.module.department;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.impl.module.grid_auto_find.DepartmentActivity;

/**
 * <p>
 * 描述：单位信息查询，只是单位信息回填，不保存在sqlite
 **/
public class DepartmentQueryBackFillActivity extends DepartmentActivity {
    /**
     * The request code used for the child list and checked in onActivityResult. It is separate
     * from the code the caller passes to startForResult.
     */
    public int requestCode = 10;

    public static void startForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, DepartmentQueryBackFillActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void search() {
        String name = getNameInput().getText().toString();
        String code = initSoftInputAndStore().getText().toString();

        // Either field alone is enough to search; if both are empty a toast is shown and no list
        // is opened.
        if (TextUtils.isEmpty(name)
                && TextUtils.isEmpty(code)) {
            toastObject(getString(R.string.query_param_cant_be_null));
        } else {
            // 跳转到符合条件的列表
            DepartmentListBackFillActivity.start(this, requestCode, code, name);
        }
    }

    // 子页面  处理返回逻辑
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or without RESULT_OK (for example after pressing
        // back), leave this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            // 返回数据
            Intent intent = new Intent();
            intent.putExtra("id", data.getStringExtra("id"));
            intent.putExtra("name", data.getStringExtra("name"));
            intent.putExtra("code", data.getStringExtra("code"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
