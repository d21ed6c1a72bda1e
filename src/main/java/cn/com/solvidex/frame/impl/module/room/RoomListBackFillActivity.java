/*
 * Reuses the room list but returns the tapped room to the caller instead of opening another
 * screen. A tap sets RESULT_OK with roomId and roomName extras and finishes.
 */
package cn.com.solvidex.frame.impl.module.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.response.DevRoomListResponseModel;

public class RoomListBackFillActivity extends RoomListActivity {
    @Override
    public void onItemClick4(int position) {
        DevRoomListResponseModel item = roomList.get(position);
        Intent data = new Intent();
        data.putExtra("roomId", item.id);
        data.putExtra("roomName", item.name);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * context must be an Activity; the result arrives in that Activity's onActivityResult under
     * requestCode.
     */
    public static void startForResult(Context context, int requestCode, DevRoomExtraModel config) {
        Intent intent = new Intent(context, RoomListBackFillActivity.class);
        intent.putExtra(DevRoomExtraModel.TAG, config);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
