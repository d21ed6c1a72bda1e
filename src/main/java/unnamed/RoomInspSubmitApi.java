/*
 * Submits one resource's inspection results for a task and user, and reports success as a Boolean
 * through the callback.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;

import java.util.List;

public interface RoomInspSubmitApi {
    void submitResult(Context context, RoomInspResTypeEnum type, String userId, String taskId, String resId,
            List<String> list, ResponseCallback<Boolean> callback);
}
