/*
 * Query list layout for services. Rows are drawn by a RoomNameLevelAdapter filled with the
 * caller's list. Tapping a row turns its map into JSON and opens ServiceInfoActivity with it.
 */
package cn.com.solvidex.frame.impl.module.service;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import cn.com.solvidex.frame.impl.module.activity.QueryListLayout;

import java.util.List;
import java.util.Map;

import unnamed.JsonMapHolder;
import unnamed.ListDataAdapter;
import unnamed.RoomNameLevelAdapter;

public class ServiceListLayout extends QueryListLayout {

    public ServiceListLayout(Context context) {
        super(context);
    }

    @Override
    public void bindItemView(Map<String, Object> itemData, Context context) {
        //start service info activity
        Intent intent = new Intent(context, ServiceInfoActivity.class);
        JsonMapHolder jsonMapHolder = new JsonMapHolder(itemData);
        // The key must match the one ServiceInfoActivity.onCreate reads back.
        intent.putExtra("EXTRAS", jsonMapHolder.toJson2());
        context.startActivity(intent);
    }

    @Override
    public BaseAdapter createAdapter(List<Map<String, Object>> list, Context context) {
        ListDataAdapter<Map<String, Object>> adapter = new RoomNameLevelAdapter(context);
        adapter.setItems(list);

        return adapter;
    }

}
