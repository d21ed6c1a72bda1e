/*
 * Lets a user find rooms by typed name or code, by current position, or by scanning a label. The
 * query button builds a DevRoomExtraModel from the typed fields and hands it to openRoomList,
 * which subclasses can override; a shake builds a nearby-search model from the current location
 * instead. A scan reply with request code 1 is parsed into either a room name, which opens the
 * room list, or a room ID, which starts a chain of requests: a bind-count lookup (ACTION 670),
 * then either a direct binding submit (672) or a location fetch (671) that checks the user is
 * within 500 metres before submitting. Each request shows a dialog that both its result and error
 * callbacks dismiss, and the binding and location replies lead to the room detail screen, directly
 * or through a confirm dialog.
 */
package cn.com.solvidex.frame.impl.module.room;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.NearbySearchModel;
import cn.com.solvidex.frame.entity.room.RoomOperationEnum;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.network.api.abs.ILabelApi;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.model.LatLng;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.CoordinateConverter;
import unnamed.LabelNetworkApi;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class RoomQueryActivity extends QueryBaseActivity implements View.OnClickListener {

    /**
     * Read from the "operation" extra that start puts in; stays null when the screen is launched
     * without it, which sends openRoomList down the plain room-list path.
     */
    public RoomOperationEnum operation;
    public ViewGroup backLayout;
    public InstantAutoComplete nameInput = null;
    public Button scanButton = null;
    public InstantAutoComplete codeInput = null;
    public BootstrapButton queryButton = null;
    /**
     * Launch options from the caller; null when the intent has no DevRoomExtraModel.KEY extra, in
     * which case the query and nearby searches copy no action type or mode from it.
     */
    public DevRoomExtraModel extraModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and initSoftInputAndStore lets
        // subclasses supply a different layout id.
        setContentView(initSoftInputAndStore());
        readIntentExtras();
        initViews();
        // bindListeners uses the fields initViews assigns, so it must run after it; reversed,
        // setOnClickListener would be called on null fields.
        bindListeners();
    }

    /**
     * 获取额外参数
     */
    public void readIntentExtras() {
        if (getIntent().getSerializableExtra(DevRoomExtraModel.KEY) != null) {
            extraModel = (DevRoomExtraModel) getIntent().getSerializableExtra(DevRoomExtraModel.KEY);
        }
        operation = (RoomOperationEnum) getIntent().getSerializableExtra("operation");
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        backLayout = (ViewGroup) findViewById(R.id.back_layout);
        TextView headTextView = (TextView) backLayout.findViewById(R.id.headerTitle);
        headTextView.setText(getTitleText());

        // Each field row is a container whose children are, by index, a label (0), an input (1)
        // and a button (2); the casts depend on that order in the layout.
        ViewGroup nameLayout = (ViewGroup) findViewById(R.id.f2_layout);
        TextView nameText = (TextView) nameLayout.getChildAt(0);

        nameInput = (InstantAutoComplete) nameLayout.getChildAt(1);

        scanButton = (Button) nameLayout.getChildAt(2);
        nameText.setText("机房名称");
        nameInput.setHint("模糊查询");
        nameInput.setHintTextColor(ColorConstant.GRAY);

        ViewGroup codeLayout = (ViewGroup) findViewById(R.id.f1_layout);
        TextView codeText = (TextView) codeLayout.getChildAt(0);
        codeInput = (InstantAutoComplete) codeLayout.getChildAt(1);
        // INVISIBLE hides the code row's button but, unlike GONE, still reserves its space in the
        // row.
        codeLayout.getChildAt(2).setVisibility(View.INVISIBLE);
        codeText.setText("机房编码");
        codeInput.setHint("模糊查询");
        codeInput.setHintTextColor(ColorConstant.GRAY);

        queryButton = (BootstrapButton) findViewById(R.id.btn_query);

        // A transformation method only changes how the text is displayed, not the stored text,
        // which is why searchRoom upper-cases the values itself.
        nameInput.setTransformationMethod(new AllCapsTransformation());
        codeInput.setTransformationMethod(new AllCapsTransformation());

        // Each field gets its own history key, the same keys searchRoom saves accepted entries
        // under.
        initAutoCompletion(nameInput, AutoCompletionEditTextFlagEnum.ROOM_QUERY_NAME);
        initAutoCompletion(codeInput, AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE);
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        backLayout.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);

        // A shake runs a nearby search instead of a typed one.
        bindShakeListener(new VibrateCallback() {
            @Override
            public void onShaken() {
                searchNearbyRooms();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View view) {
        // Views are matched against the references initViews stored; a click on any other view
        // does nothing.
        if (view.equals(backLayout)) {
            finish();
        } else if (view.equals(scanButton)) {
            // Request code 1 is what onActivityResult matches to treat the reply as a scan.
            startScanCode(this, 1);
        } else if (view.equals(queryButton)) {
            searchRoom();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies with request code 1 are handled; cancelled scans and other codes
        // fall through with no change.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // Concatenating with "" turns a missing "data" extra into the text "null"
                        // rather than a null reference.
                        String codeStr = "" + data.getExtras().get("data");
                        nameInput.setText(codeStr);
                        // recordScan is called with the raw text before any parsing, so formats
                        // that none of the branches below recognise are passed to it too.
                        new LabelNetworkApi().recordScan(this, codeStr, ILabelApi.FistMenuEnum.space_res,
                                ILabelApi.SecondMenuEnum.room_change, ILabelApi.ThirdMenuEnum.room_name,
                                ILabelApi.ScanTypeEnum.res_label);
                        try {
                            // Three formats are tried in order and the first match returns.
                            // Labeled form: for "ID:123;SPEC_ID:1010000000" the ID is the text
                            // between the first ':' and the first ';', here "123", and goes to
                            // checkRoomBindCount.
                            if (codeStr.contains("ID") && codeStr.contains("SPEC_ID:1010000000")) {
                                String id = codeStr.substring(codeStr.indexOf(":") + 1, codeStr.indexOf(";"));
                                nameInput.setText(id);
                                checkRoomBindCount(id, "1010000000");
                                return;
                            }

                            // Otherwise any ';'-separated part containing ROOM is a name:
                            // "ROOM:A1" yields "A1", which opens the room list as a name search.
                            String[] temp = codeStr.split(";");
                            for (String i : temp) {
                                if (i.contains("ROOM")) {
                                    String roomName = i.substring(i.indexOf(":") + 1);
                                    nameInput.setText(roomName);

                                    DevRoomExtraModel model = new DevRoomExtraModel();
                                    model.name = roomName;
                                    model.type = DevRoomExtraModel.TYPE_NAME;
                                    Intent intent = new Intent();
                                    intent.setClass(this, RoomListActivity.class);
                                    intent.putExtra(DevRoomExtraModel.KEY, model);
                                    startActivity(intent);
                                    return;
                                }
                            }
                            // Last, a text with '/' takes everything after the first '/' as the
                            // room ID, so "x/456" checks binding for "456".
                            if (codeStr.contains("/")) {
                                String id = codeStr.substring(codeStr.indexOf("/") + 1);
                                nameInput.setText(id);
                                checkRoomBindCount(id, "1010000000");
                                return;
                            }

                        } catch (Exception ext) {
                            // Parsing errors, such as an ID label with no ';' (the substring end
                            // index becomes -1), are only printed, and the input keeps whatever
                            // text was last set.
                            ext.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 搜索机房
     */
    public final void searchRoom() {
        // Both fields are trimmed; at least one must be non-empty, or a toast asks for input and
        // no screen opens.
        String name = nameInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();

        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(code)) {
            dismissDialog(progressDialog);
            showToast(getString(R.string.module_room_query_hint));
            return;
        }

        DevRoomExtraModel model = new DevRoomExtraModel();
        if (!TextUtils.isEmpty(name)) {
            // Upper-casing with Locale.US keeps the result independent of the device locale's case
            // rules; the value is saved to history before use.
            String nameStr = name.toUpperCase(Locale.US).trim();
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ROOM_QUERY_NAME, nameStr);
            model.name = nameStr;
        }
        if (!TextUtils.isEmpty(code)) {
            String codeStr = code.toUpperCase(Locale.US).trim();
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE, codeStr);
            model.code = codeStr;
        }
        // The caller's mode is translated for the list: TYPE_ACTION_FOUR forces actionType 4,
        // TYPE_ACTION_ELEVEN forces 11, TYPE_ALTERNATE switches the model to TYPE_ALTERNATE_QUERY,
        // and any other type only copies actionType.
        if (extraModel != null) {
            model.actionType = extraModel.actionType;
            if (extraModel.type == DevRoomExtraModel.TYPE_ACTION_FOUR) {
                model.actionType = 4;
            } else if (extraModel.type == DevRoomExtraModel.TYPE_ALTERNATE) {
                model.type = DevRoomExtraModel.TYPE_ALTERNATE_QUERY;

            }
            else if (extraModel.type == DevRoomExtraModel.TYPE_ACTION_ELEVEN) {
                model.actionType = 11;
            }
        }
        openRoomList(model);
    }

    /**
     * 开启机房列表
     */
    public void openRoomList(DevRoomExtraModel model) {
        // With an operation set, only special_dev_add_room opens a screen and any other operation
        // value opens nothing; without one, the model goes to RoomListActivity under
        // DevRoomExtraModel.KEY.
        if (operation != null) {
            if (operation == RoomOperationEnum.special_dev_add_room) {
                RoomList_SpecialDevModifyRoomActivity.start(this, operation, model);
            }
        } else {
            Intent intent = new Intent(this, RoomListActivity.class);
            intent.putExtra(DevRoomExtraModel.KEY, model);
            startActivity(intent);
        }
    }

    /**
     * Layout id for setContentView, overridable by subclasses.
     */
    public int initSoftInputAndStore() {
        return R.layout.activity_room_query;
    }

    /**
     * Header text that initViews puts in the back bar, overridable by subclasses.
     */
    public String getTitleText() {
        return "机房查改";
    }

    public void searchNearbyRooms() {
        // 开始附近机房搜索
        double latitude = getAppComponent().getLatitude();
        double longitude = getAppComponent().getLongitude();
        int distance = getContexts().getDistance();
        // The search runs only when both coordinates lie strictly inside these bounds, e.g. 30.5,
        // 114.3 passes while 0, 0 fails and shows a toast.
        if (latitude > 3.51 && latitude < 53.33 && longitude > 73.33 && longitude < 135.05) {
            Intent intent = new Intent();
            intent.setClass(this, RoomListActivity.class);

            DevRoomExtraModel model = new DevRoomExtraModel();
            NearbySearchModel searchModel = new NearbySearchModel();
            searchModel.setDistance(distance);
            searchModel.setLatitude(latitude);
            searchModel.setLongitude(longitude);
            searchModel.setSpecId(DevTypeEnum.ROOM.getSpecId());
            model.nearbySearchModel = searchModel;
            model.type = DevRoomExtraModel.TYPE_NEARBY;

            // Same mode mapping as searchRoom with nearby variants: TYPE_ALTERNATE becomes
            // TYPE_ALTERNATE_NEARBY, FOUR and ELEVEN keep TYPE_NEARBY with actionType 4 or 11, and
            // every path starts RoomListActivity with the model.
            if (extraModel != null) {
                model.actionType = extraModel.actionType;
                if (extraModel.type == DevRoomExtraModel.TYPE_ACTION_FOUR) {
                    model.type = DevRoomExtraModel.TYPE_NEARBY;
                    model.actionType = 4;
                    intent.putExtra(DevRoomExtraModel.KEY, model);
                    startActivity(intent);
                    return;
                } else if (extraModel.type == DevRoomExtraModel.TYPE_ALTERNATE) {
                    model.type = DevRoomExtraModel.TYPE_ALTERNATE_NEARBY;
                    intent.putExtra(DevRoomExtraModel.KEY, model);
                    startActivity(intent);
                    return;
                }
                else if (extraModel.type == DevRoomExtraModel.TYPE_ACTION_ELEVEN) {
                    intent.putExtra(DevRoomExtraModel.KEY, model);
                    model.actionType = 11;
                    intent.putExtra(DevRoomExtraModel.KEY, model);
                    startActivity(intent);
                    return;
                }
            }


            intent.putExtra(DevRoomExtraModel.KEY, model);
            startActivity(intent);
        } else {
            showToast(getResources().getString(R.string.no_valid_location));
        }
    }

    public final void checkRoomBindCount(String roomId, String specId) {


        // The dialog is shown before the request and dismissed first in both callbacks, so every
        // reply clears it.
        Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
        // 创建网络请求加载器对象
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "670");
        pageLoader.addFormParam("ID", roomId);
        // 创建网络请求配置对象
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int mode) {
                dialog.dismiss();
                // A null result, a result that is not a HashMap (the cast throws and is caught),
                // or a missing COUNT all end quietly with no toast.
                if (result == null) {
                    return;
                }
                HashMap<String, Object> resultMap = null;
                try {
                    resultMap = (HashMap<String, Object>) result;
                } catch (Exception ext) {
                    ext.printStackTrace();
                }
                if (resultMap == null) {
                    return;
                }
                Object countObj = resultMap.get("COUNT");
                if (countObj == null) {
                    return;
                }
                // COUNT is compared as text: a value printing as "0" binds directly, while one
                // printing as "0.0" goes through the location check instead.
                if ("0".equals(countObj.toString())) {
                    // 未绑定，直接绑定资源
                    submitRoomBinding(roomId, specId);
                } else {
                    // 已绑定，先校验资源位置
                    fetchRoomStatus(roomId, specId);
                }

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String content) {
                dialog.dismiss();
                showToast(getString(R.string.network_error));

            }
        });
    }

    /**
     * Builds the bind payload from the room ID, spec ID, the user's profile fields and current
     * position, sent as one JSON DATA form field; positions become strings by concatenation, e.g.
     * longitude 114.3 gives "114.3".
     */
    public final void submitRoomBinding(String roomId, String specId) {

        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("ENTITY_ID", roomId);
        data.put("PARENT_SEPC_ID", specId);
        data.put("USER_ID", getContexts().getUserId());
        data.put("USERNAME", getContexts().getUserName());
        data.put("NAME", getContexts().getName());
        data.put("TELEPHONE", getContexts().getTelephone());
        data.put("USER_LONGITUDE", "" + getAppComponent().getLongitude());
        data.put("USER_LATITUDE", "" + getAppComponent().getLatitude());
        data.put("ALTITUDE", "" + getAppComponent().getAltitude());
        data.put("SHARDING_ID", getContexts().getShardingId());

        // 创建网络请求加载器对象
        PageLoader pageLoader = new PageLoader(this);

        // 创建网络请求配置对象
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);

        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "672");
        pageLoader.addFormParam("DATA", new Gson().toJson(data));
        Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在请求..", false);

        // BindResultListener gets the dialog and room ID so it can close the one and open the
        // detail screen for the other.
        pageLoader.loadWithConfig(requestConfig, new BindResultListener(this, dialog, roomId), new PageLoader.StringCallback() {
            @Override
            public void onResponse(String content) {
                dialog.dismiss();
                showToast(getString(R.string.network_error));


            }
        });

    }

    /**
     * Opens the detail screen with a model carrying only the room ID; BindResultListener and the
     * confirm callbacks all end here.
     */
    public final void openRoomDisplay(String roomId) {
        // 打开机房详情
        Intent intent = new Intent(this, RoomDisplayActivity.class);
        DevRoomExtraModel model = new DevRoomExtraModel();
        model.id = roomId;
        intent.putExtra(DevRoomExtraModel.KEY, model);
        startActivity(intent);
    }

    /**
     * Asks the server (ACTION 671) for the room's recorded position; LocationResultListener
     * decides whether binding may go ahead.
     */
    public final void fetchRoomStatus(String roomId, String specId) {
        Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
        // 创建网络请求加载器对象
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "671");
        pageLoader.addFormParam("ID", roomId);

        // 创建网络请求配置对象
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        pageLoader.loadWithConfig(requestConfig, new LocationResultListener(this, dialog, roomId, specId),
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String content) {
                        dialog.dismiss();
                        showToast(getString(R.string.network_error));
                    }
                });


    }

    /**
     * 启动方法
     */
    public static void start(Context views, RoomOperationEnum operation) {
        // Sets the "operation" extra that readIntentExtras reads back into operation.
        Intent intent = new Intent(views, RoomQueryActivity.class);
        intent.putExtra("operation", operation);
        views.startActivity(intent);
    }

    /**
     * Handles the bind reply: mode 1 shows a notice whose confirm opens the room detail, any other
     * mode opens the detail at once. Being static, it holds the activity explicitly instead of
     * through an enclosing instance.
     */
    private static class BindResultListener implements PageLoader.ResultCallback {
        private final RoomQueryActivity activity;
        private final Dialog dialog;
        private final String entityId;

        BindResultListener(RoomQueryActivity activity, Dialog dialog, String entityId) {
            this.activity = activity;
            this.dialog = dialog;
            this.entityId = entityId;
        }

        @Override
        public void onResult(Object result, int mode) {
            dialog.dismiss();
            if (mode == 1) {
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.cancelOnTouchOutside = false;
                options.cancelable = true;
                options.message = "您扫描的资源二维码是第一次被扫描，已成功添加此资源二维码已经成功粘贴的标记信息，请您知晓！";
                DialogFactoryUtil.showTwoButtonDialog(activity, options, new BoundConfirmCallback(this));
            } else {
                openRoomDisplayFor(activity, entityId);
            }

        }

        /**
         * Confirm hook that reads the activity and room ID back from its BindResultListener.
         */
        private static class BoundConfirmCallback implements DialogFactoryUtil.ConfirmListener {
            private final BindResultListener bindResultListener;

            BoundConfirmCallback(BindResultListener bindResultListener) {
                this.bindResultListener = bindResultListener;
            }

            @Override
            public void onConfirm() {
                openRoomDisplayFor(bindResultListener.activity, bindResultListener.entityId);

            }

        }
    }

    /**
     * Static bridge the nested listener classes use to reach the instance method.
     */
    public static void openRoomDisplayFor(RoomQueryActivity roomQueryActivity, String entityId) {
        roomQueryActivity.openRoomDisplay(entityId);
    }

    /**
     * Decides whether a bind proceeds after the location fetch. Only mode 1 is acted on; other
     * modes just close the dialog. A null or non-map result, or a missing x or y, skips the
     * distance check and binds straight away.
     */
    private static class LocationResultListener implements PageLoader.ResultCallback {
        private final RoomQueryActivity activity;
        private final Dialog dialog;
        private final String roomId;
        private final String specId;

        LocationResultListener(RoomQueryActivity activity, Dialog dialog, String roomId, String specId) {
            this.activity = activity;
            this.dialog = dialog;
            this.roomId = roomId;
            this.specId = specId;
        }

        @Override
        public void onResult(Object result, int mode) {
            dialog.dismiss();
            if (mode == 1) {
                if (result != null) {
                    HashMap<String, Object> resultMap = null;
                    try {
                        resultMap = (HashMap<String, Object>) result;
                    } catch (Exception ext) {
                        ext.printStackTrace();
                    }
                    if (resultMap != null) {
                        Object xObj = resultMap.get("x");
                        Object yObj = resultMap.get("y");
                        // Zero means no coordinate: a value stays 0 if parsing fails, so an
                        // unparsable x or y leads to the invalid-coordinates dialog.
                        double locationX = 0.0;
                        double locationY = 0.0;
                        if (!(xObj == null || yObj == null)) {
                            try {
                                locationX = Double.valueOf(xObj.toString());
                                locationY = Double.valueOf(yObj.toString());
                            } catch (NumberFormatException ext) {
                                ext.printStackTrace();
                            }
                            if (locationX == 0 || locationY == 0) {
                               // 本次扫描资源打不上二维码已粘贴的标记，无法获取到资源的坐标信息
                                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                                // Both refusal dialogs cannot be cancelled, and their confirm
                                // opens the room detail without binding.
                                options.cancelOnTouchOutside = false;
                                options.cancelable = false;
                                options.message = "无法获取资源坐标信息！";
                                DialogFactoryUtil.showTwoButtonDialog(activity, options, new InvalidConfirmCallback(this));

                                return;
                            }
                            // y is taken as latitude and x as longitude. The limit is inclusive:
                            // 500 m binds, 501 m shows the refusal dialog.
                            int distance = CoordinateConverter.distanceBetween(
                                    new LatLng(activity.getAppComponent().getLatitude(), activity.getAppComponent().getLongitude()),
                                    new LatLng(locationY, locationX));
                            // 资源打二维码限制距离为500米
                            if (distance > 500) {
                                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                                options.cancelOnTouchOutside = false;
                                options.cancelable = false;
                                options.message = "您当前距离扫描资源的距离" + '（' + distance + "米）超过限定距离（500米），无法给扫描资源打上二维码已粘贴的标记！只有在限定距离（500米）范围内扫描资源二维码，才能给资源打上二维码已粘贴的标记，请您知晓！";
                                DialogFactoryUtil.showTwoButtonDialog(activity, options, new DistanceConfirmCallback(this));
                                return;
                            }
                        }
                    }
                }
                // 进行绑定操作
                bindRoom(activity, roomId, specId);
            }
        }

        private static class DistanceConfirmCallback implements DialogFactoryUtil.ConfirmListener {
            private final LocationResultListener locationListener;

            DistanceConfirmCallback(LocationResultListener locationListener) {
                this.locationListener = locationListener;
            }

            @Override
            public void onConfirm() {
               openRoomDisplayFor(locationListener.activity, locationListener.roomId);
            }
        }

        private static class InvalidConfirmCallback implements DialogFactoryUtil.ConfirmListener {
            private final LocationResultListener locationListener;

            InvalidConfirmCallback(LocationResultListener locationListener) {
                this.locationListener = locationListener;
            }

            @Override
            public void onConfirm() {
                openRoomDisplayFor(locationListener.activity, locationListener.roomId);
            }
        }
    }

    /**
     * Static bridge LocationResultListener uses to submit the binding once its checks pass.
     */
    public static void bindRoom(RoomQueryActivity roomQueryActivity, String roomId, String specId) {
        roomQueryActivity.submitRoomBinding(roomId, specId);
    }
}
