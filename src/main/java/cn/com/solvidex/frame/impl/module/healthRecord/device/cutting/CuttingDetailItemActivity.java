/*
 * Shows one record as a two-column label/value list, for whichever of three record kinds arrives
 * in the launching intent. onCreate runs a fixed sequence. initViews binds the title, the list and
 * a new adapter. initToast picks the record and sets itemType and the title. buildDetailItems then
 * adds the rows for that type and attaches the adapter. The list layouts in this package launch it
 * with one record extra per tap. If no known extra is present, itemType stays 0, the title is
 * unchanged and the list is empty.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device.cutting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.CuttingActionObject;
import cn.com.solvidex.frame.entity.response.CuttingCutoverObject;
import cn.com.solvidex.frame.entity.response.CuttingInfluencingcustObject;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;

import unnamed.DevBaseListAdapter;

public class CuttingDetailItemActivity extends BaseActivity {

    public TextView titleView;
    public DevBaseListAdapter adapter;
    public GetMoreListView listView;
    /**
     * Set by initToast from the intent. Non-null means itemType 1, and the other two records then
     * stay null.
     */
    public CuttingActionObject actionInfo;

    /**
     * Checked second, so it is filled only when no action record was sent; it gives itemType 2.
     */
    public CuttingCutoverObject cutoverInfo;

    /**
     * Checked last, so it is filled only when neither of the other records was sent; it gives
     * itemType 3.
     */
    public CuttingInfluencingcustObject influencingInfo;

    //表示当前查看的item详情类型
    public int itemType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request just above must come before this call, because Android throws if a
        // window feature is requested after content is set.
        setContentView(R.layout.activity_inspection_detail_item);

        // Order matters here. initToast writes to titleView, and buildDetailItems uses adapter and
        // listView, all created by initViews. buildDetailItems also needs the itemType chosen by
        // initToast.
        initViews();
        initToast();

        buildDetailItems();
    }

    //构建详情item项
    public final void buildDetailItems() {

        // Shared by every row: black for the label and gray for the value, matching the
        // label-then-value order of each two-element array below.
        int[] hashColors = {ColorConstant.BLACK, ColorConstant.GRAY};

        // Type 1 gives five rows from the action record: name, time, handler, handler group and
        // handling message.
        if (itemType == 1) {
            String[] couples1 = {"操作名称", actionInfo.ACTIONNAME};
            DevBaseListAdapterItemModel model1 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples1, hashColors);
            adapter.add(model1);

            String[] couples2 = {"操作时间", actionInfo.ACTIONTIME};
            DevBaseListAdapterItemModel model2 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples2, hashColors);
            adapter.add(model2);

            String[] couples3 = {"处理人", actionInfo.ACTIONOPERATOR};
            DevBaseListAdapterItemModel model3 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples3, hashColors);
            adapter.add(model3);

            String[] couples4 = {"处理人所属组", actionInfo.ACTIONGROUP};
            DevBaseListAdapterItemModel model4 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples4, hashColors);
            adapter.add(model4);

            String[] couples5 = {"处理信息", actionInfo.ACTIONOPRATEMSG};
            DevBaseListAdapterItemModel model5 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples5, hashColors);
            adapter.add(model5);
        } else if (itemType == 2) {
            String[] couples = {"网管的网元名称", cutoverInfo.NETWORKELEMENT};
            DevBaseListAdapterItemModel model1 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples, hashColors);
            adapter.add(model1);

            String[] couples1 = {"资源的网元名称", cutoverInfo.RESOURCENETWORKELEMENT};
            DevBaseListAdapterItemModel model2 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples1, hashColors);
            adapter.add(model2);

            String[] couples2 = {"机房", cutoverInfo.MACHINEROOM};
            DevBaseListAdapterItemModel model3 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples2, hashColors);
            adapter.add(model3);

            String[] couples3 = {"区域", cutoverInfo.AREA};
            DevBaseListAdapterItemModel model4 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples3, hashColors);
            adapter.add(model4);

            String[] couples4 = {"专业类型", cutoverInfo.SPECIALTTYPE};
            DevBaseListAdapterItemModel model5 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples4, hashColors);
            adapter.add(model5);
            
            String[] couples5 = {"影响业务数", cutoverInfo.INFLUENCENUM};
            DevBaseListAdapterItemModel model6 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples5, hashColors);
            adapter.add(model6);

        } else if (itemType == 3) {

            // Type 3 gives twelve rows mapping PARAMTER1 to PARAMTER12 in order. PARAMTER1 and
            // PARAMTER2, circuit name and specialty, are the two columns CuttingCustomerLayout
            // lists.
            String[] couples = {"电路名称", influencingInfo.PARAMTER1};
            DevBaseListAdapterItemModel model1 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples, hashColors);
            adapter.add(model1);

            String[] couples1 = {"专业", influencingInfo.PARAMTER2};
            DevBaseListAdapterItemModel model2 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples1, hashColors);
            adapter.add(model2);

            String[] couples2 = {"A地址", influencingInfo.PARAMTER3};
            DevBaseListAdapterItemModel model3 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples2, hashColors);
            adapter.add(model3);

            String[] couples3 = {"Z地址", influencingInfo.PARAMTER4};
            DevBaseListAdapterItemModel model4 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples3, hashColors);
            adapter.add(model4);

            String[] couples4 = {"客户名称", influencingInfo.PARAMTER5};
            DevBaseListAdapterItemModel model5 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples4, hashColors);
            adapter.add(model5);

            String[] couples5 = {"客户经理", influencingInfo.PARAMTER6};
            DevBaseListAdapterItemModel model6 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples5, hashColors);
            adapter.add(model6);

            String[] couples6 = {"客户工程师", influencingInfo.PARAMTER7};
            DevBaseListAdapterItemModel model7 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples6, hashColors);
            adapter.add(model7);

            String[] couples7 = {"客户等级", influencingInfo.PARAMTER8};
            DevBaseListAdapterItemModel model8 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, couples7, hashColors);
            adapter.add(model8);

            String[] cloumes8 = {"业务等级", influencingInfo.PARAMTER9};
            DevBaseListAdapterItemModel model9 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, cloumes8, hashColors);
            adapter.add(model9);

            String[] cloumes9 = {"电路等级", influencingInfo.PARAMTER10};
            DevBaseListAdapterItemModel model10 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, cloumes9, hashColors);
            adapter.add(model10);

            String[] cloumes10 = {"是否重保", influencingInfo.PARAMTER11};
            DevBaseListAdapterItemModel model11 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, cloumes10, hashColors);
            adapter.add(model11);

            String[] cloumes11 = {"是否保护", influencingInfo.PARAMTER12};
            DevBaseListAdapterItemModel model12 =
                    new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, cloumes11, hashColors);
            adapter.add(model12);


        }

        // The adapter is attached even when itemType is 0, and in that case the list shows no
        // rows.
        listView.setAdapter(adapter);
    }

    /**
     * Must run before initToast and buildDetailItems, which use the views and adapter created
     * here.
     */
    public final void initViews() {
        View view = findViewById(R.id.rl_title);
        // View.findViewById checks the view itself first, so this returns the same rl_title view
        // found above. The whole title bar therefore acts as the back button, and it must be a
        // LinearLayout for the cast.
        LinearLayout returnBtn = (LinearLayout) view.findViewById(R.id.rl_title);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (GetMoreListView) findViewById(R.id.lv_inspection_device);

        // A fresh, empty adapter for each activity; rows come only from buildDetailItems.
        adapter = new DevBaseListAdapter(this);
    }

    /**
     * Reads at most one record. Extras are checked as action, then cutover, then influencing
     * customer, and the first non-null one wins by returning early. For example, an intent from
     * CuttingObjectInfoLayout carries only the cutover extra. actionInfo is then null and
     * cutoverInfo is set, so itemType becomes 2 and the title becomes 对象信息.
     */
    public final void initToast() {
        actionInfo =
                (CuttingActionObject) getIntent().getSerializableExtra(CuttingActionObject.extra);
        if (actionInfo != null) {
            this.itemType = 1;
            titleView.setText("步骤信息");
            return;
        }
        cutoverInfo =
                (CuttingCutoverObject) getIntent().getSerializableExtra(CuttingCutoverObject.extra);
        if (cutoverInfo != null) {
            this.itemType = 2;
            titleView.setText("对象信息");
            return;
        }
        influencingInfo = (CuttingInfluencingcustObject) getIntent().getSerializableExtra(
                CuttingInfluencingcustObject.extra);
        // With none of the three extras, itemType stays 0 and the title keeps its layout text.
        if (influencingInfo != null) {
            this.itemType = 3;
            titleView.setText("影响客户");
        }
    }


}
