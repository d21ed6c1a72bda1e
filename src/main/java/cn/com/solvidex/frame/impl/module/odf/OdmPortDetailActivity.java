/*
 * Shows the details of one port of a device and lets the user step to neighbouring ports, open the
 * port's inspection record or submit an inspection result. preInit reads the DevOdfQueryExtra that
 * startPortDetail packs: the port id, device fields, a list of port ids and the current position.
 * The base list then issues the request built in startRequest and passes the JSON to onDataLoaded,
 * which fills portResponse, the distance rule and the rows. Stepping to another port does not
 * reload in place; it starts a fresh instance with the new position. Until a response arrives,
 * portResponse is null and the detail and inspect buttons do nothing.
 */
package cn.com.solvidex.frame.impl.module.odf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevGluExtraModel;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.response.DevOdfPortInspectionResponseModel;
import cn.com.solvidex.frame.entity.response.DevOdmPortResponseObject;
import cn.com.solvidex.frame.impl.module.gl.GluDisplayActivity;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionDetailActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.UpdateTagActivity;
import cn.com.solvidex.frame.module.base.PullDownBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.model.LatLng;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.CoordinateConverter;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 配线模块-ODM端子列表-端子列表(详情)
 */
public class OdmPortDetailActivity extends PullDownBaseListActivity {
    // 上层传入的查询参数
    public DevOdfQueryExtra queryExtra;

    /**
     * These four header-bar buttons are assigned in findViews, which must have run before
     * bindListeners sets their click handlers.
     */
    public BootstrapButton prevButton, inspectButton, nextButton,
            detailButton;
    /**
     * Ids of the ports being walked through and the position of the shown port. The previous and
     * next handlers keep the position within 0 to size minus one.
     */
    public List<String> portInspectionIds;
    public int portInspectionIndex;

    /**
     * 实体数据模型
     */
    public DevOdmPortResponseObject portResponse;//当前正在展示的端子

    public LatLng portLocation;//巡检实体坐标
    /**
     * Set from the response's chekDistance. When true, checkDistanceAndSubmit compares the user's
     * current position with portLocation before submitting.
     */
    public boolean distanceChecked = false;

    /**
     * Used when the response has no distance or a distance that is not an integer.
     */
    public int maxDistance = 499;
    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public ListDataAdapter initToast() {
        // 端子
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        return "端子详情";
    }

    
    /**
     * The item's layout weight works as a row tag here. Only weight 4, used by the 端子上预制标签 row,
     * gets the second option to update the label, so option 1 can only be chosen on that row. Copy
     * takes data[0] for weight 2 (the single-text business rows), nothing for weight 3 (the 业务信息
     * header), and data[1] for any other weight unless it is empty.
     */
    @Override
    public void onItemLongClick4(int position) {
        final DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        final String[] data = item.getTexts();
        int color = item.getLayoutWeight();
        // 弹出数据选择框
        final DialogFactoryUtil.DialogOptions mAlertOptions = new DialogFactoryUtil.DialogOptions();
        mAlertOptions.cancelOnTouchOutside = true;
        List<String> items = new LinkedList<>();
        items.add("复制");
        if (color == 4) {
            items.add("更新预制标签");
        }
        mAlertOptions.items = items;
        mAlertOptions.adapter = new ArrayAdapter<>(this,
                R.layout.dialog_two_button_item, R.id.list_item_text, mAlertOptions.items);

        DialogFactoryUtil.showOptionsDialog(this, mAlertOptions,new DialogFactoryUtil.ItemSelectListener(){

            @Override
            public void onItemSelected(int selectedPosition) {
                switch (selectedPosition) {
                    case 0:// 复制
                        if (item.getLayoutWeight() == 2) {
                            CommonUtils.copyToClipboard(OdmPortDetailActivity.this,data[0]);
                        } else if (item.getLayoutWeight() != 3 && item.getLayoutWeight() != 2) {
                            if (TextUtils.isEmpty(data[1])) {
                                return;
                            }
                            CommonUtils.copyToClipboard(OdmPortDetailActivity.this,data[1]);
                        }
                        break;
                    case 1:// 更新预制标签
                        UpdateTagActivity.openWithDzId(
                                OdmPortDetailActivity.this, "", portResponse.grbm, portResponse.id);
                        break;
                }
            }
        });
    }

