/*
 * Rack search screen with name, code and room inputs, two scan buttons, an add button and a query
 * button. onCreate reads the intent extras, builds the views from fixed child positions and then
 * binds the listeners. A query packs the first non-empty condition into a DevRackExtraModel with a
 * listQueryType and opens RackListActivity, or RackList_SpecialDevChangeRackActivity when an
 * operation was passed in. Scan results come back through onActivityResult and go to the rack or
 * room parser. The parsers call queryResource, queryXgType or queryByLabel before a list opens.
 * extraModel's change-rack flags are copied into every list model built here, and shaking the
 * device opens nearby rooms.
 */
package cn.com.solvidex.frame.impl.module.rack;

import android.app.Activity;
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
import cn.com.solvidex.frame.entity.extra.RackAddExtraModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.NearbySearchModel;
import cn.com.solvidex.frame.entity.rack.RackOperationEnum;
import cn.com.solvidex.frame.entity.response.QrXgTypeResponseModel;
import cn.com.solvidex.frame.impl.module.room.RoomListActivity;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.network.api.abs.ILabelApi;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.CommonUtils;
import unnamed.LabelNetworkApi;
import unnamed.KeyValueParser;

public class RackQueryActivity extends QueryBaseActivity implements View.OnClickListener {
    /**
     * These view fields stay null until initViews runs from onCreate.
     */
    public InstantAutoComplete nameInput = null;
    public Button nameScanButton = null;
    public InstantAutoComplete codeInput = null;
    public InstantAutoComplete roomInput = null;
    public Button roomScanButton = null;
    public BootstrapButton queryButton = null;
    public BootstrapButton addButton = null;

    /**
     * Set only when the launching intent carries a DevRackExtraModel. When it is absent, models
     * built here keep DevRackExtraModel's own flag values.
     */
    public DevRackExtraModel extraModel = null;
    /**
     * Null for a plain search. When set, queryRacks opens the special-device list only for the
     * three special_dev values, and opens nothing for any other value.
     */
    public RackOperationEnum operation;

    /**
     * When non-empty, initViews fills the room input with this value and disables it.
     */
    public String belongRoom = "";

    public ViewGroup backLayout = null;

    /**
     * Static entry point that takes the activity explicitly; the anonymous OnDoneCallback classes
     * call it with RackQueryActivity.this.
     */
    public static void openRoomRackList(RackQueryActivity activity, String id) {
        activity.openRackListByRoom(id);
    }

    public final void openRackListByRoom(String id) {
        Intent intent = new Intent();
        DevRackExtraModel itemData = new DevRackExtraModel();
        // Opens the list with only roomId set, using query type 4.
        itemData.roomId = id;
        if (extraModel != null) {
            itemData.frame_change_rack_flag = extraModel.frame_change_rack_flag;
            itemData.device_change_rack_flag = extraModel.device_change_rack_flag;
        }
        itemData.listQueryType = 4;
        intent.setClass(this, RackListActivity.class);
        intent.putExtra(DevRackExtraModel.TAG, itemData);
        startActivity(intent);
    }

    public static void openRackById(RackQueryActivity activity, String id) {
        activity.openRackListById(id);
    }

    public final void openRackListById(String id) {
        Intent intent = new Intent();
        DevRackExtraModel itemData = new DevRackExtraModel();
        // Opens the list with only the rack id set, using query type 1. zdfx_flag is not copied
        // here, unlike in queryRacks.
        itemData.id = id;
        if (extraModel != null) {
            itemData.frame_change_rack_flag = extraModel.frame_change_rack_flag;
            itemData.device_change_rack_flag = extraModel.device_change_rack_flag;
        }
        itemData.listQueryType = 1;
        intent.setClass(this, RackListActivity.class);
        intent.putExtra(DevRackExtraModel.TAG, itemData);
        startActivity(intent);

    }

