/*
 * Collects the query criteria for a link resource search and opens LinkListActivity with them.
 * onCreate runs four steps in a fixed order. It builds the request and the label, hint and code
 * arrays, then inflates six label/input rows from those arrays. Next it wires the back, title,
 * dropdown, fuzzy checkbox and query button listeners, and finally pre-fills inputs from the
 * launching intent. One LinkQueryRequestObjcect lives for the whole screen: the dropdown and
 * checkbox update it as the user acts, and submitQuery copies the six inputs into it before
 * sending it.
 */
package cn.com.solvidex.frame.impl.module.link;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.entity.extra.linkres.LinkResouresExtraModel;
import cn.com.solvidex.frame.entity.request.LinkQueryRequestObjcect;
import cn.com.solvidex.frame.ires.impl.module.linequery.EntityQueryActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;

import java.util.Locale;

import unnamed.AllCapsTransformation;

/**
 * 专线资源查询首页
 */
public class LinkQueryActivity extends EntityQueryActivity implements View.OnClickListener {
    public ViewGroup backButton;
    public TextView queryText;
    public BootstrapDropDown typeDropDown2;
    public String[] typeNames = null;
    public String[] typeCodes = null;

    public ViewGroup container;

    public String[] itemNames;
    public String[] itemHints;

    public ViewGroup[] itemViews;
    public TextView[] itemLabels;
    public InstantAutoComplete[] itemInputs;
    /**
     * Autocompletion history key for each input row, matched by index to itemNames, itemHints and
     * itemInputs; all four must keep the same order and length six.
     */
    public AutoCompletionEditTextFlagEnum[] inputFlags = new AutoCompletionEditTextFlagEnum[]{
            AutoCompletionEditTextFlagEnum.LINK_NAME,
            AutoCompletionEditTextFlagEnum.LINK_ACCESS_CODE,
            AutoCompletionEditTextFlagEnum.LINK_ZXBM,
            AutoCompletionEditTextFlagEnum.LINK_CUSTOMER_NAME,
            AutoCompletionEditTextFlagEnum.LINK_INSTALLADDRESS_NAME,
            AutoCompletionEditTextFlagEnum.LINK_Z_INSTALLADDRESS_NAME
    };

    //是否模糊查询
    public CheckBox fuzzyCheckBox;
    //查询按钮
    public BootstrapButton queryButton;
    //请求
    public LinkQueryRequestObjcect request;

