package cn.com.solvidex.frame.module.base;

import android.support.v4.app.FragmentActivity;

/**
 * 带Fragment页面的基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
}
