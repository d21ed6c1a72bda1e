/*
 * Shows the terminals of one device as a 12-column grid loaded 72 per page, colours each terminal
 * by its state, and lets the user act on a terminal group that shares one gld_id or on a run of
 * free terminals. loadData fetches the current page and onDataLoaded parses it into cdtDzList,
 * adding one adapter item per entry at the same index, which every position-based method relies
 * on. requestDzCount fetches the terminal total, and parseTotalCount turns it into totalPages and
 * refreshes the page header. Moving a termination or adding a link starts by filling the selection
 * fields and switching on check mode. Checkbox listeners then fill selectedCdMap, and the confirm
 * button dispatches on actionMode. A successful submit ends with clearSelection followed by
 * reloadPage.
 */
package cn.com.solvidex.frame.impl.module.portInspection;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.DzDetailExtraModel;
import cn.com.solvidex.frame.entity.extra.cdtDz.CdtDzAddLinkExtraModel;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionCdtGridEnum;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionCdtGridExtra;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionGluCheckExtra;
import cn.com.solvidex.frame.entity.request.CdtAddLinkCdReq;
import cn.com.solvidex.frame.entity.request.CdtMoveCdReq;
import cn.com.solvidex.frame.entity.request.CdtRemoveCdReq;
import cn.com.solvidex.frame.entity.response.DzInspectionCdtDzListResponseModel;
import cn.com.solvidex.frame.entity.response.IResDeviceInfoResponseObject;
import cn.com.solvidex.frame.entity.response.TotalResponseModel;
import cn.com.solvidex.frame.impl.module.odf.OdmPortListActivity;
import cn.com.solvidex.frame.impl.module.port.AddLinkActivity;
import cn.com.solvidex.frame.impl.module.port.DzDetailActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.base.CheckBoxGridActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;
import cn.com.solvidex.frame.util.DialogFactoryUtil.DialogOptions;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import unnamed.CheckChangeListener;
import unnamed.CommonUtils;
import unnamed.ContextMenuDialogs;
import unnamed.ContextMenuDialogs.MenuItem;
import unnamed.DevBaseListAdapter;
import unnamed.CheckRowItem;
import unnamed.LinkPopupDialog;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.TextRecord;

/**
 * Terminal grid screen. preInit must run before findViews, because findViews reads gridExtra.type
 * and appends to pageNumberViews, and both are only set up in preInit.
 */
public class InspectionCdtDzGridActivity extends CheckBoxGridActivity {
    public final String TAG = InspectionCdtDzGridActivity.class.getSimpleName();
    /**
     * 成端图查询参数
     */
    public InspectionCdtGridExtra gridExtra = null;
    /**
     * 端子列表
     */
    public List<DzInspectionCdtDzListResponseModel> cdtDzList;
    /**
     * 总页数
     */
    public int totalPages = 1;
    /**
     * 总端子数
     */
    public int totalCount = 0;


    /**
     * One-based index of the page being shown. nextPage, prevPage and startRequest change it, and
     * showPage and queryParam.setPage read it.
     */
    public int currentPage = 1;

    // 页码控件
    public TextView pageText;
    // 上一页按钮
    public BootstrapButton prevButton;
    // 下一页按钮
    public BootstrapButton nextButton;


    /**
     * 新的成端端子列表
     */
    public List<DzInspectionCdtDzListResponseModel> newCdList;
    /**
     * 旧成端列表
     */
    public List<DzInspectionCdtDzListResponseModel> oldCdList;

    /**
     * Free terminals the user has checked, keyed by terminal id. moveCableEnd and startAddCable
     * create it and clearSelection sets it to null. Because page changes do not clear it, a
     * selection can span several pages.
     */
    public HashMap<String, DzInspectionCdtDzListResponseModel> selectedCdMap;

    public int continuousFlag = 0;// 如果成端添加选中的端子连续，等于1

    // 如果是成端转移，记录当前点击的链接条目
    public CheckRowItem selectedItem;

    // 成端图操作模式：1移光缆成端模式 2成端添加模式
    public int actionMode = 1;
    // 页面底部Layout
    public BootstrapButton confirmButton4;
    /**
     * Footer buttons; confirmButton4 dispatches on actionMode, while cancelButton2 leaves check
     * mode.
     */
    public BootstrapButton cancelButton2;

    /**
     * Six labels filled by showPageNumbers in the order findViews adds them; index i shows row
     * number firstPageNumber + i.
     */
    public List<TextView> pageNumberViews = null;

    /**
     * setCheckMode sets this to 2 and clearSelection sets it to 1; onDataLoaded reads it to decide
     * whether to restore the selection after a page load.
     */
    public int checkMode = 1;// 成端图界面状态 1普通模式 2复选框模式

    @Override
    public void initListeners() {
        // The header and footer buttons must already exist, so findViews has to run before this
        // method.
        super.initListeners();

        // 上一页
        prevButton.setOnClickListener(this);
        // 下一页
        nextButton.setOnClickListener(this);

        confirmButton4.setOnClickListener(this);
        cancelButton2.setOnClickListener(this);

        // cancelButton is only looked up for the GCD_GRID type in findViews, so it can be null
        // here.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }

    }

    /**
     * 打开对端的成端详情
     *
     * @param index
     */
    public void openEndCdtDetail(int index) {
        // position indexes cdtDzList directly, so it must come from the current page.
        DzInspectionCdtDzListResponseModel model = cdtDzList.get(index);
        InspectionCdtGridExtra extra = new InspectionCdtGridExtra();
        // Reopens this same screen as END_CDT. startRequest then jumps to the page that holds
        // end_dz_xh, and onDataLoaded paints the terminal whose id equals end_dz_id red.
        extra.type = InspectionCdtGridEnum.END_CDT;
        extra.seq = model.end_dz_xh;
        extra.dz_id = model.end_dz_id;
        extra.dev_id = model.end_dev_id;
        extra.dev_code = model.end_dev_code;
        launch(this, extra);
    }

