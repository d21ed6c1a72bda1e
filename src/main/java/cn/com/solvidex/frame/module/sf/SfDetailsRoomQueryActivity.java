/*
 * Room search screen from RoomQueryActivity for the 室分 details flow. It opens
 * SfDetailsRoomListActivity for results, so a picked room goes back to SfDetailsActivity.
 */
package cn.com.solvidex.frame.module.sf;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.impl.module.room.RoomQueryActivity;

public class SfDetailsRoomQueryActivity extends RoomQueryActivity {

    /**
     * 打开机房列表
     *
     * @param extraModel
     */
    @Override
    public void openRoomList(DevRoomExtraModel extraModel) {
        // Routes results to the 室分 room list instead of the base class's own list screen.
        SfDetailsRoomListActivity.start(this, extraModel);
    }

    /**
     * 启动当前页面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SfDetailsRoomQueryActivity.class);
        context.startActivity(intent);
    }
}
