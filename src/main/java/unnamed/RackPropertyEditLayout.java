/*
 * Shows a rack's properties as a list and lets the user edit and submit some of them. initRequest
 * asks for the rack by the ID from the starting intent. onDataReceived parses the JSON answer into
 * rackProperty and adds one row per property. Only the name, row and column rows are editable, and
 * each is found again by its index. Save posts those three through submitRackProperty, and a
 * result code of 1 leads to finishEditing. A long press on the name row offers printer choices and
 * prints a rack label from rackProperty.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.request.DevRackPropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevRackPropertyResponseModel;
import cn.com.solvidex.frame.module.base.EditBaseListLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

/**
 * 机架基本属性编辑本
 */
public class RackPropertyEditLayout extends EditBaseListLayout {
    //行列编号listview索引
    public int rowNoIndex = 1, colNoIndex = 2, rackNameIndex = 3, facilityIndex=5;
    /**
     * Stays null until onDataReceived parses an answer; cancel, save, finishEditing and printing
     * all read it, so they assume a load has succeeded.
     */
    public DevRackPropertyResponseModel rackProperty = null;


    public RackPropertyEditLayout(Context context) {
        super(context);
    }

    @Override
    public void onCancelClicked() {
        // Puts each editable row back to the text from the last load or save and leaves edit mode.
        setTextEditBtn_BtnFlagAndEditText(false, rackProperty.row_no, rowNoIndex);
        setTextEditBtn_BtnFlagAndEditText(false, rackProperty.col_no, colNoIndex);
        setTextEditBtn_BtnFlagAndEditText(false, rackProperty.name, rackNameIndex);
        setContainerVisibility(false);
    }

