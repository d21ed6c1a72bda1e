/*
 * Loads and edits the basic attributes of one ODF or DDF device as a list of rows. initRequest
 * asks the server for the device named by the intent's query extra. onDataReceived parses the
 * reply into odfInfo and builds the rows, two of which (row and column number) can be edited. Save
 * sends the edited values as JSON and, on success, copies them back into odfInfo; cancel restores
 * them from odfInfo. Taps and long-presses are routed by the row id read back through
 * getLayoutWeight, and every handler shares odfInfo, which stays null until a reply parses.
 */
package cn.com.solvidex.frame.impl.module.odf;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.request.OdfPropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevOdfListResponseObject;
import cn.com.solvidex.frame.impl.module.asset.AssetInformationActivity;
import cn.com.solvidex.frame.module.base.EditBaseListLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dradatro.common.photo_show.PhotoGridShowActivity;
import com.google.gson.Gson;

import unnamed.DialogBuilder;
import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.TextBinder;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.LabelPrinter;
import unnamed.NumericStrings;
import unnamed.PrinterFactory;

/**
 * 显示ODF基本属性的页面内容
 */

@SuppressWarnings("FieldCanBeLocal")
public class OdfDisplayInfoLayout extends EditBaseListLayout {

    /**
     * These row ids are passed when rows are added and later compared with getLayoutWeight() in
     * the click handlers; ids 5 (asset code) and 6 (view photos) are written as literals.
     */
    public int rowNoItemId = 1;
    public int colNoItemId = 2;
    public int nameItemId = 3;
    public int roomItemId = 4;
    /**
     * Parsed device data. The save, cancel, click and print handlers read it, and onBaseInfoSaved
     * and the asset-code check update it.
     */
    public DevOdfListResponseObject odfInfo;

    public OdfDisplayInfoLayout(Context context) { super(context); }

    @Override public void initRequest(PageLoader loader, PageRequestConfig config) {
        config.setShowing(true);
        config.setRefreshing(false);
        loader.addFormParam("METHOD", "18");
        loader.addFormParam("ACTION", "461");
        Intent intent = activity.getIntent();
        // Without a query extra the request is sent with no ID parameter.
        if (intent.getSerializableExtra(DevOdfQueryExtra.TAG)==null){
            return;
        }
        loader.addFormParam("ID", ((DevOdfQueryExtra) intent
                .getSerializableExtra(DevOdfQueryExtra.TAG)).devId);
    }

