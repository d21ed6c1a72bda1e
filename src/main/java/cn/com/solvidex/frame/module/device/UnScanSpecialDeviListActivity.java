/*
 * Reuses the special device list screen, with its room request, row numbering and click handling,
 * but fills it from the summary query of unscanned devices. start launches this subclass with the
 * roomId extra that the parent's initData reads.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.entity.dev.SpecialDevListResp;

import com.android.volley.VolleyError;

import java.util.List;

import unnamed.SpecialDevApiFactory;

public class UnScanSpecialDeviListActivity extends SpecialDevListActivity {


    public static void start(Context context, String id) {
        Intent intent = new Intent(context, UnScanSpecialDeviListActivity.class);
        intent.putExtra("roomId", id);
        context.startActivity(intent);
    }

    @Override
    public void requestData(boolean reset, boolean loadMore, boolean showing) {
        // 请求未扫描的特殊设备列表
        startLoading(reset, loadMore, showing);
        // Only the query differs from the parent; the reply goes through the same loading and
        // onDataLoaded path.
        SpecialDevApiFactory.create().querySpecialDevSummary(this.request, (List<SpecialDevListResp> specialDevListItems) -> {
            stopLoading(reset, loadMore, showing);
            onDataLoaded(specialDevListItems);
        }, (VolleyError error) -> stopLoading(reset, loadMore, showing));
    }

}
