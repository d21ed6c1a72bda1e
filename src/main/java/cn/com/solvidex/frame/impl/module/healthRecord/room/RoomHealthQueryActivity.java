/*
 * Room query screen: name and code fields with history open RoomHealthListActivity with a
 * DevRoomExtraModel, shaking opens a nearby list around the device location, and a scan fills the
 * name field and parses the scanned text. A scanned room id runs a request chain:
 * queryRoomBindingCount reads the id's COUNT, then bindRoomToSpec marks it at once or
 * checkRoomLocation first compares coordinates through QueryRoomLocationCallback. Callback classes
 * reach back through the static helpers at the end, ending at startDisplayActivity. An optional
 * intent model switches list modes for scan and manage entries.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.NearbySearchModel;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.network.api.abs.ILabelApi;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.LabelNetworkApi;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 健康档案-机房查询主页面
 */
public class RoomHealthQueryActivity extends QueryBaseActivity implements View.OnClickListener {

    /**
     * Assigned in initViews from fixed child positions; null until then.
     */
    public ViewGroup titleBar;
    public InstantAutoComplete nameInput = null;
    public Button scanButton = null;
    public InstantAutoComplete codeInput = null;
    public BootstrapButton queryButton = null;

    /**
     * Read from the launching intent in readIntentModel. It stays null when none was passed, and
     * then searches and nearby lists go out without the type or actionType adjustments below.
     */
    public DevRoomExtraModel extraModel;

    public String getTitleText() {
        return "机房查询";
    }

    /**
     * Returns the layout resource that onCreate passes to setContentView.
     */
    public int initSoftInputAndStore() {
        return R.layout.activity_room_health_query;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Order matters: the content view must exist before initViews looks up views. initViews
        // must also assign titleBar, queryButton and scanButton before bindListeners registers
        // clicks on them, or those calls hit null.
        setContentView(initSoftInputAndStore());
        readIntentModel();
        initViews();
        bindListeners();
    }

    public void readIntentModel() {
        if (this.getIntent().getSerializableExtra(DevRoomExtraModel.EXTRA_KEY) != null)
            extraModel = (DevRoomExtraModel) this.getIntent().getSerializableExtra(DevRoomExtraModel.EXTRA_KEY);
    }

    public final void bindListeners() {
        titleBar.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        // Shaking the device calls openNearbyList.
        bindShakeListener(new VibrateCallback() {
            @Override
            public void onShaken() {
                openNearbyList();
            }
        });
    }

    public final void initViews() {
        titleBar = (ViewGroup) this.findViewById(R.id.viewgroup_title_bar);
        TextView titleTextView = (TextView) titleBar.findViewById(R.id.textview_title);
        titleTextView.setText(getTitleText());

        // Each input row is read by child position: 0 is the label, 1 the input, 2 the button. In
        // the code row, the third child is made INVISIBLE, which hides it but keeps its space.
        ViewGroup nameViewGroup = (ViewGroup) findViewById(R.id.viewgroup_cityname);
        TextView nameTextView = (TextView) nameViewGroup.getChildAt(0);
        nameInput = (InstantAutoComplete) nameViewGroup.getChildAt(1);
        scanButton = (Button) nameViewGroup.getChildAt(2);
        nameTextView.setText("机房名称");
        nameInput.setHint("模糊查询");
        nameInput.setHintTextColor(ColorConstant.GRAY);

        ViewGroup codeViewGroup = (ViewGroup) findViewById(R.id.viewgroup_roomid);
        TextView codeTextView = (TextView) codeViewGroup.getChildAt(0);
        codeInput = (InstantAutoComplete) codeViewGroup.getChildAt(1);
        codeViewGroup.getChildAt(2).setVisibility(View.INVISIBLE);
        codeTextView.setText("机房编码");
        codeInput.setHint("模糊查询");
        codeInput.setHintTextColor(ColorConstant.GRAY);

        queryButton = (BootstrapButton) this.findViewById(R.id.button_query);

        // A transformation method changes only how text is displayed, not what getText returns, so
        // searchRooms still uppercases the values itself.
        nameInput.setTransformationMethod(new AllCapsTransformation());
        codeInput.setTransformationMethod(new AllCapsTransformation());

        //记录历史
        initAutoCompletion(this.nameInput,
                AutoCompletionEditTextFlagEnum.ROOM_QUERY_NAME);
        initAutoCompletion(this.codeInput,
                AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE);
    }

