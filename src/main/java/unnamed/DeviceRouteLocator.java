/*
 * Sends form requests to a server through PageLoader and turns the replies into map screens or
 * callback results. Each request sets METHOD and ACTION codes and a Gson-serialized payload, and
 * closes the caller's loading dialog when a reply arrives. Successful replies are either put into
 * Intent extras for a target activity or handed to a ResultCallback. Route replies become markers
 * and polylines, and the fault-location path (requestGluWithDevCode or requestGluByKxdx, then
 * handleGlanRouteResponse) builds a distance table, asks the user for a distance and places a
 * fault point with locateFaultPoint. Instance fields carry that state across the asynchronous
 * callbacks, so devCode must be set and devDistances filled before locateFaultPoint runs.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.request.AddSwLocationReq;
import cn.com.solvidex.frame.entity.request.GResDevEndGlDevRequest;
import cn.com.solvidex.frame.entity.request.GResGlanLocationRequestObject;
import cn.com.solvidex.frame.entity.request.GResGluLocationRequestObject;
import cn.com.solvidex.frame.entity.request.IResDeviceInfoRequestObject;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.request.IResEndDzByDevIdAndDzRequestObject;
import cn.com.solvidex.frame.entity.request.IResPortYWDetailsRequestObject;
import cn.com.solvidex.frame.entity.response.DevDistanceObject;
import cn.com.solvidex.frame.entity.response.GResGlanLocationResponseObject;
import cn.com.solvidex.frame.entity.response.GResPhyRouteInfoObject;
import cn.com.solvidex.frame.entity.response.IResDeviceLocationResponseObject;
import cn.com.solvidex.frame.entity.response.IResEndDevByDevIdAndDzResponseObject;
import cn.com.solvidex.frame.entity.response.IResEndDevInfoObject;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.map.MapMarkObject;
import cn.com.solvidex.frame.impl.module.map.MapPolyLineObject;
import cn.com.solvidex.frame.impl.module.map.MapStringObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Instance fields link handleGlanRouteResponse, its input-dialog listener, computeDistances and
 * locateFaultPoint. A second route reply handled by the same instance replaces the state left by
 * the first.
 */
public class DeviceRouteLocator {
    /**
     * Hold the X (longitude) and Y (latitude) of the previous point while computeDistances walks
     * the reversed device list.
     */
    public double lastX =0d;
    public double lastY =0d; // 上一坐标点
    /**
     * Cumulative route length in whole meters. handleGlanRouteResponse sums it per segment,
     * computeDistances may recompute it, and it bounds the user's input and appears in the map
     * labels.
     */
    public int routeLength = 0; // 当前总长度
    /**
     * Last distance parsed from the fault-distance dialog; locateFaultPoint receives it as an
     * argument.
     */
    public int inputDistance =0;
    /**
     * Filled from the intent's "devCode" extra, or set to empty when the extra is absent, so the
     * equals checks in handleGlanRouteResponse never run on null.
     */
    public String devCode="";// 起始设备编码
    /**
     * Polylines, markers and map centre built by handleGlanRouteResponse, then put into the intent
     * only after the user confirms a valid distance.
     */
    public ArrayList<MapPolyLineObject> polyLines;
    public ArrayList<MapMarkObject> markers;
    public MapExtraObject extraObject;

    /**
     * A single instance is reused for every lookup, and locateFaultPoint overwrites its glan,
     * fronDev, latterDev, latitude and longitude on each run.
     */
    public MapStringObject mapStrings=new MapStringObject();
    /**
     * Device entries in route order, each holding its cumulative distance in meters;
     * locateFaultPoint expects the distances in non-decreasing order.
     */
    public ArrayList<DevDistanceObject> devDistances;
    /**
     * Used only by handleGlanRouteResponse for the input dialog and then the wait dialog. Methods
     * that take a dialog parameter shadow this field and close their own dialog instead.
     */
    public Dialog dialog=null;

    /**
     * Passes the reply on as a string extra and starts the activity; a null reply starts nothing.
     */
    public final void forwardEndGlDevResponse(Context cxt, Intent intent, Object t) {
        if (t != null) {
            final String m = t.toString();
            intent.putExtra("DEVICE_END_GL_DEV_RESPONSE_EXTRA", m);

            cxt.startActivity(intent);
        }
    }

    /**
     * Receives the raw reply object; requestEndDzByDevIdAndDz also calls it with null when the
     * request fails.
     */
    public interface ResultCallback {
        void onResult(Object result);
    }

    public DeviceRouteLocator() {
    }

    // 1. 获取配线关联光缆
    public void requestGluLocation(final Context cxt, final Dialog dialog, final Intent intent,
                                   GResGluLocationRequestObject object) {
        // Uses METHOD 10 with ACTION 199 and sends the object as JSON under GLU_LOCATION. A reply
        // with flag 1 and a body is drawn by handlePhyRouteResponse. Any other flag only closes
        // the dialog and shows nothing, and a transport failure shows the retry message for 3000
        // ms.
        PageLoader pageLoader = new PageLoader(cxt);
        pageLoader.addFormParam("METHOD", "10");
        pageLoader.addFormParam("ACTION", "199");
        pageLoader.addFormParam("GLU_LOCATION", new Gson().toJson(object));

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);

