/*
 * Shows one coverage address's capability record as read-only two-column rows, plus one editable
 * "是否前台显示" dropdown, and sends changes to that value to the server. onCreate calls
 * loadAbilityFromIntent, which reads the record from the Intent and hands it to onDataLoaded to
 * build the rows. Saving goes through onSaveClicked, then submitDisplayProperty, then an
 * asynchronous PageLoader callback, which on success calls onSubmitSuccess and then
 * showSaveSuccess. abilityObject, optionIndex and the inherited dialog field are the state these
 * methods share. startRequest is left empty, so the screen never fetches its list itself.
 */
package cn.com.solvidex.frame.ires.impl.module.resconfirm;

import android.app.Dialog;
import android.os.Bundle;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.request.ISFrontDisplayPropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class ResAbilityDetailActivity extends EditBaseListActivity {

    /**
     * Set from the Intent and again in onDataLoaded. Its IS_FRONT_DISPLAY is overwritten after a
     * successful save, so cancel and the next unchanged-value check both use the last saved value.
     */
    public ResAbilityObject abilityObject; // 接收上个页面传递来的数据
    /**
     * Identifies the dropdown row in addDropdownButtonItem, setDropdownText,
     * buildDropdownSubmitWithSelection and setDropdownFlag. All four calls must pass the same
     * value to address the same control.
     */
    public int optionIndex = 1; // 下拉字段index

    /**
     * 接收上个页面传值、填充数据
     */
    public final void loadAbilityFromIntent(){
        // 接受页面跳转传值
        Bundle bundle = getIntent().getExtras();
        // The "ability" extra must hold a ResAbilityObject, since the Serializable value is cast
        // directly.
        abilityObject = (ResAbilityObject) bundle.get("ability");

        // 加载数据
        onDataLoaded(abilityObject);
    }

    /**
     * Supplies a DevBaseListAdapter bound to this activity as the list's data adapter.
     */
    @Override
    public ListDataAdapter initToast() {
        // 数据适配器
        return new DevBaseListAdapter(this);
    }

    /**
     * 显示提示信息
     * @param message 提示信息
     */
    public void showMessage(String message){
        // With both cancel flags false, the back key and outside taps do not close the dialog. The
        // confirm listener adds no action of its own.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;

        DialogFactoryUtil.showTwoButtonDialog(this, options,
            new DialogFactoryUtil.ConfirmListener() {

                @Override
                public void onConfirm() {

                }
            });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Base setup runs before any rows are added by loadAbilityFromIntent.
        super.onCreate(savedInstanceState);

        // 初始化填充数据
        loadAbilityFromIntent();
    }

    @Override
    public String getHeaderTitle() {
        return "覆盖地址详情";
    }

    @Override
    public boolean hasMore() {
        // Every row comes from the single passed record, so there is never a further page to load.
        return false;
    }

    /**
     * 取消修改，恢复下拉框的值
     * */
    @Override
    public void onCancelClicked() {
        // 给下拉框赋值
        setDropdownText(false, abilityObject.getIS_FRONT_DISPLAY(), optionIndex);
        // 隐藏确认填写框
        setContainerVisibility(false);
    }

    /**
     * 保存修改，有权限且数据有改变时提交到后台
     * */
    @Override
    public void onSaveClicked() {
        // A null permission becomes "", so only the exact value "NO" blocks the save; null or any
        // other value continues.
        String hasPermissionStr = abilityObject.getIS_HAS_PERMISSION()==null
                ?"":abilityObject.getIS_HAS_PERMISSION();

        if("NO".equals(hasPermissionStr)) { // 没有权限时提示
            showMessage("您当前没有'覆盖地址维护'权限，无法进行该属性修改！请您联系您的上级管理员在电脑上综资功能模块：资源应用->掌上综资->掌上综资用户管理->掌上综资功能权限分配 中给你勾选'覆盖地址维护'权限");
            return;
        }

        // 封装提交参数
        ISFrontDisplayPropertyEditSubmitRequestModel requestModel = new ISFrontDisplayPropertyEditSubmitRequestModel();
        // 修改给修改参数
        requestModel.isFrontDisplayEditModel = buildDropdownSubmitWithSelection("是否前台显示", abilityObject.getIS_FRONT_DISPLAY(), optionIndex);
        // 如果数据没有改变，则直接退出
        if ((abilityObject.getIS_FRONT_DISPLAY()+"DISPLAY").equals(requestModel.isFrontDisplayEditModel.newInfo+"DISPLAY")) {
            // Reached when the old and new values match after "DISPLAY" is appended to both.
            // Appending makes a null value compare as the text "nullDISPLAY" instead of throwing.
            // For example, old "是" and selected "是" give equal strings, so the dropdown is reset,
            // the container hidden, and no request is sent.
            onCancelClicked();
            return;
        }
        // 设置资源统一请求参数模型
        requestModel.baseModel = buildBaseInfoSubmit(getIntent().getExtras().get("coverid").toString(), "1021722210000","","");
        // 提交数据到后台
        submitDisplayProperty(requestModel);
    }

    /**
     * Runs only after the server reports level 1. It resets the dropdown flag and hides the
     * confirm container before showing the success message.
     */
    public final void showSaveSuccess(){
        // 修改前台控件显示
        setDropdownFlag(false, optionIndex);
        // 隐藏确认框
        setContainerVisibility(false);
        showMessage("是否前台显示属性修改成功！");
    }

    /**
     * 提交是否前台显示属性的修改
     */
    public final void submitDisplayProperty(ISFrontDisplayPropertyEditSubmitRequestModel model){
        // 预读取loading提示
        dialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.alert_processing), false);
        // 进行请求，构建请求页
        PageLoader pageLoader = new PageLoader(this);
        // 设置请求参数
        pageLoader.addFormParam("METHOD", "46");
        // The "coverid" extra is sent both here and inside the base model built in onSaveClicked.
        pageLoader.addFormParam("ACTION", "730");
        // Gson serializes the whole request model, including both the display edit part and the
        // base info part, into one form field.
        pageLoader.addFormParam("REQUEST_MODEL", new Gson().toJson(model));
        pageLoader.addFormParam("coverid", getIntent().getExtras().get("coverid").toString());

        // 配置参数设置，设置请求基本参数
        final PageRequestConfig requestConfig = new PageRequestConfig();
        // Captured before the asynchronous call because the callback's own parameter is also named
        // model. It is written into abilityObject only on success.
        final String newFrontDisplay = model.isFrontDisplayEditModel.newInfo;
        // 发起请求
        pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object model, int level) {
                // 处理返回结果数据
                DialogFactoryUtil.dismissDialog(getLoadingDialog(ResAbilityDetailActivity.this));
                // Level 1 counts as success; any other level shows the keyword held by
                // requestConfig as the message.
                if (level == 1) {
                    // Updating the local record keeps later cancel and save comparisons in line
                    // with what the server now holds.
                    abilityObject.IS_FRONT_DISPLAY = newFrontDisplay;
                    onSubmitSuccess(ResAbilityDetailActivity.this);
                } else {
                    showMessage(requestConfig.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            // This path is treated as a connection failure: the loading dialog is closed and a
            // timeout message shown.
            @Override
            public void onResponse(String content) {
                // 获取失败提示
                DialogFactoryUtil.dismissDialog(getProgressDialog(ResAbilityDetailActivity.this));
                showMessage("服务器链接超时,请稍后再连接!");
            }
        });
    }

    public static void onSubmitSuccess(ResAbilityDetailActivity owner) {
        owner.showSaveSuccess();
    }

    /**
     * Both this and getLoadingDialog return the same dialog field set in submitDisplayProperty.
     */
    public static Dialog getProgressDialog(ResAbilityDetailActivity owner) {
        return owner.dialog;
    }

    public static Dialog getLoadingDialog(ResAbilityDetailActivity owner) {
        return owner.dialog;
    }

    /**
     * 填充覆盖地址详情
     * @param data 覆盖地址数据
     */
    @Override
    public void onDataLoaded(Object data) {
        // Rows are appended in the order written below, so reordering these calls reorders the
        // screen.
        abilityObject = (ResAbilityObject) data;

        addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "资源编码", abilityObject.getDEVBM(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属局向", abilityObject.getJXMC(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "是否可加装", abilityObject.getCANADDINSTALL(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "可提供语音线路资源数量", abilityObject.getVOICELINENUM(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "可提供宽带线路资源数量", abilityObject.getDATALINENUM(), ColorConstant.BLACK, ColorConstant.GRAY);
        // 若为普通线路, 则展示普通IPTV端口和高清IPTV端口
        if(abilityObject.getLINETYPE()!=null&&abilityObject.getLINETYPE().equals("普通线路")) {
            // Added only when LINETYPE equals "普通线路"; a null or different type skips both IPTV
            // rows.
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "普通IPTV端口", abilityObject.getNOMALIPTV(), ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "高清IPTV端口", abilityObject.getHIGHIPTV(), ColorConstant.BLACK, ColorConstant.GRAY);
        }
        addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "固话", abilityObject.getVOICE(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "宽带", abilityObject.getDATANUM(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "覆盖地址", abilityObject.getFGFW(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "网格编码", abilityObject.getGRIDCODE(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "网格名称", abilityObject.getGRIDNAME(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属支局", abilityObject.getZHIJU(), ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属分局", abilityObject.getFENJU(), ColorConstant.BLACK, ColorConstant.GRAY);
        if (abilityObject.getIS_HAS_PERMISSION() != null) {
            abilityObject.getIS_HAS_PERMISSION();
        }
        // A null display value shows as an empty selection among the options "是" and "否".
        addDropdownButtonItem("是否前台显示", abilityObject.getIS_FRONT_DISPLAY()
                ==null?"":abilityObject.getIS_FRONT_DISPLAY(), new String[]{"是", "否"}, optionIndex);
        addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "备注", abilityObject.getBZ(), ColorConstant.BLACK, ColorConstant.GRAY);

    }

    /**
     * Left empty so the base list never issues a query; all content comes from the Intent record.
     */
    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
        // 重写父类发起请求方法然后啥都不写，因为不用主动开始查询请求
    }
}
