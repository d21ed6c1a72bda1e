/*
 * Defines the asynchronous room-inspection calls. They query area resource lists, resource counts,
 * room statistics and basic resource info, and they update inspection logs, check photos, submit
 * inspection results and bind route resources. Every method returns void and hands its result to a
 * ResponseCallback. queryRoomStatsInfo is the only one that takes no Context. The two nested enums
 * fix the string values a caller can supply for an inspection state and for the inspected field.
 */
package cn.com.solvidex.frame.network.api.abs;

import android.content.Context;

import cn.com.solvidex.frame.constant.RoomInspFieldTypeEnum;
import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;
import cn.com.solvidex.frame.entity.request.UpdateInspLogReq;
import cn.com.solvidex.frame.entity.response.RoomStatsInfoResp;
import cn.com.solvidex.frame.entity.response.room_inspection.RoomInspResCountResp;
import cn.com.solvidex.frame.entity.response.room_inspection.RoomInspResEditQueryListResp;
import cn.com.solvidex.frame.entity.response.room_inspection.RoomInspResInfoResp;

import java.util.List;

import unnamed.ResponseCallback;

public interface IRoomInspectionApi {

    /**
     * The stored value is a code, not the constant name. getName returns "1" for correct and "0"
     * for error, while name() returns "correct" or "error".
     */
    enum InspStateEnum {


        correct("1"), error("0");

        public String name;

        InspStateEnum(String name) {

            this.name = name;
        }

        public String getName() {

            return name;
        }
    }

    /**
     * Each stored string equals its constant's name, so getName and name() give the same text, for
     * example "is_qrcode_id".
     */
    enum FieldNameEnum {


        is_resource_id("is_resource_id"), is_qrcode_id("is_qrcode_id"), is_name_id("is_name_id"),
        is_type_id("is_type_id"), is_manu_id("is_manu_id"), is_odm_id("is_odm_id"),
        is_ware_id("is_ware_id"), is_upheight_id("is_upheight_id"), is_long_id("is_long_id"),
        is_width_id("is_width_id"), is_height_id("is_height_id");

        public String name;

        FieldNameEnum(String name) {

            this.name = name;
        }

        public String getName() {

            return name;
        }
    }


    /**
     * 区域资源列表查询
     */
    void queryAreaResList(Context context, RoomInspFieldTypeEnum roomArea, String resType, String clickedItem, ResponseCallback<List<RoomInspResEditQueryListResp>> resultCallback);


    /**
     * 区域巡检资源数量查询
     */
    void queryResCount(Context context, String resourceId, String locTypeCode, ResponseCallback<RoomInspResCountResp> resultCallback);


    /**
     * 机房统计信息查询
     */
    void queryRoomStatsInfo(String roomId, ResponseCallback<RoomStatsInfoResp> resultCallback);

    /**
     * 更新巡检日志
     */
    void updateInspLog(Context context, UpdateInspLogReq updateInspLogReq, ResponseCallback<Boolean> resultCallback);


    void checkPhoto(Context context, String ROOM_ID, ResponseCallback<Boolean> resultCallback);

    /**
     * resState and fieldEntityId are the enums declared above, which limits callers to their fixed
     * values.
     */
    void submitInspResult(Context context, RoomInspResTypeEnum resType, String resourceId, String qrcodeId, String resCode, String resName, InspStateEnum resState, FieldNameEnum fieldEntityId, ResponseCallback<Boolean> resultCallback);

    /**
     * Takes the route id and resource code as plain strings; only a Boolean result comes back.
     */
    void bindRouteRes(Context context, String ROOM_ROUTE_ID, String RESOURCE_CODE, ResponseCallback<Boolean> resultCallback);

    /**
     * 资源基本信息查询
     */
    void queryResInfo(Context context, String QRCODE_ID, String ENTITY_ID, ResponseCallback<RoomInspResInfoResp> resultCallback);


}
