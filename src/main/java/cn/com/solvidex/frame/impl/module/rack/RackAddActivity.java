/*
 * Collects a rack's vendor and type before the base-info form opens. The vendor and type pickers
 * run as separate activities, and their choices come back through onNewIntent as a
 * RackAddExtraModel. That model's type decides which fields are copied into this activity's own
 * extraModel and shown in the two disabled edit fields. onCreate must read the incoming extra
 * before any result can be merged, and openBaseInfo later forwards the collected vendor, type and
 * dimensions to RackAddBaseInfoActivity.
 */
package cn.com.solvidex.frame.impl.module.rack;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.extra.RackAddBaseInfoExtraModel;
import cn.com.solvidex.frame.entity.extra.RackAddExtraModel;
import cn.com.solvidex.frame.entity.extra.RackTypeQueryExtraModel;
import cn.com.solvidex.frame.entity.extra.RackVendorQueryExtraModel;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;

/**
 * 新增 Activity
 */
public class RackAddActivity extends QueryBaseActivity implements View.OnClickListener {

    /**
     * view
     */
    public ViewGroup backLayout;

    /**
     * Both edit fields are disabled in initViews, so their text changes only through picker
     * results in onNewIntent or through clearFields.
     */
    public BootstrapEditText vendorEdit;
    public BootstrapEditText typeEdit;
    public Button vendorSelectButton;
    public Button typeSelectButton;
    public BootstrapButton baseInfoButton = null;
    public BootstrapButton resetButton = null;

    /**
     * 数据
     */
    public RackAddExtraModel extraModel;

    /**
     * Opens the vendor query list with a new, empty query model; a TYPE_2 result arriving in
     * onNewIntent then fills only the vendor fields.
     */
    public final void initSoftInputAndStore() {

        Intent intent = new Intent();
        intent.setClass(RackAddActivity.this, RackVendorQueryListAcitvity.class);
        RackVendorQueryExtraModel extraModel = new RackVendorQueryExtraModel();
        intent.putExtra(RackVendorQueryExtraModel.TAG, extraModel);
        startActivity(intent);
    }