    /**
     * Both the query button and the title text submit the query; the back container closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        //返回
        if(v.equals(this.backButton)){
            this.finish();
        }else if(v.equals(this.queryButton)){
            submitQuery();
        }else if(v.equals(this.queryText)){
            submitQuery();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_linkresourcestypeinquire);

        // initData2 must run before initViews2, which reads itemNames and itemHints. setListeners
        // needs the views and the request, and fillFromIntent needs itemInputs, so both come last.
        initData2();
        initViews2();
        setListeners();
        fillFromIntent();
    }

    /**
     * 初始化数据
     */
    private void initData2() {
        //初始化
        request = new LinkQueryRequestObjcect();

        // Row labels; indices 0 to 2 are the rows that get upper-case display and upper-case
        // values in submitQuery.
        itemNames = new String[]{"电路名称","业务号码","专线编号","客户名称","A端安装地址","Z端安装地址"};
        itemHints= new String[]{"支持模糊查询","必须精确查询","必须精确查询","支持模糊查询","支持模糊查询","支持模糊查询"};

        //查询类型编码，与类型下拉框的选项一一对应
        typeCodes = new String[]{"","2314110011","2314100001","2314110010","2314110012","2314110012"};
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        backButton.setOnClickListener(this);

        queryText.setOnClickListener(this);

        // setType is only called from here, so no type is put on the request until the user picks
        // a dropdown item, even though the dropdown shows typeNames[0] at start.
        typeDropDown2.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup v, View view, int position) {
                typeDropDown2.setText(typeNames[position]);
                request.setType(typeCodes[position]);
            }
        });

        // Unchecked before the listener is attached, so this call does not reach request.setFuzzy.
        fuzzyCheckBox.setChecked(false);

        fuzzyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //是否模糊查询
                if(isChecked){
                    request.setFuzzy(true);
                }else{
                    request.setFuzzy(false);
                }
            }
        });

        queryButton.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void initViews2(){
        backButton = (ViewGroup)findViewById(R.id.actilrt_back_btn);
        queryText =(TextView)this.findViewById(R.id.actilrt_act_name_tv);

        typeDropDown2 = (BootstrapDropDown)findViewById(R.id.actilr_query_type_dropdown2);
        typeNames = this.getResources().getStringArray(R.array.int_reslink_query);
        typeDropDown2.setDropdownData(typeNames);
        typeDropDown2.setText(typeNames[0]);

        container = (ViewGroup)findViewById(R.id.container);
        itemViews = new ViewGroup[6];
        itemLabels = new TextView[6];
        itemInputs = new InstantAutoComplete[6];

        for (int i = 0; i < itemInputs.length; i++) {
            // Each row is a fresh copy of include_ilr_input; the label and input are looked up
            // inside that row, not in the activity layout, so the six rows keep separate views.
            itemViews[i] = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.include_ilr_input, null);
            itemLabels[i] = (TextView)itemViews[i].findViewById(R.id.ilr_input_label);
            itemLabels[i].setText(itemNames[i]);

            itemInputs[i] = (InstantAutoComplete)itemViews[i].findViewById(R.id.ilr_input_input);
            itemInputs[i].setHint(itemHints[i]);

            container.addView(itemViews[i]);
        }

        // Only the display of the first three inputs is shown in capitals; the stored text keeps
        // its case until submitQuery upper-cases it.
        for (int i = 0; i < 3; i++) {
            itemInputs[i].setTransformationMethod(new AllCapsTransformation());
        }

        for (int i = 0; i < itemInputs.length; i++) {
            initAutoCompletion(itemInputs[i], inputFlags[i]);
        }

        this.fuzzyCheckBox = (CheckBox)findViewById(R.id.actilr_fuzzyquery_cb);
        this.queryButton = (BootstrapButton)findViewById(R.id.actilr_query_btn);
    }

    /**
     * 提交查询
     */
    private void submitQuery() {
        // Stays true only if every input is empty, which blocks the query.
        Boolean flag = true;
        for (int i = 0; i < itemInputs.length; i++) {
            String value = itemInputs[i].getText().toString();
            if (!TextUtils.isEmpty(value)) {
                flag = false;
                // The first three values are saved in upper case with Locale.US so the result does
                // not depend on the device locale, e.g. "ab12" is stored as "AB12".
                if(i<3){
                    //大写保存
                    saveAutoCompletionText(inputFlags[i], value.toUpperCase(Locale.US));
                }else{
                    saveAutoCompletionText(inputFlags[i], value);
                }
            }
        }

        //查找为空
        if (flag) {
            //查询条件不能为空
            this.showToast(getString(R.string.act_ilr_select_is_null));
            return;
        }

        //请求
        request.setName(itemInputs[0].getText().toString().toUpperCase(Locale.US));
        request.setCode(itemInputs[1].getText().toString().toUpperCase(Locale.US));
        request.setAzCode(itemInputs[2].getText().toString().toUpperCase(Locale.US));
        request.setCustomer(itemInputs[3].getText().toString());
        request.setaAddress(itemInputs[4].getText().toString());
        request.setzAddress(itemInputs[5].getText().toString());

        Intent intent = new Intent(this, LinkListActivity.class);
        Bundle bundle = new Bundle();
        // LinkListActivity reads the request back from this extra key.
        bundle.putSerializable("LINKQUERYREQUESTOBJCECT", request);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     *  填充待查询数据
     */
    public final void fillFromIntent(){
        // Only the first three inputs are filled, from LinkResouresExtraModel; nothing is
        // submitted until the user taps query.
        Intent intent = this.getIntent();
        if(intent!=null){
            LinkResouresExtraModel model = (LinkResouresExtraModel)intent.getSerializableExtra("LinkResouresExtraModel");
            if(model!=null){
                itemInputs[0].setText(model.link_name);
                itemInputs[1].setText(model.access_number);
                itemInputs[2].setText(model.zx_number);
            }
        }
    }
}