    /**
     * 机房扫码结果处理
     */
    public final void handleRoomScanResult(final String resultCode) {

        // The checks run in this order: an ID together with the room spec marker; then a ROOM key,
        // which opens the list by room name; then the text after the first "/", used as a room id.
        // A code that matches none of these is dropped without a message.
        boolean hasId = KeyValueParser.containsKey(resultCode, "ID");

        // 先检测id
        final String id = KeyValueParser.getValueForKey(resultCode, "ID");
        // id is only trusted when hasId is true. Without that check it may hold whatever
        // getValueForKey returns for an absent key.
        if (hasId && resultCode.contains("SPEC_ID:1010000000")) {
            // 查询设备类型，id查找该设备，查打开
            queryResource(id, "1010000000", new OnDoneCallback() {
                @Override
                public void onDone() {
                    openRoomRackList(RackQueryActivity.this, id);
                }
            });
            return;
        }

        // 判断机房名
        boolean hasRoom = KeyValueParser.containsKey(resultCode, "ROOM");
        if (hasRoom) {
            // 根据机房名查询机柜列表
            Intent intent = new Intent();
            DevRackExtraModel itemData = new DevRackExtraModel();
            itemData.roomName = KeyValueParser.getValueForKey(resultCode, "ROOM");
            if (extraModel != null) {
                itemData.frame_change_rack_flag = extraModel.frame_change_rack_flag;
                itemData.device_change_rack_flag = extraModel.device_change_rack_flag;
            }
            // Type 6 is the same room-name query that queryRacks uses. This branch opens the list
            // directly, without a queryResource check first.
            itemData.listQueryType = 6;
            intent.setClass(RackQueryActivity.this, RackListActivity.class);
            intent.putExtra(DevRackExtraModel.TAG, itemData);
            startActivity(intent);
            return;
        }

        if (resultCode.contains("/")) {
            // 取“/”之后的部分作为机房id查询
            final String roomId = resultCode.substring(resultCode.indexOf("/") + 1);
            queryResource(roomId, "1010000000", new OnDoneCallback() {
                @Override
                public void onDone() {
                    openRoomRackList(RackQueryActivity.this, roomId);
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        // 扫一扫
        if (v.equals(nameScanButton)) {
            // Request codes 1 and 2 are matched again in onActivityResult to choose the rack
            // parser or the room parser.
            startScanCode(this, 1);
        } else if (v.equals(roomScanButton)) {
            startScanCode(this, 2);
        } else if (v.equals(backLayout)) {
            finish();
        } else if (v.equals(queryButton)) {
            queryRacks();
        } else if (v.equals(addButton)) {
            openRackAdd();
        }
    }

    public final void openRackAdd() {
        Intent intent = new Intent();
        intent.setClass(this, RackAddActivity.class);

        // This local variable hides the extraModel field. The add screen always receives a new,
        // empty RackAddExtraModel.
        RackAddExtraModel extraModel = new RackAddExtraModel();
        intent.putExtra(RackAddExtraModel.TAG, extraModel);
        startActivity(intent);
    }

    /**
     * 执行查询列表操作，按机架名称、机架编码、机房名称的顺序选用第一个非空的查询条件
     */
    public final void queryRacks() {
        // 检查输入正确性
        String name = nameInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // The inputs are trimmed first, so text made only of spaces counts as empty in the checks
        // below.
        String roomName = roomInput.getText().toString().trim();

        // 机房名为空时使用传入参数中的机房名
        if (TextUtils.isEmpty(roomName) && extraModel != null) {
            // The fallback may itself be null. TextUtils.isEmpty treats null as empty, so the
            // required-condition check below still rejects it.
            roomName = extraModel.roomName;
        }

        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(code) && TextUtils.isEmpty(roomName)) {
            // Any open progress dialog is closed before the toast, so no spinner stays on screen
            // after a rejected query.
            dismissDialog(progressDialog);
            showToast(getString(R.string.query_condition_required));
            return;
        }
        Intent intent = new Intent();
        DevRackExtraModel itemData = new DevRackExtraModel();
        // Only one condition becomes the query. For example, name "r1" and code "c2" give name
        // "R1" with listQueryType 3, and the code is ignored. roomName is still attached as an
        // extra filter in the name and code branches.
        if (!TextUtils.isEmpty(name)) {
            // 使用机柜名查询
            name = name.toUpperCase(Locale.US).trim();
            // The upper-cased form is what gets saved, so later suggestions appear in capitals.
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.RACK_QUERY_NAME, name);
            itemData.name = name;
            itemData.roomName = roomName;
            if (extraModel != null) {
                itemData.frame_change_rack_flag = extraModel.frame_change_rack_flag;
                itemData.device_change_rack_flag = extraModel.device_change_rack_flag;
                itemData.zdfx_flag = extraModel.zdfx_flag;
            }
            itemData.listQueryType = 3;
        } else if (!TextUtils.isEmpty(code)) {
            code = code.toUpperCase(Locale.US).trim();
            // 使用编码查询
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.RACK_QUERY_CODE, code);
            itemData.code = code;
            itemData.roomName = roomName;
            if (extraModel != null) {
                itemData.frame_change_rack_flag = extraModel.frame_change_rack_flag;
                itemData.device_change_rack_flag = extraModel.device_change_rack_flag;
                itemData.zdfx_flag = extraModel.zdfx_flag;
            }
            itemData.listQueryType = 2;
        } else {
            // 使用机房名查询
            roomName = roomName.toUpperCase(Locale.US).trim();
            // Saved under ROOM_QUERY_CODE, the same flag initViews passes to initAutoCompletion
            // for roomInput.
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE, roomName);
            itemData.roomName = roomName;
            if (extraModel != null) {
                itemData.frame_change_rack_flag = extraModel.frame_change_rack_flag;
                itemData.device_change_rack_flag = extraModel.device_change_rack_flag;
                itemData.zdfx_flag = extraModel.zdfx_flag;
            }
            itemData.listQueryType = 6;
        }
        if (operation != null) {
            // 表示是设备上下架，换架过来的，跳转框架需要特殊处理
            if (operation == RackOperationEnum.special_dev_up_rack || operation==RackOperationEnum.special_dev_change_rack ||operation==RackOperationEnum.special_dev_add_rack) {
                // In this branch the plain intent built above goes unused. The special list
                // receives the operation together with itemData.
                RackList_SpecialDevChangeRackActivity.start(this, operation, itemData);
            }
        } else {
            intent.setClass(this, RackListActivity.class);
            intent.putExtra(DevRackExtraModel.TAG, itemData);
            startActivity(intent);
        }
    }

