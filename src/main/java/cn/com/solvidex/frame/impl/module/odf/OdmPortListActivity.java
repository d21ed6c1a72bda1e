/*
 * Shows the ports of one ODM frame as a 12-column grid, loaded in pages of 72, and lets the user
 * mark free ports and submit them as checked. The query extra read from the launching intent in
 * initHelpers sets, by query type (room, jump or fiber), the page count, the form parameters added
 * in bindPresenter, the title and the device fields passed on to the detail and inspection
 * screens. Each load lands in onDataLoaded, which rebuilds the adapter and the parallel dzIds
 * list, then refreshes the page indicator. In jump mode a submit first runs a server distance
 * check before the selected IDs are posted, while room mode posts them directly. Leaving the
 * screen sends a task status update and closes the screen whether that request succeeds or fails.
 */
package cn.com.solvidex.frame.impl.module.odf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionCdtGridExtra;
import cn.com.solvidex.frame.entity.request.IResPortListRequestObject;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionCdtDzGridActivity;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionDetailActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomPortListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.model.LatLng;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.CoordinateConverter;
import unnamed.PageLoader;
import unnamed.ExtendedStatusAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageRequestConfig;
import unnamed.ResPortListItem;

/**
 * @desc: ODM框的端子列表
 */
public class OdmPortListActivity extends IResCustomPortListActivity {

    /**
     * Tag used by showPageNumbers when logging the visible page range.
     */
    public final String logTag = this.getClass().getSimpleName();
    // 端子ID数组
    public List<String> dzIds;
    /*ODM查询条件对象*/
    public DevOdfQueryExtra queryExtra = null;
    public BootstrapButton btnCdtView,// 切换成端图
            btnPrevPage, btnNextPage;// 分页按钮
    public TextView pageIndicator;// 当前页码
    /**
     * Raw rows of the last load; nextPage and prevPage set it to null until the next load arrives,
     * and a short click outside select mode does nothing while it is null or empty.
     */
    public List<HashMap<String, Object>> dataList;
    /**
     * currentPage is 1-based and sent with every load; totalPages comes from calcTotalPages;
     * minRowNo and maxRowNo hold the smallest and largest ROW_NO of the rows last loaded.
     */
    public int currentPage = 1,// 当前页码
            totalPages = 1,// 总页码
            minRowNo, maxRowNo;
    public boolean selectMode = false;//多选模式
    /**
     * ID strings that submitInspection posts; the set is replaced with an empty one on every
     * toggle of select mode and after a successful submit.
     */
    public HashSet<String> selectedIds = new HashSet<>();// 选择的记录唯一ID
    /**
     * Items whose selected flag was set, kept so that leaving select mode can clear those flags.
     */
    public List<ResPortListItem> selectedItems = new ArrayList<>();// 选择的端子数据项
    /**
     * Sends the status update in onBackClick; its DEVICE_ID is added there, just before the
     * request.
     */
    public PageLoader listRequest = null; // 巡检任务状态更新的APIHttpHelper对象
    public PageRequestConfig listPaging = null; // 巡检任务状态更新的分页对象
    public List<TextView> pageNumViews = null;
    public int totalCount = 0; // 总共的被巡检记录数目
    /**
     * The free-port and distance helpers are created in initHelpers with their fixed form
     * parameters; their per-call values are added in submitInspection and checkDistance.
     */
    public PageLoader freeDzRequest = null; // 空闲端子的APIHttpHelper对象
    public PageRequestConfig freeDzPaging = null; // 空闲端子的分页助手对象
    public PageLoader distanceRequest = null; // 端子距离的APIHttpHelper对象
    public PageRequestConfig distancePaging = null; // 端子距离的分页助手对象


