/*
 * Shows one notice as a read-only list. After the base setup, postInit takes the notice passed
 * under the "notice" extra and adds four label/value rows (account, name, time, title), then one
 * single-column row holding the content. No request is made for this screen: startRequest and
 * onDataLoaded do nothing, so the intent is the only data source.
 */
package cn.com.solvidex.frame.impl.module.notice;

import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.DevNoticeResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

/**
 * 通知信息
 */

public class NoticeInfoActivity extends DevBaseListActivity {

    @Override
    public void onDataLoaded(Object data) {

    }

    @Override
    public void startRequest(PageLoader loader,
                                PageRequestConfig requestConfig) {

    }

    @Override
    public String getHeaderTitle() {
        return "公告详情";
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void postInit() {
        super.postInit();

        Intent intent = getIntent();
        // The key must match the one NoticeListActivity uses when it starts this screen; a missing
        // extra gives null and leaves the list empty.
        DevNoticeResponseObject notice = (DevNoticeResponseObject) intent
                .getSerializableExtra("notice");
        showNoticeInfo(notice);
    }

    public final void addInfoRow(String label, String value) {
        String[] infos = new String[] {label, value};
        // The label is drawn in black and the value in gray; the two arrays line up index by index
        // with the two-column style.
        int[] colors = new int[] {ColorConstant.BLACK, ColorConstant.GRAY};
        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel(
                DevBaseListAdapterStyleEnum.TOW_COL_1, infos, colors);
        adapter.add(item);
    }

    public final void showNoticeInfo(DevNoticeResponseObject notice) {
        if (notice == null) {
            return;
        }
        addInfoRow("发布人账号", notice.creator_account);
        addInfoRow("发布人姓名", notice.creator_name);
        addInfoRow("发布时间", notice.create_date);
        addInfoRow("标题", notice.title);
        // The content goes last, in its own one-column row drawn in black, after the four labelled
        // rows.
        String[] contents = new String[] {notice.content};
        int[] colors = new int[] {ColorConstant.BLACK};
        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel(
                DevBaseListAdapterStyleEnum.ONE_COL, contents, colors);
        adapter.add(item);
    }
}
