/*
 * Query screen for racks. The user types a rack name, rack code or room name, or scans a rack or
 * room code, and the activity opens RackHealthListActivity with a DevRackExtraModel whose
 * listQueryType chooses the request that list sends. Typed queries go through submitQuery. Scans
 * come back through onActivityResult, request code 1 for a rack and 2 for a room, and are parsed
 * by handleRackScan or handleRoomScan, which check ids with queryResource before opening the list.
 * Shaking the device opens a list of nearby rooms. onCreate runs initViews before bindListeners,
 * because bindListeners uses the views that initViews looks up.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.rack;

import android.app.Activity;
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
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.NearbySearchModel;
import cn.com.solvidex.frame.entity.response.QrXgTypeResponseModel;
import cn.com.solvidex.frame.impl.module.healthRecord.room.RoomHealthListActivity;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.CommonUtils;
import unnamed.KeyValueParser;

public class RackHealthQueryActivity extends QueryBaseActivity implements View.OnClickListener {//     机架健康度

    /**
     * Holds the header's left layout, not a Button; onClick tells the views apart with equals.
     */
    public ViewGroup backButton;

    public InstantAutoComplete nameInput = null;
    public Button nameScanButton = null;

    public InstantAutoComplete codeInput = null;
    public InstantAutoComplete roomInput = null;
    public Button roomScanButton = null;

    public BootstrapButton queryButton = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed scan is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Bundle extras;
        String scanResult;
        switch (requestCode) {
            case 1: {
                extras = data.getExtras();
                // The scanned text is read from the "data" extra as a CharSequence; a result with
                // no such extra throws here.
                scanResult = ((CharSequence) extras.get("data")).toString();
                handleRackScan(scanResult);
                break;
            }
            case 2: {
                extras = data.getExtras();
                scanResult = ((CharSequence) extras.get("data")).toString();
                handleRoomScan(scanResult);
                break;
            }
        }

    }

    /**
     * Tries three formats in order and returns after the first that matches: a key-value code with
     * ID and the room SPEC_ID, a code with a ROOM key, or text holding "/". A code that matches
     * none of them does nothing.
     */
    public final void handleRoomScan(String qrCode) {
        final String id;
        final boolean hasID = KeyValueParser.containsKey(qrCode, "ID");
        // Read even when there is no ID key, but used only when hasID is true.
        id = KeyValueParser.getValueForKey(qrCode, "ID");
        if (hasID && qrCode.contains("SPEC_ID:1010000000")) {
            // 二维码中包含机房的资源ID
            queryResource(id, "1010000000", new OnDoneCallback() {
                @Override
                public void onDone() {
                    openRoomList(RackHealthQueryActivity.this, id);
                }
            });
            return;
        }

        final boolean hasRoom = KeyValueParser.containsKey(qrCode, "ROOM");
        if (hasRoom) {// 包含机房的名称
            Intent intent = new Intent();
            DevRackExtraModel devFrameExtraModel = new DevRackExtraModel();
            devFrameExtraModel.roomName = KeyValueParser.getValueForKey(qrCode, "ROOM");
            // Type 6 makes the list query by ROOM_NAME (ACTION 237).
            devFrameExtraModel.listQueryType = 6;
            intent.setClass(RackHealthQueryActivity.this, RackHealthListActivity.class);
            intent.putExtra(DevRackExtraModel.TAG, devFrameExtraModel);
            startActivity(intent);
            return;
        }

        if (qrCode.contains("/")) {
            // Splits at the first "/" only, so "A/B/C" gives the room id "B/C".
            int index = qrCode.indexOf("/");
            final String roomId = qrCode.substring(index + 1);
            // "/" 之后为资源ID
            queryResource(roomId, "1010000000", new OnDoneCallback() {
                @Override
                public void onDone() {
                    openRoomList(RackHealthQueryActivity.this, roomId);
                }
            });
            return;
        }
    }

    /**
     * Checks in order: ID, NAME and ROOM keys with the exact rack SPEC_ID; then any ID with a
     * SPEC_ID text containing 103; then text holding "/", resolved by queryXgType and
     * handleQrResult; anything else goes to queryByLabel.
     */
    public final void handleRackScan(final String qrCode) {
        final String id;
        final boolean hasID = KeyValueParser.containsKey(qrCode, "ID");
        final boolean hasName = KeyValueParser.containsKey(qrCode, "NAME");
        final boolean hasRoom = KeyValueParser.containsKey(qrCode, "ROOM");
        id = KeyValueParser.getValueForKey(qrCode, "ID");
        if (hasID && hasName && hasRoom && qrCode.contains("SPEC_ID:1030000000")) {
            // 二维码中包含所选的资源ID,NAME，ROOM
            queryResource(id, "1030000000", new OnDoneCallback() {
                @Override
                public void onDone() {
                    openRackList(RackHealthQueryActivity.this, id);
                }
            });
            return;
        }
        // A substring test, so any SPEC_ID value starting with 103 passes, and NAME and ROOM need
        // not be present.
        if (hasID && qrCode.contains("SPEC_ID:103")) {
            queryResource(id, "1030000000", new OnDoneCallback() {
                @Override
                public void onDone() {
                    openRackList(RackHealthQueryActivity.this, id);
                }
            });
            return;
        }
        if (qrCode.contains("/")) {
            // The result comes back in the listener, so this method returns before handleQrResult
            // runs.
            queryXgType(qrCode, new OnXgTypeListener() {
                @Override
                public void onXgTypeLoaded(QrXgTypeResponseModel qrXgTypeResponseModel) {
                    handleQrResult(qrCode, qrXgTypeResponseModel);
                }
            });
            return;
        }

        queryByLabel(qrCode);
    }


    public final void bindListeners() {

        backButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);

        nameScanButton.setOnClickListener(this);
        roomScanButton.setOnClickListener(this);

        bindShakeListener(new VibrateCallback() {
            @Override
            public void onShaken() {
                searchNearbyRooms();// 查看附近机房列表
            }
        });

    }

    /**
     * Builds a nearby search from the app's current latitude and longitude and the configured
     * distance. It opens RoomHealthListActivity only when CommonUtils.isInChinaBounds, which takes
     * longitude first, accepts the point; otherwise it shows a toast.
     */
    public void searchNearbyRooms() {
        double latitude = getAppComponent().getLatitude();//当前纬度
        double longitude = getAppComponent().getLongitude();//当前经度
        int distance = getContexts().getDistance();//距离
        if(CommonUtils.isInChinaBounds(longitude,latitude)){
            NearbySearchModel nearbySearchModel = new NearbySearchModel();
            nearbySearchModel.setDistance(distance);
            nearbySearchModel.setLatitude(latitude);
            nearbySearchModel.setLongitude(longitude);
            nearbySearchModel.setSpecId(DevTypeEnum.ROOM.getSpecId());

            DevRoomExtraModel roomExtraModel = new DevRoomExtraModel();
            roomExtraModel.nearbySearchModel = nearbySearchModel;
            roomExtraModel.actionType = 1;
            roomExtraModel.type = DevRoomExtraModel.DEFAULT_TYPE;
            Intent intent = new Intent();
            intent.setClass(RackHealthQueryActivity.this, RoomHealthListActivity.class);
            intent.putExtra(DevRoomExtraModel.TAG, roomExtraModel);
            startActivity(intent);
        }else {
            showToast(getResources().getString(R.string.location_over_china));
        }

    }

    /**
     * Each row layout holds a label, an input and a scan button at child indexes 0, 1 and 2, and
     * the casts depend on that order. The rows with the mobile and licenceplate ids are used for
     * rack code and room name.
     */
    public final void initViews() {
        // title
        ViewGroup headerLayout = (ViewGroup) findViewById(R.id.header_layout);
        ((TextView) headerLayout.findViewById(R.id.center_text)).setText(getPageTitle());
        // left,back
        ViewGroup headerLeftLayout = (ViewGroup) headerLayout.findViewById(R.id.header_left_layout);
        backButton = headerLeftLayout;

        ViewGroup nameLayout = (ViewGroup) findViewById(R.id.name_layout);
        TextView nameTextView = (TextView) nameLayout.getChildAt(0);
        nameTextView.setText("机架名称");
        nameInput = (InstantAutoComplete) nameLayout.getChildAt(1);
        nameInput.setHint("模糊查询");
        nameInput.setHintTextColor(ColorConstant.GRAY);
        nameScanButton = (Button) nameLayout.getChildAt(2);

        ViewGroup mobileLayout = (ViewGroup) findViewById(R.id.mobile_layout);
        TextView mobileTextView = (TextView) mobileLayout.getChildAt(0);
        mobileTextView.setText("机架编码");
        codeInput = (InstantAutoComplete) mobileLayout.getChildAt(1);
        codeInput.setHint("模糊查询");
        codeInput.setHintTextColor(ColorConstant.GRAY);
        // INVISIBLE hides the code row's scan button but keeps its space, so the three rows stay
        // aligned.
        mobileLayout.getChildAt(2).setVisibility(View.INVISIBLE);

        ViewGroup licenceplateLayout = (ViewGroup) findViewById(R.id.licenceplate_layout);
        TextView licenceplateTextView = (TextView) licenceplateLayout.getChildAt(0);
        licenceplateTextView.setText("机房名称");
        roomInput = (InstantAutoComplete) licenceplateLayout.getChildAt(1);
        roomInput.setHint("精确查询");
        roomInput.setHintTextColor(ColorConstant.GRAY);
        roomScanButton = (Button) licenceplateLayout.getChildAt(2);

        queryButton = (BootstrapButton) findViewById(R.id.queryButton);

        // The transformation changes only what is shown; submitQuery upper-cases the text itself.
        nameInput.setTransformationMethod(new AllCapsTransformation());
        codeInput.setTransformationMethod(new AllCapsTransformation());
        roomInput.setTransformationMethod(new AllCapsTransformation());

        initAutoCompletion(nameInput, AutoCompletionEditTextFlagEnum.RACK_QUERY_NAME);
        initAutoCompletion(codeInput, AutoCompletionEditTextFlagEnum.RACK_QUERY_CODE);
        initAutoCompletion(roomInput, AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE);
    }


    /**
     * Only one field drives the query, in this order: name (type 3), then code (type 2), then room
     * (type 6). Example: name "a1" and room "r" give name "A1", roomName "r" and type 3. The room
     * name is upper-cased only when it is the sole field.
     */
    public final void submitQuery() {
        String name = nameInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        String roomName = roomInput.getText().toString().trim();

        // Emptiness is checked after trimming, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(code) && TextUtils.isEmpty(roomName)) {
            // Closes progressDialog in case it is showing before the warning toast appears.
            dismissDialog(progressDialog);
            showToast(getString(R.string.message_empty_warn));
            return;
        }

        Intent intent = new Intent();
        DevRackExtraModel devFrameExtraModel = new DevRackExtraModel();

        if (!TextUtils.isEmpty(name)) {
            // Locale.US keeps upper-casing the same whatever the device language is.
            name = name.toUpperCase(Locale.US).trim();
            // Only the field that drives the query is saved to its auto-completion history.
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.RACK_QUERY_NAME, name);
            devFrameExtraModel.name = name;
            devFrameExtraModel.roomName = roomName;
            devFrameExtraModel.listQueryType = 3;
        } else if (!TextUtils.isEmpty(code)) {
            code = code.toUpperCase(Locale.US).trim();
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.RACK_QUERY_CODE, code);
            devFrameExtraModel.code = code;
            devFrameExtraModel.roomName = roomName;
            devFrameExtraModel.listQueryType = 2;
        } else if (!TextUtils.isEmpty(roomName)) {
            roomName = roomName.toUpperCase(Locale.US).trim();
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE, roomName);
            devFrameExtraModel.roomName = roomName;
            devFrameExtraModel.listQueryType = 6;
        }

        intent.setClass(RackHealthQueryActivity.this, RackHealthListActivity.class);
        intent.putExtra(DevRackExtraModel.TAG, devFrameExtraModel);
        this.startActivity(intent);

    }


    @Override
    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        } else if (view.equals(nameScanButton)) {
            // The request codes 1 and 2 must match the cases in onActivityResult.
            startScanCode(RackHealthQueryActivity.this, 1);
        } else if (view.equals(roomScanButton)) {
            startScanCode(RackHealthQueryActivity.this, 2);
        } else if (view.equals(queryButton)) {
            submitQuery();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        initData();
        // Must run before bindListeners, which sets listeners on the views found here.
        initViews();
        bindListeners();
    }

    public final void initData() {
    }

    public int getLayoutId() {
        return R.layout.activity_dev_rack_manager_layout;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public String getPageTitle() {
        return "机架查询";
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must carry a DevRackExtraModel. Only queryType DEFAULT_LIST_QUERY_TYPE
        // refills the room field, or clears it when the room name is empty; any other type leaves
        // the inputs as they are.
        DevRackExtraModel devFrameExtraModel = (DevRackExtraModel) intent.getSerializableExtra(DevRackExtraModel.TAG);

        if (devFrameExtraModel.queryType == DevRackExtraModel.DEFAULT_LIST_QUERY_TYPE) {
            if (!TextUtils.isEmpty(devFrameExtraModel.roomName)) {
                roomInput.setText(devFrameExtraModel.roomName);
            } else {
                roomInput.setText("");
            }
        }


    }


    /**
     * These static helpers take the activity as an argument, so the scan callbacks can call them,
     * and pass straight to startRackListById or startRackListByRoomId.
     */
    public static void openRackList(RackHealthQueryActivity activity, String rackId) {
        activity.startRackListById(rackId);
    }

    public static void openRoomList(RackHealthQueryActivity activity, String roomId) {
        activity.startRackListByRoomId(roomId);
    }


    // 按机架ID打开机架清单
    public final void startRackListById(String rackId) {
        Intent intent = new Intent();
        DevRackExtraModel devRackExtraModel = new DevRackExtraModel();
        devRackExtraModel.id = rackId;
        // Type 1 makes the list send ACTION 232 with RACK_ID.
        devRackExtraModel.listQueryType = 1;
        intent.setClass(RackHealthQueryActivity.this, RackHealthListActivity.class);
        intent.putExtra(DevRackExtraModel.TAG, devRackExtraModel);
        this.startActivity(intent);
    }

    // 按机房ID打开机架清单
    public final void startRackListByRoomId(String roomId) {
        Intent intent = new Intent();
        DevRackExtraModel devRackExtraModel = new DevRackExtraModel();
        devRackExtraModel.roomId = roomId;
        // Type 4 makes the list send ACTION 235 with the room id as ID.
        devRackExtraModel.listQueryType = 4;
        intent.setClass(RackHealthQueryActivity.this, RackHealthListActivity.class);
        intent.putExtra(DevRackExtraModel.TAG, devRackExtraModel);
        this.startActivity(intent);
    }

    /**
     * A null model, or any type other than "2", falls back to queryByLabel on the raw code. Type
     * "2" is handled as a rack: its returned id is checked with queryResource and then opened as a
     * rack list.
     */
    public void handleQrResult(final String qrCode, final QrXgTypeResponseModel qrXgTypeResponseModel) {
        if (qrXgTypeResponseModel == null) {
            queryByLabel(qrCode);
        } else {
            if (qrXgTypeResponseModel.type.equals("2")) {
                queryResource(qrXgTypeResponseModel.id, "1030000000", new OnDoneCallback() {
                    @Override
                    public void onDone() {
                        openRackList(RackHealthQueryActivity.this, qrXgTypeResponseModel.id);
                    }
                });
            } else {
                queryByLabel(qrCode);
            }

        }
    }


}