    /**
     * Each of the three known query types reloads the current page here; any other type loads
     * nothing at this point and relies on onResume.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();

        int qType = queryExtra.queryType;
        if (qType == DevOdfQueryExtra.QUERY_TYPE_ROOM) {
            reloadPage();
        } else if (qType == DevOdfQueryExtra.QUERY_TYPE_JUMP) {
            reloadPage();
        } else if (qType == DevOdfQueryExtra.QUERY_TYPE_FIBER) {
            reloadPage();
        }
    }

    /**
     * Reads the query extra before anything else uses it, because getTitleText, bindPresenter and
     * the click handlers all read queryExtra. Without an extra a default DevOdfQueryExtra is used
     * and totalPages stays at 1.
     */
    @Override
    public void initHelpers() {
        super.initHelpers();
        if (getIntent().getSerializableExtra(DevOdfQueryExtra.TAG) != null) {
            queryExtra = (DevOdfQueryExtra) getIntent().getSerializableExtra(DevOdfQueryExtra.TAG);
            int qType = queryExtra.queryType;
            // 计算页码信息
            if (qType == DevOdfQueryExtra.QUERY_TYPE_JUMP) {
                // Jump mode takes its port count from the inspection model, and the other two
                // modes from dzTotal; for example a count of 150 gives totalPages 3.
                totalCount = queryExtra.portInspectionModel.count;
                calcTotalPages(totalCount);
            } else if (qType == DevOdfQueryExtra.QUERY_TYPE_ROOM) {
                totalCount = queryExtra.dzTotal;
                calcTotalPages(totalCount);
            } else if (qType == DevOdfQueryExtra.QUERY_TYPE_FIBER) {
                totalCount = queryExtra.dzTotal;
                calcTotalPages(totalCount);
            }
        } else {
            queryExtra = new DevOdfQueryExtra();
        }

        dzIds = new ArrayList<>();

        // 巡检任务状态更新的分页模型和请求helper
        listRequest = new PageLoader(this);
        // Fixed form parameters for the status update request.
        listRequest.addFormParam("METHOD", "18");
        listRequest.addFormParam("ACTION", "621");

        listPaging = new PageRequestConfig();
        listPaging.setShowing(true);
        listPaging.setRefreshing(false);

        // 处理分页按钮的控制问题
        pageNumViews = new ArrayList<>();
        // The six page-number views are kept in display order, because showPageNumbers fills them
        // by index from the first one.
        TextView page_number1 = findViewById(R.id.page_number1);
        pageNumViews.add(page_number1);
        TextView page_number2 = findViewById(R.id.page_number2);
        pageNumViews.add(page_number2);
        TextView page_number3 = findViewById(R.id.page_number3);
        pageNumViews.add(page_number3);
        TextView page_number4 = findViewById(R.id.page_number4);
        pageNumViews.add(page_number4);
        TextView page_number5 = findViewById(R.id.page_number5);
        pageNumViews.add(page_number5);
        TextView page_number6 = findViewById(R.id.page_number6);
        pageNumViews.add(page_number6);

        ViewGroup page_jump_group = findViewById(R.id.page_jump_group);// 页码View的容器
        page_jump_group.setVisibility(View.VISIBLE);

        // 空闲端子的请求助手对象
        freeDzPaging = new PageRequestConfig();
        // Paging UI and progress prompt are turned off for this request, so submitInspection shows
        // and dismisses its own dialog.
        freeDzRequest = new PageLoader(this);
        // 分页不会出现，也不会出现进度提示框
        freeDzPaging.setRefreshState(false, false);
        freeDzRequest.addFormParam("METHOD", "18");
        freeDzRequest.addFormParam("ACTION", "483");

        // 距离校验的请求助手对象
        distancePaging = new PageRequestConfig();
        // Same setup as the free-port helper; checkDistance adds the device ID before each call.
        distanceRequest = new PageLoader(this);
        // 分页不会出现，也不会出现进度提示框
        distancePaging.setRefreshState(false, false);
        distanceRequest.addFormParam("METHOD", "18");
        distanceRequest.addFormParam("ACTION", "484");

    }

    /**
     * Room mode builds the title from devCode and odmName, jump mode from the inspection model's
     * devCode, and every other type gets the default title.
     */
    @Override
    public String getTitleText() {
        String title = null;

        int qType = queryExtra.queryType;
        if (qType == DevOdfQueryExtra.QUERY_TYPE_ROOM) {
            // 框下的框架详情页的标题
            title = queryExtra.devCode + "的第" + queryExtra.odmName + "框的端子";
        } else if (qType == DevOdfQueryExtra.QUERY_TYPE_JUMP) {
            title = queryExtra.portInspectionModel.devCode + "的端子图";
        } else {
            // 默认标题
            title = "ODM框的端子";
        }
        return title;
    }