    @Override public void onDataReceived(Object data) {
        try {
            odfInfo = new Gson().fromJson(data.toString(),
                    DevOdfListResponseObject.class);
            // A null parse adds no rows and shows a server error. Any exception shows the same
            // error and keeps the rows added up to that point.
            if (odfInfo == null) {
                showMessage(activity.getString(R.string.server_error));
                return;
            }

            DevOdfQueryExtra extra = (DevOdfQueryExtra) this.activity
                            .getIntent().getSerializableExtra(DevOdfQueryExtra.TAG);
            // 构建并添加ODF/DDF设备详细信息
            String name = "ODF";
            // The prefix becomes "DDF" only when the spec id equals the DDF spec. A missing extra,
            // a missing spec id, the ODF spec or any other spec all keep "ODF". Example: the DDF
            // spec gives the labels "DDF名称", "DDF编码" and "DDF框数".
            if (extra != null && extra.devSpecId != null
                    && !extra.devSpecId.equals(DevTypeEnum.ODF.getSpecId())) {
                if (extra.devSpecId.equals(DevTypeEnum.DDF.getSpecId())) {
                    name = "DDF";
                }
            }
            // Missing text fields are shown as empty strings rather than null.
            addTwoColItemWithValue(name+"名称", odfInfo.name != null ? odfInfo.name : "",
                    ColorConstant.BLACK, ColorConstant.GRAY, nameItemId);
            addTwoColItem(name+"编码", odfInfo.code != null ? odfInfo.code : "",
                    ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItemWithValue("所属机房",odfInfo.ofRoom != null ? odfInfo.ofRoom : "",
                    ColorConstant.BLACK, ColorConstant.GREEN, roomItemId);
            addTwoColItem("所属局站",odfInfo.ofSite != null ? odfInfo.ofSite : "",
                    ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("安装地址",odfInfo.address != null ? odfInfo.address : "",
                    ColorConstant.BLACK, ColorConstant.GRAY);
            // Counts are turned into text by string concatenation.
            addTwoColItem("端子总数",odfInfo.dzzs+"",
                    ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("占用端子数",odfInfo.zydz+"",
                    ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("空闲端子数",odfInfo.kxdz+"",
                    ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem(name+"框数",odfInfo.kuangshu+"",
                    ColorConstant.BLACK, ColorConstant.GRAY);
            String val = odfInfo.rowNo != null ? odfInfo.rowNo : "";
            // Row and column number are the only editable rows; their ids let save and cancel find
            // them again.
            addTextEditButtonItem("行号", val, rowNoItemId);
            val = odfInfo.colNo != null ? odfInfo.colNo : "";
            addTextEditButtonItem("列号", val, colNoItemId);
            addTwoColItem("二维码已扫描", odfInfo.isScaned != null ? odfInfo.isScaned : "",
                    ColorConstant.BLACK, ColorConstant.GRAY);
            val = odfInfo.assertCode != null ? odfInfo.assertCode : "";
            // Only codes that start with "000" are kept. For example, "000123" is shown, while
            // "123000" or "00" is cleared both here and in odfInfo, so a later long-press on this
            // row finds an empty code and shows no dialog.
            if(TextUtils.isEmpty(val) ||val.length()<3|| !val.startsWith("000")){
                odfInfo.assertCode="";
                val="";
            }
            addTwoColItemWithValue("资产编码", val,
                    ColorConstant.BLACK, ColorConstant.GRAY,5);

            // A green row with no value that opens the photo grid when tapped.
            addTwoColItemWithValue("查看照片", "",ColorConstant.GREEN, ColorConstant.GREEN, 6);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(activity.getString(R.string.server_error));
        }
    }

    @Override public ListDataAdapter createAdapter() {
        // 使用本地公用Adapter
        return new DevBaseListAdapter(activity);
    }

    @Override public void onSaveClicked() {
        // 提交基本属性的数据
        if (odfInfo == null) {
            // Before any reply parses there is no data to submit, so only the server error message
            // is shown.
            showMessage(activity.getString(R.string.server_error));
            return;
        }
        OdfPropertyEditSubmitRequestModel requestModel = new OdfPropertyEditSubmitRequestModel();
        // A null rowNo, colNo, code or name is submitted as empty text.
        requestModel.rowEditModel = buildEditSubmit("行号", odfInfo.rowNo != null ? odfInfo.rowNo : "", rowNoItemId);
        requestModel.colEditModel = buildEditSubmit("列号", odfInfo.colNo != null ? odfInfo.colNo : "", colNoItemId);
        // The id is turned into text, and the second argument is a fixed code sent with every
        // save.
        requestModel.baseModel = buildBaseInfoSubmit(""+odfInfo.id, "1020200001",
                odfInfo.code != null ? odfInfo.code : "",
                odfInfo.name != null ? odfInfo.name : "");
        submitBaseInfo(requestModel);
    }

    /**
     * Runs on a successful submit. It keeps the saved row and column in odfInfo for the next cancel
     * or save, locks both edit rows and hides the save/cancel container.
     */
    public final void onBaseInfoSaved() {
        // The kept value is the hint of each row's edit listener, looked up by the row's id.
        odfInfo.rowNo = ((DevBaseListAdapter) adapter).findItemById(rowNoItemId).editListener.hint;
        odfInfo.colNo = ((DevBaseListAdapter) adapter).findItemById(colNoItemId).editListener.hint;
        setTextEditBtn_BtnFlag(false, rowNoItemId);
        setTextEditBtn_BtnFlag(false, colNoItemId);
        setContainerVisibility(false);
        showMessage("ODF基本属性修改成功！");
    }

    @Override public void onCancelClicked() {
        // Restores both edit rows from odfInfo, which holds the values from the last load or
        // successful save; null is shown as empty text.
        String rowVal = odfInfo.rowNo;
        if (rowVal == null) { rowVal = ""; }
        setTextEditBtn_BtnFlagAndEditText(false, rowVal, rowNoItemId);
        String colVal = odfInfo.colNo;
        if (colVal == null) { colVal = ""; }
        setTextEditBtn_BtnFlagAndEditText(false, colVal, colNoItemId);
        setContainerVisibility(false);
    }

    @Override public void onItemClick5(int itemId) {
        super.onItemClick5(itemId);
        // 需要判断点击位置刷新、打开设备相关信息的页面
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(itemId);
        // These are two separate checks, and a row matches at most one of them because the ids
        // differ.
        if(item.getLayoutWeight()==6){
            PhotoGridShowActivity.start(activity, odfInfo.id);
        }
        if (item.getLayoutWeight() == roomItemId) {
            // 打开机房详细信息的页面
            openRoomDisplay(odfInfo.facility_id);
        }
    }

    @Override public void onItemLongClick5(int itemId) {
        super.onItemLongClick5(itemId);
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(itemId);
        if (item.getLayoutWeight() == nameItemId) {
            // 打印ODF标签
            DialogBuilder builder = TextBinder.createBuilder();
            builder.setContext(activity);
            builder.setMessage(odfInfo.name);
            // The printer choices come from printerCompany, and the chosen entry is passed to
            // printLabel as the printer company.
            builder.setItems(odfInfo.printerCompany, this::printLabel);
            // The dialog is kept in dialog2 so that printLabel can dismiss it once a printer is
            // chosen.
            dialog2 = builder.build();
        }
        else if(item.getLayoutWeight()==5){
            String code=odfInfo.assertCode;
            // A null or empty asset code, including one cleared by the "000" check, shows no
            // dialog.
            if(code!=null&&!"".equals(code)) {
                DialogBuilder builder = TextBinder.createBuilder();
                builder.setContext(activity);
                builder.setMessage(odfInfo.assertCode);
                builder.setAction("资产详情", this::openAssetInfo);
                dialog2 = builder.build();
            }
        }

    }
    public void openAssetInfo() {
        // Passes the device id together with the asset code that passed the prefix check.
        AssetInformationActivity.launch(activity,odfInfo.id,odfInfo.assertCode);
    }

    public void printLabel(String company) {
        // 开始ODF标号打印
        DialogFactoryUtil.dismissDialog(dialog2);
        // 初始化ODF标签打印参数
        LabelPrinter printer = PrinterFactory.createPrinter(company);
        // When the factory returns null nothing is printed, though the dialog has already been
        // dismissed.
        if (printer != null) {
            // 获取ODF设备标签参数
            String id = odfInfo.id;
            String productCode = odfInfo.code;
            if (productCode == null) { productCode = ""; }
            String subCode = null;
            // The label code is the part after the last slash of the code, so "ODF/01" gives "01".
            // A code without a slash falls back to the name through NumericStrings.toStringSafe.
            if (productCode.contains("/")) {
                subCode = productCode.substring(productCode.lastIndexOf("/") + 1);
            }
            String labelCode = subCode == null ? NumericStrings.toStringSafe(odfInfo.name) : subCode;
            // A missing cabinet, row or column becomes an empty string before printing.
            String cabinet = odfInfo.room_name;
            if (cabinet == null) { cabinet = ""; }
            String row = odfInfo.rowNo;
            if (row == null) { row = ""; }
            String col = odfInfo.colNo;
            if (col == null) { col = ""; }
            try {
                // Any failure while printing is only written to the stack trace; the user sees no
                // message.
                printer.printOdfLabel(activity, id, productCode, labelCode, cabinet, row, col);
            } catch (Exception e) {
                // Catch printer exception
                e.printStackTrace();
            }
        }
    }

    @Override public void onDetachedFromWindow() { super.onDetachedFromWindow(); }

    /** 提交基础属性数据请求 */
    public final void submitBaseInfo(OdfPropertyEditSubmitRequestModel model) {
        // The loading dialog replaces whatever dialog2 held, and either callback dismisses it.
        dialog2 = DialogFactoryUtil.showTextDialog(activity, activity.getString(R.string.data_loading), false);
        PageLoader loader = new PageLoader(activity);
        loader.addFormParam("METHOD", "18");
        loader.addFormParam("ACTION", "465");
        // The whole request model is sent as one JSON form field.
        loader.addFormParam("REQUEST_MODEL", new Gson().toJson(model));

        PageRequestConfig config = new PageRequestConfig();
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override public void onResult(Object data, int dataStatus) {
                DialogFactoryUtil.dismissDialog(dialog2);
                // Status 1 counts as success and updates odfInfo and the rows; any other status
                // shows the config's keyword as the message.
                if (dataStatus == 1) {
                    onBaseInfoSaved();
                } else {
                    showMessage(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override public void onResponse(String response) {
                // This callback also dismisses the dialog, then shows the generic server error.
                DialogFactoryUtil.dismissDialog(dialog2);
                showMessage(activity.getString(R.string.server_error));
            }
        });
    }
}
