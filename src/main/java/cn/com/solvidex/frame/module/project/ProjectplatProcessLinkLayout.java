/*
 * Lists the process steps of one work order in three columns: step, state and assignee.
 * onAfterInit adds a header row, initRequest asks METHOD 65 / ACTION 1104 for the order whose code
 * comes from the hosting activity's intent, and onDataReceived parses the JSON array and adds one
 * gray row per step. Loading more pages is turned off, and each parse replaces processes with the
 * newest batch.
 */
package cn.com.solvidex.frame.module.project;

import android.content.Context;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.response.ProjectplatProcessResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class ProjectplatProcessLinkLayout extends DevBaseListLayout {
    public ProjectplatProcessResponseObject currentProcess;
    /**
     * Holds only the list from the latest onDataReceived.
     */
    public List<ProjectplatProcessResponseObject> processes;
    public ProjectplatProcessLinkLayout(Context context) {
        super(context);
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        addItem(
                new String[]{"环节", "状态","接单人"},
                new int[]{ ColorConstant.BLACK, ColorConstant.BLACK,  ColorConstant.BLACK },
                1,
                DevBaseListAdapterStyleEnum.THREE_COL_3
        );
    }

    @Override
    public void initRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
        requestConfig.setRefreshState(false, true);
        pageLoader.addFormParam("METHOD", "65");
        pageLoader.addFormParam("ACTION", "1104");
        // The instanceof check sends an empty code when the extra is missing or not a String,
        // instead of failing on the cast.
        Serializable object = activity.getIntent().getSerializableExtra("code");
        pageLoader.addFormParam("code", (object instanceof String) ? (String) object : "");
    }

    @Override
    public void onDataReceived(Object o) {
        try{
            Gson gson = new Gson();
            // A null parse result ends here without adding rows.
            processes = gson.fromJson(o.toString(), new TypeToken<List<ProjectplatProcessResponseObject>>() {}.getType());
            if (processes==null){
                return;
            }
            for (int i=0;i<processes.size();i++) {
                if(currentProcess==null){
                    currentProcess = new ProjectplatProcessResponseObject();
                }
                currentProcess = processes.get(i);
                // Null fields become empty cells; data rows use 2 where the header row uses 1.
                addItem(
                        new String[]{

                                currentProcess.linkName!=null ? currentProcess.linkName.toString() : "",
                                currentProcess.stateName!=null ? currentProcess.stateName.toString() : "",
                                currentProcess.people!=null ? currentProcess.people.toString() : "",
                        },
                        new int[]{
                                ColorConstant.GRAY,
                                ColorConstant.GRAY,
                                ColorConstant.GRAY,
                                ColorConstant.GRAY
                        },
                        2,
                        DevBaseListAdapterStyleEnum.THREE_COL_3
                );

            }
        }catch (Exception e){
            // Failures are only printed, so the list keeps the header and any rows added before
            // the error.
            e.printStackTrace();
        }
    }

}
