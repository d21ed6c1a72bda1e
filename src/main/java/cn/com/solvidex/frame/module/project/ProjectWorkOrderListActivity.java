/*
 * Lists project work orders fetched page by page and sends a tapped order to a detail, modify or
 * check-then-open flow. preInit reads the query model, sign and link from the intent and creates
 * orderList, and postInit starts the first load. startRequest picks the request form from sign,
 * and onDataLoaded parses each JSON page, appends it to orderList and adds one styled row per
 * order. No header row is added, so a click position is used directly as an index into orderList.
 * For step types 6 and 7, requestOrderAction asks the server whether the order is still in its
 * step before opening details.
 */
package cn.com.solvidex.frame.module.project;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.ProjectQueryExtraModel;
import cn.com.solvidex.frame.entity.response.ProjectplatResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 *工程工单列表
 */
public class ProjectWorkOrderListActivity extends DevBaseListActivity
{
    // 查询条件
    public ProjectQueryExtraModel queryExtra = null;
    /**
     * Chooses the request form in startRequest: null for the full query, "MYORDER" or "NODATA" for
     * the action 1114 lookup. It is read from the intent extra "sign".
     */
    public String sign = null;
    /**
     * Stage value sent as "link" with the 1114 lookups; the local variable of the same name in
     * requestOrderAction hides this field.
     */
    public String link = null;
    /**
     * Every order parsed so far, in the same order as the list rows, so a row position is also its
     * index here.
     */
    public List<ProjectplatResponseObject> orderList;

    /**
     * Adds the form parameters for one page load, chosen by sign. With sign null, all filter
     * fields come from queryExtra, so queryExtra must be non-null then. "MYORDER" also sends the
     * current user name, while "NODATA" sends only the link. A sign with any other value adds no
     * parameters beyond the refresh state set first.
     */
    @Override
    public void startRequest( PageLoader pl ,PageRequestConfig pageConfig )
    {
        pageConfig.setRefreshState(true,true);

        if (sign == null) {
            pl.addFormParam("METHOD", "65");
            pl.addFormParam("ACTION", "1102");
            pl.addFormParam("orderCode", queryExtra.getOrderCode());
            pl.addFormParam("orderName", queryExtra.getOrderName());
            pl.addFormParam("orderPass", queryExtra.getOrderPass());
            pl.addFormParam("orderPape", queryExtra.getOrderPape());
            pl.addFormParam("orderLink", queryExtra.getOrderLink());
            pl.addFormParam("orderProjectCode", queryExtra.getOrderProjectCode());
            pl.addFormParam("orderDept", queryExtra.getOrderDept());
            pl.addFormParam("orderArea", queryExtra.getOrderArea());
            pl.addFormParam("orderContext", queryExtra.getOrderContext());
            pl.addFormParam("orderEqu", queryExtra.getOrderXuqiu());
            pl.addFormParam("userId", this.getContexts().getUserId());
        } else if(sign !=null && sign.equals("MYORDER")){
            pl.addFormParam("METHOD", "65");
            pl.addFormParam("ACTION", "1114");
            pl.addFormParam("link", link);
            pl.addFormParam("name", this.getContexts().getUserName());
        } else if (sign !=null && sign.equals("NODATA"))
        {
            pl.addFormParam("METHOD","65");
            pl.addFormParam("ACTION","1114");
            pl.addFormParam("link",link);
        }
    }

    /**
     * Parses one response as a JSON array of orders. A null parse result leaves the list
     * unchanged, while a null data argument or malformed JSON throws inside the try and ends in
     * the failure toast. Each row shows CODE, CODENAME, LINKNAME and xh, with the first column
     * black and the other three gray.
     */
    @Override
    public void onDataLoaded( Object data )
    {
        try {
            List<ProjectplatResponseObject> objectList = new Gson().fromJson(data.toString(), new TypeToken<List<ProjectplatResponseObject>>() {
            }.getType());
            if (objectList == null) {
                return;
            }

            // Appending before the rows are added keeps orderList index-aligned with the displayed
            // rows across pages.
            orderList.addAll(objectList);

            int size = objectList.size();
            int[] colors = {
                    ColorConstant.BLACK,
                    ColorConstant.GRAY,
                    ColorConstant.GRAY,
                    ColorConstant.GRAY
            };

            //添加数据
            for (int i = 0; i < size; i++) {
                ProjectplatResponseObject responseObject = objectList.get(i);
                String[] params = new String[]{
                        responseObject.CODE,
                        responseObject.CODENAME,
                        responseObject.LINKNAME,
                        responseObject.xh
                };

                this.addStyledItem(params, colors, 2, DevBaseListAdapterStyleEnum.STYLE_3_1_1_2);
            }
        } catch (Exception e) {
            // Parse and row errors are logged and reported with a toast.
            e.printStackTrace();
            this.showToast(getString(R.string.operation_failed));
        }
    }

