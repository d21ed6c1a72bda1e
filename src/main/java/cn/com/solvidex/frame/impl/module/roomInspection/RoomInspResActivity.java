/*
 * Shows a room's resource inspection menu, where three buttons open the rack, ODF/DDF or
 * device-side resource list for the room and task, and a tap on the header closes the screen.
 * onCreate reads the intent extras, finds the views and binds listeners in that order, since each
 * step uses fields set by the one before. Each onStart resets the button labels and then asks the
 * API for per-category counts, which it shows as inspected/total.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;

import com.beardedhen.androidbootstrap.BootstrapButton;

import unnamed.ApiFactory;
import unnamed.InspNavigator;
import unnamed.NumericStrings;

public class RoomInspResActivity extends QueryBaseActivity implements View.OnClickListener {
    public String roomId;
    public String taskId;
    public String roomName;
    public ViewGroup rootView;
    public BootstrapButton rackButton;
    public BootstrapButton odfButton;
    public BootstrapButton devButton;
    public String roomCode;

    /**
     * Only copies the four intent extras into fields. It must run before initViews, which puts
     * roomName into the title.
     */
    public final void initSoftInputAndStore() {
        roomId = getIntent().getStringExtra("roomId");
        taskId = getIntent().getStringExtra("taskId");
        roomName = getIntent().getStringExtra("roomName");
        roomCode = getIntent().getStringExtra("roomCode");
    }

    /**
     * Relies on initViews having assigned all four views.
     */
    public final void bindClickListeners() {
        rootView.setOnClickListener(this);
        rackButton.setOnClickListener(this);
        odfButton.setOnClickListener(this);
        devButton.setOnClickListener(this);
    }

    public final void initViews() {
        rootView = (ViewGroup) findViewById(R.id.head);
        TextView headerTitletv = (TextView) rootView.findViewById(R.id.head_title);
        headerTitletv.setText(roomName + "-资源巡检");
        rackButton = (BootstrapButton) findViewById(R.id.rack_btn);
        odfButton = (BootstrapButton) findViewById(R.id.odf_btn);
        devButton = (BootstrapButton) findViewById(R.id.dev_button);
    }

    @Override
    public void onClick(View v) {
        // The whole header view is the close target, not just its back icon.
        if (v.equals(rootView)) {
            finish();
        } else if (v.equals(rackButton)) {
            InspNavigator.getResListNavigator().openResList(this, roomId, roomName, roomCode, taskId, RoomInspResTypeEnum.rack);
        } else if (v.equals(odfButton)) {
            InspNavigator.getResListNavigator().openResList(this, roomId, roomName, roomCode, taskId, RoomInspResTypeEnum.odf_ddf);
        } else if (v.equals(devButton)) {
            InspNavigator.getResListNavigator().openResList(this, roomId, roomName, roomCode, taskId, RoomInspResTypeEnum.dev);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_insp_res);
        initSoftInputAndStore();
        initViews();
        bindClickListeners();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Plain labels are set first so that stale counts are not shown while the query runs.
        // Because this runs on every onStart, the counts refresh after returning from a resource
        // list.
        setButtonTexts("机架巡检", "ODF/DDF", "设备侧设备");
        ApiFactory.createRoomInspectionApi().queryResCount(this, roomId, taskId, response -> {
            if(response != null){
                // For example, rackInspCount 3 and rackCount 10 give the label "机架巡检(3/10)".
                setButtonTexts("机架巡检("+response.rackInspCount+"/"+response.rackCount+")",
                        "ODF/DDF("+response.odfInspCount+"/"+response.odfCount+")",
                        "设备侧设备("+response.devInspCount+"/"+response.devCount+")");
            }

        });
    }

    public final void setButtonTexts(String rackText, String odfText, String devText) {
        rackButton.setText(NumericStrings.toStringSafe(rackText));
        odfButton.setText(NumericStrings.toStringSafe(odfText));
        devButton.setText(NumericStrings.toStringSafe(devText));
    }
}
