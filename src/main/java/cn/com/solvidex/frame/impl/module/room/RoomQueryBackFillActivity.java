/*
 * Reuses the room query screen as a picker: the room list is opened for a result, and the chosen
 * room's ID and name are passed back to whoever started this screen.
 */
package cn.com.solvidex.frame.impl.module.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;

/**
 * 机房-回填接口
 *
 */
public class RoomQueryBackFillActivity extends RoomQueryActivity {
    public int requestCode = 1;

    /**
     * 机房回填
     *
     * @param views       views
     * @param requestCode 跳转标识码
     */
    public static void startForResult(Context views, int requestCode) {
        // The caller must be an Activity, since the context is cast to start for a result.
        Intent intent = new Intent(views, RoomQueryBackFillActivity.class);
        ((Activity) views).startActivityForResult(intent, requestCode);


    }

    @Override
    public void openRoomList(DevRoomExtraModel model) {
        RoomListBackFillActivity.startForResult(this, requestCode, model);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply carrying the list's request code is forwarded.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            Intent intent = new Intent();
            intent.putExtra("roomId", data.getStringExtra("roomId"));
            intent.putExtra("roomName", data.getStringExtra("roomName"));

            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
