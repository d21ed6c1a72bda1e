/*
 * Query screen with four text filters that opens the result list. afterInit builds the title bar,
 * three plain edit fields and a machine-room field with an action button through TextBinder, and
 * keeps the returned views in the public fields. initData then registers this activity as their
 * click listener, so it depends on afterInit having set backView and clearBtn. onClick dispatches
 * by view: back finishes the screen, and query calls submitQuery, which forwards all four strings
 * to SfListActivity once at least one is non-empty.
 */
package cn.com.solvidex.frame.module.sf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.module.base.BaseQueryActivity;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;

import unnamed.TextBinder;

/**
 * 室分查改{@link SfQueryActivity}
 **/
public class SfQueryActivity extends BaseQueryActivity {

    public ViewGroup backView;

    public BootstrapEditText roomNameInput;
    public BootstrapEditText physicalPointInput;
    public BootstrapEditText subAccessPointInput;
    public BootstrapEditText machineRoomInput;

    public Button clearBtn;

    @BindView(R.id.query_btn)
    public BootstrapButton queryBtn;

    @Override
    public int initToast() {
        // Supplies the layout resource for this screen.
        return R.layout.sf_query_activity;
    }


    @Override
    public void initData() {
        super.initData();
        // backView and clearBtn are not view-bound; they stay null until afterInit has assigned
        // them.
        backView.setOnClickListener(this);

        clearBtn.setOnClickListener(this);
        // queryBtn is the only field injected by SfQueryActivity_ViewBinding.
        queryBtn.setOnClickListener(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        //init默认外观
        TextBinder.getInstance().setTitle(this, R.id.back_layout, "室分查改");
        backView = TextBinder.getInstance().getBackLayout(this, R.id.back_layout);

        TextBinder.getInstance().bindEditText(this, R.id.room_name_et, "室分名称", "模糊查询");
        roomNameInput = TextBinder.getInstance().getEditText(this, R.id.room_name_et);

        TextBinder.getInstance().bindEditText(this, R.id.physical_point_et, "物理点位", "精确查询");
        physicalPointInput = TextBinder.getInstance().getEditText(this, R.id.physical_point_et);

        TextBinder.getInstance().bindEditText(this, R.id.sub_access_point_et, "子接入点", "精确查询");
        subAccessPointInput = TextBinder.getInstance().getEditText(this, R.id.sub_access_point_et);

        TextBinder.getInstance().setTextPairWithIcon(this, R.id.machine_room_et, "机房名称", "精确查询", R.drawable.ic_clear_input_black_24dp);
        // The search field and clearBtn are both looked up from the same container id,
        // R.id.machine_room_et.
        machineRoomInput = TextBinder.getInstance().createSearchField(this, R.id.machine_room_et);
        machineRoomInput.setEnabled(true);
        clearBtn = TextBinder.getInstance().createActionButton(this, R.id.machine_room_et);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(backView)) {
            finish();
        } else if (view.equals(clearBtn)) {
        } else if (view.equals(queryBtn)) {
            submitQuery();
        }
    }

    public final void submitQuery() {
        // Text is read untrimmed, so a field holding only spaces counts as filled for the
        // emptiness check below.
        String roomName = roomNameInput.getText().toString();
        String physicalPoint = physicalPointInput.getText().toString();
        String subAccessPoint = subAccessPointInput.getText().toString();
        String machineRoom = machineRoomInput.getText().toString();

        // A query is rejected only when all four fields are empty; for example, with just a
        // machine room of "A1", the query proceeds and the other three are passed as empty
        // strings.
        if (TextUtils.isEmpty(roomName)
                && TextUtils.isEmpty(physicalPoint)
                && TextUtils.isEmpty(subAccessPoint)
                && TextUtils.isEmpty(machineRoom)) {
            toastObject("请输入查询条件");
            return;
        }

        SfListActivity.start(SfQueryActivity.this, roomName, physicalPoint, subAccessPoint, machineRoom);
    }
}