    /**
     * 保存按钮点击
     */
    @Override
    public void onSaveClicked() {
        // Only the rack name, row and column rows are sent as edits. The base info is built from
        // the loaded or saved values, with a fixed type string.
        DevRackPropertyEditSubmitRequestModel requestModel = new DevRackPropertyEditSubmitRequestModel();
        //构造可编辑项的编辑提交对象
        requestModel.rowNoEditModel = buildEditSubmit("行号", rackProperty.row_no, rowNoIndex);
        requestModel.colNoEditModel = buildEditSubmit("列号", rackProperty.col_no, colNoIndex);
        requestModel.rackNameEditModel = buildEditSubmit("机架名称", rackProperty.name, rackNameIndex);
        //构建基值不变的基本信息提交对象
        requestModel.baseModel = buildBaseInfoSubmit(rackProperty.id, "1030100002", rackProperty.code, rackProperty.name);
        //请求修改网元
        submitRackProperty(requestModel);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 请求修改机架网元属性
     *
     * @param request
     */
    public final void submitRackProperty(DevRackPropertyEditSubmitRequestModel request) {
        //显示进度窗体
        dialog2 = DialogFactoryUtil.showTextDialog(activity, activity.getString(R.string.msg_commit_modify), false);
        //发送修改申请
        PageLoader pageLoader = new PageLoader(activity);
        // Uses the same METHOD as the load in initRequest, but ACTION 231 instead of 230.
        pageLoader.addFormParam("METHOD", "15");
        pageLoader.addFormParam("ACTION", "231");
        // The whole request model goes to the server as one JSON string in a single form field.
        pageLoader.addFormParam("REQUEST_MODEL", new Gson().toJson(request));
        final PageRequestConfig requestConfig = new PageRequestConfig();
        // Both callbacks close dialog2 first, so the progress dialog closes on every outcome.
        pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int resultCode) {
                DialogFactoryUtil.dismissDialog(RackPropertyEditLayout.this.dialog2);
                // Only result code 1 counts as success. Any other code shows the requestConfig
                // keyword as the message, and the layout stays in edit mode.
                if (resultCode == 1) {
                    finishEditing();
                } else {
                    showMessage(requestConfig.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {

            @Override
            public void onResponse(String error) {
                DialogFactoryUtil.dismissDialog(RackPropertyEditLayout.this.dialog2);
                // The error string is ignored, and the fixed timeout message is shown for any
                // failure.
                showMessage(activity.getString(R.string.msg_connect_timeout));
            }
        });
    }

    /**
     * 请求修改成功后调用
     */
    public final void finishEditing() {
        // Leaves edit mode without touching the row text, so the edited values stay on screen.
        // rackProperty takes them too, so a later cancel or save starts from the saved values.
        rackProperty.row_no = ((DevBaseListAdapter) adapter).findItemById(rowNoIndex).editListener.hint;
        rackProperty.col_no = ((DevBaseListAdapter) adapter).findItemById(colNoIndex).editListener.hint;
        rackProperty.name = ((DevBaseListAdapter) adapter).findItemById(rackNameIndex).editListener.hint;
        setTextEditBtn_BtnFlag(false, rowNoIndex);
        setTextEditBtn_BtnFlag(false, colNoIndex);
        setTextEditBtn_BtnFlag(false, rackNameIndex);
        setContainerVisibility(false);
        showMessage("机架基本属性修改成功！");
    }

    @Override
    public ListDataAdapter createAdapter() {
        // Must be a DevBaseListAdapter, because finishEditing casts adapter to that type to look
        // rows up by index.
        return new DevBaseListAdapter(activity);
    }

    /**
     * 长按子项处理
     *
     * @param position
     */
    @Override
    public void onItemLongClick5(int position) {
        super.onItemLongClick5(position);
        // The item's layout weight is compared with rackNameIndex, so only an item whose weight is
        // 3 opens the printer chooser.
        DevBaseListAdapterItemModel itemModel = (DevBaseListAdapterItemModel) adapter.getItem(position);
        //长按机架名称打印标签
        if (itemModel.getLayoutWeight() == rackNameIndex) {
            DialogBuilder dialogBuilder = TextBinder.createBuilder();
            dialogBuilder.setContext(activity);
            dialogBuilder.setMessage(rackProperty.name);
            // Each printerCompany entry becomes a choice, and the chosen string is passed to
            // printLabel.
            dialogBuilder.setItems(rackProperty.printerCompany, this::printLabel);
            // dialog2 is shared with the progress dialog from submitRackProperty, and printLabel
            // closes it through this field.
            dialog2 = dialogBuilder.build();
        }
    }

    /**
     * 打印标签
     */
    public void printLabel(String selectItem) {
        // The chooser is closed before the printer is looked up, so it also closes when no printer
        // matches.
        DialogFactoryUtil.dismissDialog(dialog2);
        LabelPrinter labelPrinter = PrinterFactory.createPrinter(selectItem);
        // If createPrinter returns null for the chosen name, nothing is printed and no message is
        // shown.
        if (labelPrinter != null) {
            DialogFactoryUtil.dismissDialog(dialog2);
            if(rackProperty.printerCompany == null){
                Toast.makeText(activity,"本地网还没有指定打印机厂家",Toast.LENGTH_SHORT).show();
                return ;
            }
            try {
                // String.valueOf turns any null object field into the text "null" on the label
                // rather than failing.
                labelPrinter.printRackLabel(activity, String.valueOf(rackProperty.id), String.valueOf(rackProperty.facility), String.valueOf(rackProperty.name)
                        , String.valueOf(rackProperty.code), String.valueOf(rackProperty.row_no), String.valueOf(rackProperty.col_no));
            } catch (Exception e) {
                // Print failures are logged and the user is told the label was not printed.
                e.printStackTrace();
                Toast.makeText(activity, "标签打印失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 单击子项处理
     *
     * @param position
     */
    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);
        ((DevBaseListAdapterItemModel) adapter.getItem(position)).getLayoutWeight();
    }

    /**
     * 配置请求参数
     *
     * @param pageLoader
     * @param requestConfig
     */
    @Override
    public void initRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
        requestConfig.setShowing(true);
        requestConfig.setRefreshing(false);
        // METHOD 15 with ACTION 230 loads the rack. The edit submit uses the same METHOD with
        // ACTION 231.
        pageLoader.addFormParam("METHOD", "15");
        pageLoader.addFormParam("ACTION", "230");
        //机架ID
        Intent intent = activity.getIntent();
        // Without the DevRackExtraModel extra the request is sent with no ID parameter.
        if (intent.getSerializableExtra(DevRackExtraModel.TAG) != null) {
            pageLoader.addFormParam("ID", ((DevRackExtraModel) intent.getSerializableExtra(DevRackExtraModel.TAG)).id);
        }
    }

    /**
     * 获得到数据
     *
     * @param data
     */
    @Override
    public void onDataReceived(Object data) {
        try {
            // The loader's result is expected to print as the rack's JSON object.
            String datastr = data.toString();
            //解析响应的机架实体
            Gson gson = new Gson();
            rackProperty = gson.fromJson(datastr, DevRackPropertyResponseModel.class);
            // Gson returns null for empty JSON text, and in that case no rows are added.
            if (rackProperty == null)
                return;

            //机架名称可编辑项初始化
            addTextEditButtonItem("机架名称", rackProperty.name != null ? rackProperty.name : "", rackNameIndex);
            addTwoColItem("机架类型", rackProperty.type != null ? rackProperty.type : "", ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("生产厂商", rackProperty.manufactor != null ? rackProperty.manufactor : "", ColorConstant.BLACK, ColorConstant.GRAY);
            addTextEditButtonItem("行号", rackProperty.row_no != null ? rackProperty.row_no : "", rowNoIndex);
            addTextEditButtonItem("列号", rackProperty.col_no != null ? rackProperty.col_no : "", colNoIndex);
            addTwoColItemWithValue("所属机房", rackProperty.facility != null ? rackProperty.facility : "", ColorConstant.BLACK, ColorConstant.GRAY,facilityIndex);
            addTwoColItem("产权归属", rackProperty.property_owner != null ? rackProperty.property_owner : "", ColorConstant.BLACK, ColorConstant.GRAY);
            String length = "";
            length = rackProperty.length != null ? rackProperty.length : "";
            // A value with no leading digit gets a zero: ".5" shows as "0.5", while "1.5" and ""
            // are unchanged.
            addTwoColItem("长", length.startsWith(".") ? "0" + length : length, ColorConstant.BLACK, ColorConstant.GRAY);
            String width = "";
            width = rackProperty.width != null ? rackProperty.width : "";
            addTwoColItem("宽", width.startsWith(".") ? "0" + width : width, ColorConstant.BLACK, ColorConstant.GRAY);
            String height = "";
            height = rackProperty.height != null ? rackProperty.height : "";
            addTwoColItem("高", height.startsWith(".") ? "0" + height : height, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("备注", rackProperty.notes != null ? rackProperty.notes : "", ColorConstant.BLACK, ColorConstant.GRAY);

        }catch (Exception e){
            // A failure part-way through leaves the rows added so far on screen; the exception is
            // only printed.
            e.printStackTrace();
        }


    }


}