    public void openNearbyRooms() {
        // Coordinates come from the app component and the radius from the contexts settings.
        // isInChinaBounds takes longitude first.
        double currentLatitude = getAppComponent().getLatitude();
        double currentLongitude = getAppComponent().getLongitude();
        int radius = getContexts().getDistance();
        if (CommonUtils.isInChinaBounds(currentLongitude, currentLatitude)) {
            // 查询中国区域
            NearbySearchModel searchModel = new NearbySearchModel();
            searchModel.setDistance(radius);
            searchModel.setLatitude(currentLatitude);
            searchModel.setLongitude(currentLongitude);
            searchModel.setSpecId(DevTypeEnum.ROOM.getSpecId());

            DevRoomExtraModel model = new DevRoomExtraModel();
            model.nearbySearchModel = searchModel;
            // actionType 1 and NEARBY_TYPE tell RoomListActivity to run a distance search with
            // searchModel rather than a name search.
            model.actionType = 1;
            model.type = DevRoomExtraModel.NEARBY_TYPE;

            Intent intent = new Intent();
            intent.setClass(this, RoomListActivity.class);
            intent.putExtra(DevRoomExtraModel.TAG, model);
            startActivity(intent);
        } else {
            showToast(getResources().getString(R.string.location_unavailable));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. On that path, data and its extras must be non-null, because
        // get("data") is called without a check.
        switch (resultCode) {
            // 点击确定按钮
            case Activity.RESULT_OK:
                if (requestCode == 1) {
                    // Concatenating with "" turns the returned CharSequence into a String before
                    // it is logged and parsed.
                    String res = "" + (CharSequence) data.getExtras().get("data");
                    // Each scan is recorded before it is parsed. The rack and room paths differ
                    // only in the third menu value, rack_name or room_name.
                    new LabelNetworkApi().recordScan(this, res, ILabelApi.FistMenuEnum.space_res, ILabelApi.SecondMenuEnum.rack_change, ILabelApi.ThirdMenuEnum.rack_name, ILabelApi.ScanTypeEnum.res_label);
                    handleRackScanResult(res);
                } else if (requestCode == 2) {
                    String res = "" + (CharSequence) data.getExtras().get("data");
                    new LabelNetworkApi().recordScan(this, res, ILabelApi.FistMenuEnum.space_res, ILabelApi.SecondMenuEnum.rack_change, ILabelApi.ThirdMenuEnum.room_name, ILabelApi.ScanTypeEnum.res_label);
                    handleRoomScanResult(res);
                }
                break;
            // 点击取消按钮
            case Activity.RESULT_CANCELED:
                break;
            default:
                break;
        }
    }

    public final void handleRackScanResult(String resultCode) {

        // Checked in order: a full code with ID, NAME, ROOM and the exact spec marker; then any ID
        // with a marker starting "SPEC_ID:103"; then a "/" code resolved by the server; and
        // otherwise a label lookup.
        boolean hasId = KeyValueParser.containsKey(resultCode, "ID");
        boolean hasName = KeyValueParser.containsKey(resultCode, "NAME");
        boolean hasRoom = KeyValueParser.containsKey(resultCode, "ROOM");

        final String id = KeyValueParser.getValueForKey(resultCode, "ID");

        // Both ID branches make the same call. The first matches a subset of the second. For
        // example, a code with an ID and "SPEC_ID:1030000000" but no NAME fails here and is caught
        // by the next check.
        if (hasId && hasName && hasRoom && resultCode.contains("SPEC_ID:1030000000")) {
            // 判定为已经规范化的码
            // 根据id查，发现有该机柜，则打开该机柜
            queryResource(id, "1030000000", new OnDoneCallback() {
                @Override
                public void onDone() {
                    openRackById(RackQueryActivity.this, id);
                }
            });
            return;
        }

        if (hasId && resultCode.contains("SPEC_ID:103")) {
            // 根据id查，发现有该机柜，则打开该机柜
            queryResource(id, "1030000000", new OnDoneCallback() {
                @Override
                public void onDone() {
                    openRackById(RackQueryActivity.this, id);
                }
            });
            return;
        }

        // queryXgType resolves the slash code asynchronously. The listener hands the response to
        // handleScanResult, and return stops the label lookup below from also running.
        if (resultCode.contains("/")) {
            // 采取urlcodeXgReq 方式查询
            queryXgType(resultCode, new QueryBaseActivity.OnXgTypeListener() {
                @Override
                public void onXgTypeLoaded(QrXgTypeResponseModel xgTypeResponse) {
                    handleScanResult(resultCode, xgTypeResponse);
                }
            });
            return;
        }

        // 如果都不是，则按扫码内容查询
        queryByLabel(resultCode);
    }

    public void handleScanResult(final String resultCode, QrXgTypeResponseModel xgTypeResponse) {
        // A null response falls back to querying by the raw scanned text.
        if (xgTypeResponse == null) {
            queryByLabel(resultCode);
            return;
        }
        // type must be non-null here. Only "2" leads to an id lookup and opening the rack; any
        // other value falls back to the label lookup.
        if (xgTypeResponse.type.equals("2")) {
            // 根据id查，发现有该机柜，则打开该机柜
            final QrXgTypeResponseModel finalXgTypeResponse = xgTypeResponse;
            queryResource(xgTypeResponse.id, "1030000000", new OnDoneCallback() {
                @Override
                public void onDone() {
                    openRackById(RackQueryActivity.this, finalXgTypeResponse.id);
                }
            });
        } else {
            queryByLabel(resultCode);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id comes from initSoftInputAndStore, which a subclass can override together
        // with getTitleText.
        setContentView(initSoftInputAndStore());

        //初始化intent传递过来的参数
        readIntentExtras();
        // readIntentExtras must run first because initViews reads belongRoom. bindListeners must
        // run after initViews because it attaches listeners to the views found there.
        initViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 默认查询类型时用传入的机房名刷新机房输入框
        DevRackExtraModel model = (DevRackExtraModel) intent.getSerializableExtra(DevRackExtraModel.TAG);
        // This assumes the new intent carries a DevRackExtraModel. Only the default query type
        // changes the room input: a non-empty room name fills it, and anything else clears it.
        if (model.queryType == DevRackExtraModel.DEFAULT_LIST_QUERY_TYPE) {
            if (!TextUtils.isEmpty(model.roomName)) {
                roomInput.setText(model.roomName);
            } else {
                roomInput.setText("");
            }
        }

    }

    public final void readIntentExtras() {
        // If the extra is absent, extraModel is left unchanged and stays null.
        if (this.getIntent().getSerializableExtra(DevRackExtraModel.TAG) != null) {
            extraModel = (DevRackExtraModel) this.getIntent().getSerializableExtra(DevRackExtraModel.TAG);
        }

        if (this.getIntent().getStringExtra("BELONG_ROOM") != null) {
            belongRoom = this.getIntent().getStringExtra("BELONG_ROOM");
        }

        // Read without a null check; a missing extra leaves operation null, which selects the
        // plain RackListActivity path in queryRacks.
        operation = (RackOperationEnum) this.getIntent().getSerializableExtra("operation");
    }

    public final void initViews() {

        ViewGroup titleLayout = (ViewGroup) this.findViewById(R.id.title_layout);
        TextView titleTextView = titleLayout.findViewById(R.id.icon_text1);
        titleTextView.setText(getTitleText());
        backLayout = titleLayout.findViewById(R.id.back_layout);

        addButton = titleLayout.findViewById(R.id.add_button);
        addButton.setText("机架新增");
        addButton.setVisibility(View.VISIBLE);

        ViewGroup nameLayout = (ViewGroup) this.findViewById(R.id.name_layout);
        // 设定第一个子控件文字内容，以及第二个子控件的HINT
        ((TextView) nameLayout.getChildAt(0)).setText("机架名称");
        // Each row layout must keep this child order: label at index 0, input at 1 and scan button
        // at 2. The casts fail if the order changes.
        nameInput = (InstantAutoComplete) nameLayout.getChildAt(1);
        nameInput.setHint("模糊查询");
        nameInput.setHintTextColor(ColorConstant.GRAY);
        nameScanButton = (Button) nameLayout.getChildAt(2);

        ViewGroup codeLayout = (ViewGroup) this.findViewById(R.id.code_layout);
        // 设定第一个子控件文字内容，以及第二个子控件的HINT
        ((TextView) codeLayout.getChildAt(0)).setText("机架编码");
        codeInput = (InstantAutoComplete) codeLayout.getChildAt(1);
        codeInput.setHint("模糊查询");
        codeInput.setHintTextColor(ColorConstant.GRAY);
        // The code row has no scan action. INVISIBLE hides its third child but keeps its space, so
        // the rows stay aligned.
        codeLayout.getChildAt(2).setVisibility(View.INVISIBLE);

        ViewGroup roomLayout = (ViewGroup) this.findViewById(R.id.room_layout);
        // 设定第一个子控件文字内容，以及第二个子控件的HINT
        ((TextView) roomLayout.getChildAt(0)).setText("机房名称");
        roomInput = (InstantAutoComplete) roomLayout.getChildAt(1);
        roomInput.setHint("精确查询");
        if (!TextUtils.isEmpty(belongRoom)) {
            roomInput.setText(belongRoom);
            // A locked room still takes part in queries, because queryRacks reads roomInput's text
            // whether or not it is enabled.
            roomInput.setEnabled(false);
        }
        roomInput.setHintTextColor(ColorConstant.GRAY);
        roomScanButton = (Button) roomLayout.getChildAt(2);

        queryButton = (BootstrapButton) this.findViewById(R.id.query_button);

        // These transformations only affect display. The typed text is unchanged, which is why
        // queryRacks upper-cases it again.
        nameInput.setTransformationMethod(new AllCapsTransformation());
        codeInput.setTransformationMethod(new AllCapsTransformation());
        roomInput.setTransformationMethod(new AllCapsTransformation());


        initAutoCompletion(nameInput, AutoCompletionEditTextFlagEnum.RACK_QUERY_NAME);
        initAutoCompletion(codeInput, AutoCompletionEditTextFlagEnum.RACK_QUERY_CODE);
        initAutoCompletion(roomInput, AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE);

    }

    public final void bindListeners() {

        backLayout.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        nameScanButton.setOnClickListener(this);
        roomScanButton.setOnClickListener(this);

        // Shaking the device runs openNearbyRooms, which shows a toast when the location is
        // outside the supported bounds.
        bindShakeListener(new VibrateCallback() {
            @Override
            public void onShaken() {
                openNearbyRooms();
            }
        });

    }

    public int initSoftInputAndStore() {
        return R.layout.activity_rack_query;
    }

    public String getTitleText() {
        return "机架查询";
    }


    /**
     * Only the operation is passed. extraModel therefore stays null, and the lists opened from
     * here carry no copied flags.
     */
    public static void start(Context context, RackOperationEnum operation) {
        Intent intent = new Intent(context, RackQueryActivity.class);
        intent.putExtra("operation", operation);
        context.startActivity(intent);
    }

}
