/*
 * Declares account binding, which reports a Boolean, and record sending, which takes an
 * OnConfirmListener instead of a callback.
 */
package unnamed;

import android.content.Context;

public interface RemoteApi {

	void bindAccount(Context context, String userName, String password, ResponseCallback<Boolean> callback);

	void sendRecord(ListDataAdapter listDataAdapter, int bindType, String userName, String userCName, int resId, int resType, EditItemModel.OnConfirmListener onConfirmListener);
}
