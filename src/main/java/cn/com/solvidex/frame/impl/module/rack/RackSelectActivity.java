/*
 * Lets the user pick a rack for a frame and submit the change: the screen shows read-only rack
 * dimensions, an editable install height and an A/B face type dropdown. The query button opens
 * RackQueryActivity, and when a new intent carrying a DevFrameExtraModel arrives in onNewIntent,
 * the rack is fetched by its rackId and stored in rackInfo, which fills the fields. Confirm
 * validates the install height, posts the change with the frame id and options from the launching
 * DevRackExtraModel, then returns to FrameDisplayActivity. Views are bound by child index inside
 * each row container, so the layout's child order matters.
 */
package cn.com.solvidex.frame.impl.module.rack;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.DevFrameExtraModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.response.RackResponseObject;
import cn.com.solvidex.frame.impl.module.frame.FrameDisplayActivity;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.google.gson.Gson;

import unnamed.NumericStrings;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * Description:  机架选择
 */

public class RackSelectActivity extends QueryBaseActivity implements View.OnClickListener {
    /**
     * 后退
     */
    public ViewGroup backView;
    
    /**
     * 机架名称输入
     */
    public InstantAutoComplete nameInput = null;

    /**
     * 机架长度输入
     */
    public InstantAutoComplete lengthInput = null;
    /**
     * 机架宽度输入
     */
    public InstantAutoComplete widthInput = null;
    /**
     * 机架高度输入
     */
    public InstantAutoComplete heightInput = null;
    
    /**
     * 机架安装高度
     */
    public InstantAutoComplete installHeightInput;

    /**
     * 机架查询按钮
     */
    public Button queryButton = null;

    /**
     * 确定按钮
     */
    public BootstrapButton confirmButton = null;

    /**
     * 面类型选择
     */
    public BootstrapDropDown faceTypeDropDown = null;


    /**
     * 面类型
     */
    public String[] faceTypes = new String[]{"A面", "B面"};

    /**
     * 按键容器
     */
    public ViewGroup buttonContainer;
    
    /**
     * 传递的额外参数
     */
    public DevRackExtraModel extraModel;
    
    /**
     * 机架信息
     */
    public RackResponseObject rackInfo;

    /**
     * Supplies the layout resource that onCreate passes to setContentView.
     */
    public int initSoftInputAndStore() {
        return R.layout.activity_rack_select;
    }

    public String getTitleText() {
        return "机架选择";
    }

    /**
     * Order matters: initViews assigns backView, queryButton, confirmButton and faceTypeDropDown,
     * and bindListeners dereferences all four, so swapping the last two calls would throw a
     * NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initSoftInputAndStore());
        loadExtras();
        initViews();
        bindListeners();
    }
    
    /**
     * 读取额外数据
     */
    public final void loadExtras() {
        /**
         * 加载数据
         */
        Intent intent = getIntent();
        // extraModel stays null when the intent has no DevRackExtraModel; submitRackChange reads
        // frameId and isUpRack from it.
        if (getIntent().getSerializableExtra(DevRackExtraModel.TAG) != null) {
            extraModel = (DevRackExtraModel) intent.getSerializableExtra(DevRackExtraModel.TAG);
        }
        getIntent().getStringExtra("DEVID");
    }
    
