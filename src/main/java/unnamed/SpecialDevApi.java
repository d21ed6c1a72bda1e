/*
 * Declares callback-based calls for special-device data. The queries cover type, spec and
 * property-right lists, device lists and summaries, two kinds of details, related resource ids,
 * room names, power lists and device properties. The write calls cover add, info add, room add,
 * update, flag update, disable and delete. Every method returns void and delivers its result
 * through a ResponseCallback typed to that result, plus a VolleyErrorCallback for failures.
 * Parameters differ per call: some take an Android Context, some a request entity such as
 * SpecialDevListReq or PowerListReq, and some only string ids. querySpecialDevSummary takes the
 * same request and result types as querySpecialDevList.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.dev.SfDetailsResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevAddReq;
import cn.com.solvidex.frame.entity.dev.SpecialDevAddRoomResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevDetailsResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevListReq;
import cn.com.solvidex.frame.entity.dev.SpecialDevListResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevPropertyRightResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevSpecResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevTypeListResp;
import cn.com.solvidex.frame.entity.power.PowerListReq;
import cn.com.solvidex.frame.entity.power.PowerListResp;
import cn.com.solvidex.frame.entity.response.DevDevicePropertyResponseModel;

import java.util.List;

/**
 * 特殊设备需求api
 */

public interface SpecialDevApi {

    /**
     * 查询特殊设备的类型列表
     */
    void queryDevTypes(final Context context,
                       final ResponseCallback<List<SpecialDevTypeListResp>> responseListener,
                       final VolleyErrorCallback errorListener);

    /**
     * 查询特殊设备列表
     */
    void querySpecialDevList(final SpecialDevListReq req,
                             final ResponseCallback<List<SpecialDevListResp>> responseListener,
                             final VolleyErrorCallback errorListener);

    /**
     * 查询特殊设备详情
     */
    void querySfDetails(final String userId,
                        final ResponseCallback<SfDetailsResp> responseListener,
                        final VolleyErrorCallback errorListener);

    /**
     * 查询特殊设备详情2
     */
    void querySpecialDevDetails(final String id,
                                final ResponseCallback<SpecialDevDetailsResp> callback,
                                final VolleyErrorCallback errorListener2);

    /**
     * 删除
     */
    void deleteSpecialDev(final Context context,
                          final String req,
                          final ResponseCallback<Boolean> callback,
                          final VolleyErrorCallback errorCallback);

    /**
     * 添加特殊设备
     *
     * @param req              请求
     * @param responseListener 请求成功响应监听
     * @param errorListener    请求失败事件监听
     */
    void addSpecialDev(final Context context,
                       final SpecialDevAddReq req,
                       final ResponseCallback<Boolean> responseListener,
                       final VolleyErrorCallback errorListener);

    /**
     * 添加特殊设备
     */
    void addSpecialDevInfo(final Context context,
                           final String type,
                           final String code,
                           final String name,
                           final String ydy,
                           final String userId,
                           final ResponseCallback<String> responseListener,
                           final VolleyErrorCallback errorListener);


    /**
     * 根据支局码查询所有下属区域list
     */
    void queryRoomNames(final Context context,
                        final String sfCode,
                        final ResponseCallback<List<String>> responseListener,
                        final VolleyErrorCallback errorListener);

    /**
     * 更新到期提醒标识
     */
    void updateSpecialDevFlag(final Context context,
                              final String userId,
                              final String flag,
                              final ResponseCallback<Boolean> responseListener,
                              final VolleyErrorCallback errorListener);

    /**
     * 直接查询特殊设备关联的资源ID
     */
    void queryDevRelations(final Context context,
                           final String devUserId,
                           final ResponseCallback<List<String>> responseListener,
                           final VolleyErrorCallback errorListener);

    /**
     * 更新特殊设备信息
     */
    void updateSpecialDev(final Context context,
                          final String type,
                          final String code,
                          final ResponseCallback<Boolean> responseListener,
                          final VolleyErrorCallback errorListener);

    /**
     * 获取产权单位列表
     */
    void queryPropertyRights(final Context context,
                             final ResponseCallback<List<SpecialDevPropertyRightResp>> responseListener,
                             final VolleyErrorCallback errorListener);

    /**
     * 查询电源信息列表
     */
    void queryPowerList(final PowerListReq req,
                        final ResponseCallback<List<PowerListResp>> responseListener,
                        final VolleyErrorCallback errorListener);

    /**
     * 查询统计信息
     */
    void querySpecialDevSummary(final SpecialDevListReq req,
                                final ResponseCallback<List<SpecialDevListResp>> responseListener,
                                final VolleyErrorCallback errorListener2);

    /**
     * 弃用
     */
    void disableSpecialDev(final Context context,
                           final String uid,
                           final ResponseCallback<Boolean> responseCallback,
                           final VolleyErrorCallback errorListener);

    /**
     * 查询特殊设备规格列表
     */
    void querySpecialDevSpecs(final Context context,
                              final ResponseCallback<List<SpecialDevSpecResp>> responseListener,
                              final VolleyErrorCallback errorListener);

    /**
     * 查询设备属性
     */
    void queryDevProperty(final String id,
                          final ResponseCallback<DevDevicePropertyResponseModel> responseListener,
                          final VolleyErrorCallback errorListener);

    /**
     * Takes one string id and reports a SpecialDevAddRoomResp. The other add calls report a
     * Boolean (addSpecialDev) or a String (addSpecialDevInfo).
     */
    void addSpecialDevRoom(final Context context,
                           final String id,
                           final ResponseCallback<SpecialDevAddRoomResp> responseListener,
                           final VolleyErrorCallback errorListener);

}
