/*
 * Fragment version of the paged list. A reset sets request.page to 1 and empties dataList.
 * onDataLoaded advances the page after a full page, or turns load-more off. Load-more stays at the
 * base default, off, unless a subclass enables it.
 */
package cn.com.solvidex.frame.module.base;

import cn.com.solvidex.frame.entity.common.BasePageReq;
import cn.com.solvidex.frame.entity.common.BaseResp;

import java.util.List;

public abstract class BaseRecyclerListFragment<reqT extends BasePageReq, respT extends BaseResp> extends BaseRecyclerFragment {
    public reqT request;
    public List<BaseResp> dataList;

    /**
     * @param eventCode 接口返回事件，调用对象返回接口返回码
     */
    public BaseRecyclerListFragment(int eventCode) {
        super(eventCode);
        this.getClass().getSimpleName();
    }



    @Override
    public void startLoading(boolean showLoading, boolean clear, boolean refresh) {
        super.startLoading(showLoading, clear, refresh);
        // Resets paging on the same flags that make the base empty the adapter.
        if (showLoading || clear) {
            if (request != null) {
                request.page = 1;
            }
            if (dataList != null) {
                dataList.clear();
            }
        }
    }


    /**
     * 数据加载完调用函数
     *
     * @param dataList 数据
     */
    public void onDataLoaded(List<respT> dataList) {
        // Without a request, paging state is left untouched.
        if (request == null) {
            return;
        }

        // Example: pageSize 10 and 10 items gives page 2; 3 items disables load-more.
        if (dataList != null && dataList.size() == request.pageSize) {//继续可以加载下一页
            request.page++;
        } else {//数据加载完
            setLoadMoreEnabled(false);
        }
    }
}