    public final void openBaseInfo() {
        // The type field is the gate: it is filled only by a TYPE_3 result, which also brings the
        // dimensions, so an empty type means there is nothing complete to forward and the click
        // does nothing.
        String typeStr = typeEdit.getText().toString();
        if (TextUtils.isEmpty(typeStr)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(RackAddActivity.this, RackAddBaseInfoActivity.class);
        RackAddBaseInfoExtraModel extraModel = new RackAddBaseInfoExtraModel();
        extraModel.vendor_id = this.extraModel.vendor_id;
        extraModel.vendor_namecn = this.extraModel.vendor_namecn;
        extraModel.type_id = this.extraModel.type_id;
        extraModel.type_model = this.extraModel.type_model;
        // The rack type's depth is passed on as length, which the next screen displays as 长度(m)
        // and submits as length.
        extraModel.length = this.extraModel.depth;
        extraModel.width = this.extraModel.width;
        extraModel.height = this.extraModel.height;

        intent.putExtra(RackAddBaseInfoExtraModel.TAG, extraModel);
        startActivity(intent);
    }

    public final void openTypeQuery() {
        Intent intent = new Intent();
        intent.setClass(RackAddActivity.this, RackTypeQueryListAcitvity.class);
        RackTypeQueryExtraModel extraModel = new RackTypeQueryExtraModel();
        // With no vendor chosen the type list opens as TYPE_1; once a vendor name exists it is
        // handed over under TYPE_2.
        if (TextUtils.isEmpty(this.extraModel.vendor_namecn)) {
            extraModel.type = RackTypeQueryExtraModel.TYPE_1;
        } else {
            extraModel.type = RackTypeQueryExtraModel.TYPE_2;
            extraModel.verdon_name = this.extraModel.vendor_namecn;
        }
        intent.putExtra(RackTypeQueryExtraModel.TAG, extraModel);
        startActivity(intent);
    }

    /**
     * Only ids and names are reset; depth, width and height stay, but openBaseInfo cannot forward
     * them until a new TYPE_3 result refills typeEdit and overwrites them.
     */
    public final void clearFields() {
        extraModel.type_id = "";
        extraModel.type_model = "";
        extraModel.vendor_id = "";
        extraModel.vendor_namecn = "";

        vendorEdit.setText("");
        typeEdit.setText("");
    }

    /**
     * 读取 ExtraModel
     */
    public final void readExtraModel() {
        // extraModel must be set here, because onNewIntent and openTypeQuery write into and read
        // from this instance rather than creating their own.
        extraModel = (RackAddExtraModel) getIntent().getSerializableExtra(RackAddExtraModel.TAG);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Picker results re-enter this existing activity here, and their fields are merged into
        // the stored model instead of replacing it.
        RackAddExtraModel extraModel = (RackAddExtraModel) intent.getSerializableExtra(RackAddExtraModel.TAG);
        // TYPE_2 carries a vendor only, while TYPE_3 carries vendor, type and dimensions together;
        // any other type is ignored.
        if (extraModel.type == RackAddExtraModel.TYPE_2) {
            vendorEdit.setText(extraModel.vendor_namecn);
            this.extraModel.vendor_id = extraModel.vendor_id;
            this.extraModel.vendor_namecn = extraModel.vendor_namecn;
        } else if (extraModel.type == RackAddExtraModel.TYPE_3) {
            vendorEdit.setText(extraModel.vendor_namecn);
            typeEdit.setText(extraModel.type_model);
            this.extraModel.vendor_id = extraModel.vendor_id;
            this.extraModel.vendor_namecn = extraModel.vendor_namecn;
            this.extraModel.type_id = extraModel.type_id;
            this.extraModel.type_model = extraModel.type_model;

            // Dimensions are kept so openBaseInfo can copy them into the base-info model.
            this.extraModel.depth = extraModel.depth;
            this.extraModel.width = extraModel.width;
            this.extraModel.height = extraModel.height;
        }

    }

    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        backLayout.setOnClickListener(this);
        vendorSelectButton.setOnClickListener(this);
        typeSelectButton.setOnClickListener(this);
        baseInfoButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    /**
     * Each row layout is read by child position (0 title, 1 edit field, 2 select button), so
     * reordering the children in the layout breaks these casts.
     */
    public final void initViews() {
        ViewGroup headerView = (ViewGroup) findViewById(R.id.header_layout);
        backLayout = (ViewGroup) headerView.findViewById(R.id.back_layout);
        TextView title = (TextView) headerView.findViewById(R.id.tv_title);
        title.setText("机架新增");

        ViewGroup vendorLayout = (ViewGroup) findViewById(R.id.vendor_layout_id);
        TextView vendorTitle = (TextView) vendorLayout.getChildAt(0);
        vendorTitle.setText("生产厂家");
        vendorEdit = (BootstrapEditText) vendorLayout.getChildAt(1);
        vendorEdit.setEnabled(false);
        vendorSelectButton = (Button) vendorLayout.getChildAt(2);

        ViewGroup typeLayout = (ViewGroup) findViewById(R.id.type_layout_id);
        TextView typeTitle = (TextView) typeLayout.getChildAt(0);
        typeTitle.setText("机架类型");
        typeEdit = (BootstrapEditText) typeLayout.getChildAt(1);
        typeEdit.setEnabled(false);
        typeSelectButton = (Button) typeLayout.getChildAt(2);

        baseInfoButton = (BootstrapButton) findViewById(R.id.base_info_button_id);
        resetButton = (BootstrapButton) findViewById(R.id.reset_button_id);
    }

    @Override
    public void onClick(View v) {
        // Views are matched against the stored fields, so initViews must have run before any click
        // arrives.
        if (v.equals(backLayout)) {
            finish();

        } else if (v.equals(vendorSelectButton)) {
            initSoftInputAndStore();

        } else if (v.equals(typeSelectButton)) {
            openTypeQuery();

        } else if (v.equals(baseInfoButton)) {
            openBaseInfo();

        } else if (v.equals(resetButton)){
            clearFields();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rack_add);

        // The model is read first, then views are found, then listeners are bound, because
        // bindClickListeners uses the fields that initViews sets.
        readExtraModel();
        initViews();
        bindClickListeners();
    }

}
