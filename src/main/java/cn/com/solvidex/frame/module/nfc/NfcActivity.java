/*
 * Reads NFC tags while in the foreground and routes each one: a tag that resolves to a machine
 * room opens that room's details, a tag with no matching room offers to copy its ID, and a tag
 * without usable text opens the binding screen. onCreate checks for a present, enabled adapter
 * before setting up NfcHelper; onResume and onPause switch foreground dispatch on and off, so
 * scans arrive through onNewIntent, which calls handleTag. tagId holds the last scanned ID and is
 * read by the result dialogs.
 */
package cn.com.solvidex.frame.module.nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import unnamed.ModuleApiFactory;
import unnamed.CommonUtils;
import unnamed.NfcHelper;

public class NfcActivity extends QueryBaseActivity implements View.OnClickListener {

    private NfcAdapter mNfcAdapter;
    private ViewGroup titleBar;
    private String tagId;
    private String tagData;


    /**
     * Lets the copy dialog's listener read the last scanned ID; it is null until a tag has been
     * handled.
     */
    public static String getTagId(NfcActivity nfcActivity) {
        return nfcActivity.tagId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //屏幕处于亮屏状态时，保持屏幕处于亮屏状态，禁止系统判断屏幕长时间未操作自动息屏的功能
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_nfc);

        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Without hardware, or with NFC switched off, a non-cancelable dialog offers only to close
        // the screen; the views are still set up in every case.
        if (mNfcAdapter == null) {
            showErrorDialog("您使用的设备不具备NFC功能，无法使用此功能！");
        } else if (!mNfcAdapter.isEnabled()) {
            showErrorDialog("请在系统设置中先启用NFC功能！");
        } else {
            NfcHelper.initAdapter(this);
        }

        initViews();
        initSoftInputAndStore();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so getIntent returns this latest tag intent rather than the launching one.
        setIntent(intent);

        if (mNfcAdapter != null) {
            if (!mNfcAdapter.isEnabled()) {
                Toast.makeText(this, "请在系统设置中先启用NFC功能！", Toast.LENGTH_SHORT).show();
                return;
            }
            handleTag(intent);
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
        // Dispatch is enabled only while resumed, paired with disableForegroundDispatch in
        // onPause.
        NfcHelper.enableForegroundDispatch(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle("NFC识别");
    }

    protected void onQueryResult(Object obj) {
        String roomId = (String) obj;
        // An empty result gets the no-room message and "-1" the room-missing message; any other
        // value is used as a room ID, and after the detail query the room display opens carrying
        // only that ID.
        if ("".equals(roomId)) {
            showCopyDialog("根据您识别电子标签" + tagId + "未查询到关联机房信息，可复制电子标签的唯一标识提供给管理员查询！");
        } else if ("-1".equals(roomId)) {
            showCopyDialog("该电子标签" + tagId + "关联的机房不存在，可复制电子标签的唯一标识提供给管理员查询！");
        } else {
            ModuleApiFactory.createNfcRoomService().queryRoomDetail(this, getContexts().getUserId(), roomId, extraModel -> {
                Intent intent = new Intent();
                intent.setClass(this, RoomDisplayActivity.class);
                DevRoomExtraModel extra = new DevRoomExtraModel();
                extra.id = roomId;
                intent.putExtra(DevRoomExtraModel.EXTRA_KEY, extra);
                startActivity(intent);
            }, null);
        }
    }

    @Override
    public void onClick(View view) {
        if (titleBar.equals(view)) {
            finish();
        }
    }

    private void handleTag(Intent intent) {
        //先解析id
        tagId = NfcHelper.getTagId(intent);
        //读取标签
        tagData = NfcHelper.readTextRecord(intent);
        // Data equal to the helper's empty marker or shorter than four characters sends the tag ID
        // to the binding screen; otherwise the first three characters are dropped, so "abcdefg"
        // becomes "defg", and the rest is queried with the ID.
        if (!"数据为空".equals(tagData) && tagData.length() >= 4) {
            tagData = tagData.substring(3);
            ModuleApiFactory.createNfcRoomService().queryTagRoom(this, tagId, tagData, this::onQueryResult, null);
        } else {
            NfcBindRoomActivity.launch(this, tagId);
        }

    }

    /**
     * Marked not cancelable; confirming closes the activity.
     */
    private void showErrorDialog(String errMsg) {
        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
        dialogOptions.cancelable = false;
        dialogOptions.cancelOnTouchOutside = false;
        dialogOptions.message = errMsg;
        DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    private void showCopyDialog(String message) {
        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
        dialogOptions.leftButtonText = "复制";
        dialogOptions.rightButtonText = "确认";
        dialogOptions.cancelOnTouchOutside = false;
        dialogOptions.message = message;
        // The positive click copies the current tagId to the clipboard and confirms with a toast;
        // the negative click does nothing here.
        DialogFactoryUtil.showConfigDialog(this, dialogOptions, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                CommonUtils.copyToClipboard(NfcActivity.this, getTagId(NfcActivity.this));
                Toast.makeText(NfcActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    private void initViews() {
        titleBar = findViewById(R.id.layoutTitle);
        TextView titleTextView = titleBar.findViewById(R.id.textViewTile);
        titleTextView.setText("NFC识别");
    }

    /**
     * Relies on initViews having run first, since titleBar is assigned there; a tap anywhere on
     * the title bar finishes the activity.
     */
    private void initSoftInputAndStore() {
        titleBar.setOnClickListener(this);
    }

}
