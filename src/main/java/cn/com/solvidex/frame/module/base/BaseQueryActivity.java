/*
 * Base for query screens. onCreate sets the layout from the resource id that the subclass's
 * initToast() returns, binds ButterKnife views, then runs initViews, initListeners, afterInit and
 * initData in that order.
 */
package cn.com.solvidex.frame.module.base;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 查询页面基类
 *
 */
public abstract class BaseQueryActivity extends BaseActivity implements View.OnClickListener{

    {
        String tag = this.getClass().getSimpleName(); //日志TAG
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** view */
        this.setContentView(this.initToast());
        // Runs after setContentView so the annotated views can be found.
        ButterKnife.bind(this);

        /** 控件初始化 */
        this.initViews();
        /** 事件监听初始化 */
        this.initListeners();
        /** 初始化之后额外操作初始化 */
        this.afterInit();
        /** 接口数据初始化 */
        this.initData();
    }

    /**
     * 控件初始化
     */
    public void initViews() {

    }

    /**
     * 事件监听初始化
     */
    public void initListeners() {
    }

    /**
     * 获取布局文件资源id
     *
     * @return int
     */
    public abstract int initToast();

    /**
     * 接口数据初始化
     */
    public void initData() {
    }

    /**
     * 初始化额外操作
     */
    public void afterInit() {

    }

}
