/*
 * Lists construction units in two modes, chosen by whether a ProjectplatDeptExtraModel arrives in
 * the intent. With it, startRequest sends the management query with code, name, team and region,
 * and a tapped row opens the unit query screen. Without it, the list is filtered by the "area"
 * extra and a tapped row returns name and deptName to the caller. postInit adds a header row
 * before the first load, so click positions are one higher than deptList indices.
 */
package cn.com.solvidex.frame.module.project;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.ProjectQueryExtraModel;
import cn.com.solvidex.frame.entity.extra.ProjectplatDeptExtraModel;
import cn.com.solvidex.frame.entity.response.ProjectplatDeptResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 施工单位列表
 */

public class ProjectplatDeptListActivity extends DevBaseListActivity {

    /**
     * All units loaded so far across pages, in row order after the header; the first page's list
     * becomes this list.
     */
    public List<ProjectplatDeptResponseObject> deptList;
    /**
     * Non-null selects management mode in startRequest and onItemClick4.
     */
    public ProjectplatDeptExtraModel deptExtra;
    /**
     * Holds the last unit rendered by onDataLoaded.
     */
    public ProjectplatDeptResponseObject currentDept;

    /**
     * Both modes post action 1105. Only the picker mode sets the refresh state, and an absent
     * "area" extra sends an empty area.
     */
    @Override
    public void startRequest(PageLoader pageLoader , PageRequestConfig requestConfig) {
        if (deptExtra != null) {
            String code = deptExtra.deptCode;
            String name = deptExtra.deptName;
            String team = deptExtra.deptTeam;
            String region = deptExtra.deptRegion;

            pageLoader.addFormParam("METHOD", "65");
            pageLoader.addFormParam("ACTION", "1105");
            pageLoader.addFormParam("code", code);
            pageLoader.addFormParam("name", name);
            pageLoader.addFormParam("team", team);
            pageLoader.addFormParam("region", region);
            pageLoader.addFormParam("sign", "施工单位管理查询");
        } else {
            requestConfig.setRefreshState(true,true);
            //地市
            String area = "";
            Intent intent = getIntent();
            if (intent.getSerializableExtra("area") != null) {
                area = (String) intent.getSerializableExtra("area");
            }

            pageLoader.addFormParam("METHOD","65");
            pageLoader.addFormParam("ACTION","1105");
            pageLoader.addFormParam("area",area);
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            // Each load appends to deptList, so clicks index into all rows shown so far.
            List<ProjectplatDeptResponseObject> page = new Gson().fromJson(data.toString(), new TypeToken<List<ProjectplatDeptResponseObject>>() {
            }.getType());

            // A null parse result adds no rows.
            if (page == null) {
                return;
            }
            // The first page list itself becomes deptList, and later pages are appended to it.
            if (deptList == null) {
                deptList = page;
            } else {
                deptList.addAll(page);
            }

            int size = page.size();

            for (int i = 0; i < size; i++) {
                if (currentDept == null) {
                    currentDept = new ProjectplatDeptResponseObject();
                }
                currentDept = page.get(i);
                // The number column restarts at 1 for each page, since i counts within the page: a
                // second page of three units shows 1, 2 and 3.
                String s = String.valueOf(i + 1);
                // Null fields display as empty text.
                String nm = currentDept.name != null ? currentDept.name.toString() : "";
                String dept = currentDept.deptName != null ? currentDept.deptName.toString() : "";
                String ar = currentDept.area != null ? currentDept.area.toString(): "";
                int[] colors = new int[]{ColorConstant.GRAY,ColorConstant.GRAY,ColorConstant.GRAY,ColorConstant.GRAY};

                addStyledItem(new String[]{s,nm,dept,ar},
                        colors,
                        2,
                        DevBaseListAdapterStyleEnum.FOUR_COL_2553_LEFT
                );
            }

        } catch (Exception e) {
            // Parse errors are only printed; no message is shown.
            e.printStackTrace();
        }

    }

    @Override
    public ListDataAdapter initToast(){
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4( int position ){
        super.onItemClick4(position);
        // Position 0 is the header row from postInit, so it is ignored; position 1 maps to
        // deptList index 0.
        if (position < 1) {
            return;
        }

        if (deptExtra != null) {
            //跳转至查询界面
            ProjectplatDeptResponseObject responseObject = deptList.get(position - 1);
            ProjectQueryExtraModel queryExtraModel = new ProjectQueryExtraModel();
            queryExtraModel.type = ProjectQueryExtraModel.TYPE_10;

            // The unit query screen gets a new model: team is filled from the row's name and
            // region from its area, plus code, deptName and id.
            ProjectplatDeptExtraModel deptExtraModel = new ProjectplatDeptExtraModel();
            deptExtraModel.deptCode = responseObject.code;
            deptExtraModel.deptName = responseObject.deptName;
            deptExtraModel.deptRegion = responseObject.area;
            deptExtraModel.deptTeam = responseObject.name;
            deptExtraModel.id = responseObject.id;

            Intent intent = new Intent();
            intent.setClass(ProjectplatDeptListActivity.this, ProjectplatDeptQueryActivity.class);
            intent.putExtra(ProjectplatDeptExtraModel.TAG, deptExtraModel);
            intent.putExtra(ProjectQueryExtraModel.TAG, queryExtraModel);
            startActivity(intent);

        } else {
            Intent intent = new Intent();
            ProjectplatDeptResponseObject responseObject = deptList.get(position - 1);
            intent.putExtra("name",responseObject.name);
            intent.putExtra("deptName",responseObject.deptName);

            // The caller receives the name and deptName of the chosen entry.
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void preInit()
    {
        super.preInit();
        Intent intent = this.getIntent();
        if (intent.getSerializableExtra( ProjectQueryExtraModel.TAG) != null) {
            ProjectQueryExtraModel queryExtra = (ProjectQueryExtraModel) intent.getSerializableExtra(ProjectQueryExtraModel.TAG);
        }
        if (intent.getSerializableExtra(ProjectplatDeptExtraModel.TAG) != null) {
            deptExtra = (ProjectplatDeptExtraModel) intent.getSerializableExtra(ProjectplatDeptExtraModel.TAG);
        }
    }

    @Override
    public void postInit()
    {
        super.postInit();
        // The header must be added before refreshList so that it sits at position 0, which
        // onItemClick4 relies on.
        String [] params = new String[]{"序号","小队名称","施工单位","区域"};
        int[] colors = new int[]{ColorConstant.BLACK,ColorConstant.BLACK,ColorConstant.BLACK,ColorConstant.BLACK};
            //添加表头
        addStyledItem(params,colors,1,DevBaseListAdapterStyleEnum.FOUR_COL_2553_LEFT
        );
        refreshList();
    }

    @Override
    public void bindListeners()
    {
        super.bindListeners();
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick( View v )
    {
        super.onClick(v);
        if (v.equals(backView))
        {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.finish();
    }

    @Override
    public String getHeaderTitle()
    {
        return "施工单位列表";
    }

    @Override
    public void findViews()
    {
        super.findViews();
        backView = (ViewGroup) findViewById(R.id.top_head);
    }

    @Override
    public boolean hasMore() {
        return true;
    }
}