    /**
     * 点击事件通知
     */
    @Override
    public void onClick(View v) {
        if (v.equals(titleBar)) {
            finish();
        } else if (v.equals(scanButton)) {
            // Request code 1 is the code onActivityResult handles as a scan result.
            startScanCode(this, 1);
        } else if (v.equals(queryButton)) {
            searchRooms();
        }
    }

    /**
     * At least one field must be non-empty. Emptiness is checked after trimming, so input of only
     * spaces counts as empty.
     */
    public final void searchRooms() {
        String name = nameInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(code)) {
            dismissDialog(progressDialog);
            showToast(getString(R.string.app_query_error_msg));
        } else {
            DevRoomExtraModel model = new DevRoomExtraModel();
            if (!TextUtils.isEmpty(name)) {
                // Locale.US keeps the uppercase mapping independent of the device language. For
                // example, name " ab1 " with an empty code sends only model.name "AB1" and saves
                // it to the name history.
                name = name.toUpperCase(Locale.US).trim();
                saveAutoCompletionText(
                        AutoCompletionEditTextFlagEnum.ROOM_QUERY_NAME, name);
                model.name = name;
            }
            if (!TextUtils.isEmpty(code)) {
                code = code.toUpperCase(Locale.US).trim();
                saveAutoCompletionText(
                        AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE, code);
                model.code = code;
            }
            Intent intent = new Intent();
            intent.setClass(this, RoomHealthListActivity.class);
            // From a scan entry, actionType is copied and then forced to 4. From a manage entry,
            // the type becomes TYPE_MANAGE_LIST while actionType is copied.
            if (extraModel != null) {
                model.actionType = extraModel.actionType;
                if (extraModel.type == DevRoomExtraModel.TYPE_SCAN) {
                    model.actionType = 4;
                } else if (extraModel.type == DevRoomExtraModel.TYPE_MANAGE) {
                    model.type = DevRoomExtraModel.TYPE_MANAGE_LIST;
                }
            }
            intent.putExtra(DevRoomExtraModel.EXTRA_KEY, model);
            //跳转
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a nearby search around the current device location, using the radius from
     * getContexts().getDistance() and the room spec id, and opens the room list with it.
     */
    public void openNearbyList() {
        double mLatitude = getAppComponent().getLatitude();
        double mLongitude = getAppComponent().getLongitude();
        int mDistance = getContexts().getDistance();
        // The location must fall strictly inside this latitude and longitude box. For example (0,
        // 0), or any point exactly on an edge, fails and only shows the location error toast.
        if ((mLatitude > 3.51 && mLatitude < 53.33)
                && (mLongitude > 73.33 && mLongitude < 135.05)) {
            //跳转到机房列表
            Intent intent = new Intent();
            intent.setClass(this, RoomHealthListActivity.class);
            DevRoomExtraModel model = new DevRoomExtraModel();
            NearbySearchModel nearbySearchModel = new NearbySearchModel();
            nearbySearchModel.setDistance(mDistance);
            nearbySearchModel.setLatitude(mLatitude);
            nearbySearchModel.setLongitude(mLongitude);
            nearbySearchModel.setSpecId(DevTypeEnum.ROOM.getSpecId());
            //附近列表
            model.nearbySearchModel = nearbySearchModel;
            model.type = DevRoomExtraModel.TYPE_NEARBY;

            // As in searchRooms, the entry model decides the list mode: scan keeps TYPE_NEARBY
            // with actionType 4, and manage switches to TYPE_NEARBY_LIST. Every other case falls
            // through to the plain TYPE_NEARBY launch below with the copied actionType.
            if (extraModel != null) {
                model.actionType = extraModel.actionType;
                if (extraModel.type == DevRoomExtraModel.TYPE_SCAN) {
                    model.type = DevRoomExtraModel.TYPE_NEARBY;
                    model.actionType = 4;
                    intent.putExtra(DevRoomExtraModel.EXTRA_KEY, model);
                    this.startActivity(intent);
                    return;
                } else if (extraModel.type == DevRoomExtraModel.TYPE_MANAGE) {
                    model.type = DevRoomExtraModel.TYPE_NEARBY_LIST;
                    intent.putExtra(DevRoomExtraModel.EXTRA_KEY, model);
                    this.startActivity(intent);
                    return;
                }
            }
            intent.putExtra(DevRoomExtraModel.EXTRA_KEY, model);
            this.startActivity(intent);
        } else {
            showToast(getResources().getString(R.string.app_tip_error_location));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 返回的活动
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns before touching data, so a cancelled or failed scan changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //扫码
            case 1:
                // Concatenating with an empty string turns a missing extra into the text "null"
                // rather than a null reference.
                String scanned = data.getExtras().get("data") + "";
                // The raw text is shown first, so it stays in the name field if no format matches
                // or parsing throws below.
                nameInput.setText(scanned);
                //扫码提交用户操作标签到后台
                LabelNetworkApi labelNetworkApi = new LabelNetworkApi();
                // Every successful scan is passed to recordScan with its raw text before any
                // format is checked.
                labelNetworkApi.recordScan(this, scanned, ILabelApi.FistMenuEnum.health_record,
                        ILabelApi.SecondMenuEnum.room_query,
                        ILabelApi.ThirdMenuEnum.room_name,
                        ILabelApi.ScanTypeEnum.res_label);
                try {
                    // 格式：ID:1185821;SPEC_ID:1010000000
                    if (scanned.contains("ID") && scanned.contains("SPEC_ID:1010000000")) {
                        // Takes the text between the first ':' and the first ';'. For
                        // "ID:1185821;SPEC_ID:1010000000" that is "1185821", which then goes to
                        // queryRoomBindingCount. If there is no ';', or it comes before the first
                        // ':', substring throws and the catch below leaves the raw text in the
                        // name field.
                        scanned = scanned.substring(scanned.indexOf(":") + 1,
                                scanned.indexOf(";"));
                        nameInput.setText(scanned);

                        queryRoomBindingCount(scanned, "1010000000");
                    } else {
                        // Checks each ';'-separated segment in order, and the first one containing
                        // ROOM wins. Its text after the first ':' (or the whole segment if it has
                        // no ':') becomes a room name, so "TYPE:X;ROOM:A1" opens the list for name
                        // "A1". This runs before the '/' check, so a ROOM segment takes
                        // precedence.
                        String[] devSpecE = scanned.split(";");
                        for (String aDevSpecE : devSpecE) {
                            if (aDevSpecE.contains("ROOM")) {
                                scanned = aDevSpecE.substring(aDevSpecE.indexOf(":") + 1);
                                // 扫到机房名，按名称查询机房列表
                                nameInput.setText(scanned);
                                DevRoomExtraModel model = new DevRoomExtraModel();
                                model.name = scanned;
                                model.type = DevRoomExtraModel.TYPE_ROOM_NAME;
                                Intent intent = new Intent();
                                intent.setClass(this, RoomHealthListActivity.class);
                                intent.putExtra(DevRoomExtraModel.EXTRA_KEY, model);
                                this.startActivity(intent);
                                return;
                            }
                        }

                        // 格式：前缀/ID
                        if (scanned.contains("/")) {
                            // At this point scanned is still the full scan text. For example,
                            // "ABC/123" gives "123", the text after the first '/'. Text matching
                            // no format only fills the name field.
                            scanned = scanned.substring(scanned.indexOf("/") + 1);
                            nameInput.setText(scanned);
                            queryRoomBindingCount(scanned, "1010000000");

                            return;
                        }

                    }
                } catch (Exception e) {
                    // Any parsing exception is printed and swallowed; the name field keeps
                    // whatever text was last set.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 方向更改通知
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 查询是否是第一次查询
     */
    public final void queryRoomBindingCount(final String qudId, final String parentSpecId) {
        // Shows a progress dialog and asks ACTION 670 for the id's COUNT, then marks the room at
        // once or checks its location first. Both the result callback and the error callback
        // dismiss the dialog.
        Dialog dialog = DialogFactoryUtil.showTextDialog(RoomHealthQueryActivity.this, "正在请求", false);
        PageLoader loader = new PageLoader(this);

        // <--- 定义接口和方法
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "670");

        // <--- 定义变动参数部分
        loader.addFormParam("ID", qudId);

        // <--- 定义请求配置信息
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        loader.loadWithConfig(requestConfig,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object result, int status) {
                        dialog.dismiss();
                        // A null result ends the flow with the dialog closed and no message.
                        if (result == null) {
                            return;
                        }
                        HashMap map;
                        try {
                            map = (HashMap) result;
                        } catch (Exception e) {
                            e.printStackTrace();
                            map = null;
                        }
                        if (map != null) {
                            // COUNT is compared by its string form, so only a value printing
                            // exactly "0" takes the direct mark; anything else, including "0.0",
                            // goes to checkRoomLocation. A missing COUNT or a non-map result ends
                            // the flow silently.
                            Object count = map.get("COUNT");
                            if (count != null) {
                                // 未扫描过则直接提交标记，否则先校验距离
                                if ("0".equals(count.toString())) {
                                    RoomHealthQueryActivity.bindRoomFromCallback(RoomHealthQueryActivity.this, qudId, parentSpecId);
                                } else {
                                    RoomHealthQueryActivity.checkRoomLocationFromCallback(RoomHealthQueryActivity.this, qudId, parentSpecId);
                                }
                            }
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String result) {
                        dialog.dismiss();
                        showToast(getString(R.string.app_server_error_msg));
                    }
                });
    }

    /**
     * 提交资源二维码已粘贴标记
     */
    public final void bindRoomToSpec(final String qudId, final String parentSpecId) {
        // Sends ACTION 672 with one JSON object in the DATA form field. It holds the room id, the
        // parent spec id, the current user's details and the device position. Key names are sent
        // exactly as written. The result goes to ScanFirstTimeCallback; a failed request only
        // shows a toast.
        Gson mGson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("ENTITY_ID", qudId);
        params.put("PARENT_SEPC_ID", parentSpecId);
        params.put("USER_ID", getContexts().getUserId());
        params.put("USERNAME", getContexts().getUsername());
        params.put("NAME", getContexts().getName());
        params.put("TELEPHONE", getContexts().getTelephone());
        // Position values are sent as Java's decimal string form of each double.
        params.put("USER_LONGITUDE", getAppComponent().getLongitude() + "");
        params.put("USER_LATITUDE", getAppComponent().getLatitude() + "");
        params.put("ALTITUDE", getAppComponent().getAltitude() + "");
        params.put("SHARDING_ID", getContexts().getShardingId());
        String paramJson = mGson.toJson(params);

        PageLoader loader = new PageLoader(this);
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);

        // <--- 定义接口和方法
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "672");
        // <--- 定义变动参数部分
        loader.addFormParam("DATA", paramJson);

        // 发出请求
        Dialog dialog = DialogFactoryUtil.showTextDialog(RoomHealthQueryActivity.this, "正在请求..", false);
        // The dialog is created just before the request so that both the callback and the error
        // handler can dismiss it.
        loader.loadWithConfig(requestConfig,
                new ScanFirstTimeCallback(RoomHealthQueryActivity.this, dialog, qudId),
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String result) {
                        dialog.dismiss();
                        showToast(getString(R.string.app_server_error_msg));
                    }
                });
    }

    /**
     * 开启下个画面
     */
    public final void startDisplayActivity(String obj) {
        // The display screen gets a model carrying only the room id.
        Intent intent = new Intent(this, RoomHealthDisplayActivity.class);
        DevRoomExtraModel model = new DevRoomExtraModel();
        model.id = obj;
        intent.putExtra(DevRoomExtraModel.EXTRA_KEY, model);
        startActivity(intent);
    }

    /**
     * 根据查询结果确定是否可以推送到下个画面
     */
    public final void checkRoomLocation(final String obj, final String specId) {
        // Asks ACTION 671 for the room's coordinates. QueryRoomLocationCallback receives both obj
        // and specId so it can still mark the room with the same ids once the distance check
        // passes.
        Dialog dialog = DialogFactoryUtil.showTextDialog(RoomHealthQueryActivity.this, "正在请求", false);
        PageLoader loader = new PageLoader(this);

        // <--- 定义接口和方法
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "671");

        // <--- 定义变动参数部分
        loader.addFormParam("ID", obj);

        // <--- 定义请求配置信息
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        loader.loadWithConfig(requestConfig,
                new QueryRoomLocationCallback(this, dialog, obj, specId),
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String result) {
                        dialog.dismiss();
                        showToast(getString(R.string.app_server_error_msg));
                    }
                });
    }

    /**
     * Static bridges used by the callback classes. Each forwards to the instance method of its
     * activity argument, so a call made through an instance reference acts on the argument, not
     * the receiver.
     */
    public static void bindRoomFromCallback(RoomHealthQueryActivity activity, String qudId, String parentSpecId) {
        activity.bindRoomToSpec(qudId, parentSpecId);
    }

    public static void checkRoomLocationFromCallback(RoomHealthQueryActivity activity, String qudId, String parentSpecId) {
        activity.checkRoomLocation(qudId, parentSpecId);
    }

    public static void startDisplayActivityFor(RoomHealthQueryActivity activity, String roomId) {
        activity.startDisplayActivity(roomId);
    }
}
