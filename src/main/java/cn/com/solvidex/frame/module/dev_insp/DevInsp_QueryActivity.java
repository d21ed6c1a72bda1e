/*
 * Entry screen for device inspection, with fuzzy-search fields for room name and room code, a scan
 * button, a my-tasks button showing the task count, and a shake gesture. preInit asks the server
 * for the user's task count. initToolbar takes the inputs and the scan button from their layout
 * groups, and initView wires the clicks. Results with code 100 go to QR matching without task
 * context, while room-code scans open the room details screen.
 */
package cn.com.solvidex.frame.module.dev_insp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.room.RoomListTypeEnum;
import cn.com.solvidex.frame.module.base.IBaseQueryActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import unnamed.ComponentFactory;
import unnamed.ModuleApiFactory;
import unnamed.NumericStrings;
import unnamed.QrMatchHelper;
import unnamed.StrategyFactory;
import unnamed.TextBinder;

public class DevInsp_QueryActivity extends IBaseQueryActivity implements View.OnClickListener {

    @BindView(R.id.btn_user_group_query)
    public BootstrapButton mQueryBtn;

    @BindView(R.id.my_task_btn)
    public BootstrapButton mMyTaskBtn;

    public InstantAutoComplete roomNameInput, roomCodeInput;
    public Button scanButton;

    /**
     * Starts at 0, so until the count arrives, or when parsing fails, openMyTask reports that
     * there are no tasks.
     */
    public Integer myTaskCount = 0;

    @Override
    public int initToast() {
        return R.layout.dev_insp_query;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_dev_insp_query);
    }

    @Override
    public void preInit() {
        super.preInit();
        //查询巡检任务数据
        ModuleApiFactory.createMyTaskApi().getTaskCount(
                this,
                this.getContexts().getUserId(),
                this::updateMyTaskCount,
                null
        );
    }

    public final void updateMyTaskCount(Object myTaskCount) {
        try {
            // The value is turned into text before parsing, so any numeric type is accepted; for
            // example, 3 gives the button text "我的任务(3)". A null or non-numeric value throws, the
            // exception is printed, and the count and button text stay unchanged.
            this.myTaskCount = Integer.parseInt("" + myTaskCount);

            String btnText = "我的任务" + "(" + this.myTaskCount + ")";

            //set me task count
            this.mMyTaskBtn.setText(btnText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // 查询
        mQueryBtn.setOnClickListener(this);
        mMyTaskBtn.setOnClickListener(this);
        // scanButton is assigned in initToolbar, so this line relies on initToolbar running before
        // initView.
        this.scanButton.setOnClickListener(this);
        // Shaking the device opens the room list in position mode with empty code and name.
        this.initShakeDetector(() -> DevInsp_RoomListActivity.startRoomList(this, "", "", RoomListTypeEnum.position));
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        //机房名称
        ViewGroup roomNameLayout = findViewById(R.id.room_name_query_input_group);
        ((TextView) roomNameLayout.getChildAt(0)).setText("机房名称");
        // Each input group is laid out as label, input and button at child indexes 0, 1 and 2;
        // these casts fail if that layout changes.
        roomNameInput = (InstantAutoComplete) roomNameLayout.getChildAt(1);
        roomNameInput.setHint("模糊查询");
        scanButton = (Button) roomNameLayout.getChildAt(2);
        //机房编码
        ViewGroup roomCodeLayout = findViewById(R.id.room_code_input_group);
        ((TextView) roomCodeLayout.getChildAt(0)).setText("机房编码");
        roomCodeInput = (InstantAutoComplete) roomCodeLayout.getChildAt(1);
        roomCodeInput.setHint("模糊查询");

        // The room code group's button is hidden with INVISIBLE, which keeps the space it takes up
        // in the layout.
        roomCodeLayout.getChildAt(2).setVisibility(View.INVISIBLE);
        TextBinder.getInstance().setupAutoComplete(this.roomNameInput);
        TextBinder.getInstance().setupAutoComplete(this.roomCodeInput);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        //处理扫描结果
        if (requestCode == 100) {

            //提交二维码匹配结果
            QrMatchHelper.getInstance().submitScanResult(
                    this,
                    data.getStringExtra("data"),
                    null,
                    this.getContexts().getUserId(),
                    null,
                    null,
                    null
            );
            // Code 100 is submitted for QR matching with no room, task or owner, and handling
            // stops here.
            return;
        }
        // scanRequestCode is the code openScan uses; the scanned text is parsed as a room code.
        if (requestCode == scanRequestCode) {
            //处理扫码结果
            StrategyFactory.createRoomCodeHandler(this, data.getStringExtra("data")).handleParsedResult(
                    (String code) -> {
                        if (!TextUtils.isEmpty(code)) {
                            // A parsed code opens room details with task id "-1" and empty owner
                            // values. An empty code instead shows the raw scan text in an error
                            // dialog.
                            DevInsp_RoomDetailsActivity.startRoomDetails(
                                    this,
                                    code,
                                    "-1",
                                    "",
                                    ""
                            );
                        } else {
                            DialogFactoryUtil.showOneButtonDialog(
                                    this,
                                    "解析错误：" + data.getStringExtra("data"),
                                    (DialogFactoryUtil.ConfirmListener) null
                            );
                        }
                    }
            );
        }

    }

    /**
     * Field initialisers run at construction, so this value is already 101 before any result
     * arrives, even though it is declared after its first use.
     */
    public int scanRequestCode = 101;

    @Override
    public void onClick(View v) {
        // 扫码
        if (v.equals(scanButton)) {
            openScan();
        }
        // 查询
        else if (v.equals(mQueryBtn)) {
            search();
        }
        // 我的任务
        else if (v.equals(mMyTaskBtn)) {
            openMyTask();
        }
    }

    public final void openMyTask() {
        // Unboxes the Integer and compares it with 0; the count comes from preInit.
        if (myTaskCount == 0) {
            this.toastObject("当前无任务");
        } else {
            DevInsp_MyTaskActivity.start(this);
        }
    }

    public final void openScan() {
        unnamed.ComponentFactory.createScanLauncher().startScanForResult(
                this,
                scanRequestCode
        );
    }

    public final void search() {
        String roomCode = NumericStrings.toStringSafe(roomCodeInput.getText());
        String roomName = NumericStrings.toStringSafe(roomNameInput.getText());

        // Either field is enough to search; both values are passed to the room list in code_name
        // mode. When both are empty, a toast asks for a query condition.
        if (!TextUtils.isEmpty(roomCode) || !TextUtils.isEmpty(roomName)) {
            DevInsp_RoomListActivity.startRoomList(this, roomCode, roomName, RoomListTypeEnum.code_name);
        } else {
            toastObject("请输入查询条件");
        }
    }
}
