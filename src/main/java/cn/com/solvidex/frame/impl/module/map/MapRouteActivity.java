/*
 * Activity on the shared base class whose click handler ignores every view it receives.
 */
package cn.com.solvidex.frame.impl.module.map;

import android.view.View;

import cn.com.solvidex.frame.module.base.BaseActivity;

/**
 * @DESC 地图导航
 */
public class MapRouteActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
