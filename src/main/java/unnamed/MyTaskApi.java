/*
 * Declares task-list and task-count lookups whose results arrive through ResponseCallback and
 * whose failures go to VolleyErrorCallback.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.dev_insp.DevInsp_MyTaskListReq;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_MyTaskListResp;

import java.util.List;

public interface MyTaskApi {
	void getMyTaskList(Context context, DevInsp_MyTaskListReq req, ResponseCallback<List<DevInsp_MyTaskListResp>> callback, VolleyErrorCallback errorCallback);

	/**
	 * The count arrives as a boxed Integer.
	 */
	void getTaskCount(Context context, String userId, ResponseCallback<Integer> callback, VolleyErrorCallback errorCallback);
}