        pageLoader.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object t, int resultFlag) {
                        // Runs before the flag check, so the loading dialog closes whether or not
                        // the server reports success.
                        DialogFactoryUtil.dismissDialog(dialog);
                        if (resultFlag == 1) {
                            if (t != null) {
                                handlePhyRouteResponse(cxt, intent, t);
                            }
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        DialogFactoryUtil.showTimedDialog(cxt, cxt.getString(R.string.request_failed_retry), true, 3000);
                    }
                }
        );
    }

    // 2. 根据光缆资源id获取光缆路由等信息
    public void requestGluByDz(final Context cxt, final Dialog dialog, final Intent intent,
                               final GResGluLocationRequestObject object) {
        // First of two chained requests. ACTION 122 turns the cable resource id into a CODE, and
        // requestGluWithDevCode then sends ACTION 199 with that code to start fault location.
        PageLoader pageLoader = new PageLoader(cxt);
        pageLoader.addFormParam("METHOD", "10");
        pageLoader.addFormParam("ACTION", "122");
        pageLoader.addFormParam("dzid", object.getZydxid()); // 光缆RESID

        // devCode is refreshed here because the handler reached at the end of the chain compares
        // marker codes with it.
        if(intent.getStringExtra("devCode")!=null){
            devCode=intent.getStringExtra("devCode");
        }else {
            devCode="";
        }
        PageRequestConfig config = new PageRequestConfig();
        // On success this callback leaves the loading dialog open; requestGluWithDevCode's
        // callback closes it when the second request finishes.
        config.setShowing(false);

        pageLoader.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object t, int resultFlag) {

                        if (resultFlag == 1) {
                            if (t != null) {
                                // The reply is cast to a HashMap. When CODE is missing the
                                // follow-up request goes out with an empty code.
                                HashMap<String, Object> m = (HashMap<String, Object>) t;
                                String code = m.get("CODE") != null ? m.get("CODE").toString() : "";

                                // The new request carries only the resolved code and the original
                                // qy; no other field of the incoming object is copied.
                                GResGluLocationRequestObject object1 = new GResGluLocationRequestObject();
                                object1.setCode(code);
                                object1.setQy(object.getQy());

                                requestGluWithDevCode(cxt, dialog, intent, object1);
                            }
                        } else {
                            // The failure text is read from the request config after the load and
                            // shown in a dialog that can't be cancelled.
                            String msg = config.getKeyword();

                            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                            options.cancelable = false;
                            options.cancelOnTouchOutside = false;
                            options.message = msg;

                            DialogFactoryUtil.showTwoButtonDialog(cxt, options, new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // On this failure path the loading dialog stays open until the
                                    // user confirms.
                                    DialogFactoryUtil.dismissDialog(dialog);
                                }
                            });
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        DialogFactoryUtil.showTimedDialog(cxt, cxt.getString(R.string.request_failed_retry), true, 3000);
                    }
                }
        );
    }

    // 3. 根据code请求经纬度等信息
    public void requestGluWithDevCode(final Context cxt, final Dialog dialog, final Intent intent,
                                      final GResGluLocationRequestObject object) {
        // Sends the same ACTION 199 payload as requestGluLocation, but the reply goes to
        // handleGlanRouteResponse for fault location. devCode is re-read because this method can
        // also be called directly.
        if(intent.getStringExtra("devCode")!=null){
            devCode=intent.getStringExtra("devCode");
        }else {
            devCode="";
        }
        PageLoader pageLoader2 = new PageLoader(cxt);
        pageLoader2.addFormParam("METHOD", "10");
        pageLoader2.addFormParam("ACTION", "199");
        pageLoader2.addFormParam("GLU_LOCATION", new Gson().toJson(object));
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);

        pageLoader2.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object t, int resultFlag) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        if (resultFlag == 1) {
                            if (t != null) {
                                handleGlanRouteResponse(cxt, intent, t);
                            }
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        DialogFactoryUtil.showTimedDialog(cxt, cxt.getString(R.string.request_failed_retry), true, 3000);
                    }
                }
        );
    }

    // 请求设备位置并在地图上显示
    public void requestDeviceLocationMap(final Context cxt, final Dialog dialog, final Intent intent,
                                 final IResDeviceLocationRequestObject object) {
        // Uses METHOD 11 with ACTION 136 and the object under DEVICE_LOCATION. A successful reply
        // is shown as a single device marker by handleDeviceLocationResponse.
        PageLoader pageLoader = new PageLoader(cxt);
        pageLoader.addFormParam("METHOD", "11");
        pageLoader.addFormParam("ACTION", "136");
        pageLoader.addFormParam("DEVICE_LOCATION", new Gson().toJson(object));

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);

        pageLoader.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object t, int resultFlag) {
                        DialogFactoryUtil.dismissDialog(dialog);

                        if (resultFlag == 1) {
                            if (t != null) {
                                handleDeviceLocationResponse(cxt, intent, t);
                            }
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        DialogFactoryUtil.showTimedDialog(cxt, cxt.getString(R.string.request_failed_retry), true, 3000);
                    }
                }
        );
    }

    // 根据设备id查询设备经纬度
    public void requestDeviceLocation(final Context cxt, final Dialog dialog,
                                      final ResultCallback callback,
                                      final IResDeviceLocationRequestObject object) {
        // Sends the same request as requestDeviceLocationMap but gives the raw reply to the
        // callback. The callback is not called for a flag other than 1, a null body or a transport
        // failure.
        PageLoader pageLoader = new PageLoader(cxt);
        pageLoader.addFormParam("METHOD", "11");
        pageLoader.addFormParam("ACTION", "136");
        pageLoader.addFormParam("DEVICE_LOCATION", new Gson().toJson(object));

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);

        pageLoader.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object t, int resultFlag) {
                        DialogFactoryUtil.dismissDialog(dialog);

                        if (resultFlag == 1) {
                            if (t != null) {
                                callback.onResult(t);
                            }
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        DialogFactoryUtil.showTimedDialog(cxt, cxt.getString(R.string.request_failed_retry), true, 3000);
                    }
                }
        );
    }

    // 处理设备位置返回数据
    public final void handleDeviceLocationResponse(Context cxt, Intent intent, Object t) {
        // Parses the reply's toString as JSON. The activity starts only when both latitude and
        // longitude are strictly positive, so a reply at 0,0 or with negative coordinates
        // navigates nowhere. Parse errors are printed and ignored.
        try {
            IResDeviceLocationResponseObject obj = new Gson().fromJson(t.toString(),
                    IResDeviceLocationResponseObject.class);

            if (obj != null && obj.getLatitude() > 0 && obj.getLongitude() > 0) {
                MapExtraObject eo = new MapExtraObject();
                eo.latitude = obj.getLatitude();
                eo.longitude = obj.getLongitude();
                eo.type = MapExtraObject.TYPE_DEVICE;

                ArrayList<MapMarkObject> mbs = new ArrayList<>();
                MapMarkObject marker = new MapMarkObject();
                marker.setCode(obj.getDevcode());
                marker.setAddressDesc(obj.getAddress_desc());
                marker.setName(obj.getDevname());
                marker.setId(obj.getDevid());
                marker.setLongitude(obj.getLongitude());
                marker.setLatitude(obj.getLatitude());

                mbs.add(marker);

                intent.putExtra("MapExtraObject", eo);
                intent.putExtra("MapMarkObject", mbs);
                // REORDER_TO_FRONT brings an existing instance of the target activity to the front
                // of the task instead of creating a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                cxt.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 处理物理路由返回数据
    public final void handlePhyRouteResponse(Context cxt, Intent intent, Object t) {
        // Each route entry is one segment from an A end (id, x, y) to a Z end (zId, zX, zY), where
        // Y is latitude and X is longitude. For example, segments A→B and B→C give markers A, B
        // and C and two polylines, and the map centres on the first segment's A end.
        try {
            GResGlanLocationResponseObject obj = new Gson().fromJson(t.toString(),
                    GResGlanLocationResponseObject.class);

            if (obj != null && obj.getPhyRouteList() != null && obj.getPhyRouteList().size() > 0) {
                List<GResPhyRouteInfoObject> phyList = obj.getPhyRouteList();
                int size = phyList.size();

                MapExtraObject eo = new MapExtraObject();
                eo.latitude = phyList.get(0).getY();
                eo.longitude = phyList.get(0).getX();
                eo.type = MapExtraObject.TYPE_ROUTE;
                ArrayList<MapMarkObject> mbs = new ArrayList<>();
                ArrayList<MapPolyLineObject> lines = new ArrayList<>();
                // Ids of ends already marked, so a device shared by two segments gets one marker.
                // Polylines are not de-duplicated.
                Set<String> ids = new HashSet<>();

                for (int i = 0; i < size; ++i) {
                    GResPhyRouteInfoObject route = phyList.get(i);

                    if (!ids.contains(route.getId())) {
                        addMarker(mbs, route.getCode(), null, route.getName(), route.getId(), route.getX(), route.getY());
                        ids.add(route.getId());
                    }

                    if (!ids.contains(route.getzId())) {
                        addMarker(mbs, route.getzCode(), null, route.getzName(), route.getzId(), route.getzX(), route.getzY());
                        ids.add(route.getzId());
                    }

                    MapPolyLineObject line = new MapPolyLineObject();
                    line.latitude = route.getY();
                    line.longitude = route.getX();
                    line.endLatitude = route.getzY();
                    line.endLongitude = route.getzX();

                    lines.add(line);
                }

                intent.putExtra("MapExtraObject", eo);
                intent.putExtra("MapMarkObject", mbs);
                intent.putExtra("MapPolyLineObject", lines);

                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                cxt.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses METHOD 11 with ACTION 132 and the object under DEVICE_INFO. A successful reply goes to
     * forwardDeviceDetail, which skips navigation when the body is null. A failure shows the
     * server's message with a confirm button that does nothing.
     */
    public void requestDeviceInfo(final Context cxt, final Dialog dialog, final Intent intent,
                                  final IResDeviceInfoRequestObject object) {
        PageLoader pageLoader = new PageLoader(cxt);
        pageLoader.addFormParam("METHOD", "11");
        pageLoader.addFormParam("ACTION", "132");

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);

        // The payload can be added after the config is built because every form parameter only has
        // to be in place before loadWithConfig.
        pageLoader.addFormParam("DEVICE_INFO", new Gson().toJson(object));

        pageLoader.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object t, int resultFlag) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        if (resultFlag == 1) {
                            forwardDeviceDetail(cxt, intent, t);
                        } else {
                            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                            options.message = config.getKeyword();
                            DialogFactoryUtil.showTwoButtonDialog(
                                    cxt,
                                    options,
                                    new DialogFactoryUtil.ConfirmListener() {

                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        DialogFactoryUtil.showTimedDialog(cxt, cxt.getString(R.string.request_failed_retry), true, 3000);
                    }
                }
        );
    }

    /**
     * Stores the reply's toString as a string extra and starts the activity; a null reply starts
     * nothing.
     */
    public final void forwardDeviceDetail(Context cxt, Intent intent, Object t) {
        if (t != null) {
            String m = t.toString();
            intent.putExtra("DEVICE_DETAIL_RESPONSE_EXTRA", m);
            cxt.startActivity(intent);
        }
    }

    /**
     * Uses METHOD 35 with ACTION 177. A successful reply with a body is checked and forwarded by
     * handleEndDevResponse, which does not call the callback. The callback receives null when the
     * user confirms the error dialog and on transport failure.
     */
    public void requestEndDzByDevIdAndDz(final Context cxt, final Dialog dialog, final Intent intent, IResEndDzByDevIdAndDzRequestObject param
      , final ChangeResTypeEnum changeType, final ResultCallback callback) {

        PageLoader loader = new PageLoader(cxt);
        loader.addFormParam("METHOD", "35");
        loader.addFormParam("ACTION", "177");// 根据设备ID和电子标签 查询对端设备端子

        Gson gson = new Gson();
        String strDevs = gson.toJson(param);
        loader.addFormParam("END_DZ_BY_DEV_ID_AND_DZ", strDevs);

        PageRequestConfig config = new PageRequestConfig(); // 配置请求参数
        config.setShowing(true);

        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object t, int resultFlag) {
                //  关闭加载条
                DialogFactoryUtil.dismissDialog(dialog);
                if (resultFlag == 1) {
                    if(t != null){
                        handleEndDevResponse(cxt, intent, t, changeType, callback); // 处理设备端子请求返回结果
                    }
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.message = config.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(cxt, options
                            ,
                            new DialogFactoryUtil.ConfirmListener() {

                                @Override
                                public void onConfirm() {
                                    callback.onResult(null);
                                }

                            });
                }
            }

        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // The callback gets null before the dialogs change, so the caller learns of the
                // failure while the retry message is still showing.
                callback.onResult(null);
                DialogFactoryUtil.dismissDialog(dialog);
                DialogFactoryUtil.showTimedDialog(cxt, cxt.getString(R.string.request_failed_retry), true, 3000);
            }
        });
    }

    /**
     * The five DK_E change types forward at once. Because of the short-circuiting ||,
     * validateChangeTarget runs only for any other change type, including null. The rejected cases
     * show a dialog, and exceptions are printed and ignored.
     */
    public final void handleEndDevResponse(Context cxt, Intent intent, Object t
      , ChangeResTypeEnum changeType, final ResultCallback callback) {
        try {
            final Gson gson = new Gson();
            IResEndDevByDevIdAndDzResponseObject object = gson.fromJson(t.toString(), IResEndDevByDevIdAndDzResponseObject.class);

            if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ.equals(changeType)
              || ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END.equals(changeType)
              || ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER.equals(changeType)
              || ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER.equals(changeType)
              || ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER.equals(changeType)
              || validateChangeTarget(cxt, (IGResChangeQueryExtra)intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY), object, callback)) {

                // The parsed object is serialized again, so the extra holds only the fields mapped
                // by the response class, not the raw reply text.
                intent.putExtra("END_DEV_RESPONSE_EXTRA", gson.toJson(object));
                cxt.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 非配纤资源（如局向光纤对端资源-光路图电子标签）不能进行更改纤操作
     */
    public final boolean validateChangeTarget(Context cxt, IGResChangeQueryExtra device,
                                         IResEndDevByDevIdAndDzResponseObject object, final ResultCallback callback) {
        // Returns true to allow forwarding. A missing query extra gives false without any dialog.
        // A null reply or an empty dev list shows the escaped message and gives false.
        if (device == null) {
            return false;
        }

        DialogFactoryUtil.DialogOptions opt = new DialogFactoryUtil.DialogOptions();
        if (object == null) {
            opt.message = "\u5bf9\u7aef\u8bbe\u5907\u4e3a\u7a7a\uff0c\u4e0d\u80fd\u66f4\u6539\u7ea4\uff01";

            // A null listener is passed, so the dialog only informs the user and no follow-up
            // action runs.
            DialogFactoryUtil.showTwoButtonDialog(cxt, opt, (DialogFactoryUtil.ConfirmListener) null);
            return false;
        }

        List<IResEndDevInfoObject> list = object.getDev();
        if (list == null || list.size() < 1) {
            opt.message = "\u5bf9\u7aef\u8bbe\u5907\u4e3a\u7a7a\uff0c\u4e0d\u80fd\u66f4\u6539\u7ea4\uff01";
            DialogFactoryUtil.showTwoButtonDialog(cxt, opt, (DialogFactoryUtil.ConfirmListener) null);
            return false;
        }

        // Only the first end device in the list is inspected.
        String devType = device.devtype;
        // The check applies only when the selected device's devtype is the ODF or GJ spec id. For
        // example, an ODF device whose first end device has the GJ spec gets the rejection dialog
        // and false, while the same device with any other end spec gets true.
        if (devType.equals(DevTypeEnum.ODF.getSpecId()) || devType.equals(DevTypeEnum.GJ.getSpecId())) {
            IResEndDevInfoObject obj = list.get(0);
            if (obj.getSpec_id().equals(DevTypeEnum.GJ.getSpecId())) {
                // The message includes the end device's code and dz so the user can see which port
                // caused the rejection.
                opt.message = "\u60a8\u5f53\u524d\u9009\u62e9\u7aef\u5b50\u5bf9\u5e94\u7684\u5c40\u5411\u5149\u7ea4\u5bf9\u7aef\u8bbe\u5907\u662f" + obj.getCode() +
                        "\uff0c\u7aef\u5b50\u662f" + obj.getDz() +
                        "\uff0c\u4e0d\u662f\u914d\u7ea4\u8d44\u6e90\uff0c\u65e0\u6cd5\u8fdb\u884c\u66f4\u6539\u7ea4\uff0c\u8bf7\u9009\u62e9\u914d\u7ebf\u5149\u7f06\u5bf9\u5e94\u7684\u672c\u7aef\u7aef\u5b50\u8fdb\u884c\u66f4\u6539\u7ea4\uff01";

                DialogFactoryUtil.showTwoButtonDialog(cxt, opt, (DialogFactoryUtil.ConfirmListener) null);

                return false;
            }
        }

        return true;
    }

    /**
     * Appends one marker built from the given fields. handlePhyRouteResponse passes null as the
     * address.
     */
    public final void addMarker(ArrayList<MapMarkObject> mbs, String code, String address,
                           String name, String id, double longitude, double latitude) {
        MapMarkObject marker = new MapMarkObject();
        marker.setCode(code);
        marker.setAddressDesc(address);
        marker.setName(name);
        marker.setId(id);
        marker.setLongitude(longitude);
        marker.setLatitude(latitude);

        mbs.add(marker);
    }

    /**
     * Uses METHOD 35 with ACTION 176 and sends MODIFY_TYPE plus the list as JSON under DATA.
     * sw_location is added only when reqA is not null, for example one built by
     * buildSwLocationReq.
     */
    public void modifySwLocation(final Context context, final Dialog dialog, final ResultCallback callback, List<HashMap<String,Object>> list, String modifyType, AddSwLocationReq reqA) {
        // 批量修改接口
        PageLoader loader = new PageLoader(context);
        loader.addFormParam("METHOD", "35");
        loader.addFormParam("ACTION", "176");
        loader.addFormParam("MODIFY_TYPE", modifyType);
        Gson gson = new Gson();
        String strDevs = gson.toJson(list);
        loader.addFormParam("DATA", strDevs);
        if(reqA!=null){
            loader.addFormParam("sw_location",gson.toJson(reqA)); // 经纬度 AddSwLocationReq
        }
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        // The timeout is set to 35 * 1000, that is 35000.
        config.setTimeout(35 * 1000);

        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object t, int resultFlag) {
                //  关闭加载条
                DialogFactoryUtil.dismissDialog(dialog);

                if (resultFlag == 1) {
                    // On flag 1 the callback receives the reply even when it is null.
                    callback.onResult(t);
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.message = config.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(context, options,
                            new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }
                            });
                }
            }

        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // Unlike most requests here, a transport failure shows a two-button dialog instead
                // of a timed one, and the callback is not called.
                DialogFactoryUtil.dismissDialog(dialog);

                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = context.getString(R.string.request_failed_retry);
                DialogFactoryUtil.showTwoButtonDialog(context, options,
                        new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        });
            }
        });
    }

    /**
     * Uses METHOD 11 with ACTION 137 and the device id under DEVID; a successful reply is screened
     * by checkSpecId before the callback sees it.
     */
    public void queryDeviceByDevId(final Context context, final Dialog dialog, final ResultCallback callback, String devId) {
        PageLoader loader = new PageLoader(context);
        loader.addFormParam("METHOD", "11");
        loader.addFormParam("ACTION", "137");
        loader.addFormParam("DEVID", devId);

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);

        loader.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object t, int resultFlag) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        if (resultFlag == 1) {
                            // checkSpecId receives the reply even when it is null and handles that
                            // itself.
                            checkSpecId(context, callback, t);
                        } else {
                            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                            options.message = config.getKeyword();
                            DialogFactoryUtil.showTwoButtonDialog(context, options, new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        DialogFactoryUtil.showTimedDialog(context, context.getString(R.string.request_failed_retry), true, 3000);
                    }
                });
    }

    /**
     * Calls the callback only for a HashMap reply whose SPEC_ID is present and differs from the
     * ONU spec id. An ONU reply shows the escaped message instead, and a reply without SPEC_ID
     * does nothing.
     */
    public final void checkSpecId(Context context, ResultCallback callback, Object t) {
        if (t != null && t instanceof HashMap) {
            try {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> obj = (HashMap<String, Object>) t;
                if (obj.get("SPEC_ID") != null) {
                    if (obj.get("SPEC_ID").toString().equals(DevTypeEnum.ONU.getSpecId())) {
                        final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = "OBD\u5173\u8054\u8bbe\u5907\u4e3aONU\uff0c\u6ca1\u6709\u66f4\u6539\u5c3e\u7ea4\u529f\u80fd\uff01";
                        DialogFactoryUtil.showTwoButtonDialog(context, options, new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        });
                    } else {
                        callback.onResult(obj);
                    }
                }
            } catch (Exception ex) {
                // Errors are printed with the code location from CommonUtils and ignored, so the
                // callback is not called.
                System.out.println(CommonUtils.currentCodeLocation() + " Exception " + ex);
            }
        }
    }

    /**
     * Uses METHOD 11 with ACTION 134 and the object under PORT_YW_DETAILS. On flag 1 the callback
     * gets the reply even when it is null.
     */
    public void requestPortYwDetails(final Context context, final Dialog dialog, final ResultCallback callback,
                                     IResPortYWDetailsRequestObject object) {
        PageLoader loader = new PageLoader(context);
        loader.addFormParam("METHOD", "11");
        loader.addFormParam("ACTION", "134");

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);

        loader.addFormParam("PORT_YW_DETAILS", new Gson().toJson(object));

        loader.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object t, int resultFlag) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        if (resultFlag == 1 ) {
                            callback.onResult(t);
                        } else {
                            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                            options.message = config.getKeyword();
                            DialogFactoryUtil.showTwoButtonDialog(
                                    context,
                                    options,
                                    new DialogFactoryUtil.ConfirmListener() {

                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        DialogFactoryUtil.showTimedDialog(context, context.getString(R.string.request_failed_retry), true, 3000);
                    }
                }
        );
    }

    // 请求光路路由位置
    public void requestGlanLocation(final Context cxt, final Dialog dialog, final Intent intent,
                                    GResGlanLocationRequestObject object) {
        // Uses METHOD 10 with ACTION 194 and the object under GLAN_LOCATION. Success is drawn by
        // handlePhyRouteResponse, the same plain route view that requestGluLocation uses.
        PageLoader pageLoader = new PageLoader(cxt);
        pageLoader.addFormParam("METHOD", "10");
        pageLoader.addFormParam("ACTION", "194");
        pageLoader.addFormParam("GLAN_LOCATION", new Gson().toJson(object));

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);

        pageLoader.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object t, int resultFlag) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        if (resultFlag == 1) {
                            if (t != null) {
                                handlePhyRouteResponse(cxt, intent, t);
                            }
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        DialogFactoryUtil.showTimedDialog(cxt, cxt.getString(R.string.request_failed_retry), true, 3000);
                    }
                }
        );
    }


    /**
     * ACTION 123 sends getKxdxid as dzid. Unlike requestGluByDz, no second request follows: the
     * reply goes straight to handleGlanRouteResponse and the dialog closes at once.
     */
    public void requestGluByKxdx(final Context cxt, final Dialog dialog, final Intent intent,
                                 final GResGluLocationRequestObject object) {
        PageLoader pageLoader = new PageLoader(cxt);
        pageLoader.addFormParam("METHOD", "10");
        pageLoader.addFormParam("ACTION", "123");
        pageLoader.addFormParam("dzid", object.getKxdxid()); // 局向光纤dz

        if(intent.getStringExtra("devCode")!=null){
            devCode=intent.getStringExtra("devCode");
        }else {
            devCode="";
        }
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);

        pageLoader.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object t, int resultFlag) {
                        DialogFactoryUtil.dismissDialog(dialog);

                        if (resultFlag == 1) {
                            if (t != null) {
                               handleGlanRouteResponse(cxt, intent, t);
                            }
                        } else {
                            String msg = config.getKeyword();

                            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                            options.cancelable = false;
                            options.cancelOnTouchOutside = false;
                            options.message = msg;

                            DialogFactoryUtil.showTwoButtonDialog(cxt, options, new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    DialogFactoryUtil.dismissDialog(dialog);
                                }
                            });
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        DialogFactoryUtil.showTimedDialog(cxt, cxt.getString(R.string.request_failed_retry), true, 3000);
                    }
                }
        );
    }

    /**
     * Builds the fault-location view. It sums segment lengths into devDistances, collects device
     * markers, may recompute distances from the starting device, then asks for a fault distance.
     * Navigation happens only from the dialog's confirm listener after valid input.
     */
    public final void handleGlanRouteResponse(final Context cxt, final Intent intent, Object t) {
        try {
            GResGlanLocationResponseObject obj = new Gson().fromJson(t.toString(),
                    GResGlanLocationResponseObject.class);

            if (obj != null && obj.getPhyRouteList() != null && obj.getPhyRouteList().size() > 0) {
                List<GResPhyRouteInfoObject> phyList = obj.getPhyRouteList();
                List<IResDeviceLocationResponseObject> devList = obj.getDevLocationList();
                int pSize = phyList.size();
                // dSize is read right after the route list check, before any state is reset.
                int dSize = devList.size();

                // Each call creates new state, so the centre, lists and total from an earlier
                // reply are dropped.
                extraObject = new MapExtraObject();
                extraObject.latitude = phyList.get(0).getY();
                extraObject.longitude = phyList.get(0).getX();
                extraObject.type = MapExtraObject.TYPE_FAULT;

                markers = new ArrayList<>();
                polyLines = new ArrayList<>();
                devDistances = new ArrayList<>();
                routeLength =0;
                // Keys join gld and seq with no separator; a segment whose key is already present
                // adds no length and no device entry.
                Set<String> lastPointZhen = new HashSet<>(); // 已计入长度的路由段
                Set<String> ids = new HashSet<>();

                for (int i = 0; i < pSize; ++i) {
                    GResPhyRouteInfoObject route = phyList.get(i);
                    StringBuilder sb = new StringBuilder();
                    sb.append(route.getGld()).append(route.getSeq());
                    if (!lastPointZhen.contains(sb.toString())) { // 路由段未计算过
                        // The first new segment records its A end at distance 0 before any length
                        // is added. Trace: A→B of 120 m, then B→C of 80 m. i=0 records A at 0 and
                        // raises the total to 120, then records B at 120. i=1 raises the total to
                        // 200 and records C at 200.
                        if(routeLength ==0 && !ids.contains(route.getId())){
                            addDevDistance(route, routeLength, true);
                            ids.add(route.getId());
                        }
                        // calculateLineDistance gives a straight-line float in meters; each
                        // segment is cut down to an int before adding, so the total can fall short
                        // by under 1 m per segment.
                        routeLength =routeLength+ (int)AMapUtils.calculateLineDistance( // 计算两点之间方法
                                new LatLng(route.getY(), route.getX()), new LatLng(route.getzY(), route.getzX()));
                        lastPointZhen.add(sb.toString());

                        // An A end not seen before, on a segment that does not start where an
                        // earlier one ended, is recorded at the total including its own segment,
                        // the same value as its Z end.
                        if (!ids.contains(route.getId())) {
                            addDevDistance(route, routeLength, true);
                            ids.add(route.getId());
                        }

                        if (!ids.contains(route.getzId())) {
                            addDevDistance(route, routeLength, false);
                            ids.add(route.getzId());
                        }
                    }

                    // A polyline is added for every entry, including ones whose key was already
                    // counted, so repeated segments are drawn but not measured.
                    MapPolyLineObject line = new MapPolyLineObject();
                    line.latitude = route.getY();
                    line.longitude = route.getX();
                    line.endLatitude = route.getzY();
                    line.endLongitude = route.getzX();

                    polyLines.add(line);
                }

                // The list is replaced, so the intent carries only the device markers below plus
                // those from locateFaultPoint.
                markers = new ArrayList<>();

                for (int i = 0; i < dSize; i++) {
                    IResDeviceLocationResponseObject dev = devList.get(i);

                    // Devices with a latitude or longitude that is not strictly positive get no
                    // marker.
                    if(dev != null && dev.getLatitude() > 0 && dev.getLongitude() > 0){
                        MapMarkObject marker = new MapMarkObject();
                        marker.setCode(dev.getDevcode());
                        marker.setAddressDesc(dev.getAddress_desc());
                        marker.setName(dev.getDevname());
                        marker.setId(dev.getDevid());
                        marker.setLongitude(dev.getLongitude());
                        marker.setLatitude(dev.getLatitude());
                        // The marker whose code matches devCode gets state "qssb" and every other
                        // marker gets "qtsb".
                        if(devCode.equals(marker.getCode())){
                            marker.setState("qssb");
                        }else {
                            marker.setState("qtsb");
                        }

                        markers.add(marker);
                    }
                }
               // Distances are recomputed in reverse only when the last device marker has the
               // starting device's code, so that distance zero sits at the starting device.
               // An empty markers list skips the recomputation.
               if(!markers.isEmpty() && devCode.equals(markers.get(markers.size()-1).getCode())){//最后一个是 同一设备 进行运算
                   computeDistances(devDistances);
               }

                // The input dialog goes into the dialog field, since no parameter shadows it here,
                // so the listener can close it. The prompt shows routeLength, which is the
                // reversed total when computeDistances has run.
                dialog=DialogFactoryUtil.showInputDialog(cxt, "\u8bf7\u8f93\u5165\u6545\u969c\u70b9\u8ddd\u79bb\uff1a"+"("+ routeLength +"\u7c73)", "", // 输入故障点距离
                        new DialogFactoryUtil.TextInputListener() {
                            @Override
                            public void onConfirm(final String text) {
                                // Empty input only shows a toast; the dialog stays open for
                                // another try.
                                if ("".equals(text)) {
                                    ((BaseActivity)cxt).showToast("\u8f93\u5165\u503c\u4e0d\u80fd\u4e3a\u7a7a");
                                } else {
                                    // Integer.parseInt accepts only an optional sign and digits.
                                    // Any other text is rejected with a toast.
                                    try {
                                        inputDistance = Integer.parseInt(text);
                                    } catch (NumberFormatException e) {
                                        ((BaseActivity) cxt).showToast("\u8bf7\u8f93\u5165\u6574\u6570");
                                        return;
                                    }

                                    // Input above the total is rejected, but negative values pass
                                    // this check. A negative input or one equal to the total
                                    // matches no interval in locateFaultPoint and resolves to the
                                    // last device.
                                    if (inputDistance > routeLength) {
                                        ((BaseActivity) cxt).showToast("\u8ddd\u79bb\u8d85\u8fc7\u6700\u5927\u957f\u5ea6\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                                    } else {
                                        dialog.dismiss();

                                        // The wait dialog is shown and closed on the same thread
                                        // around locateFaultPoint.
                                        dialog = DialogFactoryUtil.showTextDialog(cxt, cxt.getString(R.string.querying_wait), true);
                                        // Fault-location markers are appended after the device
                                        // markers.
                                        markers.addAll(locateFaultPoint(inputDistance, devDistances));
                                        dialog.dismiss();

                                        intent.putExtra("MapExtraObject", extraObject);
                                        intent.putExtra("MapMarkObject", markers);
                                        intent.putExtra("MapPolyLineObject", polyLines);
                                        intent.putExtra("MapStringObject", mapStrings);

                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                                        cxt.startActivity(intent);
                                    }
                                }
                            }

                            @Override
                            public void onCancel(String txt) {

                            }
                        });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isForward picks the A-end fields, otherwise the z-prefixed Z-end fields. glan and gld come
     * from the segment either way. The entry is appended to the devDistances field, which
     * handleGlanRouteResponse must create first.
     */
    public final void addDevDistance(GResPhyRouteInfoObject route, int routeLength, boolean isForward) {
        DevDistanceObject o = new DevDistanceObject();

        if (isForward) {
            o.setCode(route.getCode());
            o.setEntityCode(route.getEntityCode());
            o.setId(route.getId());
            o.setName(route.getName());
            o.setTypeId(route.getTypeId());
            o.setX(route.getX());
            o.setY(route.getY());
        } else {
            o.setCode(route.getzCode());
            o.setEntityCode(route.getzEntityCode());
            o.setId(route.getzId());
            o.setName(route.getzName());
            o.setTypeId(route.getzTypeId());
            o.setX(route.getzX());
            o.setY(route.getzY());
        }

        o.setGlan(route.getGlan());
        o.setGld(route.getGld());

        o.setDistance(routeLength);

        devDistances.add(o);
    }

    /**
     * 反转设备顺序并重新计算各设备的累计距离
     */
    public final void computeDistances(ArrayList<DevDistanceObject> devDistances) {
        // Reverses the entries and recomputes cumulative straight-line distances between
        // consecutive device points. Example: A0, B120, C200, where C–B is 80 m and B–A is 120 m,
        // becomes C0, B80, A200. Both the devDistances field and routeLength are replaced.
        int len = devDistances.size();
        ArrayList<DevDistanceObject> bkList = new ArrayList<>();
        for (int i = len-1; i>=0; --i) {
            DevDistanceObject o = devDistances.get(i);
            // Every distance is cleared; the first reversed entry keeps 0 as the new starting
            // point.
            o.setDistance(0);
            bkList.add(o);
        }
        lastX = bkList.get(0).getX(); // 记录上一点
        lastY = bkList.get(0).getY();
        routeLength =0;
        int d = 0;// 两点间距离
        for (int i = 1; i < len; ++i) {
            // Each gap is cut down to an int before it is added to the running total.
            d = (int)AMapUtils.calculateLineDistance(new LatLng(lastY, lastX), // 计算两点之间方法
                    new LatLng(bkList.get(i).getY(), bkList.get(i).getX()));
            bkList.get(i).setDistance(routeLength+d);
            lastX = bkList.get(i).getX(); // 记录上一点
            lastY = bkList.get(i).getY();
            // routeLength follows the last assigned distance, so after the loop it holds the new
            // total shown in the prompt and labels.
            routeLength = bkList.get(i).getDistance();
        }
        // Replaces the field with the new list; the caller's argument was the old field list.
        this.devDistances = bkList;
    }

    // 定位故障点
    public final ArrayList<MapMarkObject> locateFaultPoint(int inputDistance, ArrayList<DevDistanceObject> devDistances) {
        // Scans consecutive pairs for left <= input < right. A hit exactly on left returns one
        // "front/latter" marker. Otherwise it returns the "front" and "latter" devices plus an
        // interpolated "gz" point. When no pair matches, the last device is returned. Labels use
        // the routeLength field, not the input.
        ArrayList<MapMarkObject> mbs = new ArrayList<>();
        int size = devDistances.size();

        for (int i = 0; i < size - 1; ++i) {
            try {
                int left = devDistances.get(i).getDistance();
                int right = devDistances.get(i + 1).getDistance();

                // Because input >= left and input < right, right is greater than left whenever a
                // branch runs, so the division below never divides by zero.
                if (inputDistance >= left && inputDistance < right) {
                    if (inputDistance == left) {
                        MapMarkObject marker = new MapMarkObject();
                        marker.setCode(devDistances.get(i).getCode());
                        marker.setId(devDistances.get(i).getId());
                        marker.setLatitude(devDistances.get(i).getY());
                        marker.setLongitude(devDistances.get(i).getX());
                        marker.setName(devDistances.get(i).getName());
                        marker.setState("front/latter");
                        String glan = devDistances.get(i).getGlan();
                        String gld = devDistances.get(i).getGld();
                        // The label is glan, a slash, the last two characters of gld and the total
                        // in brackets with the escaped unit suffix. For example, glan "G1", gld
                        // "AB07" and a total of 200 give "G1/07(200" followed by the suffix.
                        String strType = glan + "/" + gld.substring(gld.length() - 2, gld.length()) + "(" + routeLength + "\u7c73)";
                        mapStrings.glan = strType;
                        mapStrings.fronDev = marker.getCode()!=null?marker.getCode():"";
                        mapStrings.latterDev = marker.getCode()!=null?marker.getCode():"";
                        mapStrings.latitude = marker.getLatitude();
                        mapStrings.longitude = marker.getLongitude();

                        mbs.add(marker);

                        return mbs;
                    } else {// 处理前一个定位点
                        MapMarkObject marker = new MapMarkObject();
                        marker.setCode(devDistances.get(i).getCode());
                        marker.setId(devDistances.get(i).getId());
                        marker.setLatitude(devDistances.get(i).getY());
                        marker.setLongitude(devDistances.get(i).getX());
                        marker.setName(devDistances.get(i).getName());
                        marker.setState("front");
                        mapStrings.fronDev = marker.getCode()!=null?marker.getCode():"";
                        mbs.add(marker);
                        String glan = devDistances.get(i).getGlan();
                        String gld = devDistances.get(i).getGld();
                        String strType = glan + "/" + gld.substring(gld.length() - 2, gld.length()) + "(" + routeLength + "\u7c73)";
                        mapStrings.glan = strType;
                        // 处理后一个定位点
                        MapMarkObject marker1 = new MapMarkObject();
                        marker1.setCode(devDistances.get(i+1).getCode());
                        marker1.setId(devDistances.get(i+1).getId());
                        marker1.setLatitude(devDistances.get(i+1).getY());
                        marker1.setLongitude(devDistances.get(i+1).getX());
                        marker1.setName(devDistances.get(i+1).getName());
                        marker1.setState("latter");
                        mapStrings.latterDev = marker1.getCode()!=null?marker1.getCode():"";
                        mbs.add(marker1);
                        // 处理故障点
                        double df = (double)(inputDistance - left) / (double)(right - left);

                        double y1 = devDistances.get(i).getY();
                        double x1 = devDistances.get(i).getX();

                        double y2 = devDistances.get(i + 1).getY();
                        double x2 = devDistances.get(i + 1).getX();

                        double y =0d;
                        // Both branches reduce to y1 + (y2 - y1) * df, which is linear in raw
                        // degrees. For example, y1 30.0, y2 30.8 and df 0.375 give 30.3.
                        if (y1 <= y2) {
                            y = y1 + (y2 - y1) * df;
                        } else {
                            y = y1 - (y1 - y2) * df;
                        }

                        double x =0d;
                        if (x1 <= x2) { // A 坐标在左边
                            x = x1 + (x2 - x1) * df;
                        } else {
                            x = x1 - (x1 - x2) * df;
                        }

                        // The fault marker has only a code, coordinates and state "gz"; no id or
                        // name is set.
                        MapMarkObject marker2 = new MapMarkObject();
                        marker2.setCode("\u6545\u969c\u70b9");
                        marker2.setLatitude(y);
                        marker2.setLongitude(x);
                        marker2.setState("gz");

                        mbs.add(marker2);
                        mapStrings.latitude = marker2.getLatitude();
                        mapStrings.longitude = marker2.getLongitude();
                        return mbs;
                    }
                }

            } catch (Exception e) {
                // An error in one pair is printed and the scan moves on to the next pair; markers
                // already added in that pass stay in the list.
                e.printStackTrace();
            }
        }

        // 最后把终点坐标点加上
        MapMarkObject marker2 = new MapMarkObject();
        marker2.setCode(devDistances.get(size - 1).getCode());
        marker2.setId(devDistances.get(size - 1).getId());
        marker2.setLatitude(devDistances.get(size - 1).getY());
        marker2.setLongitude(devDistances.get(size - 1).getX());
        marker2.setName(devDistances.get(size - 1).getName());
        marker2.setState("front/latter");
        mapStrings.fronDev = marker2.getCode()!=null?marker2.getCode():"";
        mapStrings.latterDev = marker2.getCode()!=null?marker2.getCode():"";
        mapStrings.latitude = marker2.getLatitude();
        mapStrings.longitude = marker2.getLongitude();
        // glan is cleared first, so if building the label fails it stays empty and the marker is
        // still returned.
        mapStrings.glan = "";
        try {
            String glan = devDistances.get(size - 1).getGlan();
            String gld = devDistances.get(size - 1).getGld();
            mapStrings.glan = glan + "/" + gld.substring(gld.length() - 2, gld.length()) + "(" + routeLength + "\u7c73)";
        } catch (Exception e) {
            e.printStackTrace();
        }

        mbs.add(marker2);

        return mbs;
    }

    public void requestEndGlDev(final Context context, final Dialog dialog, final Intent intent,
                                GResDevEndGlDevRequest object) {
        // Uses METHOD 10 with ACTION 198 and the object under DEV_END_GL_DEV; a successful reply
        // is passed as a string extra by forwardEndGlDevResponse.
        PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("METHOD", "10");
        pageLoader.addFormParam("ACTION", "198");

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);

        pageLoader.addFormParam("DEV_END_GL_DEV", new Gson().toJson(object));

        pageLoader.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object t, int resultFlag) {
                        DialogFactoryUtil.dismissDialog(dialog);

                        if (resultFlag == 1) {
                            forwardEndGlDevResponse(context, intent, t);
                        } else {
                            DialogFactoryUtil.DialogOptions opt = new DialogFactoryUtil.DialogOptions();
                            opt.message = config.getKeyword();
                            DialogFactoryUtil.showTwoButtonDialog(
                                    context,
                                    opt,
                                    new DialogFactoryUtil.ConfirmListener() {

                                        @Override
                                        public void onConfirm() {
                                        }
                                    });
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        DialogFactoryUtil.showTimedDialog(context, context.getString(R.string.request_failed_retry), true, 3000);
                    }
                });
    }


    /**
     * Fills a location request from application state: the logged-in user name as swCode, the
     * sharding id, and the current latitude, longitude and altitude, plus the given device fields.
     * modifySwLocation accepts the result as its optional reqA.
     */
    public static AddSwLocationReq buildSwLocationReq(String snCode, String devId, String devCode,String devName) {
        AddSwLocationReq reqA=new AddSwLocationReq();
        reqA.swCode= MyApplication.getInstance().getContexts().getUserName(); // 交换机编码
        reqA.sharding_id= MyApplication.getInstance().getContexts().getShardingId(); // 关联属地ID
        reqA.latitude= MyApplication.getInstance().getAppManager().getLatitude();
        reqA.longitude= MyApplication.getInstance().getAppManager().getLongitude();
        reqA.altitude= MyApplication.getInstance().getAppManager().getAltitude();
        reqA.sn_code=snCode; // swInfo的sn
        reqA.dev_id=devId; // 交换机id
        reqA.dev_code=devCode;
        reqA.dev_name=devName;
        return reqA;
    }
}
