/*
 * Shows one basic cutover record, handed in at construction, as a fixed list of label/value rows.
 * Nothing is fetched: initRequest is empty and load-more is off, so get() passes a placeholder to
 * onDataReceived, which clears the adapter and adds rows from the record's fields. A null record
 * instead shows a non-cancelable dialog whose confirm finishes the hosting activity. Tapping a row
 * runs only the base handling; unlike the other list layouts here, it starts no detail screen.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device.cutting;

import android.content.Context;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.response.CuttingBasicObject;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class CuttingInfoLayout extends DevBaseListLayout {

    /**
     * Set once by the constructor. Null leads to the dialog rather than rows.
     */
    public CuttingBasicObject basicInfo;

    public CuttingInfoLayout(Context context, CuttingBasicObject basicInfo) {
        super(context);
        this.basicInfo = basicInfo;
    }

    @Override
    public void get() {
        if(adapter.getCount() == 0){   //若列表为空   则主动先调用数据回调方法
            // The argument is not read, because onDataReceived renders basicInfo. Once rows exist,
            // later get() calls keep them. With a null record the adapter stays empty, so each
            // get() shows the dialog again.
            onDataReceived(new Object());
        }
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }



    @Override public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override public void initRequest(PageLoader pageLoader, PageRequestConfig params) {


    }

    @Override
    public void onDataReceived(Object taskResult) {
        try{
            if(basicInfo == null){   //表示数据为空  未查找到数据 提示 用户 返回上层界面
                showDialog("温馨提示：根据您所查设备,客调接口返回信息为空");
                return;
            }
            // Clearing first means a repeated call replaces the rows instead of appending a second
            // copy.
            adapter.clear();    //清除显示数据项

            // Twenty-five rows in a fixed order, each with a label in black and the field value in
            // gray. No field is checked before it is added, so each row appears whatever its
            // value.
            addTwoColItem("申请单编码",basicInfo.CUTOVERCODE,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("申请单号",basicInfo.CUTOVERNAME,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("工单状态",basicInfo.BILLSTATUS,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("业务类型",basicInfo.SPECIALTYPE,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("割接大类",basicInfo.CUTOVER_TYPE,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("割接小类",basicInfo.CUTOVER_SUB_TYPE,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("紧急程度",basicInfo.URGENTDEGREE,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("申请来源",basicInfo.APPLY_SOURCE,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("申请时间",basicInfo.CREATE_TIME,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("申请人",basicInfo.CREATOR,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("割接开始时间",basicInfo.CUTOVER_BEGIN_TIME,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("割接结束时间",basicInfo.CUTOVER_END_TIME,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("是否影响业务",basicInfo.IMPACTBUSINESS,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("影响业务起始时间",basicInfo.IMPACTBEGINTIME,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("影响业务结束时间",basicInfo.IMPACTENDTIME,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("割接类型",basicInfo.CUTOVEROBJTYPE,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("是否影响转售业务",basicInfo.RESALSERVICE,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("是否影响客户",basicInfo.IS_EFFECT_MAIN_CUS,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("是否送10000号协同",basicInfo.ISSENDONEMILLION,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("影响范围",basicInfo.AREA_NAME,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("割接地址",basicInfo.CUTOVER_ADDRESS,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("割接目的",basicInfo.CUTOVER_PURPOSE,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("割接统一口径",basicInfo.SAMECALIBER,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("割接影响描述",basicInfo.EFFECT,ColorConstant.BLACK,ColorConstant.GRAY);
            addTwoColItem("割接内容",basicInfo.CUTOVER_CONTENT,ColorConstant.BLACK,ColorConstant.GRAY);


        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //展示对话框    比如没有查到数据  给用户一个提示对话框
    @Override
    public void showDialog(String hint){
        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
        // Both flags are off, so back presses and outside taps do not close the dialog; dismissal
        // is left to its buttons, and confirm closes the screen.
        dialogOptions.cancelOnTouchOutside = false;
        dialogOptions.cancelable = false;
        dialogOptions.message = hint;
        DialogFactoryUtil.showTwoButtonDialog(activity, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                activity.finish(); //结束当前界面   后退到上一个界面
            }
        });
    }

    @Override
    public void onItemClick5(int position) {
        // Only the base handling runs; no intent is started for a tapped row.
        super.onItemClick5(position);
    }
}