    /**
     * Uses the paging, confirm and cancel buttons assigned in initViews, so those must already be
     * set when this runs.
     */
    @Override
    public void initListeners() {
        // 分页事件
        btnPrevPage.setOnClickListener(this);
        btnNextPage.setOnClickListener(this);

        //多选事件
        confirmButton.setOnClickListener(v -> {
            // 将记录集合初始化
            selectedIds = new HashSet<>();
            // 处理按钮的事件
            if (selectMode) {
                // Leaving select mode clears the flag on every remembered item and redraws the
                // grid; entering it only changes the button color. Either way earlier picks in
                // selectedIds are dropped.
                confirmButton.setTextColor(getResources().getColor(R.color.button_color));
                selectMode = false;
                for (ResPortListItem p : selectedItems) {
                    p.setSelected(false);
                }
                adapter.notifyDataSetChanged();
            } else {
                confirmButton.setTextColor(getResources().getColor(R.color.drive_data_download_color));
                selectMode = true;
            }
        });

        //提交事件
        cancelButton.setOnClickListener(v -> {
            // The submit button needs at least one selected ID before onSubmitClick runs.
            if (selectedIds.size() == 0) {
                showToast("请选择空闲端子");
            } else {
                onSubmitClick();
            }
        });

        // 适配器
        adapter = createAdapter();

        // 设置适配器
        gridView.setAdapter(adapter);

        // 点击事件
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // 点击其他区域
            if (position == -1) {
                // Position -1 means the touch hit no item, so it is ignored.
                return;
            }
            // 点击特定的item
            onItemClick3(position);
        });
        // 长按事件，打开巡检登记页面
        gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            onItemLongClick3(position);
            // Returning true consumes the long press, so the normal click handler does not also
            // run for it.
            return true;
        });

        backView.setOnClickListener(this);
        // 成端图
        btnCdtView.setOnClickListener(this);


    }

    @Override
    public void onBackPressed() {
        // Back goes through onBackClick so the status update is sent before the screen closes;
        // super is not called.
        onBackClick();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backView)) {
            onBackClick();
        } else if (v.equals(btnCdtView)) {
            openCdtGrid();
        } else if (v.equals(btnPrevPage)) {
            prevPage();
        } else if (v.equals(btnNextPage)) {
            nextPage();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads the current page each time the screen comes back to the foreground, so the grid is
     * loaded again after returning from the screens opened from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        //设置分页信息
        requestParam.setPage(currentPage);
        loadPage(requestParam);
    }

    /**
     * Builds the header button, the legend row, the 12-column grid and the paging and bottom
     * controls.
     */
    @Override
    public void initViews() {
        super.initViews();

        // UI的展示
        btnCdtView = ((ViewGroup) findViewById(R.id.group_top_tools)).findViewById(R.id.btn_right);
        btnCdtView.setText("成端图");
        btnCdtView.setVisibility(View.VISIBLE);

        // 设置容器
        LinearLayout.LayoutParams gridViewc_params = (LinearLayout.LayoutParams) container.getLayoutParams();
        gridViewc_params.setMargins(10, 10, 10, 0);
        container.setLayoutParams(gridViewc_params);

        // 页码容器
        ViewGroup group = (ViewGroup) View.inflate(this, R.layout.outlet_page_adapter, null);
        container.addView(group);
        // 端子状态，分页按钮和当前页加入到容器中
        TextView txt_state_space = group.findViewById(R.id.txt_state_space);
        // Each legend label's background is cast to GradientDrawable and filled with its state
        // color, so the layout must give these labels a GradientDrawable background.
        GradientDrawable drawable = (GradientDrawable) txt_state_space.getBackground();
        drawable.setColor(ColorConstant.WHITE);
        TextView txt_state_used = group.findViewById(R.id.txt_state_used);
        drawable = (GradientDrawable) txt_state_used.getBackground();
        drawable.setColor(ColorConstant.BLUE);
        TextView txt_state_plan = group.findViewById(R.id.txt_state_plan);
        drawable = (GradientDrawable) txt_state_plan.getBackground();
        drawable.setColor(ColorConstant.LIGHT_BLUE);
        TextView txt_state_error = group.findViewById(R.id.txt_state_error);
        drawable = (GradientDrawable) txt_state_error.getBackground();
        drawable.setColor(ColorConstant.RED);
        TextView txt_state_occupy = group.findViewById(R.id.txt_state_occupy);
        drawable = (GradientDrawable) txt_state_occupy.getBackground();
        drawable.setColor(ColorConstant.ORANGE);
        TextView txt_state_unknown = group.findViewById(R.id.txt_state_unknown);
        drawable = (GradientDrawable) txt_state_unknown.getBackground();
        drawable.setColor(ColorConstant.BLACK);
        TextView txt_state_gx = group.findViewById(R.id.txt_state_gx);
        drawable = (GradientDrawable) txt_state_gx.getBackground();
        drawable.setColor(ColorConstant.GREEN);

        // Twelve columns with 72 ports per page gives six grid rows per page.
        gridView.setNumColumns(12);
        gridView.setHorizontalSpacing(2);
        gridView.setVerticalSpacing(2);
        this.initToast();

        // 初始化分页信息
        pageIndicator = group.findViewById(R.id.txtPageNo);
        btnPrevPage = group.findViewById(R.id.btnPrevPage);
        btnNextPage = group.findViewById(R.id.btnNextPage);
        // Shows the page count from initHelpers before any data has arrived.
        pageIndicator.setText("第" + currentPage + "页|共" + totalPages + "页");

        // 底部工具栏
        confirmButton = findViewById(R.id.btnWifiSave);
        cancelButton = findViewById(R.id.btnWifiEdit);
        confirmButton.setTextSize(16f);
        cancelButton.setTextSize(16f);
        ViewGroup group_bottom_tools = (ViewGroup) findViewById(R.id.group_bottom_tools);
        group_bottom_tools.setVisibility(View.VISIBLE);

    }

    /***
     * 计算分页信息
     */
    public final void calcTotalPages(int count) {
        // Rounds up: 144 ports give 2 pages, 145 give 3, and 0 gives 0.
        int page_size = 72;
        if ((count % page_size) == 0) {
            totalPages = count / page_size;
        } else {
            totalPages = count / page_size + 1;
        }
    }

    /**
     * 刷新页码
     */
    public final void updatePageIndicator(int pageNo) {
        // Shows six numbered entries per page, capped by the number of 12-port rows in the total
        // count.
        pageIndicator.setText("第" + pageNo + "页|共" + totalPages + "页");

        // For pageNo 2 and totalCount 100: firstNumber 7, lastNumber 12, colCount 9, so the range
        // becomes 7 to 9.
        int firstNumber = (pageNo - 1) / 1 * 6 + 1;
        int lastNumber = firstNumber + 5;
        int portCount = totalCount;
        int modulus = portCount % 12;
        int colCount = (modulus > 0 ? portCount / 12 + 1 : portCount / 12);
        // With totalCount 0, colCount is 0, so lastNumber drops to 0 and showPageNumbers hides
        // every entry.
        if (lastNumber > colCount)
            lastNumber = colCount;

        showPageNumbers(firstNumber, lastNumber);
    }

    /**
     * Room mode asks for all ports of the frame by odmId without paging. Jump mode pages by 72 at
     * currentPage and sends a PORT_LIST JSON built from the inspection model's non-null fields.
     * Fiber and other types add no form parameters here.
     */
    @Override
    public void bindPresenter(final PageLoader requestHelper, PageRequestConfig paging) {
        paging.setShowing(false);
        int qType = queryExtra.queryType;
        if (qType == DevOdfQueryExtra.QUERY_TYPE_ROOM) { // 请求框下面所有的端子信息
            paging.setRefreshing(false);
            requestHelper.addFormParam("METHOD", "18");
            requestHelper.addFormParam("ACTION", "463"); // 根据资源ID查询端子列表
            requestHelper.addFormParam("ID", queryExtra.odmId); // 设置ODM框的ID
        } else if (qType == DevOdfQueryExtra.QUERY_TYPE_JUMP) { // 请求设备下面的端子列表
            paging.setRefreshing(true);
            //设置每页数量
            paging.setPageSize(72);

            paging.setPage(currentPage);
            requestHelper.addFormParam("METHOD", "11");
            requestHelper.addFormParam("ACTION", "133");
            IResPortListRequestObject o = new IResPortListRequestObject();
            // 设置需要的参数
            String devId = queryExtra.portInspectionModel.devId;
            if (devId != null) {
                o.setDevid(devId);
            }
            String dgflag = queryExtra.portInspectionModel.dgflag;
            if (dgflag != null) {
                o.setDgflag(dgflag);
            }
            String devtype = queryExtra.portInspectionModel.devtype;
            if (devtype != null) {
                o.setDevtype(devtype);
            }
            String dzstate = queryExtra.portInspectionModel.dzstate;
            if (dzstate != null) {
                o.setDzstate(dzstate);
            }
            requestHelper.addFormParam("PORT_LIST", new Gson().toJson(o));
        }
    }

    /**
     * 成端图的巡检提交事件
     */
    public void onSubmitClick() {
        // The progress dialog opened here is dismissed by the callbacks of checkDistance or
        // submitInspection.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.dialog_title_request_posting));
        int qType = queryExtra.queryType;
        // Room mode posts at once; jump mode must pass the distance check first.
        if (qType == DevOdfQueryExtra.QUERY_TYPE_ROOM) {
            //巡检提交
            submitInspection();
        } else if (qType == DevOdfQueryExtra.QUERY_TYPE_JUMP) {
            //先进行距离判断
            checkDistance();

        }

    }


    /**
     * Requests currentPage through the base loader; the result comes back in onDataLoaded.
     */
    public void reloadPage() {
        // 重新加载
        requestParam.setPage(currentPage);
        loadPage(requestParam);
    }

    /*
     * 点击界面上的返回按钮事件，先更新巡检任务状态再退出
     */
    public void onBackClick() {
        // DEVICE_ID comes from queryExtra in room mode and from the inspection model in jump mode;
        // other types send no device ID.
        int qType = queryExtra.queryType;
        if (qType == DevOdfQueryExtra.QUERY_TYPE_ROOM) {
            listRequest.addFormParam("DEVICE_ID", queryExtra.devId);
        } else if (qType == DevOdfQueryExtra.QUERY_TYPE_JUMP) {
            listRequest.addFormParam("DEVICE_ID", queryExtra.portInspectionModel.devId);
        }
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "巡检任务状态在更新中...");
        // Both the success and the error callback hide the dialog and finish, so a failed update
        // still closes the screen.
        listRequest.loadWithConfig(listPaging, (result, requestCode) -> {
            // 隐藏对话框
            hideDialog(progressDialog);
            finish();
        }, errorMessage -> {
            // 隐藏对话框
            hideDialog(progressDialog);
            finish();
        });
    }

    // 处理成端图的点击事件
    public final void openCdtGrid() {
        // 打开成端图
        InspectionCdtGridExtra extraInfo = new InspectionCdtGridExtra();
        // Reads the device id, code and name from the inspection model and passes them in the
        // extra for the diagram screen.
        IGResChangeQueryExtra o = queryExtra.portInspectionModel;
        extraInfo.dev_id = o.devId;
        extraInfo.dev_code = o.devCode;
        extraInfo.dev_name = o.devName;
        InspectionCdtDzGridActivity.launch(this, extraInfo);
    }

    /**
     * 下一页
     */
    public final void nextPage() {
        // Only jump and fiber modes page. From the last page it wraps to the first: with
        // totalPages 3 and currentPage 3, currentPage is set to 0 and then raised to 1. With a
        // single page nothing happens.
        int qType = queryExtra.queryType;
        if (qType == DevOdfQueryExtra.QUERY_TYPE_JUMP || qType == DevOdfQueryExtra.QUERY_TYPE_FIBER) {
            if (currentPage >= totalPages) {// 无下一页
                if (totalPages <= 1) {
                    return;
                } else {
                    currentPage = 0;
                }
            }
            // 修改当前页码
            currentPage++;
            // 重置适配器的内容
            adapter.clear();
            // 使数据源无效
            dataList = null;
            // 刷新页码
            updatePageIndicator(currentPage);
            // 设置分页信息
            requestParam.setPage(currentPage);
            // 设置是否显示
            gridView.setFootView(true);
            // 重新获得数据
            reloadPage();
        }

    }

    /*
     * 上一页
     */
    public final void prevPage() {
        // Mirror of nextPage: from page 1 it wraps to the last page by setting totalPages + 1 and
        // then lowering it; for example with 3 pages, 1 becomes 3.
        int qType = queryExtra.queryType;
        if (qType == DevOdfQueryExtra.QUERY_TYPE_JUMP || qType == DevOdfQueryExtra.QUERY_TYPE_FIBER) {
            if (currentPage <= 1) {// 当前页已经是第一页
                if (totalPages <= 1) {// 总页码小于等于1
                    return;// 直接返回
                } else {
                    currentPage = (totalPages + 1);
                }
            }
            // 修改当前页码
            currentPage--;
            // 重置适配器的内容
            adapter.clear();
            // 使数据源无效
            dataList = null;
            // 刷新页码
            updatePageIndicator(currentPage);
            // 设置分页信息
            requestParam.setPage(currentPage);
            // 设置是否显示
            gridView.setFootView(true);
            // 重新获得数据
            reloadPage();
        }
    }

    /*
     * 处理实际点击一个端子的操作
     */
    @Override
    public void onItemClick3(int portInspectionIdPosition) {
        // In select mode a tap toggles only ports whose USING_STATE_ID matches the given code; all
        // other ports are ignored. Outside select mode it opens the port detail screen. The
        // position indexes the adapter and dzIds together, because onDataLoaded fills both in the
        // same order.
        if (selectMode) {
            ResPortListItem o = (ResPortListItem) adapter.getItem(portInspectionIdPosition);
            HashMap<String, Object> dz = o.getData();
            if (!(dz.get("USING_STATE_ID").toString().equals("100721"))) {
                return;
            }
            // 判断是选中的操作还是取消选中的操作
            if (o.isSelected()) {
                o.setSelected(false);
                // Deselecting removes the ID from selectedIds but leaves the item in
                // selectedItems, whose flag is already cleared.
                selectedIds.remove(dz.get("ID").toString());
                adapter.notifyDataSetChanged();
            } else {
                o.setSelected(true);
                selectedItems.add(o);
                selectedIds.add(dz.get("ID").toString());
                adapter.notifyDataSetChanged();
            }
        } else {
            // 处理实际点击一个端子的操作
            if (dataList != null && dataList.size() > 0) {
                // 根据ODM的不同类型
                DevOdfQueryExtra odmQueryExtra = new DevOdfQueryExtra();
                int qType = queryExtra.queryType;
                if (qType == DevOdfQueryExtra.QUERY_TYPE_ROOM) {
                    odmQueryExtra.devCode = queryExtra.devCode;
                    odmQueryExtra.devId = queryExtra.devId;
                    odmQueryExtra.devType = DevTypeEnum.ODF.getSpecId();
                } else if (qType == DevOdfQueryExtra.QUERY_TYPE_JUMP) {
                    odmQueryExtra.devCode = queryExtra.portInspectionModel.devCode;
                    odmQueryExtra.devId = queryExtra.portInspectionModel.devId;
                    odmQueryExtra.devType = queryExtra.portInspectionModel.devtype;
                }
                // The query type is passed on, and device fields are copied only for room and
                // jump; fiber leaves them unset.
                odmQueryExtra.queryType = queryExtra.queryType;
                // 设置当前点击的端子ID和完整的数组
                // 得到当前点击的端子ID
                odmQueryExtra.dzId = dzIds.get(portInspectionIdPosition);
                odmQueryExtra.portInspectionIdList = dzIds;
                odmQueryExtra.portInspectionIdPosition = portInspectionIdPosition;
                Intent intent = new Intent(this, OdmPortDetailActivity.class);
                intent.putExtra(DevOdfQueryExtra.TAG, odmQueryExtra);
                startActivity(intent);
            }
        }
    }


    /**
     * 打开现场和系统不一致登记的界面
     *
     */
    @Override
    public void onItemLongClick3(int portInspectionIdPosition) {
        // Reads the row straight from dataList at the same position as the adapter item. A missing
        // DZ or ID becomes an empty string, and device fields are filled for jump and room modes
        // only.
        HashMap<String, Object> dz = dataList.get(portInspectionIdPosition);
        DevOdfQueryExtra odfQueryExtra = new DevOdfQueryExtra();
        String dzString = dz.get("DZ") != null ? dz.get("DZ").toString() : "";
        String dzId = dz.get("ID") != null ? dz.get("ID").toString() : "";
        // 设置真实的端子ID和名称
        odfQueryExtra.dz = dzString;
        odfQueryExtra.dzId = dzId;
        int qType = queryExtra.queryType;
        if (qType == DevOdfQueryExtra.QUERY_TYPE_JUMP) {
            // 设置ODM的信息
            IGResChangeQueryExtra portInspectionModel = queryExtra.portInspectionModel;
            odfQueryExtra.devId = portInspectionModel.devId;
            odfQueryExtra.devCode = portInspectionModel.devCode;
            odfQueryExtra.devType = portInspectionModel.devtype;
        } else if (qType == DevOdfQueryExtra.QUERY_TYPE_ROOM) {
            // 设置ODM的信息
            odfQueryExtra.devId = queryExtra.devId;
            odfQueryExtra.devCode = queryExtra.devCode;
            odfQueryExtra.devType = DevTypeEnum.ODF.getSpecId();
        }
        // 直接跳转到巡检登记页面
        Intent intent = null;

        // A long press always opens the inspection registration screen with the tapped port's
        // data, whether or not select mode is on.
        intent = new Intent(this, InspectionDetailActivity.class);
        intent.putExtra(DevOdfQueryExtra.TAG, odfQueryExtra);
        startActivity(intent);

    }

    /**
     * 设置分页页码
     */
    public final void showPageNumbers(int firstNumber, int lastNumber) {
        // Hides all six entries first, so entries from a larger previous range do not stay
        // visible.
        Log.d(this.logTag, CommonUtils.currentCodeLocation() + " firstNumber:  " + firstNumber + "  lastNumber :  " + lastNumber);
        // 隐藏所有的页码
        for (TextView number : pageNumViews) {
            number.setVisibility(View.GONE);
        }
        // 如果没有数据，那么就不显示页码
        if (lastNumber < 1)
            return;
        // 根据页码信息，设置可视的页码
        int count = lastNumber - firstNumber + 1;

        // For the range 7 to 9, the first three views show "7", "8" and "9"; if firstNumber is
        // above lastNumber, count is not positive and the loop is skipped.
        for (int index = 0; index < count; index++) {
            TextView number = pageNumViews.get(index);
            int curNumber = firstNumber + index;
            number.setText(curNumber + "");
            number.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 启动本页面
     */
    public static void start(Context context) {

        // Starts without a query extra, so initHelpers falls back to a default DevOdfQueryExtra.
        Intent starter = new Intent(context, OdmPortListActivity.class);

        context.startActivity(starter);

    }

    /**
     * Clears the adapter and dzIds first, so a result that is not a List leaves an empty grid. Any
     * exception, such as a non-numeric ROW_NO, is printed and the rest of the load is skipped.
     */
    @Override
    public void onDataLoaded(Object dataObject) {
        try {
            adapter.clear(); // 清空
            dzIds.clear();// 清空端子数组
            if (dataObject instanceof List) {
                // 端子信息列表
                dataList = (List<HashMap<String, Object>>) dataObject;
                // Both bounds start from the first row's ROW_NO, or 0; rows with ROW_NO 3, 1 and 5
                // leave minRowNo 1 and maxRowNo 5.
                minRowNo = maxRowNo = Integer.parseInt(
                        dataList.size() > 0 && dataList.get(0).get("ROW_NO") != null ? dataList.get(0).get("ROW_NO").toString() : "0"
                );
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0, count = dataList.size(); i < count; i++) {
                        // 设置端子的行号
                        int rowNo = Integer.parseInt(dataList.get(i).get("ROW_NO") != null ?
                                dataList.get(i).get("ROW_NO").toString() : "0"
                        );
                        if (minRowNo > rowNo) {
                            minRowNo = rowNo;
                        }
                        if (maxRowNo < rowNo) {
                            maxRowNo = rowNo;
                        }

                        // 从数据中加入到列表中
                        ResPortListItem o = new ResPortListItem();
                        o.setData(dataList.get(i));
                        // Each row is wrapped in an item and its ID added to dzIds in the same
                        // step, keeping grid positions and ID positions aligned.
                        addToAdapter(adapter, o);
                        // 添加到ID列表中、注意空指针
                        dzIds.add(dataList.get(i).get("ID") != null ? dataList
                                .get(i).get("ID").toString() : "");
                    }
                }
                // 设置footView是否显示
                if (dataList == null || dataList.size() < 72) {
                    // Fewer than 72 rows means a short page, so the grid footer is switched to the
                    // no-more state.
                    gridView.setNoMore();
                }
            }

            // The page indicator is refreshed even when the result was not a list.
            adapter.notifyDataSetChanged(); // 通知更新
            // 更新页码，可以在任何情况下显示
            updatePageIndicator(currentPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter createAdapter() {
        // The grid adapter comes from this method; initListeners sets it on the grid.
        return new ExtendedStatusAdapter(this);
    }


    /**
     * 校验距离
     *
     */
    public final void checkDistance() {
        // Jump mode only: the device ID comes from the inspection model. On a request error the
        // progress dialog is dismissed and a toast is shown.
        distanceRequest.addFormParam("DEVID", queryExtra.portInspectionModel.devId);
        distanceRequest.loadWithConfig(distancePaging, (result, queryCode) -> {
            onDistanceResult(result, queryCode);

        }, errorMessage -> {
            // 显示错误提示
            progressDialog.dismiss();
            showToast("距离判断请求失败");
        });

    }

    /**
     * A queryCode of 1 means success; for any other code the server message stored in
     * distancePaging's keyword is shown in a dialog that cannot be dismissed by touching outside
     * it or by cancelling.
     */
    public final void onDistanceResult(Object dataObject, int queryCode) {
        try {
            // 查询成功\失败
            if (queryCode == 1) {
                if (dataObject instanceof HashMap<?, ?>) {
                    // 成功查询数据
                    HashMap<String, Object> dataMap = (HashMap<String, Object>) dataObject;
                    // The flag is read through String.valueOf, so a missing key becomes "null",
                    // parses as false, skips the check and goes straight to submitInspection.
                    boolean checkDistance = Boolean.parseBoolean(String.valueOf(dataMap.get("checkDistance")));
                    if (checkDistance) {
                        String longitude = dataMap.get("LONGITUDE").toString();
                        String latitude = dataMap.get("LATITUDE").toString();
                        double mx = Double.parseDouble(longitude);
                        double my = Double.parseDouble(latitude);
                        // LatLng takes latitude first, so the value from LATITUDE goes first and
                        // the one from LONGITUDE second.
                        LatLng a = new LatLng(my, mx);
                        // 获取当前位置
                        LatLng b = new LatLng(getAppComponent().getLatitude(), getAppComponent().getLongitude());
                        int distance = CoordinateConverter.distanceBetween(a, b);
                        // 距离判断
                        if (distance > 500) {
                            progressDialog.dismiss();
                            DialogFactoryUtil.DialogOptions alertOpts = new DialogFactoryUtil.DialogOptions();
                            alertOpts.title = "温馨提示";
                            alertOpts.message = "您当前位置距离巡检实体超过限定距离（200米），无法提交巡检信息！";
                            progressDialog = DialogFactoryUtil.showTwoButtonDialog(this, alertOpts, () -> {
                                progressDialog.dismiss();
                            });
                            return;
                        }

                    }
                    // 提交上去进行后续的操作
                    submitInspection();
                }
            } else {
                DialogFactoryUtil.DialogOptions alertOpts = new DialogFactoryUtil.DialogOptions();
                alertOpts.cancelOnTouchOutside = false;
                alertOpts.cancelable = false;
                alertOpts.message = distancePaging.getKeyword();// 错误提示
                DialogFactoryUtil.showTwoButtonDialog(this, alertOpts, (DialogFactoryUtil.ConfirmListener) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 巡检提交
    public final void submitInspection() {
        // Posts the user ID and selectedIds serialized by Gson as a JSON array; for example two
        // selected IDs go out as an array of two strings. The progress dialog from onSubmitClick
        // is dismissed in every callback.
        freeDzRequest.addFormParam("userId", this.getContexts().getUserId());
        freeDzRequest.addFormParam("freeDzSet", new Gson().toJson(selectedIds));
        freeDzRequest.loadWithConfig(freeDzPaging, (result, queryCode) -> {
            // 显示结果，可以直接刷新数据
            progressDialog.dismiss();
            // 查询成功\失败
            if (queryCode != 1) {
                // A non-success code shows the server message from freeDzPaging's keyword in a
                // dialog that cannot be dismissed by touching outside it or by cancelling.
                DialogFactoryUtil.DialogOptions alertOpts = new DialogFactoryUtil.DialogOptions();
                alertOpts.cancelOnTouchOutside = false;
                alertOpts.cancelable = false;
                alertOpts.message = freeDzPaging.getKeyword();// 错误提示
                DialogFactoryUtil.showTwoButtonDialog(this, alertOpts, (DialogFactoryUtil.ConfirmListener) null);
            } else {
                DialogFactoryUtil.DialogOptions alertOpts = new DialogFactoryUtil.DialogOptions();
                alertOpts.title = "温馨提示";
                alertOpts.message = "所选空闲端子“现场和系统一致”巡检结果提交成功";
                // On confirming the success dialog, select mode is turned off and the selection
                // cleared. The current page is then reloaded, so the grid shows the ports' new
                // states.
                progressDialog = DialogFactoryUtil.showTwoButtonDialog(this, alertOpts, () -> {
                    progressDialog.dismiss();
                    if (selectMode) {
                        confirmButton.setTextColor(getResources().getColor(R.color.button_color));
                        selectMode = false;
                        //清空已选ID集合
                        selectedIds = new HashSet<>();
                    }
                    reloadPage();
                });
            }
        }, errorMessage -> {
            progressDialog.dismiss();
            toastObject(errorMessage);
        });
    }

}
