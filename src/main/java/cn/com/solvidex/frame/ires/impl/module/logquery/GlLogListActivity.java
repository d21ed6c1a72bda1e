/*
 * Shows a paged list of optical-path operation log entries fetched from the server and opens a
 * detail page for a tapped entry. preInit reads the serialized query object from the launching
 * intent, and startRequest sends it as JSON alongside fixed METHOD and ACTION form fields.
 * onDataLoaded parses each JSON page, adds one styled row per entry and keeps the parsed models in
 * logList. logList's order matches the rows, so onItemClick4 can map a row position back to that
 * entry's code and id.
 */
package cn.com.solvidex.frame.ires.impl.module.logquery;

import android.content.Intent;
import android.os.Bundle;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.request.IResGlLogRequestObject;
import cn.com.solvidex.frame.entity.response.GlLogListResponseModel;
import cn.com.solvidex.frame.impl.module.odf.OdfHistoryGlDetails;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class GlLogListActivity extends DevBaseListActivity {


    /**
     * Query criteria taken from the launching intent and serialized to JSON for each request.
     */
    public IResGlLogRequestObject requestObject;

    /**
     * Parsed entries kept in the same order as the adapter rows; preInit creates it only when it
     * finds the query extra.
     */
    public List<GlLogListResponseModel> logList;

    @Override
    public void startRequest(PageLoader request, PageRequestConfig config) 
    {
        config.setShowing(true);
        config.setRefreshing(true);
        // Pages hold up to 30 entries, and the request shows the loading state as a refresh.
        config.setPageSize(30);

        request.addFormParam("METHOD", "12");
        request.addFormParam("ACTION", "307");

        // The whole query object travels as one JSON form field whose name is
        // IResGlLogRequestObject.extra.
        request.addFormParam(IResGlLogRequestObject.extra, new Gson().toJson(requestObject));
        refreshList();
    }


    @Override
    public void onDataLoaded(Object data) {
        try {
            // The response text is expected to be a JSON array of log models; a parse failure
            // jumps to the catch and leaves both the rows and logList unchanged.
            List<GlLogListResponseModel> tmpList = new Gson().fromJson(data.toString(), new TypeToken<List<GlLogListResponseModel>>(){}.getType());
            for (GlLogListResponseModel item:tmpList) {
                // Each row shows the code in black, then the user name, the operation type with
                // its label prefix, and the time in gray.
                addStyledItem(new String[]{item.glbm, item.username, "操作类型：" + item.type, item.time},
                        new int[]{ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY},2,
                        DevBaseListAdapterStyleEnum.STYLE_2_1_3);
            }
            // Appended in the same order as the rows above, so a row position indexes the matching
            // entry here.
            logList.addAll(tmpList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }


    @Override
    public boolean hasMore() {
        // Reports more pages regardless of how many entries the last page held.
        return true;
    }

    @Override
    public void onItemClick4(int position) {
        // Reads from logList rather than the adapter, which only holds display text; the code and
        // id go to the detail page as devCode and devId.
        String glbm = logList.get(position).glbm;
        String id = logList.get(position).id;
        Intent intent = new Intent(this, OdfHistoryGlDetails.class);
        DevOdfQueryExtra extra = new DevOdfQueryExtra();
        extra.devCode = glbm;
        extra.devId = id;
        Bundle bundle = new Bundle();
        bundle.putSerializable(DevOdfQueryExtra.TAG, extra);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        // Without the extra, requestObject and logList are left unset.
        if (intent.getSerializableExtra(IResGlLogRequestObject.extra) == null){
            return;
        }
        requestObject =
                (IResGlLogRequestObject) intent.getSerializableExtra(
                        IResGlLogRequestObject.extra);
        logList = new ArrayList<GlLogListResponseModel>();
    }

    @Override
    public void postInit() {
        super.postInit();
    }

    @Override
    public String getHeaderTitle() {
        return "光路操作日志列表";
    }
}