    /**
     * Supplies the adapter that renders the rows added by addStyledItem.
     */
    @Override
    public ListDataAdapter initToast(){
        return new DevBaseListAdapter(this);
    }

    /**
     * Opens a screen for the tapped order according to queryExtra.type. Types 1, 2 and 4 open the
     * detail screen, type 3 opens the modify screen, and types 6 and 7 first call
     * requestOrderAction. Any other type does nothing. With no queryExtra, the detail screen opens
     * with just the code.
     */
    @Override
    public void onItemClick4( int position ){
        super.onItemClick4(position);
        // Only the type 2 branch uses this model.
        ProjectQueryExtraModel queryExtraModel = new ProjectQueryExtraModel();
        if (queryExtra != null)
        {
            if (queryExtra.type == ProjectQueryExtraModel.TYPE_1)
            {
                Intent intent = new Intent();
                intent.setClass(this, ProjectWorkOrderDetailsActivity.class);
                intent.putExtra( "code", orderList.get( position ).CODE);
                ProjectWorkOrderListActivity.this.startActivity(intent);
            } else if (queryExtra.type == ProjectQueryExtraModel.TYPE_2) {
                // Type 2 hands over a new model carrying only type 2 and the order code, not the
                // caller's filters.
                queryExtraModel.type = ProjectQueryExtraModel.TYPE_2;
                queryExtraModel.setOrderCode(orderList.get(position).CODE);
                ProjectWorkOrderDetailsActivity.start( this, queryExtraModel );
            }
            else if (queryExtra.type == ProjectQueryExtraModel.TYPE_3)
            {
                Intent intent = new Intent();
                intent.setClass(this,ProjectplatWorkOrderModifyActivity.class);
                intent.putExtra("code",orderList.get(position).CODE);
                this.startActivity(intent);
            }
            else if (queryExtra.type == ProjectQueryExtraModel.TYPE_4)
            {
                Intent intent = new Intent();
                intent.setClass(this, ProjectWorkOrderDetailsActivity.class);
                intent.putExtra("code", orderList.get(position).CODE);
                // Type 4 passes the caller's whole query model along with the code.
                intent.putExtra(ProjectQueryExtraModel.TAG, queryExtra);
                this.startActivity(intent);
            }
            else if (queryExtra.type == ProjectQueryExtraModel.TYPE_6)
            {
                // Types 6 and 7 open nothing here; navigation happens in the requestOrderAction
                // callback once the server answers.
                ProjectplatResponseObject responseObject = orderList.get(position);
                this.requestOrderAction(responseObject.CODE, queryExtra.type, position, responseObject);
            } else if (queryExtra.type == ProjectQueryExtraModel.TYPE_7)
            {
                ProjectplatResponseObject responseObject = orderList.get(position);
                this.requestOrderAction(responseObject.CODE, queryExtra.type, position, responseObject);
            }

        }
        else
        {
            Intent intent = new Intent();
            intent.setClass(this, ProjectWorkOrderDetailsActivity.class);
            intent.putExtra("code", orderList.get(position).CODE);
            this.startActivity(intent);
        }


    }

    /**
     * Reads the optional extras, and each field stays null when its extra is absent. orderList is
     * created here so that onDataLoaded can append to it.
     */
    @Override
    public void preInit()
    {
        super.preInit();
        Intent intent = this.getIntent();
        if (intent.getSerializableExtra(ProjectQueryExtraModel.TAG) != null)
        {
            queryExtra = (ProjectQueryExtraModel)intent.getSerializableExtra(ProjectQueryExtraModel.TAG);
        }
        if (intent.getSerializableExtra("sign") != null) {
            sign = (String)intent.getSerializableExtra("sign");
        }
        if (intent.getSerializableExtra("link") != null) {
            link = (String)intent.getSerializableExtra("link");
        }

        orderList = new ArrayList<ProjectplatResponseObject>();
    }

    /**
     * Starts the first page load once setup is done.
     */
    @Override
    public void postInit()
    {
        super.postInit();
        refreshList();
    }

