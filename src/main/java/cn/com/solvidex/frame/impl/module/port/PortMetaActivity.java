package cn.com.solvidex.frame.impl.module.port;

import android.content.Intent;
import android.os.Bundle;

import cn.com.solvidex.frame.impl.module.activity.QueryMetaActivity;

/**
 * 端口查询：按编码/名称查询端口，结果在 PortQueryListActivity 中列出
 */
public class PortMetaActivity extends QueryMetaActivity {

    @Override
    public void openResultPage(Bundle bundle) {
        Intent intent = new Intent(this, PortQueryListActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    public String getTitleText() {
        return "端口查询";
    }

    @Override
    public String getCategory() {
        return "23";
    }
}
