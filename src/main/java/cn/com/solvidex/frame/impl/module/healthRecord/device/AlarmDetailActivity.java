/*
 * Shows one alarm as a list of label/value rows. onCreate sets the layout, then initViews sets the
 * header title and close handler, finds the list and creates an empty DevBaseListAdapter.
 * initToast then reads the AlarmListResponseObject passed as an intent extra. Finally fillItems
 * adds twelve two-column rows and attaches the adapter, which depends on both earlier steps
 * because it uses the adapter, the list view and the alarm.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.AlarmListResponseObject;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;

import unnamed.DevBaseListAdapter;

public class AlarmDetailActivity extends BaseActivity {
    public GetMoreListView listView;
    public DevBaseListAdapter itemAdapter;
    public AlarmListResponseObject alarm;

    /**
     * Reads the alarm stored under AlarmListResponseObject.extra, which AlarmViewListLayout puts
     * there when a row is tapped. If the extra is absent, alarm stays null and fillItems will
     * throw.
     */
    public final void initToast(){
        Intent intent=getIntent();
        alarm=(AlarmListResponseObject)intent.getSerializableExtra(AlarmListResponseObject.extra);
    }

    /**
     * Each row uses the TOW_COL_1 style, with the label in black and the value in gray, and all
     * rows share one colors array. Labels that contain a line break wrap onto two lines. Rows
     * appear in the order they are added, from the alarm ID down to the additional information.
     */
    public final void fillItems(){
        String[]values={"告警ID",alarm.I_ALARM_ID};
        int []colors={ColorConstant.BLACK,ColorConstant.GRAY};
        DevBaseListAdapterItemModel devBaseListAdapterItemModel=new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,values,colors);
        itemAdapter.add(devBaseListAdapterItemModel);

        String[]values1={"告警对象\n友好名称",alarm.S_OBJECT_FRIEND_NAME};
        DevBaseListAdapterItemModel devBaseListAdapterItemModel1=new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,values1,colors);
        itemAdapter.add(devBaseListAdapterItemModel1);

        String[]values2={"告警名称",alarm.S_PROB_CAUSE};
        DevBaseListAdapterItemModel devBaseListAdapterItemModel2=new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,values2,colors);
        itemAdapter.add(devBaseListAdapterItemModel2);

        String[]values3={"告警时间",alarm.D_NE_ALARM_TIME};
        DevBaseListAdapterItemModel devBaseListAdapterItemModel3=new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,values3,colors);
        itemAdapter.add(devBaseListAdapterItemModel3);

        String[]values4={"站址名称",alarm.S_BUILDING_NAME};
        DevBaseListAdapterItemModel devBaseListAdapterItemModel4=new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,values4,colors);
        itemAdapter.add(devBaseListAdapterItemModel4);

        String[]values5={"告警类别",alarm.I_ALARM_TYPE};
        DevBaseListAdapterItemModel devBaseListAdapterItemModel5=new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,values5,colors);
        itemAdapter.add(devBaseListAdapterItemModel5);

        String[]values6={"告警级别",alarm.I_ALARM_LEVEL};
        DevBaseListAdapterItemModel devBaseListAdapterItemModel6=new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,values6,colors);
        itemAdapter.add(devBaseListAdapterItemModel6);

        String[]values7={"设备类型",alarm.I_DEV_TYPE};
        DevBaseListAdapterItemModel devBaseListAdapterItemModel7=new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,values7,colors);
        itemAdapter.add(devBaseListAdapterItemModel7);

        String[]values8={"对象类型",alarm.I_OBJECT_TYPE};
        DevBaseListAdapterItemModel devBaseListAdapterItemModel8=new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,values8,colors);
        itemAdapter.add(devBaseListAdapterItemModel8);

        String[]values9={"厂家网管\n名称",alarm.S_VD_EMS_NAME};
        DevBaseListAdapterItemModel devBaseListAdapterItemModel9=new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,values9,colors);
        itemAdapter.add(devBaseListAdapterItemModel9);

        String[]values10={"告警详情\n信息",alarm.S_DETAIL_CAUSE};
        DevBaseListAdapterItemModel devBaseListAdapterItemModel10=new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,values10,colors);
        itemAdapter.add(devBaseListAdapterItemModel10);

        String[]values11={"告警附加\n信息",alarm.S_ADD_INFO};
        DevBaseListAdapterItemModel devBaseListAdapterItemModel11=new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,values11,colors);
        itemAdapter.add(devBaseListAdapterItemModel11);

        // The adapter is attached only after every row has been added.
        listView.setAdapter(itemAdapter);
    }


    public final void initViews(){
        View headerView=findViewById(R.id.systemHeader);
        TextView textView=(TextView)headerView.findViewById(R.id.systemTitle);
        // View.findViewById also matches the view itself, so vg is the header layout, and tapping
        // anywhere on it finishes the activity.
        ViewGroup vg=(LinearLayout)headerView.findViewById(R.id.systemHeader);
        vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView.setText("告警详情");

        listView=(GetMoreListView)findViewById(R.id.query_result_list);

        // The adapter starts empty, and fillItems fills it later.
        itemAdapter=new DevBaseListAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alarm_detail);

        // Order matters here: initViews creates the adapter and list, initToast loads the alarm,
        // and fillItems needs both.
        initViews();

        initToast();

        fillItems();


    }
}
