/*
 * Same shape as HomeFragment: a task list fragment backed by a QualityControlInspAdapter whose
 * requestData and onItemClick do nothing, so its list is never filled from here.
 */
package cn.com.solvidex.frame.module.home;

import android.annotation.SuppressLint;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.quality_control.QualityControlInspAdapter;
import cn.com.solvidex.frame.entity.quality_control.QualityControlMyTaskListReq;
import cn.com.solvidex.frame.entity.response.quality_control.TechnicalOperationTaskResp;
import cn.com.solvidex.frame.module.base.BaseRecyclerListFragment;

import unnamed.ItemClickListener;

/**
 * The lint suppression covers the protected constructor, which hands 0 to
 * BaseRecyclerListFragment.
 */
@SuppressLint("ValidFragment")
public class MyFragment extends BaseRecyclerListFragment<QualityControlMyTaskListReq, TechnicalOperationTaskResp> implements ItemClickListener {

    protected MyFragment() {
        super(0);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new QualityControlInspAdapter();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public void requestData(boolean clearCache, boolean pullToLoadMore, boolean silently) {

    }

    @Override
    public void onItemClick(int position) {

    }
}