    /**
     * The launching intent must carry a DevOdfQueryExtra: it is dereferenced without a null check,
     * so a missing extra throws here.
     */
    @Override
    public void preInit() {
        super.preInit();
        // 接收上层数据
        queryExtra = (DevOdfQueryExtra) getIntent().getSerializableExtra(DevOdfQueryExtra.TAG);
        portInspectionIds = queryExtra.portInspectionIdList;
        portInspectionIndex = queryExtra.portInspectionIdPosition;
    }


    @Override
    public void postInit() {
        super.postInit();
        // Starts the only load of this single-page list, which goes through startRequest to
        // onDataLoaded.
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Stops at position 0 with a toast; otherwise moves back one and relaunches through
        // startPortDetail.
        prevButton.setOnClickListener(v -> {
                if (portInspectionIndex == 0) {
                    showToast("已经是第一个端子");
                    return;
                }
                portInspectionIndex--;
                showCurrentPort();
            }
        );
        detailButton.setOnClickListener(v -> openInspectionDetail());
        inspectButton.setOnClickListener(v -> checkDistanceAndSubmit());
        nextButton.setOnClickListener(v -> {
                // With three ids, position 2 is the last, so it only shows the toast; positions 0
                // and 1 advance by one.
                if (portInspectionIndex == portInspectionIds.size() - 1) {
                    showToast("已经是最后一个端子");
                    return;
                }
                portInspectionIndex++;
                showCurrentPort();
        });
    }

    /**
     * Hands the shown port's id and code, the whole id list and position, and the device fields to
     * InspectionDetailActivity. It then finishes this screen so it is not left below the detail
     * screen.
     */
    public void openInspectionDetail() {
        if (portResponse == null) {
            return;
        }
        DevOdfQueryExtra mapExtra = new DevOdfQueryExtra();
        mapExtra.dzId = portResponse.id;
        mapExtra.dz = portResponse.code;
        mapExtra.portInspectionIdList = portInspectionIds;
        mapExtra.portInspectionIdPosition = portInspectionIndex;
        mapExtra.devCode = queryExtra.devCode;
        mapExtra.devId = queryExtra.devId;
        mapExtra.devType = queryExtra.devType;
        Intent intent = new Intent(this, InspectionDetailActivity.class);
        intent.putExtra(DevOdfQueryExtra.TAG, mapExtra);
        startActivity(intent);
        finish();
    }

