/*
 * Lists the departments that match the code and name in a DepartmentExtraModel and returns the one
 * the user picks. preInit reads the extra, and postInit adds a header row and calls refreshList.
 * startRequest adds the query parameters, and onDataLoaded parses the JSON reply into rows.
 * Tapping a row sends the matching department to an activity chosen by ACTIONTYPE.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.content.Intent;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DepartmentExtraModel;
import cn.com.solvidex.frame.entity.response.DepartmentResponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class DepartmentListActivity  extends DevBaseListActivity {
    /**
     * Runs parallel to the adapter rows but shifted by one, because adapter position 0 is the
     * header. It grows with every loaded batch.
     */
    public List<DepartmentResponseModel> departments = new ArrayList<>();
    public DepartmentExtraModel extraModel;
    @Override
    public void startRequest(PageLoader helper, PageRequestConfig config) {
        config.setRefreshState(true, true);
        helper.addFormParam(
                "METHOD", "19");
        helper.addFormParam(
                "ACTION", "1702");
        // The typed code and name are sent as given, and either may be empty.
        helper.addFormParam(
                "CODE", extraModel.code);
        helper.addFormParam(
                "NAME", extraModel.name);

    }

    @Override
    public void onDataLoaded(Object data) {
        parseDepartments(data);
    }

    public final void parseDepartments(Object object){

        try
        {
            Gson gson = new Gson();
            // The data's string form must be a JSON array of departments. Any parse error is
            // caught and printed, and in that case no rows are added.
            List<DepartmentResponseModel> list = gson.fromJson(object.toString(),
                    new TypeToken<List<DepartmentResponseModel>>() {
                    }.getType());


                if (list != null && list.size() >= 1) {
                    departments.addAll(list);
                    // The running number restarts at 1 for each loaded batch, so a second batch is
                    // numbered from 1 again.
                    int i = 0;
                    for (DepartmentResponseModel model : list) {

                        String[] title = new String[3];
                        title[0] = "" + (++i);
                        title[1] = model.code;
                        title[2] = model.name;
                        addStyledItem(title,
                                new int[]{ColorConstant.GRAY,
                                        ColorConstant.GRAY,
                                        ColorConstant.GRAY},
                                2,
                                DevBaseListAdapterStyleEnum.THREE_COL_2);
                    }

                }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean hasMore() {
        // Always true, so the list may keep asking for more pages.
        return true;
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        // Position 0 is the header row, so departments.get(position - 1) maps row 1 to the first
        // department.
        if(position < 1)
            return;
        Intent intent = new Intent();
        Intent intentDeliver = getIntent();
        //check the actionType
        String actionType = intentDeliver.getStringExtra("ACTIONTYPE");

        if (actionType != null && actionType.length() > 0){
            if ("LNetRRUActivity".equals(actionType)){
                intent.setClass(this, LNetRRUActivity.class);
            }else if("ENodeBActivity".equals(actionType)){
                intent.setClass(this, ENodeBActivity.class);
            }else
                intent.setClass(this, FindInsertInfoActivity.class);
        }else
            intent.setClass(this, FindInsertInfoActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target is brought to the
        // front with the screens above it removed, and it gets the department through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        DepartmentResponseModel item = departments.get(position - 1);
        // extraModel is changed in place and then put into the intent, so a later tap overwrites
        // the id, name and code here.
        extraModel.id = item.id;
        extraModel.name = item.name;
        extraModel.code = item.code;


        intent.putExtra(DepartmentExtraModel.TAG,
                extraModel);
        startActivity(intent);

    }

    @Override
    public void preInit() {
        super.preInit();
        extraModel = (DepartmentExtraModel) getIntent().getSerializableExtra(DepartmentExtraModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        String[] heads_title = new String[] { "序号", "编码","名称" };
        addStyledItem(heads_title, new int[] { ColorConstant.BLACK,
                ColorConstant.BLACK, ColorConstant.BLACK },1,
                DevBaseListAdapterStyleEnum.THREE_COL_2);
        refreshList();
    }

    @Override
    public void findViews() {
        super.findViews();
        // The header view is set as backView after the base class has found its views.
        backView = (ViewGroup) findViewById(R.id.widget_query_header);

    }
    @Override
    public String getHeaderTitle()
    {
        return "维护负责部门清单";
    }
}
