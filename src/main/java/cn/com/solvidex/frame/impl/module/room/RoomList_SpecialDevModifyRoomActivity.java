/*
 * Reuses the room list so that a tapped room can be confirmed as the room for an entered special
 * device. After confirmation it opens SpecialDevAddActivity with that room's id and name.
 */
package cn.com.solvidex.frame.impl.module.room;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.response.DevRoomListResponseModel;
import cn.com.solvidex.frame.entity.room.RoomOperationEnum;
import cn.com.solvidex.frame.module.device.SpecialDevAddActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class RoomList_SpecialDevModifyRoomActivity extends RoomListActivity {
    /**
     * Read from the "operation" extra in preInit. If it is null or any value other than
     * special_dev_add_room, a tap does nothing.
     */
    public RoomOperationEnum operation = null;

    @Override
    public void onItemClick4(int position) {
        DevRoomListResponseModel item = roomList.get(position);
        if (operation == RoomOperationEnum.special_dev_add_room) {
            String msg = "是否将录入设备关联到" + item.name + "上？";
            // SpecialDevAddActivity opens only after the user confirms in this dialog.
            DialogFactoryUtil.showTitledDialog(this, "温馨提示", msg, () -> {
                SpecialDevAddActivity.startFromRoom(this, item.id, item.name);
            }, null);
        }
    }

    @Override
    public void preInit() {
        super.preInit();
        operation = (RoomOperationEnum) getIntent().getSerializableExtra("operation");
    }

    /**
     * Puts both the operation and the room query settings on the intent, because preInit reads
     * each of them.
     */
    public static void start(Context context, RoomOperationEnum operation,DevRoomExtraModel extra) {
        Intent intent = new Intent(context, RoomList_SpecialDevModifyRoomActivity.class);
        intent.putExtra("operation", operation);
        intent.putExtra(DevRoomExtraModel.TAG, extra);
        context.startActivity(intent);
    }
}