    @Override
    public void findViews() {
        super.findViews();

        // For GCD_GRID the footer's reboot button is reused as a "端子图" button, and onClick routes
        // a click on it to openOdfList.
        if (gridExtra.type == InspectionCdtGridEnum.GCD_GRID) {
            cancelButton = (BootstrapButton) findViewById(R.id.fragment_footer_reboot).findViewById(R.id.reboot_button);
            cancelButton.setText("端子图");
            cancelButton.setVisibility(View.VISIBLE);
        }
        //---------------自定义头部View开始------------
        headerView = (LinearLayout) findViewById(R.id.header);

        // Adds a 10-pixel margin on all sides around the custom header before the legend layout is
        // inflated into it.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        para.setMargins(10, 10, 10, 10);
        headerView.setLayoutParams(para);
        ViewGroup li = (ViewGroup) View.inflate(this, R.layout.header_check_flat, null);
        headerView.addView(li);
        // Twelve columns times the six rows labelled in showPage gives the 72 terminals per page
        // that startRequest and parseTotalCount use.
        gridView.setNumColumns(12);
        gridView.setHorizontalSpacing(2);
        gridView.setVerticalSpacing(2);

        // Paints the legend swatches with the same colours onDataLoaded assigns: white for free,
        // orange and green alternating for termination groups, and yellow for free terminals that
        // already have a gq_id.
        TextView emptyBackView = (TextView) li.findViewById(R.id.empty_view_back);
        GradientDrawable drawable = (GradientDrawable) emptyBackView.getBackground();
        drawable.setColor(ColorConstant.WHITE);// 空闲端子颜色

        TextView lastBackView = (TextView) li.findViewById(R.id.last_back_view);
        GradientDrawable drawable1 = (GradientDrawable) lastBackView.getBackground();
        drawable1.setColor(ColorConstant.ORANGE);// 成端端子颜色

        TextView gCdEmptyBackView = (TextView) li.findViewById(R.id.gcd_empty_back_view);
        GradientDrawable gCdEmDrawable = (GradientDrawable) gCdEmptyBackView.getBackground();
        gCdEmDrawable.setColor(ColorConstant.GREEN);// 成端端子颜色（相邻分组交替）

        TextView uCdEmptyBackView = (TextView) li.findViewById(R.id.ucd_empty_back_view);
        GradientDrawable uCdEmDrawable = (GradientDrawable) uCdEmptyBackView.getBackground();
        uCdEmDrawable.setColor(ColorConstant.YELLOW);// 已有局向光纤的空闲端子颜色

        // The page label and both page buttons live inside the inflated header layout, not in the
        // activity layout, so they are looked up on li.
        pageText = (TextView) li.findViewById(R.id.page_text);
        prevButton = (BootstrapButton) li.findViewById(R.id.prev_button);
        nextButton = (BootstrapButton) li.findViewById(R.id.next_button);

        headerView.setVisibility(View.VISIBLE);
        //---------------自定义页脚View------------
        footerView = (LinearLayout) findViewById(R.id.footer);
        // The confirm/cancel footer starts out as whatever the layout defines; setCheckMode shows
        // it on entering check mode and hides it on leaving.
        ViewGroup lif = (ViewGroup) View.inflate(this, R.layout.footer_confirm_cancel, null);
        footerView.addView(lif);

        confirmButton4 = (BootstrapButton) lif.findViewById(R.id.confirm_button);
        confirmButton4.setText("确认");
        cancelButton2 = (BootstrapButton) lif.findViewById(R.id.cancel_button);
        cancelButton2.setText("取消");

        //页码相关
        TextView pageButton1 = (TextView) findViewById(R.id.page_number1);
        // The adding order fixes which label shows which offset in showPageNumbers.
        pageNumberViews.add(pageButton1);

        TextView pageButton2 = (TextView) findViewById(R.id.page_number2);
        pageNumberViews.add(pageButton2);

        TextView pageButton3 = (TextView) findViewById(R.id.page_number3);
        pageNumberViews.add(pageButton3);

        TextView pageButton4 = (TextView) findViewById(R.id.page_number4);
        pageNumberViews.add(pageButton4);

        TextView pageButton5 = (TextView) findViewById(R.id.page_number5);
        pageNumberViews.add(pageButton5);

        TextView pageButton6 = (TextView) findViewById(R.id.page_number6);
        pageNumberViews.add(pageButton6);
    }

    /**
     * 打开光路核对界面
     *
     * @param position
     */
    public final void openGluCheck(int position) {
        // The check screen receives the cable name of the tapped terminal plus the first and last
        // seq of its group on the current page.
        InspectionGluCheckExtra extra = new InspectionGluCheckExtra();
        extra.glan_name = cdtDzList.get(position).gl_name;
        extra.dev_id = gridExtra.dev_id;
        extra.dev_code = gridExtra.dev_code;

        // findFirstModelInGroup and findLastModelInGroup return null for a free terminal; this
        // path is only offered from the menu shown for terminals that have a gld_id.
        extra.head_dz_seq = findFirstModelInGroup(position).seq;
        extra.end_dz_seq = findLastModelInGroup(position).seq;

        InspectionGluCheckActivity.launchWithExtra(InspectionCdtDzGridActivity.this, extra);
    }