    @Override
    public void bindListeners()
    {
        super.bindListeners();
        // backView is the header view group found in findViews, so this relies on findViews having
        // run.
        backView.setOnClickListener( this );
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
    public String getHeaderTitle()
    {
        return "工单列表";
    }

    @Override
    public void findViews()
    {
        super.findViews();
        backView = ( ViewGroup ) findViewById( R.id.top_head );
    }


    /**
     * Returns true whatever was loaded; the size of the last page is not considered.
     */
    @Override
    public boolean hasMore() {
        return true;
    }


    /**
     * Asks the server (action 1116) whether the order is still at the given step. The link sent
     * depends on the step: type 6 sends "3", and type 7 sends "2" when LINKNAME equals the stage
     * name in the condition and "4" otherwise. Any other type sends an empty string. A response of
     * 1 shows the already-done dialog and any other response opens the detail screen. The failure
     * callback shows the operation-failed toast.
     */
    public void requestOrderAction(String code, int stepType, final int position,  ProjectplatResponseObject responseObject){
        String link = "";
        if (stepType == ProjectQueryExtraModel.TYPE_6)
        {
            link = "3";
        } else if (stepType == ProjectQueryExtraModel.TYPE_7) {
            //判断链接节点
            if(responseObject.LINKNAME.equals("施工资料上传"))
            {
                link = "2";
            }else {
                link = "4";
            }
        }
        PageLoader pageLoader = new PageLoader(this);
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        pageLoader.addFormParam("METHOD", "65");
        pageLoader.addFormParam("ACTION", "1116");
        pageLoader.addFormParam("code", code);
        pageLoader.addFormParam("link", link);

        pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int response) {
                //判断是否操作完成，1：已完成
                if (response == 1) {
                    showDialog("此工单已经操作完成，已不再当前环节，请处理其他工单！");
                } else {
                    // The callback reads the type again from queryExtra and fetches the order by
                    // position from orderList, so both must still match the tapped row when the
                    // response arrives.
                    int type = ProjectWorkOrderListActivity.this.queryExtra.type;
                    if (type == ProjectQueryExtraModel.TYPE_7) {
                        // Both branches build a fresh model holding only the order code and the
                        // current type, and pass it with the code to the detail screen.
                        ProjectQueryExtraModel queryExtraModel = new ProjectQueryExtraModel();
                        Intent intent = new Intent();
                        intent.setClass(ProjectWorkOrderListActivity.this, ProjectWorkOrderDetailsActivity.class);
                        ProjectplatResponseObject responseObject = ProjectWorkOrderListActivity.this.orderList.get(position);
                        intent.putExtra("code", responseObject.CODE);
                        queryExtraModel.setOrderCode(responseObject.CODE);
                        queryExtraModel.type = ProjectQueryExtraModel.TYPE_7;
                        intent.putExtra(ProjectQueryExtraModel.TAG, queryExtraModel);
                        ProjectWorkOrderListActivity.this.startActivity(intent);
                    } else if (type == ProjectQueryExtraModel.TYPE_6) {
                        ProjectQueryExtraModel queryExtraModel = new ProjectQueryExtraModel();
                        Intent intent = new Intent();
                        intent.setClass(ProjectWorkOrderListActivity.this, ProjectWorkOrderDetailsActivity.class);
                        ProjectplatResponseObject responseObject = ProjectWorkOrderListActivity.this.orderList.get(position);
                        intent.putExtra("code", responseObject.CODE);
                        queryExtraModel.setOrderCode(responseObject.CODE);
                        queryExtraModel.type = ProjectQueryExtraModel.TYPE_6;
                        intent.putExtra(ProjectQueryExtraModel.TAG, queryExtraModel);
                        ProjectWorkOrderListActivity.this.startActivity(intent);
                    }
                }
            }

        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                ProjectWorkOrderListActivity.this.showToast(getString(R.string.operation_failed));
            }
        });
    }

    /**
     * Shows msg in a two-button dialog marked neither cancelable nor closable by an outside touch.
     * The confirm listener has an empty body, so confirming takes no further action here.
     */
    public void showDialog(String msg) {
        final DialogFactoryUtil.DialogOptions ao = new DialogFactoryUtil.DialogOptions();
        ao.cancelOnTouchOutside = false;
        ao.cancelable = false;
        ao.message = msg;
        DialogFactoryUtil.ConfirmListener callback = new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        };
        DialogFactoryUtil.showTwoButtonDialog(this, ao, callback);
    }
}
