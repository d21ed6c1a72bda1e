/*
 * Shows one inspection room's details as label/value rows, with a bottom button that opens the
 * device inspection list for that room. initData reads the room, task and owner identifiers from
 * intent extras. requestData then fetches the room by roomId, and bindRoomDetails fills the
 * adapter and keeps the response in detailData. Long-pressing the row tagged with mapItemType
 * opens a map navigator at the room's coordinates, which depends on detailData having been set by
 * a successful load.
 */
package cn.com.solvidex.frame.module.dev_insp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.quality_control.QualityControlRoomDetailsAdapter;
import cn.com.solvidex.frame.entity.quality_control.QualityControlRoomDetailsResp;
import cn.com.solvidex.frame.module.base.BaseRecyclerDetailsActivity;

import unnamed.RoomDetailsItem;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.MapNavigator;
import unnamed.QualityControlServiceFactory;
import unnamed.TextBinder;

/**
 * 巡检机房详情
 */

public class DevInsp_RoomDetailsActivity extends BaseRecyclerDetailsActivity<QualityControlRoomDetailsResp> implements ItemClickListener, ItemLongClickListener {

    public String roomId;
    public String taskId;
    public String ownerId;
    public String ownerName;

    public int textItemType = 1;
    /**
     * Only the room code row gets this tag, and onItemLongClick compares against it to decide
     * whether to open navigation.
     */
    public int mapItemType = 101;

    @Override
    public void requestData(boolean showMask, boolean isRefresh, boolean forceOnline) {
        startLoading(showMask, isRefresh, forceOnline);
        // Only the success path binds rows. On error the loading state ends and the list stays as
        // it was.
        QualityControlServiceFactory.create().fetchQualityControlRoom(roomId, resp -> {
            stopLoading(showMask, isRefresh, forceOnline);
            bindRoomDetails(resp);
        }, error -> {
            stopLoading(showMask, isRefresh, forceOnline);
        });
    }

    @Override
    public void onItemLongClick(int position) {
        RoomDetailsItem item = (RoomDetailsItem) adapter.getItem(position);
        if (item.tag == mapItemType) {
            MapNavigator navigator = TextBinder.mapNavigator();
            navigator.setContext(this);
            // detailData is assigned in bindRoomDetails, so this uses the coordinates and name of
            // the last room loaded.
            navigator.setTarget(detailData.latitude, detailData.longitude, detailData.name);
            navigator.show();
        }

    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new QualityControlRoomDetailsAdapter();
    }

    @Override
    public String getTitleText() {
        return "机房详情";
    }

    @Override
    public void initData() {
        super.initData();
        // These keys must match the ones written by startRoomDetails.
        roomId = getIntent().getStringExtra("roomId");
        taskId = getIntent().getStringExtra("taskId");
        ownerName = getIntent().getStringExtra("ownerName");
        ownerId = getIntent().getStringExtra("ownerId");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public final void bindRoomDetails(QualityControlRoomDetailsResp dataResponse) {
        // A null response adds no rows and no bottom button.
        if (dataResponse == null) return;

        detailData = dataResponse;
        addDetailItem(mapItemType, "机房编码", dataResponse.code);
        addDetailItem(textItemType, "机房名称", dataResponse.name);
        addDetailItem(textItemType, "所属局站", dataResponse.belongSite);
        addDetailItem(textItemType, "所属区域", dataResponse.belongRegion);
        addDetailItem(textItemType, "机房种类", dataResponse.roomKind);
        addDetailItem(textItemType, "具体位置", dataResponse.addressDesc);
        addDetailItem(textItemType, "动环规范", dataResponse.ringStationName);
        addDetailItem(textItemType, "长度（米）", dataResponse.length);
        addDetailItem(textItemType, "高度（米）", dataResponse.height);
        addDetailItem(textItemType, "宽度（米）", dataResponse.width);
        addDetailItem(textItemType, "产权属性", dataResponse.propertyType);

        adapter.notifyDataSetChanged();

        // The button passes this activity's roomId and taskId, the loaded room name, and the owner
        // identifiers on to the device list.
        TextBinder.getInstance().addButton(this, mContainerBottom, "机房内设备巡检", v -> {
            DevInsp_ListActivity.start(this, roomId, dataResponse.name, taskId, ownerName, ownerId);
        });
    }

    /**
     * Every row gets this activity as both its click and long-click listener, so onItemClick and
     * onItemLongClick receive the positions of all rows.
     */
    public final void addDetailItem(int itemType, String key, String name) {
        RoomDetailsItem item = new RoomDetailsItem(itemType, key, name, this, this);
        adapter.addItem(item);
    }

    /**
     * Starts the details screen with the four identifiers stored under the keys that initData
     * reads back.
     */
    public static void startRoomDetails(Context context, String roomId, String taskId, String ownerName, String ownerId) {
        Intent intent = new Intent(context, DevInsp_RoomDetailsActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("ownerName", ownerName);
        intent.putExtra("ownerId", ownerId);
        context.startActivity(intent);
    }
}