    /**
     * 修改成端的成端位置
     *
     * @param position
     */
    public void moveCableEnd(int position) {
        // All three containers are created lazily. clearSelection sets them back to null, so each
        // move has to rebuild them before check mode lets the listeners write into selectedCdMap.
        if (oldCdList == null) {
            oldCdList = new ArrayList<>();
        }

        if (newCdList == null) {
            newCdList = new ArrayList<>();
        }

        if (selectedCdMap == null) {
            selectedCdMap = new HashMap<>();
        }

        // The adapter item at position and cdtDzList entry at position describe the same terminal,
        // because onDataLoaded adds them in step.
        DevBaseListAdapterItemModel dtm = (DevBaseListAdapterItemModel) adapter.getItem(position);
        CheckRowItem item = dtm.collapseListener;

        // Kept so that onDataLoaded can re-mark the group after a page change while the move is
        // still pending.
        selectedItem = item;
        // 选中同组成端端子
        selectSameGroup(item);

        // The original termination positions, in page order; confirmMoveEnd pairs these with the
        // sorted new selection.
        oldCdList = getGroupModels(selectedItem);

        // Only free terminals received a check listener in onDataLoaded, so only they can be added
        // to selectedCdMap from here on.
        setCheckMode(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one openAddLink uses to start the add-link screen. A result of 1
        // hides the footer, drops the selection and reloads the current page.
        if (requestCode == 1 && resultCode == 1) {
            footerView.setVisibility(View.GONE);
            clearSelection();

            reloadPage();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Buttons are compared by identity against the fields set in findViews; super.onClick runs
        // first for any base-class handling.
        if (v.equals(prevButton)) {

            prevPage();
        } else if (v.equals(nextButton)) {
            nextPage();
        } else if (v.equals(confirmButton4)) {
            // actionMode is 2 only after the "添加局向光纤" menu action. Every other entry into check
            // mode runs the move-termination confirm.
            if (actionMode == 1) {
                confirmMoveEnd();
            } else if (actionMode == 2) {
                confirmAddLink();
            }
        } else if (v.equals(cancelButton2)) {
            // Leaves check mode, drops the selection and returns to move mode, so a later
            // moveCableEnd or startAddCable starts with an empty selectedCdMap.
            cancelSelection();
            clearSelection();

            actionMode = 1;
        } else if (v.equals(cancelButton)) {
            // Only reached for the GCD_GRID type, where findViews relabels cancelButton and makes
            // it visible.
            openOdfList();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载当前页数据
     */
    public void loadData() {
        // The footer spinner is turned on here and both callbacks turn it off, so it clears
        // whether the load succeeds or fails.
        gridView.setFootView(true);
        // Uses the base loader and queryParam, whose page was set by the caller through
        // queryParam.setPage. startRequest supplies the form params and the 72 page size.
        presenter.loadWithConfig(queryParam, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int dataSize) {
                gridView.setFootView(false);
                onLoadResult(data, dataSize);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                gridView.setFootView(false);
                // On a string response the grid shows its no-data state instead of terminals.
                setNoDataVisible(true);
            }
        });
    }

    /**
     * 查询设备空闲端子总数
     */
    public final void requestDzCount() {
        // A separate loader keeps the count request's form params apart from those of the grid's
        // own presenter.
        PageLoader presenter = new PageLoader(this);
        PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, true);

        // Same METHOD as the page request in startRequest but a different ACTION; the response
        // carries the total count parsed by parseTotalCount.
        presenter.addFormParam("METHOD", "63");
        presenter.addFormParam("ACTION", "901");
        presenter.addFormParam("ID", gridExtra.dev_id);

        presenter.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int dataSize) {

                // Only a dataSize of 1 with non-null data is parsed. Any other value leaves
                // totalPages at 1 and totalCount at 0, so showPage reports a single page with no
                // row labels.
                switch (dataSize) {
                    case 1: {
                        if (data == null) {
                            return;
                        }

                        // parseTotalCount ends by calling showPage, so the header is refreshed
                        // once the count arrives.
                        parseTotalCount(data);
                    }
                    break;
                    default:
                        break;

                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String s) {
            }
        });
    }

    /**
     * 添加局向光纤
     */
    public final void confirmAddLink() {
        // The map size counts selected free terminals across all pages visited, not only the
        // current one.
        int newCdSize = selectedCdMap.size();
        Log.d(TAG, CommonUtils.currentCodeLocation() + "selected  newCdsize :  " + newCdSize);
        if (newCdSize < 1) {
            showMessageDialog("请您先滑动选中需要添加局向光纤的空闲端子，当前选中0个空闲端子！");
            return;
        }
        // HashMap values come out in no fixed order, so they are sorted by numeric seq before the
        // first and last entries are used.
        Collection<DzInspectionCdtDzListResponseModel> avColls = selectedCdMap.values();
        newCdList = new ArrayList<>(avColls);
        Collections.sort(newCdList, seqComparator);

        // Both markers stay at -1 unless a selected terminal is found that blocks the add.
        int occupiedSeq = -1;
        int processingDzSeq = -1;

        // Stops at the first terminal in seq order that either has a gq_id or a flag of 1. Only
        // that terminal's seq is reported, and whichever condition it meets decides the message.
        for (int i = 0, size = newCdList.size(); i < size; i++) {
            DzInspectionCdtDzListResponseModel newModel = newCdList.get(i);
            String gqId = newModel.gq_id;
            String seq = newModel.seq;
            int flag = newModel.flag;
            // A non-empty gq_id means the terminal already carries a link, which matches the
            // yellow colour onDataLoaded gives it.
            if (gqId != null && !"".equals(gqId)) {
                occupiedSeq = Integer.parseInt(seq);
                break;
            } else {
                if (flag == 1) {
                    processingDzSeq = Integer.parseInt(seq);
                    break;
                }
            }
        }

        // Both checks compare against 0, so a blocking terminal whose seq parses to 0 or less is
        // not reported.
        if (occupiedSeq > 0) {
            showMessageDialog("您选中的" + occupiedSeq + "号端子上已有局向光纤，无法进行添加局向光纤的操作，请重新选择！");
            return;
        }
        // 端子正在处理中
        if (processingDzSeq > 0) {
            showMessageDialog("您选中的" + processingDzSeq + "号端子上已提交添加局向光纤申请，请勿重复提交！");
            return;
        }

        // After sorting, the first and last entries give the lowest and highest selected seq.
        DzInspectionCdtDzListResponseModel startModel = newCdList.get(0);
        DzInspectionCdtDzListResponseModel endModel = newCdList.get(newCdSize - 1);
        String newHeadSeq = startModel.seq;
        String newEndSeq = endModel.seq;

        // The range is continuous when the span equals the count. For example, seqs 5,6,7 give
        // 7-5+1=3, equal to size 3, so the flag is 1. Seqs 5,7 give 3 against size 2, so the flag
        // is 0, and openAddLink then refuses the selection.
        if ((Integer.valueOf(newEndSeq) - Integer.valueOf(newHeadSeq) + 1) == newCdSize) {
            continuousFlag = 1;
        } else {
            continuousFlag = 0;
        }

        // Closes any dialog still held in progressDialog before it is replaced by the confirm
        // dialog.
        dismissDialog(progressDialog);
        DialogOptions options = new DialogOptions();
        if (newCdSize > 0) {
            options.message = "您确定要给您选定的" + newHeadSeq + "-" + newEndSeq + "号端子添加局向光纤吗？";
            progressDialog = DialogFactoryUtil.showConfigDialog(InspectionCdtDzGridActivity.this, options, new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {
                    // The sublist covers the whole sorted list; copying it into a new ArrayList
                    // hands openAddLink a list independent of newCdList.
                    ArrayList newCdtDzList2 = new ArrayList(newCdList.subList(0, newCdSize));
                    openAddLink(newCdtDzList2);
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
    }

    /**
     * Opens the ODF port list in jump-query mode, prefilled from the device info carried in
     * gridExtra.
     */
    public final void openOdfList() {
        Intent intent = new Intent(this, OdmPortListActivity.class);

        DevOdfQueryExtra extra = new DevOdfQueryExtra();
        extra.queryType = DevOdfQueryExtra.QUERY_TYPE_JUMP;

        IGResChangeQueryExtra extra1 = new IGResChangeQueryExtra();

        // gridExtra.dev_info must be set by whoever launched this screen, since its getters are
        // called without a null check.
        IResDeviceInfoResponseObject model = gridExtra.dev_info;
        if (!TextUtils.isEmpty(model.getCode())) {
            extra1.devCode = model.getCode();
        }

        if (!TextUtils.isEmpty(model.getName())) {
            extra1.devName = model.getName();
        }

        if (!TextUtils.isEmpty(model.getDevid())) {
            extra1.devId = model.getDevid();
        }

        // The terminal count arrives as text and is parsed with Integer.parseInt; text that is not
        // a number throws here.
        if (!TextUtils.isEmpty(model.getDevdzcount())) {
            extra1.count = Integer.parseInt(model.getDevdzcount());
        }

        // String.valueOf turns whatever getDgflag and getDevtype return into text, so a null
        // object becomes the text "null".
        extra1.dgflag = String.valueOf(model.getDgflag());

        extra1.devtype = String.valueOf(model.getDevtype());

        // The port query always asks for dzstate "0".
        extra1.dzstate = "0";

        extra.portInspectionModel = extra1;

        intent.putExtra(DevOdfQueryExtra.TAG, extra);
        startActivity(intent);
    }

    /**
     * 取消选择
     */
    public final void cancelSelection() {
        // This only hides the checkboxes and footer; the selection fields stay until
        // clearSelection is called.
        setCheckMode(false);
    }

    /**
     * 确认移动成端
     */
    public final void confirmMoveEnd() {
        // oldCdList was built by moveCableEnd, so this confirm is only reachable after a move has
        // been started.
        int oldCdSize = oldCdList.size();
        int newCdSize = selectedCdMap.size();
        // selectSize is the smaller of the two counts. For example, 4 old and 3 new give 3, so
        // only the first 3 old cores are paired with the 3 new terminals.
        int selectSize = oldCdSize >= newCdSize ? newCdSize : oldCdSize;
        Log.d(TAG, CommonUtils.currentCodeLocation() + "selected  oldCdSize :  " + oldCdSize + "  newCdsize :  " + newCdSize);
        // With nothing selected the size is 0, and the method stops before indexing the lists.
        if (selectSize < 1) {
            showMessageDialog("请您先滑动选中需要调整的空闲端子，当前选中0个空闲端子！");
            return;
        }
        // The new selection is sorted by seq so that terminals pair up with the old ones in
        // ascending order.
        Collection<DzInspectionCdtDzListResponseModel> avColls = selectedCdMap.values();
        newCdList = new ArrayList<>(avColls);
        Collections.sort(newCdList, seqComparator);

        // oldCdList is in page order from getGroupModels, so its first and selectSize-1 entries
        // bound the part being moved.
        DzInspectionCdtDzListResponseModel oldStartModel = oldCdList.get(0);
        DzInspectionCdtDzListResponseModel oldEndModel = oldCdList.get(selectSize - 1);
        DzInspectionCdtDzListResponseModel newStartModel = newCdList.get(0);
        DzInspectionCdtDzListResponseModel newEndModel = newCdList.get(selectSize - 1);
        String oldHeadSeq = oldStartModel.seq;
        String oldEndSeq = oldEndModel.seq;
        String newHeadSeq = newStartModel.seq;
        String newEndSeq = newEndModel.seq;

        dismissDialog(progressDialog);
        DialogOptions options = new DialogOptions();
        // Equal counts confirm and submit directly. More new than old is rejected. Fewer new than
        // old asks before moving only the first newCdSize cores.
        if (oldCdSize == newCdSize) {
            options.message = "您确认把" + oldCdSize + "芯的" + oldStartModel.gld_code + "成端位置从" + oldHeadSeq + "-" + oldEndSeq + "号端子调整到" + newHeadSeq + "-" + newEndSeq + "号段子吗？";
            progressDialog = DialogFactoryUtil.showConfigDialog(InspectionCdtDzGridActivity.this, options, new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {
                    // Both sublists have selectSize entries, so the request pairs the old and new
                    // terminals index by index.
                    submitMoveCd(oldCdList.subList(0, selectSize), newCdList.subList(0, selectSize));
                }

                @Override
                public void onNegativeClick() {

                }
            });
        } else if (oldCdSize < newCdSize) {
            // Nothing is submitted; the selection stays so the user can change the range.
            progressDialog = showMessageDialog("您划定的端子数量（" + newCdSize + "个）超过光缆段纤芯数（" + oldCdSize + "芯），无法进行成端转移，请重新划定成端端子范围！");
        } else {// oldCdSize > newCdSize
            // The user is warned that only part of the cable segment will be moved before anything
            // is submitted.
            DialogOptions options1 = new DialogOptions();
            options1.message = "您要转移成端的光缆段纤芯数为" + oldCdSize + "，您当前选择的新成端端子数为" + newCdSize + "个，是否继续移光缆成端？";
            progressDialog = DialogFactoryUtil.showConfigDialog(InspectionCdtDzGridActivity.this, options1, new DialogFactoryUtil.TwoButtonListener() {

                @Override
                public void onPositiveClick() {
                    submitMoveCd(oldCdList.subList(0, selectSize), newCdList.subList(0, selectSize));
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
    }

    /**
     * 显示下一页，最后一页之后回到第一页
     */
    public final void nextPage() {
        // Wraps after the last page. With totalPages 3 and currentPage 3, toPage becomes 0 and
        // then 1. With a single page the method returns and nothing reloads.
        int toPage = currentPage;

        if (currentPage >= totalPages) {
            if (totalPages <= 1) {
                return;
            }
            toPage = 0;
        }
        toPage++;


        // The old page's items and list are dropped before the load, so position lookups cannot
        // mix two pages while the request is pending.
        adapter.clear();

        cdtDzList = null;

        currentPage = toPage;

        // The header shows the new page right away, before its data arrives.
        showPage(currentPage);

        //查询下一页的数据
        queryParam.setPage(currentPage);
        // The selection fields are not touched, so a selection in check mode survives the page
        // change and is restored in onDataLoaded.
        loadData();
    }

    /**
     * 显示上一页，第一页之前回到最后一页
     */
    public final void prevPage() {
        // Wraps before the first page. With totalPages 3 and currentPage 1, toPage becomes 4 and
        // then 3. With a single page the method returns.
        int toPage = currentPage;
        if (currentPage <= 1) {
            if (totalPages <= 1) {
                return;
            }

            toPage = totalPages + 1;
        }

        toPage--;

        // Same reset as in nextPage: items and list are cleared before the new page is requested.
        adapter.clear();
        cdtDzList = null;

        currentPage = toPage;

        showPage(currentPage);

        //查询上一页的数据
        queryParam.setPage(currentPage);
        loadData();
    }

    /**
     * 重新加载当前页
     */
    public final void reloadPage() {
        // Clears the adapter and list and resets actionMode and continuousFlag, but leaves the
        // selection fields alone; callers run clearSelection first where needed.
        adapter.clear();
        cdtDzList = null;

        actionMode = 1;
        continuousFlag = 0;

        showPage(currentPage);

        //查询当前页的数据
        queryParam.setPage(currentPage);
        loadData();
    }

    /**
     * 清除滑动选择痕迹
     */
    public final void clearSelection() {
        // Unchecks every cell and nulls the selection fields. checkMode becomes 1, so the next
        // onDataLoaded does not try to restore a selection.
        gridView.setAllChecked(false);
        checkMode = 1;

        oldCdList = null;
        newCdList = null;
        selectedCdMap = null;
        selectedItem = null;
    }

    /**
     * 创建列表适配器
     */
    @Override
    public ListDataAdapter initToast() {
        // Every item added to this adapter is a DevBaseListAdapterItemModel, which the casts in
        // the click, selection and check-mode methods rely on.
        DevBaseListAdapter adapter = new DevBaseListAdapter(this);

        return adapter;
    }

    @Override
    public String getHeaderTitle() {
        // gridExtra is read from the intent in preInit, so the title can only be built after that.
        return gridExtra.dev_code + "成端图";
    }

    @Override
    public void preInit() {
        super.preInit();

        // Every later method reads gridExtra; it comes only from this intent extra, which launch
        // puts under InspectionCdtGridExtra.TAG.
        gridExtra = (InspectionCdtGridExtra) getIntent().getSerializableExtra(InspectionCdtGridExtra.TAG);

        cdtDzList = new ArrayList<>();

        // Created here, before findViews, which appends the six page-number labels to it.
        pageNumberViews = new ArrayList<>();
    }


    @Override
    public void postInit() {
        super.postInit();

        // The count and the first page are requested separately, and their results arrive in
        // whatever order the network returns them.
        requestDzCount();
        loadData();
    }

    @Override
    public void onGridItemClick(int position) {
        super.onGridItemClick(position);

        // Any exception in building the popup is caught and printed. The adapter is still
        // refreshed afterwards, so the group highlight set by selectSameGroup stays visible.
        try {
            DevBaseListAdapterItemModel dtm = (DevBaseListAdapterItemModel) adapter.getItem(position);
            CheckRowItem collapseListener = dtm.collapseListener;

            // Tapping any terminal highlights its whole gld_id group; a free terminal has an empty
            // subtitle, and selectSameGroup ignores it.
            selectSameGroup(collapseListener);

            // 有光缆段的成端端子才显示链路
            if (!TextUtils.isEmpty(collapseListener.subtitle)) {
                DzInspectionCdtDzListResponseModel headModel = null;
                DzInspectionCdtDzListResponseModel tailModel = null;
                // The adapter subtitle holds the terminal's gld_id, set in onDataLoaded, so a
                // non-empty subtitle means the terminal belongs to a cable segment.
                DzInspectionCdtDzListResponseModel clickModel = cdtDzList.get(position);

                String gldId = collapseListener.subtitle;

                int headPosition = 0;
                int tailPosition = 0;
                // Finds the first and last positions on this page whose gld_id matches; the popup
                // title uses their codes as the group's range.
                for (int i = 0, size = cdtDzList.size(); i < size; i++) {
                    DzInspectionCdtDzListResponseModel tempModel = cdtDzList.get(i);
                    if (TextUtils.isEmpty(tempModel.gld_id))
                        continue;
                    if (gldId.equals(tempModel.gld_id)) {
                        if (headModel == null) {
                            headPosition = i;
                            headModel = tempModel;
                        }

                        tailPosition = i;
                        tailModel = tempModel;
                    }
                }

                // headModel and tailModel are non-null here, because the tapped terminal itself
                // matches gldId.
                String title = headModel.code + "-" + tailModel.code;
                String subTitle = "";
                // The subtitle is the cable name plus the part of gld_code from its last "/"
                // onward. For example, a code ending "/003" gives gl_name + "/003" + "段".
                if (!TextUtils.isEmpty(clickModel.gld_code)) {
                    int lastIndex = clickModel.gld_code.lastIndexOf("/");
                    subTitle = clickModel.gl_name + clickModel.gld_code.substring(lastIndex) + "段";
                }

                // Each TextRecord is built from a run of consecutive terminals with the same
                // end_dev_id, so one record stands for one far-end device range.
                List<TextRecord> linkItems = new ArrayList<>();
                String tempDevId = "";
                TextRecord tempRecord = null;
                DzInspectionCdtDzListResponseModel preModel = null;

                // firstText 对端设备ID，secondText 对端设备编码，thirdText/fourthText 起止端子编码，
                // fifthText/sixthText 起止对端端子序号
                for (int i = headPosition; i <= tailPosition; i++) {
                    // The scan covers every position from headPosition to tailPosition and skips
                    // terminals with no end_dev_id.
                    DzInspectionCdtDzListResponseModel m = cdtDzList.get(i);

                    if (TextUtils.isEmpty(m.end_dev_id))
                        continue;

                    // The first terminal with a far end opens the first record, and preModel
                    // remembers it as the run's current last terminal.
                    if (TextUtils.isEmpty(tempDevId)) {
                        tempRecord = new TextRecord();
                        tempDevId = m.end_dev_id;

                        tempRecord.firstText = m.end_dev_id;
                        tempRecord.secondText = m.end_dev_code;
                        tempRecord.thirdText = m.code;
                        tempRecord.fifthText = m.end_dz_xh;

                        preModel = m;

                        continue;
                    } else {
                        // A change of far-end device closes the open record with preModel's code
                        // and end seq, then opens a new one. For example, far ends X,X,Y give a
                        // record for the two X terminals and one for Y.
                        if (!tempDevId.equals(m.end_dev_id)) {
                            tempRecord.fourthText = preModel.code;
                            tempRecord.sixthText = preModel.end_dz_xh;
                            linkItems.add(tempRecord);

                            // 重新创建
                            tempRecord = new TextRecord();

                            tempRecord.firstText = m.end_dev_id;
                            tempRecord.secondText = m.end_dev_code;
                            tempRecord.thirdText = m.code;
                            tempRecord.fifthText = m.end_dz_xh;

                            tempDevId = m.end_dev_id;

                        }

                        // preModel always tracks the last terminal with a far end, so the closing
                        // fields come from the end of the run.
                        preModel = m;
                    }
                }

                // 还有一个需要添加
                if (preModel != null) {
                    // The loop leaves its last record open; it is closed and added here whenever
                    // at least one terminal had a far end.
                    tempRecord.fourthText = preModel.code;
                    tempRecord.sixthText = preModel.end_dz_xh;
                    linkItems.add(tempRecord);

                }

                Log.d(TAG, CommonUtils.currentCodeLocation() + "item size " + linkItems.size());

                // The popup is kept in progressDialog so that selecting a row can dismiss it
                // before the link menu opens.
                progressDialog = new LinkPopupDialog(this, linkItems, title, subTitle, new LinkPopupDialog.LinkItemListener() {
                    @Override
                    public void onItemSelected(TextRecord item) {
                        Log.d(TAG, CommonUtils.currentCodeLocation() + item.secondText);
                        dismissDialog(progressDialog);
                        showLinkMenu(item);
                    }
                });
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Redraws the grid so the selected flags set by selectSameGroup show up.
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示链接信息的菜单
     *
     * @param item
     */
    public void showLinkMenu(final TextRecord item) {
        // Builds a three-entry menu for one far-end record: view the device, copy its code, or
        // show its location.
        ContextMenuDialogs dialogs = new ContextMenuDialogs();

        ArrayList<MenuItem> menuItems = new ArrayList<>();

        MenuItem subMenuItem = new MenuItem();
        subMenuItem.label = "查看";
        // The view action passes only the far-end device id, taken from firstText.
        subMenuItem.action = new ContextMenuDialogs.ActionListener() {
            @Override
            public void onAction() {
                Intent intent = new Intent(InspectionCdtDzGridActivity.this, DeviceDetailsActivity.class);
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                extra.devId = item.firstText;
                intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                startActivity(intent);
            }
        };
        menuItems.add(subMenuItem);

        subMenuItem = new MenuItem();
        subMenuItem.label = "复制";
        subMenuItem.action = new ContextMenuDialogs.ActionListener() {

            @Override
            public void onAction() {
                // The device code (secondText) is the value copied.
                CommonUtils.copyToClipboard(InspectionCdtDzGridActivity.this, item.secondText);
            }
        };
        menuItems.add(subMenuItem);

        subMenuItem = new MenuItem();
        subMenuItem.label = "定位";
        subMenuItem.action = new ContextMenuDialogs.ActionListener() {

            @Override
            public void onAction() {
                // The location lookup is done by device id (firstText).
                showDeviceLocation(item.firstText);
            }
        };
        menuItems.add(subMenuItem);

        // The chooser is stored in progressDialog, so a later dismissDialog(progressDialog) can
        // close it.
        progressDialog = ContextMenuDialogs.showItemChooser(InspectionCdtDzGridActivity.this, menuItems);
    }

    @Override
    public void onGridItemLongClick(final int position) {
        super.onGridItemLongClick(position);
        // Long-click offers different menus by state: an empty subtitle (no gld_id) means a free
        // terminal.
        DevBaseListAdapterItemModel dtm = (DevBaseListAdapterItemModel) adapter.getItem(position);
        CheckRowItem item = dtm.collapseListener;

        if (TextUtils.isEmpty(item.subtitle)) {//空闲

            ContextMenuDialogs dialogs = new ContextMenuDialogs();

            ArrayList<MenuItem> menuItems = new ArrayList<>();

            MenuItem subMenuItem = new MenuItem();
            subMenuItem.label = "添加局向光纤";
            subMenuItem.action = new ContextMenuDialogs.ActionListener() {

                @Override
                public void onAction() {
                    // actionMode must be 2 before startAddCable opens check mode, so that the
                    // confirm button runs confirmAddLink instead of confirmMoveEnd.
                    actionMode = 2;// add link mode

                    startAddCable(position);
                }
            };
            menuItems.add(subMenuItem);

            subMenuItem = new MenuItem();
            subMenuItem.label = "端子详情";
            subMenuItem.action = new ContextMenuDialogs.ActionListener() {
                @Override
                public void onAction() {
                    openDzDetail(position);
                }
            };
            menuItems.add(subMenuItem);

            // A free terminal gets only these two actions; moving, removing and light-path
            // checking need a group and appear only in the other branch.
            progressDialog = ContextMenuDialogs.showItemChooser(InspectionCdtDzGridActivity.this, menuItems);
        } else {//成端
            ContextMenuDialogs dialogs = new ContextMenuDialogs();

            ArrayList<MenuItem> menuItems = new ArrayList<>();

            MenuItem subMenuItem = new MenuItem();
            subMenuItem.label = "对端成端位置";
            subMenuItem.action = new ContextMenuDialogs.ActionListener() {
                @Override
                public void onAction() {
                    // Opens the far-end termination grid for this terminal's own end_dev_id and
                    // end_dz_xh.
                    openEndCdtDetail(position);
                }
            };
            menuItems.add(subMenuItem);

            subMenuItem = new MenuItem();
            subMenuItem.label = "移光缆成端";
            subMenuItem.action = new ContextMenuDialogs.ActionListener() {

                @Override
                public void onAction() {
                    // Starts move mode with actionMode unchanged; it is 1 unless an earlier
                    // add-link was left without cancel or reload.
                    moveCableEnd(position);
                }
            };
            menuItems.add(subMenuItem);

            subMenuItem = new MenuItem();
            subMenuItem.label = "拆除成端";
            subMenuItem.action = new ContextMenuDialogs.ActionListener() {

                @Override
                public void onAction() {
                    // Submits straight away, without a confirm dialog, for every terminal on this
                    // page that shares the group's gld_id.
                    removeCableEnd(position);
                }
            };
            menuItems.add(subMenuItem);

            subMenuItem = new MenuItem();
            subMenuItem.label = "端子详情";
            subMenuItem.action = new ContextMenuDialogs.ActionListener() {
                @Override
                public void onAction() {
                    openDzDetail(position);
                }
            };
            menuItems.add(subMenuItem);

            subMenuItem = new MenuItem();
            subMenuItem.label = "光路核对";
            subMenuItem.action = new ContextMenuDialogs.ActionListener() {
                @Override
                public void onAction() {
                    openGluCheck(position);
                }
            };
            menuItems.add(subMenuItem);

            progressDialog = ContextMenuDialogs.showItemChooser(InspectionCdtDzGridActivity.this, menuItems);
        }
    }

    /**
     * 拆除成端
     *
     * @param position
     */
    public void removeCableEnd(int position) {
        // Like moveCableEnd, the group is read from the current page only, so a group spanning
        // pages sends just this page's part.
        DevBaseListAdapterItemModel dtm = (DevBaseListAdapterItemModel) adapter.getItem(position);
        CheckRowItem item = dtm.collapseListener;

        selectedItem = item;
        List<DzInspectionCdtDzListResponseModel> cdDzList = getGroupModels(selectedItem);

        submitRemoveCd(cdDzList);
    }

    @Override
    public void onDataLoaded(Object data) {
        // Termination groups cycle through these two colours so that neighbouring groups stand
        // apart.
        int[] colors = {ColorConstant.ORANGE, ColorConstant.GREEN};
        try {
            Gson gson = new Gson();
            // The JSON page replaces cdtDzList. A null or empty result returns early, leaving the
            // grid empty but cdtDzList set.
            cdtDzList = gson.fromJson(data.toString(),
                    new TypeToken<List<DzInspectionCdtDzListResponseModel>>() {
                    }.getType());

            if (cdtDzList == null || cdtDzList.size() < 1)
                return;

            // lastGldId is the gld_id of the most recent terminated entry; free terminals in
            // between do not change it.
            String lastGldId = "";
            int total = cdtDzList.size();

            int colorSize = colors.length;
            int colorIndex = 0;
            // Adds one adapter item per list entry in the same order, so index i means the same
            // terminal in both.
            for (int i = 0; i < total; i++) {
                DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel();
                CheckRowItem item = new CheckRowItem();
                model.collapseListener = item;
                DzInspectionCdtDzListResponseModel m = cdtDzList.get(i);
                String cd = m.is_cd;

                // 占用状态
                if ("1".equals(cd)) {
                    // The first terminated entry, or one after an entry with an empty gld_id,
                    // keeps the current colour without advancing it.
                    if (TextUtils.isEmpty(lastGldId)) {

                        item.color = colors[colorIndex % colorSize];
                    } else {
                        // Runs of groups A,A,B,B,A get orange, orange, green, green, orange:
                        // colorIndex moves up on each change of gld_id and is taken modulo 2.
                        if (lastGldId.equals(m.gld_id)) {

                            item.color = colors[colorIndex % colorSize];
                        } else {
                            colorIndex++;
                            item.color = colors[colorIndex % colorSize];
                        }
                    }

                    lastGldId = m.gld_id;
                } else {// 空闲状态
                    // A free terminal is yellow when it has a non-empty gq_id and white otherwise;
                    // confirmAddLink rejects selections that include the yellow ones.
                    if (m.gq_id != null && !m.gq_id.equals("")) {
                        item.color = ColorConstant.YELLOW;
                    } else {
                        item.color = ColorConstant.WHITE;
                    }
                }

                // 当前端子是对端端子
                if (gridExtra.type == InspectionCdtGridEnum.END_CDT) {
                    // In END_CDT mode the far-end terminal opened from another grid is painted
                    // red, over its state colour.
                    if (gridExtra.dz_id.equals(m.id)) {
                        item.color = ColorConstant.RED;
                    }
                }

                // Devices whose code contains "ODF" show the terminal code in each cell; others
                // show the seq number.
                if (gridExtra.dev_code.contains("ODF") || gridExtra.dev_code.contains("MODF")) {
                    item.title = m.code;
                } else {
                    item.title = m.seq;
                }

                // subtitle carries the gld_id and code carries is_cd. The selection and grouping
                // methods match groups through subtitle.
                item.subtitle = m.gld_id;
                item.code = m.is_cd;
                // Only free terminals get a check listener, so terminated ones can never enter
                // selectedCdMap.
                if ("1".equals(cd)) {
                } else {
                    // groupPosition indexes cdtDzList, so the listener works with the list as it
                    // is when the check happens.
                    item.station = new CheckChangeListener() {
                        @Override
                        public void onCheckChanged(int groupPosition, boolean checked) {
                            DzInspectionCdtDzListResponseModel model = cdtDzList.get(groupPosition);
                            if (checked) {
                                // selectedCdMap must already exist; moveCableEnd and startAddCable
                                // create it before check mode turns the checkboxes on.
                                selectedCdMap.put(model.id, model);
                            } else {
                                selectedCdMap.remove(model.id);
                            }

                        }

                    };
                }

                // The CDT style tells the adapter to draw this item as a grid cell.
                model.setStyle(DevBaseListAdapterStyleEnum.CDT);

                adapter.add(model);
            }

            // 恢复用户的选择
            if (checkMode == 2) {
                // Restores check mode after a page change: checkboxes and footer come back, and
                // free terminals of this page that are in selectedCdMap are marked highlighted.
                selectSameGroup(selectedItem);
                setCheckMode(true);

                // The adapter was filled in step with cdtDzList above, so index i refers to the
                // same terminal in both.
                int count = adapter.getCount();
                for (int i = 0; i < count; i++) {
                    DevBaseListAdapterItemModel dtm = (DevBaseListAdapterItemModel) adapter.getItem(i);
                    CheckRowItem item = dtm.collapseListener;

                    DzInspectionCdtDzListResponseModel m = cdtDzList.get(i);
                    // 注意空闲端子才有选中状态
                    if (!"1".equals(m.is_cd) && selectedCdMap.containsKey(m.id)) {
                        // Terminated entries are excluded even if their id is in the map, matching
                        // the rule that only free terminals can be checked.
                        item.highlighted = true;
                    }
                }

                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void parseTotalCount(Object data) {

        try {
            Gson gson = new Gson();

            // The count response is parsed into TotalResponseModel; a null result leaves the
            // previous totals.
            TotalResponseModel model = gson.fromJson(data.toString(), TotalResponseModel.class);

            if (model == null) {
                return;
            }


            // Ceiling division by 72 per page: 150 gives 150/72=2 with remainder 6, so 3 pages;
            // 144 gives exactly 2; 0 gives 0 pages.
            totalCount = model.count;


            // 每页72个端子
            if (totalCount % 72 > 0) {
                totalPages = totalCount / 72 + 1;
            } else {
                totalPages = totalCount / 72;
            }

            // Redraws the header with the new totals.
            showPage(currentPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据端子索引查询所在分组尾位置端子
     *
     * @param position
     * @return
     */
    public final DzInspectionCdtDzListResponseModel findLastModelInGroup(int position) {
        // Returns the last entry on this page with the same gld_id, or null for a free terminal.
        DzInspectionCdtDzListResponseModel model = cdtDzList.get(position);
        String gldId = model.gld_id;
        if (TextUtils.isEmpty(gldId)) {//空闲
            return null;
        }

        // The loop runs over the whole list and keeps overwriting lastModel, so the final match
        // wins.
        DzInspectionCdtDzListResponseModel lastModel = null;
        for (DzInspectionCdtDzListResponseModel tempModel : cdtDzList) {
            if (gldId.equals(tempModel.gld_id)) {
                lastModel = tempModel;
            }
        }

        return lastModel;
    }

    /**
     * 添加成端
     * @param position
     */
    public void startAddCable(int position) {
        // Unlike moveCableEnd, oldCdList is not created here; it is assigned below from
        // getGroupModels, which returns null for the free terminal this is called on.
        if (newCdList == null) {
            newCdList = new ArrayList<>();
        }

        if (selectedCdMap == null) {
            selectedCdMap = new HashMap<>();
        }

        // The starting terminal is not itself put into selectedCdMap; the user checks free
        // terminals after check mode opens.
        DevBaseListAdapterItemModel dtm = (DevBaseListAdapterItemModel) adapter.getItem(position);
        CheckRowItem item = dtm.collapseListener;

        selectedItem = item;
        // 选中同组成端端子
        selectSameGroup(selectedItem);
        // 标记当前组中的选中的条目
        oldCdList = getGroupModels(selectedItem);

        // Check mode is entered with actionMode already set to 2 by the menu action.
        setCheckMode(true);
    }

    /**
     *
     * @param context
     * @param gridExtra  复杂查询参数
     */
    public static void launch(Context context, InspectionCdtGridExtra gridExtra) {
        // The extra is passed as a Serializable under InspectionCdtGridExtra.TAG, the key preInit
        // reads.
        Intent intent = new Intent(context, InspectionCdtDzGridActivity.class);
        intent.putExtra(InspectionCdtGridExtra.TAG, gridExtra);
        context.startActivity(intent);
    }

    @Override
    public void startRequest(PageLoader presenter, PageRequestConfig config) {
        // The page size of 72 fills the 12-column grid with six rows.
        config.setRefreshState(true, true);
        config.setPageSize(72);

        // In END_CDT mode the start page is the one holding the far-end seq: seq 73 gives
        // 73/72+1=2, seq 72 gives 72/72=1.
        if (gridExtra.type == InspectionCdtGridEnum.END_CDT) {
            if (!TextUtils.isEmpty(gridExtra.seq)) {
                int gridExtraSeq = Integer.parseInt(gridExtra.seq);
                if (gridExtraSeq % 72 != 0) {
                    currentPage = gridExtraSeq / 72 + 1;
                } else {
                    currentPage = gridExtraSeq / 72;
                }

                // currentPage is set too, so the header and later paging start from the jumped-to
                // page.
                config.setPage(currentPage);
            }
        }
        // The page request differs from the count request only in ACTION.
        presenter.addFormParam("METHOD", "63");
        presenter.addFormParam("ACTION", "900");
        presenter.addFormParam("ID", gridExtra.dev_id);
    }

    /**
     * Returns the first entry on this page with the same gld_id, or null for a free terminal.
     */
    public final DzInspectionCdtDzListResponseModel findFirstModelInGroup(int position) {
        DzInspectionCdtDzListResponseModel model = cdtDzList.get(position);
        String gldId = model.gld_id;
        if (TextUtils.isEmpty(gldId)) {//空闲
            return null;
        }

        // Returns on the first match, so the result is the lowest position of the group on this
        // page.
        for (DzInspectionCdtDzListResponseModel tempModel : cdtDzList) {
            if (gldId.equals(tempModel.gld_id)) {
                return tempModel;
            }
        }

        return null;
    }

    /**
     * 显示页码信息及当前页的行号（每页6行，每行12个端子）
     *
     * @param page
     */
    public final void showPage(int page) {
        // The header shows the page against totalPages, which stays 1 until the count response
        // arrives.
        pageText.setText("第" + page + "页|共" + totalPages + "页");
        // Row labels for the page: page 2 gives rows 7 to 12. With totalCount 150, rowCount is
        // 150/12=12 plus 1 for the remainder, so 13; page 3 then shows only row 13.
        int firstPageNumber = (page - 1) * 6 + 1;
        int lastPageNumber = firstPageNumber + 5;
        int rowCount = totalCount / 12;
        if (totalCount % 12 > 0) {
            rowCount++;
        }
        showPageNumbers(firstPageNumber, lastPageNumber > rowCount ? rowCount : lastPageNumber);
    }

    /**
     * Shows or hides the checkbox on every cell (through expanded), sets checkMode and toggles the
     * footer, then redraws.
     */
    public final void setCheckMode(boolean isCheckBoxShowed) {
        // 显示复选框
        int total = adapter.getCount();
        for (int i = 0; i < total; i++) {
            DevBaseListAdapterItemModel dtm = (DevBaseListAdapterItemModel) adapter.getItem(i);
            CheckRowItem item = dtm.collapseListener;

            // Cells from a later page load get expanded set again through the setCheckMode(true)
            // call in onDataLoaded.
            item.expanded = isCheckBoxShowed;
        }
        // checkBox
        gridView.setAllChecked(isCheckBoxShowed);

        // checkMode 2 makes onDataLoaded restore the selection after a page change.
        if (isCheckBoxShowed) {
            checkMode = 2;
            footerView.setVisibility(View.VISIBLE);
        } else {
            checkMode = 1;
            footerView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置页码
     *
     * @param firstPageNumber
     * @param lastPageNumber
     */
    public final void showPageNumbers(int firstPageNumber, int lastPageNumber) {
        Log.d(TAG, CommonUtils.currentCodeLocation() + " firstNumber:  " + firstPageNumber + "  lastNumber :  " + lastPageNumber);
        // All six labels are hidden first, so unused ones stay hidden on short pages.
        for (TextView pageNumberView : pageNumberViews) {
            pageNumberView.setVisibility(View.GONE);
        }

        // With no rows (totalCount 0) nothing is shown.
        if (lastPageNumber < 1) {
            return;
        }
        // diff is at most 5 because showPage sets the last row to at most the first plus 5,
        // matching the six labels; a negative diff shows none.
        int diff = lastPageNumber - firstPageNumber;

        for (int i = 0; i <= diff; i++) {
            TextView pageNumberView = pageNumberViews.get(i);
            pageNumberView.setText(firstPageNumber + i + "");
            pageNumberView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交移光缆成端
     */
    public void submitMoveCd(List<DzInspectionCdtDzListResponseModel> oldCdList, List<DzInspectionCdtDzListResponseModel> newCdList) {
        Log.d(TAG, CommonUtils.currentCodeLocation() + "submitMoveGlanCd!");
        // The progress dialog stays up until one of the two callbacks dismisses it.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.text_commit_operation));
        CdtMoveCdReq req = new CdtMoveCdReq();
        // The request carries the current user's id and name from getContexts, along with the
        // device fields from gridExtra.
        req.cdtId = getContexts().getUserId();
        req.cdtName = getContexts().getName();
        req.dev_id = gridExtra.dev_id;
        req.dev_code = gridExtra.dev_code;
        req.dev_name = gridExtra.dev_name;
        req.oldCdDzList = oldCdList;
        req.newCdDzList = newCdList;

        // A fresh loader keeps these form params apart from the grid's paging presenter.
        PageLoader presenter = new PageLoader(this);
        PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, false);// 不加载缓存
        config.setTimeout(Constant.SUBMIT_TIMEOUT_MILL);

        presenter.addFormParam("METHOD", "63");
        presenter.addFormParam("ACTION", "902");
        // The whole request is sent as Gson JSON in the MODEL form field.
        presenter.addFormParam("MODEL", new Gson().toJson(req));

        presenter.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object o, int i) {
                dismissDialog(progressDialog);
                // A second argument other than 1 is treated as failure, and the config's keyword
                // text is shown as the message.
                if (i != 1) {
                    showMessageDialog(config.getKeyword());
                } else {
                    DialogOptions options = new DialogOptions();
                    options.message = "移光缆成端成功！";
                    DialogFactoryUtil.showTwoButtonDialog(InspectionCdtDzGridActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // After confirming success, the selection is dropped before the reload
                            // so the new page is not restored into check mode.
                            clearSelection();
                            reloadPage();
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String s) {
                // On a string response the progress dialog is closed and no message is shown.
                dismissDialog(progressDialog);
            }
        });
    }

    /**
     * 选择同组
     *
     * @param collapseListener
     */
    public final void selectSameGroup(CheckRowItem collapseListener) {
        // Returns early for a free terminal, or if the item is already marked selected, so tapping
        // a highlighted group does no work.
        if (collapseListener.selected || TextUtils.isEmpty(collapseListener.subtitle))
            return;
        // 重置所有端子的选中状态
        int total = adapter.getCount();
        // Every cell is unselected first, so only one group is highlighted at a time.
        for (int i = 0; i < total; i++) {
            DevBaseListAdapterItemModel dtm = (DevBaseListAdapterItemModel) adapter.getItem(i);
            CheckRowItem temp = dtm.collapseListener;
            temp.selected = false;
        }
        // 重新选中当前组
        String gldId = collapseListener.subtitle;
        // Then every cell whose subtitle equals the tapped gld_id is marked, across the whole
        // page.
        for (int i = 0; i < total; i++) {
            DevBaseListAdapterItemModel dtm = (DevBaseListAdapterItemModel) adapter.getItem(i);
            CheckRowItem temp = dtm.collapseListener;
            if (TextUtils.isEmpty(temp.subtitle))
                continue;

            if (gldId.equals(temp.subtitle)) {
                temp.selected = true;
            }
        }
        // 高亮同组端子
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns null for a free terminal; otherwise returns the group's entries on this page in page
     * order.
     */
    public final List<DzInspectionCdtDzListResponseModel> getGroupModels(CheckRowItem collapseListener) {
        if (TextUtils.isEmpty(collapseListener.subtitle)) {
            return null;
        }

        String gldId = collapseListener.subtitle;
        List<DzInspectionCdtDzListResponseModel> models = new ArrayList<>();

        // Loops by adapter count but reads cdtDzList, which works because the two are kept the
        // same length and order.
        int total = adapter.getCount();
        for (int i = 0; i < total; i++) {
            DzInspectionCdtDzListResponseModel m = cdtDzList.get(i);
            if (TextUtils.isEmpty(m.gld_id))
                continue;

            if (gldId.equals(m.gld_id)) {
                models.add(m);
            }
        }

        return models;
    }

    /**
     * 添加局向光纤
     */
    public final void openAddLink(List<DzInspectionCdtDzListResponseModel> cdDzList) {
        // continuousFlag comes from the span check in confirmAddLink; a gap in the seqs stops here
        // with a message.
        if (continuousFlag == 1) {

            // 选择的端子合法 提交
            progressDialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.text_commit_operation));
            CdtAddLinkCdReq req = new CdtAddLinkCdReq();
            req.cdtId = getContexts().getUserId();
            req.cdtName = getContexts().getName();
            req.dev_id = gridExtra.dev_id;
            req.cdDzList = cdDzList;

            // The sorted terminal list and device fields are passed to the add-link screen.
            Intent intent = new Intent(InspectionCdtDzGridActivity.this, AddLinkActivity.class);
            CdtDzAddLinkExtraModel extra = new CdtDzAddLinkExtraModel();
            extra.addLinkDzList = cdDzList;
            extra.dev_id = gridExtra.dev_id;
            extra.dev_code = gridExtra.dev_code;
            extra.dev_name = gridExtra.dev_name;
            intent.putExtra(CdtDzAddLinkExtraModel.TAG, extra);
            // Request code 1 is the code onActivityResult checks before reloading the page.
            startActivityForResult(intent, 1);
            dismissDialog(progressDialog);
        } else {
            // 选择的端子不合法，提示
            showMessageDialog("请选择连续的端子!");
        }
    }

    /**
     * 拆除成端
     */
    public void submitRemoveCd(List<DzInspectionCdtDzListResponseModel> cdDzList) {
        Log.d(TAG, CommonUtils.currentCodeLocation() + "submitRemoveGlanCd!");
        // Same flow as submitMoveCd, but sends one terminal list and uses a different ACTION.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.text_commit_operation));
        CdtRemoveCdReq req = new CdtRemoveCdReq();
        req.cdtId = getContexts().getUserId();
        req.cdtName = getContexts().getName();
        req.dev_id = gridExtra.dev_id;
        req.dev_code = gridExtra.dev_code;
        req.dev_name = gridExtra.dev_name;
        // The list comes from getGroupModels, so it is the group's part on the current page in
        // page order.
        req.cdDzList = cdDzList;

        PageLoader presenter = new PageLoader(this);
        PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, false);// 不加载缓存
        config.setTimeout(Constant.SUBMIT_TIMEOUT_MILL);

        presenter.addFormParam("METHOD", "63");
        presenter.addFormParam("ACTION", "903");
        presenter.addFormParam("MODEL", new Gson().toJson(req));

        presenter.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object o, int i) {
                dismissDialog(progressDialog);
                // Failure shows the config keyword. Success, after confirmation, clears the
                // selection and reloads the page.
                if (i != 1) {
                    showMessageDialog(config.getKeyword());
                } else {
                    DialogOptions options = new DialogOptions();
                    options.message = "拆除成端成功！";
                    DialogFactoryUtil.showTwoButtonDialog(InspectionCdtDzGridActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            clearSelection();
                            reloadPage();
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String s) {
                dismissDialog(progressDialog);
            }
        });
    }

    /**
     * Opens the detail screen for one terminal, passing its id and the device id.
     */
    public final void openDzDetail(int position) {
        DzInspectionCdtDzListResponseModel m = cdtDzList.get(position);
        Intent intent = new Intent();
        intent.setClass(this, DzDetailActivity.class);
        DzDetailExtraModel model = new DzDetailExtraModel();
        model.dz_id = m.id;
        model.dev_id = gridExtra.dev_id;
        intent.putExtra(DzDetailExtraModel.TAG, model);
        startActivity(intent);
    }

    /**
     * Orders terminals by numeric seq. For example, "9" sorts before "10", which a text sort would
     * reverse.
     */
    public Comparator<DzInspectionCdtDzListResponseModel> seqComparator = new Comparator<DzInspectionCdtDzListResponseModel>() {

        @Override
        public int compare(DzInspectionCdtDzListResponseModel lhs,
                           DzInspectionCdtDzListResponseModel rhs) {
            try {
                int x = Integer.parseInt(lhs.seq);
                int y = Integer.parseInt(rhs.seq);
                // The result is the plain difference of the two seq values.
                return x - y;
            } catch (Exception e) {
                // A seq that fails to parse compares as equal, so its place in the sort is not
                // fixed.
                return 0;
            }
        }
    };


}
