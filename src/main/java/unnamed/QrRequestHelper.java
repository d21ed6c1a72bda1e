/*
 * Static helpers for QR-code lookups, each building a new PageLoader, adding form parameters
 * METHOD and ACTION plus its own fields, and calling loadWithConfig with a result callback and an
 * error callback. Methods that read the result count action 1 as success and pass
 * StateEnum.SUCCESS with a payload to the caller's callback. Any other action, a parse failure or
 * the error callback turns into StateEnum.FAIL. No state is kept between calls, so the methods can
 * be called in any order.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.entity.response.QrGLResponseModel;
import cn.com.solvidex.frame.entity.response.QrXgTypeResponseModel;
import cn.com.solvidex.frame.entity.response.QrYwResponseModel;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.module.base.config.MyContexts;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dradatro.common.scan.StateEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 二维码操作相关的接口访问方法集
 */
public class QrRequestHelper {


    /**
     * 根据实例ID，查询对应的机房名称
     *
     * @param context
     * @param instanceId 实例ID
     * @param callback
     */
    public static void queryRoomName(Context context, String instanceId, final RoomNameCallback callback) {

        // A new loader per call keeps these form parameters from leaking into other requests.
        PageLoader pageLoader = new PageLoader(context);
        final PageRequestConfig config = new PageRequestConfig();
        // queryRoomName, sendLocationData, queryDeviceSpec, checkDistance and fetchSpecCode pass
        // (false, false) here; the four type lookups pass (true, false).
        config.setRefreshState(false, false);
        pageLoader.addFormParam("METHOD", "14");
        pageLoader.addFormParam("ACTION", "2600");
        pageLoader.addFormParam("id", instanceId);
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object resultObject, int action) {
                if (action == 1) {
                    // String.valueOf turns a null result into the text "null" rather than failing.
                    callback.onResult(StateEnum.SUCCESS, String.valueOf(resultObject));
                } else {
                    // The same fixed message is used for a non-1 action and for the error
                    // callback, so the caller cannot tell those cases apart.
                    callback.onResult(StateEnum.FAIL, "\u83b7\u53d6\u673a\u623f\u540d\u79f0\u5931\u8d25");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errMsg) {
                callback.onResult(StateEnum.FAIL, "\u83b7\u53d6\u673a\u623f\u540d\u79f0\u5931\u8d25");
            }
        });

    }

    /**
     * 上报GPS位置
     *
     * @param context
     * @param instanceId
     * @param specId
     */
    public static void sendLocationData(Context context, String instanceId, String specId) {
        final PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, false);
        final PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "672");

        // The fields are collected in a raw map and sent as a single JSON string under DATA, not
        // as separate form parameters.
        HashMap params = new HashMap();

        params.put("ENTITY_ID", instanceId);
        params.put("PARENT_SEPC_ID", specId);

        // Who is reporting comes from the application-wide contexts, and the coordinates come from
        // the application's location tracker at call time.
        MyApplication app = MyApplication.getInstance();
        MyContexts myContexts = app.getContexts();
        LocationTracker locationTracker = app.getAppManager();

        params.put("USER_ID", myContexts.getUserId());
        params.put("USERNAME", myContexts.getUserName());
        params.put("NAME", myContexts.getCname());
        params.put("TELEPHONE", myContexts.getTelephone());
        // Appending "" turns the coordinate values into strings, so they appear in the JSON as
        // string values.
        params.put("USER_LONGITUDE", locationTracker.getLongitude() + "");
        params.put("USER_LATITUDE", locationTracker.getLatitude() + "");
        params.put("ALTITUDE", locationTracker.getAltitude() + "");

        params.put("SHARDING_ID", myContexts.getShardingId());

        Gson gson = new Gson();
        String parentInstanceListStr = gson.toJson(params);
        pageLoader.addFormParam("DATA", parentInstanceListStr);
        // The result and error callbacks are both empty, so the caller gets no report of how the
        // upload went.
        pageLoader.loadWithConfig(config, (o, i) -> {

        }, e -> {

        });
    }

    // 根据标识的前后两段查询类型
    public static void queryXgType(Context context, String label, final XgTypeCallback callback) {
        final PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(true, false);
        final PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "720");
        // The label is split at its last "/": "A/B/C" sends PRE_LABEL "A/B" and END_LABEL "C". The
        // label must contain "/", since otherwise substring(0, -1) throws before any request is
        // made.
        String pre_label = label.substring(0, label.lastIndexOf("/"));
        String end_label = label.substring(label.lastIndexOf("/") + 1);
        pageLoader.addFormParam("PRE_LABEL", pre_label);
        pageLoader.addFormParam("END_LABEL", end_label);
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object resultObject, int action) {
                if (action == 1) {
                    try {
                        Gson gson = new Gson();
                        // The result is read as JSON into the model. Any parse exception is caught
                        // below and reported as FAIL with a null model.
                        QrXgTypeResponseModel model = gson.fromJson(resultObject.toString(), QrXgTypeResponseModel.class);
                        callback.onResult(StateEnum.SUCCESS, model);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onResult(StateEnum.FAIL, null);
                    }
                } else {
                    callback.onResult(StateEnum.FAIL, null);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errMsg) {
                callback.onResult(StateEnum.FAIL, null);
            }
        });
    }

    // 根据ID查询
    public static void queryGlType(Context context, String id, final GlResponseCallback callback) {
        // Follows the same flow as queryXgType, sending a single ID and parsing the result into
        // QrGLResponseModel.
        final PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(true, false);
        final PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "722");
        pageLoader.addFormParam("ID", id);
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object resultObject, int action) {
                if (action == 1) {
                    try {
                        Gson gson = new Gson();
                        QrGLResponseModel model = gson.fromJson(resultObject.toString(), QrGLResponseModel.class);
                        callback.onResult(StateEnum.SUCCESS, model);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onResult(StateEnum.FAIL, null);
                    }
                } else {
                    callback.onResult(StateEnum.FAIL, null);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errMsg) {
                callback.onResult(StateEnum.FAIL, null);
            }
        });
    }

    public static void queryYwType(Context context, String aContent, final YwResponseCallback callback) {
        // Follows the same flow as queryXgType, sending the whole content as LABEL and parsing the
        // result into QrYwResponseModel.
        final PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(true, false);
        final PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "721");
        pageLoader.addFormParam("LABEL", aContent);
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object resultObject, int action) {
                if (action == 1) {
                    try {
                        Gson gson = new Gson();
                        QrYwResponseModel model = gson.fromJson(resultObject.toString(), QrYwResponseModel.class);
                        callback.onResult(StateEnum.SUCCESS, model);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onResult(StateEnum.FAIL, null);
                    }
                } else {
                    callback.onResult(StateEnum.FAIL, null);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errMsg) {
                callback.onResult(StateEnum.FAIL, null);
            }
        });
    }

    /**
     * 根据二维码标签内容确定资源类型
     *
     * @param context
     * @param aContent
     * @param listener
     */
    public static void queryTypeByCode(Context context, String aContent, final ResTypeCallback listener) {
        final PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(true, false);
        final PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("METHOD", "16");
        pageLoader.addFormParam("ACTION", "206");
        pageLoader.addFormParam("CODE", aContent);
        // The current user's name is sent along with the scanned code.
        pageLoader.addFormParam("USERNAME", MyApplication.getInstance().getContexts().getUserName());
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object resultObject, int action) {
                if (action == 1) {
                    try {
                        Gson gson = new Gson();
                        // Gson reads untyped JSON numbers as Double, so a TYPE of 3 arrives as
                        // "3.0" after String.valueOf.
                        HashMap map = gson.fromJson(resultObject.toString(), new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        // A missing map or a missing or null TYPE counts as FAIL, just as a bad
                        // response does.
                        if (map != null && map.get("TYPE") != null) {
                            listener.onStateChanged(StateEnum.SUCCESS, String.valueOf(map.get("TYPE")));
                        } else {
                            listener.onStateChanged(StateEnum.FAIL, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onStateChanged(StateEnum.FAIL, null);
                    }
                } else {
                    listener.onStateChanged(StateEnum.FAIL, null);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String Msg) {
                listener.onStateChanged(StateEnum.FAIL, null);
            }
        });
    }

    /**
     * 根据设备ID获取设备规格
     *
     * @param context
     * @param deviceId
     * @param listener
     */
    public static void queryDeviceSpec(Context context, String deviceId, final DeviceSpecCallback listener) {
        final PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, false);
        final PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "2500");
        pageLoader.addFormParam("id", deviceId);
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object resultObject, int action) {
                if (action == 1) {
                    // As in queryRoomName, the raw result is passed on as text, with no parsing.
                    listener.onScanState(StateEnum.SUCCESS, String.valueOf(resultObject));
                } else {
                    listener.onScanState(StateEnum.FAIL, "\u83b7\u53d6\u8bbe\u5907\u89c4\u683c\u5931\u8d25");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errMsg) {
                listener.onScanState(StateEnum.FAIL, "\u83b7\u53d6\u8bbe\u5907\u89c4\u683c\u5931\u8d25");
            }
        });
    }

    /**
     * 判断是否在可接受的距离内
     *
     * @param context
     * @param id
     * @param latitude
     * @param longitude
     * @param listener
     */
    public static void checkDistance(Context context, String id, double latitude, double longitude, final DistanceCheckCallback listener) {
        final PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, false);
        final PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("METHOD", "64");
        pageLoader.addFormParam("ACTION", "1001");
        // The coordinates are sent as text produced by NumericStrings.toStringSafe.
        pageLoader.addFormParam("latitude", NumericStrings.toStringSafe(latitude));
        pageLoader.addFormParam("longitude", NumericStrings.toStringSafe(longitude));
        pageLoader.addFormParam("devId", id);
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object resultObject, int action) {
                if (action == 1) {
                    // On success the payload is an empty string; only failures carry a message.
                    listener.onScanResult(StateEnum.SUCCESS, "");
                } else {
                    // For a non-1 action the message is read from config.getKeyword() rather than
                    // a fixed string.
                    listener.onScanResult(StateEnum.FAIL, config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errMsg) {
                // A request error gives a fixed message, unlike the non-1 action path.
                listener.onScanResult(StateEnum.FAIL, "\u4e8c\u7ef4\u7801\u626b\u4e00\u626b\u8ddd\u79bb\u5224\u65ad\u5931\u8d25");
            }
        });
    }

    /**
     * 根据设备业务id，查询其所对应的设备编码
     *
     * @param context
     * @param deviceId
     * @param parentSpecId
     * @param callback
     */
    public static void fetchSpecCode(Context context, final String deviceId, final String parentSpecId, final DeviceEvent callback) {
        PageLoader pageLoader = new PageLoader(context);
        final PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, false);
        pageLoader.addFormParam("METHOD", "68");
        pageLoader.addFormParam("ACTION", "1700");
        pageLoader.addFormParam("ID", deviceId);
        pageLoader.addFormParam("SPEC_ID", parentSpecId);
        // The progress dialog opens before the request starts and is dismissed in both the result
        // and the error callback.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(context, "\u6b63\u5728\u83b7\u53d6\u7f16\u7801...", false);
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object resultObject, int action) {
                dialog.dismiss();
                // Only a non-null result of action 1 is passed on as the code; any other gives an
                // empty code. callback may be null.
                if (callback != null) {
                    callback.accept(action == 1 && resultObject != null ? String.valueOf(resultObject) : "");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errMsg) {
                dialog.dismiss();
            }
        });
    }
}