    /**
     * Launches a new detail screen for portInspectionIndex, which the callers have already moved.
     */
    public void showCurrentPort() {
        startPortDetail(this, queryExtra.devId,
                queryExtra.devCode, queryExtra.devType, portInspectionIds, portInspectionIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void findViews() {
        super.findViews();
        headerView=findViewById(R.id.base_list_header);
        // The bar is inflated on its own and added to the header, whose visibility is then forced
        // on. btn_button1 to btn_button4 map to previous, detail, inspect and next.
        LinearLayout buttonLayout = (LinearLayout) View.inflate(this,R.layout.include_bar_three_menu1, null);
        prevButton =  buttonLayout.findViewById(R.id.btn_button1);
        detailButton =  buttonLayout.findViewById(R.id.btn_button2);
        inspectButton =  buttonLayout.findViewById(R.id.btn_button3);
        nextButton =  buttonLayout.findViewById(R.id.btn_button4);
        prevButton.setTextSize(14);
        detailButton.setTextSize(14);
        inspectButton.setTextSize(14);
        nextButton.setTextSize(14);
        headerView.addView(buttonLayout);
        headerView.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing portResponse here makes the detail and inspect handlers return early until
     * onDataLoaded stores a new response.
     */
    @Override
    public void loadData() {
        portResponse = null;
    }


    /**
     * 提交巡检信息
     */
    public final void submitInspection() {
        // 端子巡检结果提交
        int method = 18;
        int action = 481;
        // Sends a fixed 现场和系统一致 result for queryExtra.dzId as JSON in portInspReq, together with
        // the user id. Showing and refreshing are turned off because checkDistanceAndSubmit has
        // already put up progressDialog, which each outcome dismisses.
        presenter.addFormParam("METHOD", String.valueOf(method));
        presenter.addFormParam("ACTION", "" + action);

        DevOdfPortInspectionResponseModel portInspection = new DevOdfPortInspectionResponseModel();
        portInspection.result = "现场和系统一致";
        portInspection.portID = queryExtra.dzId;
        Gson gson = new Gson();
        String portTemp = gson.toJson(portInspection);
        presenter.addFormParam("portInspReq", portTemp);
        presenter.addFormParam("userId", getContexts().getUserId());
        queryParam.setShowing(false);
        queryParam.setRefreshing(false);
        // A result other than 1 shows queryParam.getKeyword() in a dialog that cannot be cancelled
        // and has no confirm action. On 1, the success dialog is stored in progressDialog so its
        // confirm action can dismiss it before moving to the next port.
        presenter.loadWithConfig(queryParam, (response, result) -> {
            DialogFactoryUtil.dismissDialog(progressDialog);
            if (result != 1) {
                final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.cancelOnTouchOutside = false;
                options.cancelable = false;
                options.message = queryParam.getKeyword();
                DialogFactoryUtil.showTwoButtonDialog(OdmPortDetailActivity.this, options,
                        (DialogFactoryUtil.ConfirmListener) null);
            } else {
                final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.title = "温馨提示";
                options.message = queryExtra.devCode + "的" + portResponse.code
                        + "号端子“现场和系统一致”巡检结果提交成功";
                progressDialog = DialogFactoryUtil.showTwoButtonDialog(OdmPortDetailActivity.this, options,
                        () -> {
                            DialogFactoryUtil.dismissDialog(progressDialog);
                            moveToNextPort();
                        });
            }
        }, (error) -> DialogFactoryUtil.dismissDialog(progressDialog));
    }

    /**
     * Returns at once until a port is loaded, then shows a loading dialog that submitInspection
     * dismisses or the distance branch replaces. When distanceChecked is false, the user's
     * position is never read.
     */
    public void checkDistanceAndSubmit() {
        if (portResponse == null) {
            return;
        }
        progressDialog= DialogFactoryUtil.showMessageDialog(this, getString(R.string.loading));

        // 需校验距离时，超过限定距离不能提交
        if (!distanceChecked) {
            submitInspection();
        } else {
            LatLng latLngA = new LatLng(getAppComponent().getLatitude(), getAppComponent().getLongitude());
            // The comparison is strict: with maxDistance at 499, a distance of 499 still submits
            // and 500 is refused.
            if (CoordinateConverter.distanceBetween(portLocation, latLngA) > maxDistance) {
                progressDialog.dismiss();
                final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.title = "温馨提示";
                options.message = "您当前位置距离巡检实体超过限定距离，无法提交巡检信息！";
                // The warning dialog is kept in progressDialog so the anonymous listener can reach
                // it through getDialog and dismiss it.
                progressDialog = DialogFactoryUtil.showTwoButtonDialog(OdmPortDetailActivity.this, options,
                        new DialogFactoryUtil.ConfirmListener(){
                            @Override
                            public void onConfirm() {
                                OdmPortDetailActivity.getDialog(OdmPortDetailActivity.this).dismiss();
                            }
                        });
            } else {
                submitInspection();
            }
        }
    }

    /**
     * Uses the same bound as the next button and runs after a successful submit. On the last port
     * it only shows a toast, and the current screen stays.
     */
    public void moveToNextPort() {
        if (portInspectionIndex == portInspectionIds.size() - 1) {
            showToast("已经是最后一个端子");
            return;
        }
        portInspectionIndex++;
        startPortDetail(OdmPortDetailActivity.this,
                queryExtra.devId,
                queryExtra.devCode, queryExtra.devType, portInspectionIds, portInspectionIndex);
    }

    /**
     * Only the 光路信息 row reacts. Its second text is the grbm value, so an empty grbm opens nothing;
     * otherwise GluDisplayActivity receives that code.
     */
    @Override
    public void onItemClick4(int position) {
        final DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        final String[] data = item.getTexts();

        // 跳转到光路展示页
        if ("光路信息".equals(data[0])) {
            if (TextUtils.isEmpty(data[1])) {
                return;
            }
            Intent intent1 = new Intent(this, GluDisplayActivity.class);
            DevGluExtraModel intentGlu = new DevGluExtraModel();
            intentGlu.gluCode = portResponse.grbm;
            intent1.putExtra(DevGluExtraModel.TAG, intentGlu);
            startActivity(intent1);
            return;
        }
    }

    /**
     * Requests the detail of queryExtra.dzId for queryExtra.devId with fixed METHOD and ACTION
     * codes; hasMore returning false keeps this to one page.
     */
    @Override
    public void startRequest(PageLoader presenter, PageRequestConfig queryParam) {
        int method = 18;
        int action = 464;
        queryParam.setShowing(true);
        queryParam.setRefreshing(false);
        presenter.addFormParam("METHOD", String.valueOf(method));
        presenter.addFormParam("ACTION",  ""+ action);
        presenter.addFormParam("ID", queryExtra.dzId);
        presenter.addFormParam("DEVID", queryExtra.devId);
    }

    /**
     * Gives the anonymous ConfirmListener in checkDistanceAndSubmit access to whichever dialog
     * progressDialog holds when it is confirmed.
     */
    public static Dialog getDialog(OdmPortDetailActivity context) {
        return context.progressDialog;
    }

    /**
     * 跳转到端子详情
     *
     * @param devId                  设备id
     * @param devCode                设备code
     * @param portInspectionIdList   端子列表
     * @param portInspectionIdPosition 端子列表中的位置
     */
    public static void startPortDetail(Context context,
                                   String devId, String devCode, String devType,
                                   List<String> portInspectionIdList, int portInspectionIdPosition) {
        DevOdfQueryExtra mParam = new DevOdfQueryExtra();
        // If the list is null or the position is out of range, the exception is printed and dzId
        // stays unset, yet the activity is still started with that extra.
        try {
            mParam.dzId = portInspectionIdList.get(portInspectionIdPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mParam.portInspectionIdList = portInspectionIdList;
        mParam.portInspectionIdPosition = portInspectionIdPosition;
        mParam.devId = devId;
        mParam.devCode = devCode;
        mParam.devType = devType;
        Intent intent = new Intent(context, OdmPortDetailActivity.class);
        intent.putExtra(DevOdfQueryExtra.TAG, mParam);
        //清理回退栈
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onDataLoaded(Object result) {
        // Parses one JSON object into portResponse; a null result adds no rows. An exception
        // partway through is printed, and the rows already added stay.
        try {
            Gson gson = new Gson();
            portResponse =gson.fromJson(result.toString(), DevOdmPortResponseObject.class);
            if(portResponse==null){
                return;
            }
            distanceChecked=portResponse.chekDistance;
            // A non-empty distance replaces maxDistance; for example, "300" gives 300. Text that
            // is not an integer is printed, and the previous value stays.
            if(!TextUtils.isEmpty(portResponse.distance)){
                try{
                    maxDistance=Integer.parseInt(portResponse.distance);
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }
            // portLocation is read only when distanceChecked is true.
            portLocation=new LatLng(portResponse.latitude,portResponse.longitude);
            //组装详情数据
            String grbmStr=portResponse.grbm!=null?portResponse.grbm:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"光路信息",grbmStr,
                    ColorConstant.BLACK, ColorConstant.GRAY);
            String codeStr=portResponse.code!=null?portResponse.code:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"端子编码",codeStr,
                    ColorConstant.BLACK, ColorConstant.GRAY);
            String seqStr=portResponse.seq!=null?portResponse.seq:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"端子序号",seqStr,
                    ColorConstant.BLACK, ColorConstant.GRAY);
            String ddtzStr=portResponse.yzLabel!=null?portResponse.yzLabel:"";
            // Weight 4 marks this row so that the long-click menu offers the label update only
            // here.
            addStyledItem(new String[]{"端子上预制标签",ddtzStr},
                    new int[]{ColorConstant.BLACK, ColorConstant.GRAY},4,
                    DevBaseListAdapterStyleEnum.TOW_COL_1);
            String gltzStr="";
            List<String> gltzList=portResponse.glPreLabel;
            // Labels are joined with commas, so ["A", "B", "C"] shows as A,B,C; a null or empty
            // list shows an empty string.
            if(gltzList!=null && gltzList.size()>0){
                StringBuilder tmp=new StringBuilder("");
                for(int i=0;i<gltzList.size();i++){
                    if(i!=0){
                        tmp.append(",");
                    }
                    tmp.append(gltzList.get(i));
                }
                gltzStr=tmp.toString();
            }
            addStyledItem(new String[]{"光路上预制标签", gltzStr},
                    new int[]{ColorConstant.BLACK, ColorConstant.GRAY},1,
                    DevBaseListAdapterStyleEnum.TOW_COL_1);
            String dzywztStr=portResponse.ywzt!=null?portResponse.ywzt:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"端子业务状态",
                    dzywztStr,
                    ColorConstant.BLACK, ColorConstant.GRAY);
            String dzwzztStr=portResponse.wlzt!=null?portResponse.wlzt:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"端子物理状态",
                    dzwzztStr,
                    ColorConstant.BLACK, ColorConstant.GRAY);
            String cdxxStr=portResponse.cdInfo!=null?portResponse.cdInfo:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"成端纤芯编码",cdxxStr,
                    ColorConstant.BLACK, ColorConstant.GRAY);
            String glmcStr=portResponse.glName!=null?portResponse.glName:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"光缆名称",glmcStr,
                    ColorConstant.BLACK, ColorConstant.GRAY);
            String jxgqbmStr=portResponse.jxgq!=null?portResponse.jxgq:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"局向光纤编码",jxgqbmStr,
                    ColorConstant.BLACK, ColorConstant.GRAY);
            String ddsbdjStr=portResponse.ddInfo!=null?portResponse.ddInfo:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"对端设备及端子",ddsbdjStr,
                    ColorConstant.BLACK, ColorConstant.GRAY);
            String ddInfo=portResponse.tjInfo!=null?portResponse.tjInfo:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"跳接设备及端子",ddInfo,
                    ColorConstant.BLACK, ColorConstant.GRAY);
            String[] titleTexts = new String[]{"业务信息"};
            int[] titleColors = new int[]{ColorConstant.BLACK};
            DevBaseListAdapterItemModel item;
            // The header gets weight 3 so that the long-click copy skips it.
            item = new DevBaseListAdapterItemModel(
                    DevBaseListAdapterStyleEnum.HEAD,titleTexts, titleColors, 3);
            adapter.add(item);
            List<String> ywxxList=portResponse.ywInfo;
            if(ywxxList!=null&&ywxxList.size()>0){
                String ywContent;
                for(int i=0;i<ywxxList.size();i++){
                    ywContent=ywxxList.get(i);
                    // Each business line is a single-text row with weight 2, which the long-click
                    // copy reads from data[0]; its view type is set to its index i.
                    item = new DevBaseListAdapterItemModel(
                            DevBaseListAdapterStyleEnum.HEAD,new String[]{ywContent}, new int[]{ColorConstant.BLACK}, 2);
                    item.setViewType(i);
                    adapter.add(item);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
