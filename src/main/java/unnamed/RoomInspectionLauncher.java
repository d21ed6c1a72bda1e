/*
 * Contract taking a Context, a device name, id and code, a station code and an inspection resource
 * type.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;

public interface RoomInspectionLauncher {

    void launch(Context context, String devName, String devId, String devCode, String stationCode, RoomInspResTypeEnum inspResType);

}
