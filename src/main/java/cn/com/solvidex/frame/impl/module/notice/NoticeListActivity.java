/*
 * Lists notices from the server and tracks which ones the user has read, using a local "notice"
 * table of read ids. postInit puts a header row at adapter position 0. onDataLoaded parses the
 * JSON reply, appends the notices to the notices list and one row each to the adapter, and marks a
 * row checked when its id is not in the table. Because of the header, adapter position p maps to
 * notices index p - 1. Clicking a row records it as read, broadcasts the change and opens
 * NoticeInfoActivity.
 */
package cn.com.solvidex.frame.impl.module.notice;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.DevNoticeResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.DatabaseHelper;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

/**
 * 通知列表查询
 */

public class NoticeListActivity extends DevBaseListActivity {

    /**
     * Runs parallel to the adapter rows after the header. It is created in preInit and only
     * appended to, so indices stay aligned with positions.
     */
    public List<DevNoticeResponseObject> notices;

    @Override
    public void startRequest(PageLoader loader,
                                PageRequestConfig requestConfig) {
        requestConfig.setRefreshing(false);
        requestConfig.setShowing(true);
        loader.addFormParam("METHOD", "60");
        loader.addFormParam("ACTION", "560");
    }

    @Override
    public void onDataLoaded(Object obj) {
        List<DevNoticeResponseObject> results = null;
        try {
            results = new Gson().fromJson(obj.toString(),
                    new TypeToken<List<DevNoticeResponseObject>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showToast("数据解析出错！");
        }

        // A parse failure leaves results null, so after the toast nothing is added; an empty array
        // adds nothing either.
        if (results == null || results.size() <= 0) {
            return;
        }

        DevNoticeResponseObject item;
        notices.addAll(results);
        // Only read queries run here, and the connection is closed once every row has been
        // checked.
        SQLiteDatabase db = DatabaseHelper.getInstance(this).getReadableDatabase();
        for (int i = 0; i < results.size(); i++) {
            item = results.get(i);
            String[] infos = new String[] {item.create_date,
                    item.creator_name, item.title};
            int[] colors = new int[] {ColorConstant.GRAY, ColorConstant.GRAY,
                    ColorConstant.GRAY};
            DevBaseListAdapterItemModel adapterItem = new DevBaseListAdapterItemModel(
                    DevBaseListAdapterStyleEnum.NOTICE_LIST, infos, colors);
            // 在已读公告列表中查找通知Id,否则标记为未读
            Cursor cursor = db.query("notice", null, "notice_id=?", new String[]{item.id}, null, null, null);
            // Any matching row marks the notice read; nothing here sets readed back to false.
            if (cursor.getCount() > 0)
                item.readed = true;
            cursor.close();
            // checked shows the unread state: true means the notice id was not found in the table.
            adapterItem.checked = !item.readed;
            adapter.add(adapterItem);
        }
        db.close();
    }

    @Override
    public String getHeaderTitle() {
        return "公告查看";
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        // Position 0 is the header row added in postInit and has no notice behind it.
        if (position < 1) {
            // 选中表头
            return;
        }

        super.onItemClick4(position);

        // Example: clicking adapter position 3 opens notices.get(2), the third notice.
        DevNoticeResponseObject notice = notices.get(position - 1);
        // 通知未读标记为已读
        if (!notice.readed) {
            // 在已读公告列表中添加通知id
            SQLiteDatabase db = DatabaseHelper.getInstance(this).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("notice_id", notice.id);
            // Recording the id lets the lookup in onDataLoaded find it on the next load, so the
            // row shows as read.
            db.insert("notice", null, values);
            db.close();
            notice.readed = true;

            // The broadcast carries no extras, only the action name.
            sendBroadcast(new Intent("cn.com.solvidex.noticeReaded"));
        }

        // 刷新公告列表
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter
                .getItem(position);
        // This is now false because the notice is read; notifyDataSetChanged below redraws the
        // row.
        item.checked = !notice.readed;

        Intent intent = new Intent(this, NoticeInfoActivity.class);
        intent.putExtra("notice", notice);
        startActivity(intent);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void preInit() {
        super.preInit();
        notices = new ArrayList<>();
    }

    @Override
    public void postInit() {
        super.postInit();
        // The header labels are time, publisher and title, in the same column order as each notice
        // row built in onDataLoaded.
        String[] infos = new String[] {"时间","发布人","标题"};
        int[] colors = new int[] {ColorConstant.BLACK, ColorConstant.BLACK,
                ColorConstant.BLACK};
        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel(
                DevBaseListAdapterStyleEnum.NOTICE_LIST, infos, colors);
        adapter.add(item);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshList();
    }

}
