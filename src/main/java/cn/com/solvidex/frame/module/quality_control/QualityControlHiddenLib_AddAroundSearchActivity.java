/*
 * Lists resources around the current location and, when one is picked, hands it back to the hazard
 * form through startWithResource, which brings the existing form to the front via onNewIntent.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.impl.module.map.AroundSearchActivity;
import cn.com.solvidex.frame.impl.module.map.AroundSearchItem;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.module.base.MyApplication;

/**
 * 环状搜索
 */
public class QualityControlHiddenLib_AddAroundSearchActivity extends AroundSearchActivity {
    @Override
    public void openItemDetail(AroundSearchItem item) {
        // Items without a spec id are ignored, so tapping them does nothing.
        String specId = item.getSpecId();
        if (!TextUtils.isEmpty(specId)) {
            QualityControlHiddenLib_AddActivity.startWithResource(this,
                    item.getId(), item.getCode(), item.getName(), specId
            );
        }
    }

    public static void launch(Context context) {
        MapExtraObject object = new MapExtraObject();
        object.latitude = MyApplication.getInstance().getAppManager().getLatitude();
        object.longitude = MyApplication.getInstance().getAppManager().getLongitude();
        // Coordinates are passed as the app manager reports them, with needGaodeToGoogle off.
        object.needGaodeToGoogle = false;
        Intent intent = new Intent(context, QualityControlHiddenLib_AddAroundSearchActivity.class);
        intent.putExtra("MapExtraObject", object);
        context.startActivity(intent);
    }

}
