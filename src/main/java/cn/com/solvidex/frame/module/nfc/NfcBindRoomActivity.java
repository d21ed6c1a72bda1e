/*
 * Binds one scanned NFC tag, whose ID arrives in the "nfcId" extra set by launch, to a machine
 * room the user picks. The chosen room comes back as a DevRoomExtraModel in onNewIntent and fills
 * bindRequest; Confirm then chains server calls: judgeDistance to onDistanceJudged, optionally
 * locateRoom to checkDistance, then queryBindStatus to onBindChecked and a confirm dialog.
 * Accepting that dialog sets awaitingTag, so the next tag intent writes bindRequest.content onto
 * the tag and reports the binding.
 */
package cn.com.solvidex.frame.module.nfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.nfc.BindNfcWithRoomReq;
import cn.com.solvidex.frame.entity.nfc.NfcDistanceJudgeResp;
import cn.com.solvidex.frame.entity.nfc.RoomLocationResp;
import cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity;
import cn.com.solvidex.frame.impl.module.room.RoomQueryActivity;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.model.LatLng;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;

import unnamed.ModuleApiFactory;
import unnamed.CoordinateConverter;
import unnamed.NfcHelper;

public class NfcBindRoomActivity extends QueryBaseActivity implements View.OnClickListener {
    private ViewGroup titleBar;
    private Button relateButton;
    private BootstrapEditText roomEdit;
    private BootstrapButton confirmButton;
    private BindNfcWithRoomReq bindRequest;
    /**
     * Switches onNewIntent between writing the tag and reading a room selection; set only by the
     * confirm dialog and cleared by the first tag intent after it.
     */
    private boolean awaitingTag = false;
    private DevRoomExtraModel selectModel;
    /**
     * Largest allowed distance in meters, held as text; it stays "0" unless onDistanceJudged finds
     * the check enabled, and checkDistance parses it.
     */
    private String maxDistance = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_bind_room);
        // initSoftInputAndStore must run first because initViews shows bindRequest.nfcId, and
        // listeners can only be set once initViews has found the views.
        initSoftInputAndStore();
        initViews();
        setClickListeners();

        NfcHelper.initAdapter(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (awaitingTag) {
            // Writes the prepared content onto the tapped tag, then clears the flag so later
            // intents take the room-selection branch; the bind request goes out after writeTextTag
            // returns, and only a true result opens the room display.
            NfcHelper.writeTextTag(bindRequest.content, intent);
            awaitingTag = false;
            ModuleApiFactory.createNfcRoomService().bindNfcWithRoom(this, bindRequest, hasBinded -> {
                if (hasBinded) {
                    Toast.makeText(NfcBindRoomActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent();
                    intent1.setClass(this, RoomDisplayActivity.class);
                    DevRoomExtraModel extra = new DevRoomExtraModel();
                    extra.id = bindRequest.roomId;
                    intent1.putExtra(DevRoomExtraModel.EXTRA_KEY, extra);
                    startActivity(intent1);
                }
            }, null);
        } else {
            // Any other new intent may carry a DevRoomExtraModel. Only a room-type model changes
            // the selection.
            selectModel = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.EXTRA_KEY);
            if (selectModel != null && selectModel.type == DevRoomExtraModel.TYPE_ROOM) {
                roomEdit.setText(selectModel.name);
                bindRequest.roomId = selectModel.id;
                bindRequest.roomName = selectModel.name;
                bindRequest.roomCode = selectModel.code;
                bindRequest.roomSpecId = selectModel.specId;
                // For roomId "R1" the content is "ID:R1;SPEC_ID:1010000000;"; the spec part is
                // this fixed literal, not roomSpecId.
                bindRequest.content = "ID:" + bindRequest.roomId + ";" + "SPEC_ID:1010000000;";
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NfcHelper.releaseAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        NfcHelper.disableForegroundDispatch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcHelper.enableForegroundDispatch(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle("电子标签绑定机房");
    }

    @Override
    public void onClick(View view) {
        if (titleBar.equals(view)) {
            finish();
        } else if (relateButton.equals(view)) {
            startRoomQuery(this, 1);
        } else if (confirmButton.equals(view)) {
            // Both tests are harmless on null because "".equals(null) is false; without a room no
            // server call is made.
            if ("".equals(bindRequest.roomId) || bindRequest.roomId == null) {
                toastObject("请选择机房");
            } else {
                ModuleApiFactory.createNfcRoomService().judgeDistance(this, this::onDistanceJudged, null);
            }
        }
    }

    @Override
    public void startRoomQuery(Context context, int requestCode) {
        // Opens the room list for a result with the given request code, which onClick passes as 1.
        Intent intent = new Intent();
        intent.setClass(context, RoomQueryActivity.class);
        DevRoomExtraModel extra = new DevRoomExtraModel();
        // The room list hands the chosen room back here for binding.
        extra.type = DevRoomExtraModel.TYPE_ACTION_ELEVEN;
        intent.putExtra(DevRoomExtraModel.EXTRA_KEY, extra);
        startActivityForResult(intent, requestCode);
    }

    protected void onDistanceJudged(Object obj) {
        NfcDistanceJudgeResp resp = (NfcDistanceJudgeResp) obj;
        // isOpen "0" skips the distance check and goes straight to the binding status; any other
        // value makes resp.name the limit and locates the room first.
        if ("0".equals(resp.isOpen)) {
            ModuleApiFactory.createNfcRoomService().queryBindStatus(this, bindRequest.roomId, this::onBindChecked, null);
        } else {
            maxDistance = resp.name;
            ModuleApiFactory.createNfcRoomService().locateRoom(this, bindRequest.roomId, this::checkDistance, null);
        }
    }

    protected void onBindChecked(Object obj) {
        String result = (String) obj;
        // An empty result means the room has no tag yet and leads to the final confirmation;
        // otherwise the text is shown as the tag already bound to it.
        if ("".equals(result)) {
            showConfirmDialog("电子标签一经绑定则不允许再次修改，请确认电子标签" + bindRequest.nfcId + "与机房" + bindRequest.roomName + "进行绑定？");
        } else {
            showMessageDialog("您选择的机房已绑定电子标签" + result + "，无法再次绑定，请重新查询机房或者联系管理员核实！");
        }
    }

    protected void checkDistance(Object obj) {
        RoomLocationResp detailRoom = (RoomLocationResp) obj;
        // The current position from the app component is compared with the room's stored
        // coordinates.
        double tmpLatitude = getAppComponent().getLatitude();
        double tmpLongitude = getAppComponent().getLongitude();
        int distance = CoordinateConverter.distanceBetween(new LatLng(tmpLatitude, tmpLongitude), new LatLng(detailRoom.latitude, detailRoom.longitude));
        // Only a distance strictly over the limit blocks binding: with maxDistance "500", 620
        // meters shows the refusal, while exactly 500 moves on to the binding status check.
        if (Integer.parseInt(maxDistance) < distance) {
            showMessageDialog("温馨提示：您查询机房距离当前位置" + distance + "米，超过" + maxDistance + "米，不允许绑定，请到机房现场或者联系资源管理员重定位机房位置后再进行绑定。");
        } else {
            ModuleApiFactory.createNfcRoomService().queryBindStatus(this, bindRequest.roomId, this::onBindChecked, null);
        }
    }

    private void showConfirmDialog(String message) {
        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
        dialogOptions.cancelOnTouchOutside = false;
        dialogOptions.cancelable = false;
        dialogOptions.message = message;
        DialogFactoryUtil.showConfigDialog(this, dialogOptions, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                // Nothing is written yet; the flag makes the next tag dispatched to onNewIntent
                // receive the content, and the tip asks the user to bring the tag close.
                awaitingTag = true;
                DialogFactoryUtil.showTipDialog(NfcBindRoomActivity.this, "请靠近标签");
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    private void initSoftInputAndStore() {
        bindRequest = new BindNfcWithRoomReq();
        Intent intent = getIntent();
        // Null when the activity was started without launch's extra; the user fields come from the
        // logged-in context.
        bindRequest.nfcId = intent.getStringExtra("nfcId");
        bindRequest.userId = getContexts().getUserId();
        bindRequest.userName = getContexts().getUserName();
        bindRequest.userCName = getContexts().getUserCName();
        bindRequest.userPhone = getContexts().getUserPhone();
        bindRequest.shardingId = getContexts().getShardingId();
    }

    private void setClickListeners() {
        titleBar.setOnClickListener(this);
        relateButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.layoutTitle);
        TextView titleTextView = titleBar.findViewById(R.id.textViewTile);
        titleTextView.setText("电子标签绑定机房");

        // The tag row is read by child index, label first and value second, so the layout must
        // keep that order.
        ViewGroup group = (ViewGroup) findViewById(R.id.layoutTag);
        TextView tagLabel = (TextView) group.getChildAt(0);
        TextView tagTextView = (TextView) group.getChildAt(1);

        tagLabel.setText("标签标识");
        tagTextView.setText(bindRequest.nfcId);
        tagTextView.setTextColor(ColorConstant.BLACK);

        group = (ViewGroup) findViewById(R.id.layoutRoom);
        TextView roomLabel = (TextView) group.getChildAt(0);
        roomEdit = (BootstrapEditText) group.getChildAt(1);
        // Editing is off, so the room name can only come from the room query.
        roomEdit.setEnabled(false);
        relateButton = (Button) group.getChildAt(2);

        roomLabel.setText("关联机房");

        confirmButton = (BootstrapButton) findViewById(R.id.buttonConfirm);
        confirmButton.setText("确认绑定");
    }

    /**
     * NfcActivity calls this for a tag without usable data, passing the scanned ID as the extra
     * that initSoftInputAndStore reads.
     */
    public static void launch(Context context, String nfcId) {
        Intent intent = new Intent(context, NfcBindRoomActivity.class);
        intent.putExtra("nfcId", nfcId);
        context.startActivity(intent);
    }
}
