/*
 * Lets the user choose or type a replacement value for one field of a resource and sends that
 * value back through the edit navigator. start packs the resource type, field type and specId into
 * the intent, and onCreate reads them, builds the views and binds listeners. Each non-empty change
 * in the search box queries the server with the field type, specId and text, and showResults lists
 * the returned names. Tapping a row returns that row's name, while the submit button returns the
 * text in the value box. results holds the last response, and list positions index into it.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import cn.com.solvidex.frame.R;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.RoomInspFieldTypeEnum;
import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;
import cn.com.solvidex.frame.entity.response.room_inspection.RoomInspResEditQueryListResp;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.List;

import unnamed.ApiFactory;
import unnamed.DevBaseListAdapter;
import unnamed.InspNavigator;
import unnamed.TextBinder;

public class RoomInspResEditQueryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public InstantAutoComplete searchInput;
    public GetMoreListView listView;
    /**
     * Passed unchanged to TextBinder for every row.
     */
    public int displayType = 1;
    public ImageView backButton;
    /**
     * These defaults are overwritten in initIntentData. A missing extra makes getSerializableExtra
     * return null, so the field becomes null rather than keeping the default.
     */
    public RoomInspResTypeEnum resType = RoomInspResTypeEnum.rack;
    public RoomInspFieldTypeEnum fieldType = RoomInspFieldTypeEnum.type;
    public DevBaseListAdapter adapter;
    public BootstrapButton submitButton;
    public InstantAutoComplete valueInput;
    public String specId;
    /**
     * Replaced by each search response; onItemClick reads a row's name from it by position.
     */
    public List<RoomInspResEditQueryListResp> results;

    public final void initIntentData() {
        specId = getIntent().getStringExtra("specId");
        resType = (RoomInspResTypeEnum)getIntent().getSerializableExtra("resType");
        fieldType = (RoomInspFieldTypeEnum)getIntent().getSerializableExtra("fieldType");
    }

    public final void bindListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher());
        listView.setOnItemClickListener(this);
    }

    public final void initViews() {
        ViewGroup headerView = (ViewGroup) findViewById(R.id.head);
        backButton = (ImageView) headerView.findViewById(R.id.left);
        TextView headerTitletv = (TextView)headerView.findViewById(R.id.head_title);
        headerTitletv.setText("现场信息提交");
        submitButton = (BootstrapButton) findViewById(R.id.sure_btn);
        valueInput = (InstantAutoComplete) findViewById(R.id.value_input);
        searchInput = (InstantAutoComplete) this.findViewById(R.id.query_et);
        listView = (GetMoreListView) this.findViewById(R.id.dialog_list_view);
        adapter = new DevBaseListAdapter(this);
        //设置加载更多界面的可见性
        this.listView.setFootView(true);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(backButton)){
            finish();
        }else if(v.equals(submitButton)){
            // The typed text goes out as is; this screen makes no emptiness check.
            InspNavigator.getEditNavigator().returnEditValue(this, valueInput.getText().toString(), resType, fieldType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_room_insp_res_edit_query);
        initIntentData();
        initViews();
        bindListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A tap before any search, or with a position outside results, throws inside the try
            // and is only printed, so nothing is returned.
            RoomInspResEditQueryListResp element = results.get(position);
            if(element != null){
                InspNavigator.getEditNavigator().returnEditValue(this, element.name, resType, fieldType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class SearchTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Clearing the box sends no query, so the previous results stay listed. Each non-empty
            // edit sends its own request: typing "abc" queries "a", "ab" and "abc" in turn.
            if(!TextUtils.isEmpty(text)){
                ApiFactory.createRoomInspectionApi().queryAreaResList(RoomInspResEditQueryActivity.this, fieldType, specId, s.toString(), response -> {
                    showResults(response);
                });
            }
        }
    }

    public final void showResults(List<RoomInspResEditQueryListResp> response){
        // The list is emptied before the new results are stored, so a null or empty response
        // leaves it blank.
        adapter.clear();
        adapter.notifyDataSetChanged();
        results = response;
        if(results != null && results.size() > 0){
            int size = results.size();
            for(int i = 0;i < size;i++){
                RoomInspResEditQueryListResp element = results.get(i);
                TextBinder.getInstance().bindItemField(adapter, displayType, element.name, ColorConstant.BLACK);
            }
        }
    }

    /**
     * The screen is started without a request code, so its value comes back through the edit
     * navigator rather than onActivityResult.
     */
    public static void start(Context context, RoomInspResTypeEnum resType, RoomInspFieldTypeEnum fieldType, String specId){
        Intent intent = new Intent(context, RoomInspResEditQueryActivity.class);
        intent.putExtra("resType", resType);
        intent.putExtra("fieldType", fieldType);
        intent.putExtra("specId", specId);
        context.startActivity(intent);
    }
}
