/*
 * Collects a search term for an optical cable fault-location flow in one of three rows: device
 * code or name, install address, or faulty path code, with a dropdown choosing the device type.
 * Each row pairs an autocomplete field with a button; a button click finds the row index and
 * performSearch turns it into a launch of the entity query, the path list, or the path detail
 * screen. Row indexes tie inputFields, inputButtons and inputFlags together. An incoming
 * GluExtraModel fills the path-code row and clicks its button at once.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.entity.extra.glu.GluExtraModel;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AllCapsTransformation;

/**
 * 故障定位
 */
public class GResGlanNavigationActivity extends QueryBaseActivity implements
        View.OnClickListener {
    public ViewGroup backLayout;
    public BootstrapDropDown dropDown;
    public String[] dropdownItems;
    public ArrayList<InstantAutoComplete> inputFields = null ;
    public ArrayList<BootstrapButton> inputButtons = null ;
    /**
     * Index of the chosen dropdown entry; 0 matches the first entry shown on start and is sent as
     * DEVTYPE.
     */
    public int deviceType = 0;
    /**
     * Autocompletion keys by row index: entry i serves inputFields.get(i) for both suggestions and
     * saving.
     */
    public AutoCompletionEditTextFlagEnum[] inputFlags = {
            AutoCompletionEditTextFlagEnum.GRES_GLAN_ENTITY_QUERY_CODENAME,
            AutoCompletionEditTextFlagEnum.GRES_GLAN_ENTITY_QUERY_INSTALLADDRESS,
            AutoCompletionEditTextFlagEnum.GRES_GLAN_GRBM
    };
    public int extraQueryType = IGResChangeQueryExtra.QUERY_TYPE_NAVIGATION ;

    /**
     * Sent as QUERYTYPE with both entity-query launches.
     */
    public static int queryType = 13;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_glan_navigation);
        // Views must exist before listeners are attached, and the button listeners must be set
        // before handleIntentExtra calls performClick, so this order matters.
        initViews();    //初始化ui
        initSoftInputAndStore();
        handleIntentExtra  ();
    }

    public final void handleIntentExtra() {
        Intent intent = getIntent() ;
        if (intent!= null ) {
            GluExtraModel objectExtra = (GluExtraModel) intent.getSerializableExtra("GluExtraModel");

            if (objectExtra != null) {
                // Fills row 2, the path-code row, and clicks its button, which runs
                // performSearch(2) through onClick.
                inputFields.get(2).setText(objectExtra.module);
                inputButtons.get(2).performClick();
            }
        }
    }

    public final void initSoftInputAndStore() {
        backLayout.setOnClickListener(this);
        // Every button shares this activity as listener; onClick tells them apart by their index.
        for (int i = 0,j=inputButtons.size();i < j;i ++){
            inputButtons.get(i).setOnClickListener(this);
        }

        dropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, int position) {
                // The dropdown position becomes the device type sent with later searches.
                GResGlanNavigationActivity.this.deviceType = position;
                String selItem = dropdownItems[position];
                getDropDown(GResGlanNavigationActivity.this).setText(selItem);
            }
        });
    }

    public final void initViews() {
        backLayout = (ViewGroup) findViewById(R.id.myTitleLayout);
        TextView winTitle = (TextView) backLayout.findViewById(R.id.win_title);
        winTitle.setText("光缆断点定位导航");
        dropDown = (BootstrapDropDown) findViewById(R.id.dropDown);
        dropdownItems = getResources().getStringArray(R.array.gres_entity_type_names);
        dropDown.setDropdownData(dropdownItems);
        dropDown.setText(dropdownItems[0]);

        String[] tag = new String[] {"请输入设备编码/名称","请输入设备安装地址","请输入故障光路编码"} ;
        inputFields = new  ArrayList() ;
        inputButtons = new  ArrayList() ;
        addInputRow( inputFields, inputButtons, R.id.et1_bt, tag[0] );
        addInputRow( inputFields, inputButtons, R.id.et2_bt, tag[1] );
        addInputRow( inputFields, inputButtons, R.id.et3_bt, tag[2] );
        // setTransformationMethod changes only how text is displayed, so getText() still returns
        // it as typed and performSearch uppercases it itself.
        for (int i = 0, j = inputFields.size() ;i < j;i ++){
            inputFields.get(i).setTransformationMethod(new AllCapsTransformation());
        }
        for (int i = 0, j = inputFields.size() ;i < j;i ++){
            // Relies on inputFields and inputFlags being in the same row order.
            initAutoCompletion(inputFields.get(i) , inputFlags[i]) ;
        }
    }
    public static int setDeviceType(GResGlanNavigationActivity context,int deviceType) {
        context.deviceType = deviceType ;
        return deviceType;
    }
    public static BootstrapDropDown getDropDown(GResGlanNavigationActivity context) {return context.dropDown;}
    public static String[] getDropdownItems(GResGlanNavigationActivity context) {return context.dropdownItems;}
    /**
     * Expects the view with ownerViewId to hold the field at child 0 and the button at child 1; if
     * the lookup or a cast throws, the row is skipped and neither list gains an entry.
     */
    public final void addInputRow(ArrayList<InstantAutoComplete> inputFields,ArrayList<BootstrapButton> inputButtons,int ownerViewId,String tag){
        try {
            ViewGroup ownerView = (ViewGroup) findViewById(ownerViewId);
            InstantAutoComplete autoinput = (InstantAutoComplete) ownerView.getChildAt(0);
            if (tag != null) {
                autoinput.setHint(tag);
            }
            BootstrapButton button = (BootstrapButton) ownerView.getChildAt(1);
            inputFields.add(autoinput);
            inputButtons.add(button);
        } catch (Exception e) {
        }
    }


    @Override
    public void onClick(View v) {
        if (v.equals(backLayout )) {
            finish();
        } else {
            // -1 means the clicked view is not one of the search buttons, so no search runs.
            int position = -1 ;
            for (int i = 0, j = inputButtons.size(); i < j; i++) {
                if (inputButtons.get(i).equals(v)) {
                    position = i;
                    break ;
                }
            }
            if( position > -1) {
                performSearch(position);
            }
        }
    }

    public final void performSearch(int position) {
        String queryCode = inputFields.get(position).getText().toString().trim();
        // Blank or whitespace-only input shows a hint toast and starts nothing; the term is saved
        // for autocompletion only after this check.
        if (TextUtils.isEmpty(queryCode)) {
            showToast(getString(R.string.content_edittext_hint_please_input));
            return;
        }

        // Saved in capitals under the row's key, e.g. " ab12 " is trimmed to "ab12" and stored as
        // "AB12".
        saveAutoCompletionText(inputFlags[position], queryCode.toUpperCase(Locale.US));
        if (position == 0) {
            String queryCodeName = queryCode.toUpperCase(Locale.US);
            Intent intent = new Intent(this, GResEntityQueryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("DEVTYPE",deviceType);
            bundle.putString("CODE", queryCodeName);
            bundle.putInt("POSTION", 0);
            bundle.putInt("QUERYTYPE", queryType);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if (position == 1) {
            Intent intent = new Intent(this, GResEntityQueryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("DEVTYPE",deviceType);
            bundle.putString("AZDZ", queryCode);
            bundle.putInt("POSTION", 1);
            bundle.putInt("QUERYTYPE", queryType);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (position == 2) {
            // A GluExtraModel with flag set sends the path code straight to the detail screen and
            // clears flag on the object read here; otherwise the path list opens with
            // extraQueryType as querytype.
            GluExtraModel objectExtra = (GluExtraModel)getIntent().getSerializableExtra("GluExtraModel");
            if (objectExtra!= null && objectExtra.flag){
                Intent intent = new Intent(this, GResGlanNavGluDetailsActivity.class);
                IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra() ;
                queryExtra.gluCode = queryCode.toUpperCase(Locale.US) ;
                objectExtra.flag = false;
                intent.putExtra( IGResChangeQueryExtra.EXTRA_KEY,queryExtra ) ;
                startActivity( intent );
            }else {
                Intent intent = new Intent(this, GResGlanNavGluListActivity.class);
                IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra() ;
                queryExtra.gluCode = queryCode.toUpperCase(Locale.US) ;
                queryExtra.querytype = extraQueryType ;
                intent.putExtra( IGResChangeQueryExtra.EXTRA_KEY,queryExtra ) ;
                startActivity( intent );
            }
        }
    }

}