    /**
     * 绑定事件监听器
     */
    public final void bindListeners() {
        backView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        faceTypeDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                faceTypeDropDown.setText(faceTypes[id]);
            }
        });
    }

    /**
     * 初始化页面
     */
    public final void initViews() {
        // 标题栏
        ViewGroup customTitleContainer = (ViewGroup) findViewById(R.id.includeLayout);
        TextView titleTextView = (TextView) customTitleContainer.findViewById(R.id.headerTextTv);
        titleTextView.setText(getTitleText());
        backView = (ViewGroup) customTitleContainer.findViewById(R.id.backImgContainer);
        
        // 机架查询
        ViewGroup rackNameContainer = (ViewGroup)findViewById(R.id.rackContainerRl);
        // Each row container is read by position: child 0 is the label, child 1 the input and
        // child 2 the trailing control, which here is the button that opens the rack query.
        TextView tv = (TextView) rackNameContainer.getChildAt(0);
        tv.setText("机架名称");
        nameInput =  (InstantAutoComplete) rackNameContainer.getChildAt(1); 
        // Name, length, width and height are disabled, so they only change when onNewIntent fills
        // them from the fetched rack.
        nameInput.setEnabled(false);
        queryButton = (Button) rackNameContainer.getChildAt(2);

        //机架长度
        ViewGroup rackLengthContainer = (ViewGroup)findViewById(R.id.rackLengthContainer);
        ((TextView)rackLengthContainer.getChildAt(0)).setText("机架长度");
        lengthInput = (InstantAutoComplete) rackLengthContainer.getChildAt(1);
        lengthInput.setEnabled(false);
        // INVISIBLE rather than GONE keeps the unused trailing child's space in the row.
        rackLengthContainer.getChildAt(2).setVisibility(View.INVISIBLE);

        //机架宽度
        ViewGroup rackWidthContainer = (ViewGroup)findViewById(R.id.rackWidthContainer);
        ((TextView)rackWidthContainer.getChildAt(0)).setText("机架宽度");
        widthInput = (InstantAutoComplete)rackWidthContainer.getChildAt(1);
        widthInput.setEnabled(false);
        rackWidthContainer.getChildAt(2).setVisibility(View.INVISIBLE);

        //机架高度
        ViewGroup rackHeightContainer = (ViewGroup)findViewById(R.id.rackHeightContainer);
        ((TextView)rackHeightContainer.getChildAt(0)).setText("机架高度");
        heightInput = (InstantAutoComplete)rackHeightContainer.getChildAt(1);
        heightInput.setEnabled(false);
        rackHeightContainer.getChildAt(2).setVisibility(View.INVISIBLE);

        //安装高度
        ViewGroup rackInstallHeightContainer = (ViewGroup)findViewById(R.id.rackInstallHeightContainer);
        ((TextView)rackInstallHeightContainer.getChildAt(0)).setText("安装高度");
        // Install height is left enabled; it is the only typed value that submitRackChange sends.
        installHeightInput = (InstantAutoComplete)rackInstallHeightContainer.getChildAt(1);
        rackInstallHeightContainer.getChildAt(2).setVisibility(View.INVISIBLE);

        //选择面类型
        ViewGroup rackFaceTypeContainer = (ViewGroup)findViewById(R.id.rackFaceTypeContainer);
        TextView faceTypeTextView = (TextView) rackFaceTypeContainer.getChildAt(0);
        faceTypeTextView.setText("面类型  ");
        faceTypeDropDown = (BootstrapDropDown) rackFaceTypeContainer.getChildAt(1);
        // The dropdown defaults to the first face type, "A面"; the listener set in bindListeners
        // writes faceTypes[id] back as its text on each selection.
        faceTypeDropDown.setDropdownData(faceTypes);
        faceTypeDropDown.setText(faceTypes[0]);

        // 按钮 确定
        buttonContainer = (ViewGroup) findViewById(R.id.buttonContainer);
        // The confirm button comes from a separately inflated layout that is added to
        // buttonContainer, which is then made visible.
        ViewGroup buttonLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.view_button_confirm,null);
        confirmButton = (BootstrapButton) buttonLayout.findViewById(R.id.confirmBoostrapButton);
        confirmButton.setText("确定");
        confirmButton.setRounded(false);
        buttonContainer.addView(buttonLayout);
        buttonContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 查询机架
        DevFrameExtraModel difExtraModel = (DevFrameExtraModel) intent.getSerializableExtra(DevFrameExtraModel.TAG);
        // Intents without a DevFrameExtraModel are ignored, leaving any previously loaded rack and
        // field values in place.
        if(difExtraModel==null) return;
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "21");
        loader.addFormParam("ACTION", "1617");
        loader.addFormParam("ID", difExtraModel.rackId);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setRefreshState(false,true);
        loader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int what) {
                // Both callbacks dismiss progressDialog, so the dialog closes whichever of them
                // runs.
                DialogFactoryUtil.dismissDialog(progressDialog);
                // Only what == 1 is handled as a result; any other code leaves rackInfo and the
                // fields unchanged.
                if (what == 1) {
                    Gson gson = new Gson();
                    rackInfo = gson.fromJson(result.toString(),RackResponseObject.class);
                    nameInput.setText(rackInfo.name);
                    lengthInput.setText(rackInfo.length);
                    widthInput.setText(rackInfo.width);
                    heightInput.setText(rackInfo.height);
                    // When the rack's faceType matches this code, the dropdown is re-enabled and
                    // reset to "A面"; otherwise its text is cleared and it is disabled, so a later
                    // submit sends an empty faceType.
                    if(rackInfo.faceType.equals("80202882")) {
                        faceTypeDropDown.setEnabled(true);
                        faceTypeDropDown.setDropdownData(faceTypes);
                        faceTypeDropDown.setText(faceTypes[0]);
                    } else {
                        faceTypeDropDown.setText("");
                        faceTypeDropDown.setEnabled(false);
                    }
                    // Calls the input's text-change handler directly with empty text after the
                    // fields have been filled programmatically.
                    nameInput.onTextChanged("",0,0,0);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                DialogFactoryUtil.dismissDialog(progressDialog);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields rather than by resource id.
        if(v.equals(backView)) {
            finish();
        } else if(v.equals(queryButton)) {
            Intent intent = new Intent();
            DevRackExtraModel model = new DevRackExtraModel();
            model.frame_change_rack_flag = true;
            String belongRoom = getIntent().getStringExtra("BELONG_ROOM");
            // A missing or empty BELONG_ROOM is forwarded as "", so RackQueryActivity always
            // receives the extra.
            if(TextUtils.isEmpty(belongRoom)) {
                intent.putExtra("BELONG_ROOM","");
            } else {
                intent.putExtra("BELONG_ROOM",belongRoom);
            }
            intent.putExtra(DevRackExtraModel.TAG, model);
            // 跳转到机架查询
            intent.setClass(this, RackQueryActivity.class);
            startActivity(intent);
        } else if(v.equals(confirmButton)) {
           submitRackChange();
        }
    }

    /**
     * 提交机架变更
     */
    public final void submitRackChange() {
        // Within this class rackInfo is set only on onNewIntent's success path, so confirming
        // before a rack has been loaded just shows a toast.
        if(rackInfo == null) {
            toastObject("请添加机架");
            return;
        }

        // 验证安装高度
        String installHeight = installHeightInput.getText().toString();
        // As the toast states, the install height must be numeric with at most three decimal
        // places; any other value stops the submit before a request is built.
        if(!NumericStrings.isDecimal(installHeight, 3)) {
            toastObject("安装高度必须为数字且小数点后最多3位，请重新填写！");
            return;
        }

        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "21");
        loader.addFormParam("ACTION", "1618");
        loader.addFormParam("id",extraModel.frameId);
        // faceType is the dropdown's displayed text, such as "A面", or empty when onNewIntent
        // disabled the dropdown.
        loader.addFormParam("faceType",faceTypeDropDown.getText().toString());
        loader.addFormParam("isUpRack",extraModel.isUpRack);
        loader.addFormParam("installHeight", installHeight);
        PageRequestConfig pageConfig = new PageRequestConfig();
        loader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int what) {
                DialogFactoryUtil.dismissDialog(progressDialog);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                DialogFactoryUtil.dismissDialog(progressDialog);
            }
        });
        // Navigation runs right after the request is issued, not inside its callbacks. CLEAR_TOP
        // with SINGLE_TOP returns to an existing FrameDisplayActivity in the task, removing the
        // activities above it and delivering this intent to its onNewIntent instead of creating a
        // new instance.
        Intent intent = new Intent(this,FrameDisplayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        DevFrameExtraModel model = new DevFrameExtraModel();
        // The model carries the chosen rack's id and name, plus the change flag, back to the frame
        // screen.
        model.frame_change_rack_flag = true;
        model.rackId = rackInfo.id;
        model.rackName = rackInfo.name;
        intent.putExtra(DevFrameExtraModel.TAG,model);
        startActivity(intent);
    }
}
