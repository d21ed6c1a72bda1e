package cn.com.solvidex.frame.impl.module.map;

import cn.com.solvidex.frame.module.base.BaseActivity;

/**
 * @DESC 实际导航
 */
public class RouteNaviActivity extends BaseActivity {
}
