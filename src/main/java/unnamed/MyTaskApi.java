package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.dev_insp.DevInsp_MyTaskListReq;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_MyTaskListResp;

import java.util.List;

public interface MyTaskApi {
	void getMyTaskList(Context context, DevInsp_MyTaskListReq req, ResultCallback<List<DevInsp_MyTaskListResp>> callback, ErrorCallback errorCallback);

	/**
	 * The count arrives through callback; failures go to errorCallback instead.
	 */
	void getTaskCount(Context context, String userId, ResultCallback<Integer> callback, ErrorCallback errorCallback);
}
