/*
 * Room list screen from RoomListActivity, used by the 室分 details flow. Tapping a room sends its id
 * and name to SfDetailsActivity.startForRoom, which brings back the existing details screen to
 * save the new facility.
 */
package cn.com.solvidex.frame.module.sf;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.response.DevRoomListResponseModel;
import cn.com.solvidex.frame.impl.module.room.RoomListActivity;

public class SfDetailsRoomListActivity extends RoomListActivity {

    /**
     * 启动当前页面
     *
     * @param context
     * @param extraModel
     */
    public static void start(Context context, DevRoomExtraModel extraModel) {

        Intent intent = new Intent(context, SfDetailsRoomListActivity.class);
        intent.putExtra(DevRoomExtraModel.EXTRA_MODEL, extraModel);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick4(int position) {
        // position indexes roomList, which the base class holds.
        DevRoomListResponseModel item = roomList.get(position);

        SfDetailsActivity.startForRoom(this, item.id, item.name);
    }
}
