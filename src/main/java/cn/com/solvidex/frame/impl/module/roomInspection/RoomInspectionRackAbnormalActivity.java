/*
 * Shows one rack's properties and lets the user record an abnormal inspection result for it. The
 * rack is loaded with METHOD 15 / ACTION 230 and the item id, and onDataLoaded fills rackProperty
 * and the header fields. Until rackProperty is set, onClick ignores every button. Committing sends
 * ACTION 803 with QUERYTIMES FIRST; if the server reports an earlier result, confirmOverwrite
 * resends with SECOND. Other paths delete the last result (ACTION 804), save four editable rows
 * (ACTION 231) and open the photo pages. After a successful submit on a global resource, a scan
 * can be started whose result is handed to a StrategyFactory handler.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.RoomInspectionImageExtraModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionItemDetailExtraObject;
import cn.com.solvidex.frame.entity.request.DevRackPropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevRackPropertyResponseModel;
import cn.com.solvidex.frame.entity.response.RoomInspectionDetailObject;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;

import unnamed.StrategyFactory;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

//机架巡检异常详情页
public class RoomInspectionRackAbnormalActivity extends EditBaseListActivity {

    /**
     * Row keys passed to addTextEditButtonItem and then reused by setTextEditBtnFlag,
     * setTextEditBtnFlagAndText and buildEditSubmit to address the same editable row, so the four
     * values must stay distinct.
     */
    public int rowNoIndex=1;
    public int colNoIndex=2;
    public int rackNameIndex=3;
    public int rackNotesIndex=4;

    /**
     * Read from the launching intent in preInit and needed before the header title is built. Its
     * id drives the load request, and its position and globalResource steer where the user returns
     * after a submit or delete.
     */
    public RoomInspectionItemDetailExtraObject detailExtra;

    /**
     * Stays null until onDataLoaded parses a non-null model. If parsing throws, the catch leaves
     * it unset and the header buttons stay inert.
     */
    public DevRackPropertyResponseModel rackProperty;
    public BootstrapDropDown resultDropDown;
    public InstantAutoComplete detailEdit;
    public BootstrapButton commitButton;
    public BootstrapButton deleteLastButton;
    public BootstrapButton rackPhotoButton;
    public BootstrapButton inspectionPhotoButton;
    /**
     * The dropdown item id is used directly as an index here, so the dropdown's entries must match
     * these two strings in order and count.
     */
    public static final String[] INSPECTION_RESULTS=new String[]{"现场无此机架","机架标签未粘贴"};
    /**
     * Empty means nothing chosen, and commit then refuses to send. It is set by a dropdown click
     * or preloaded from the server's previous inspectionResult.
     */
    public String selectedResult="";

    @Override
    public void preInit() {
        super.preInit();
        // Cast from the serializable extra stored under RoomInspectionItemDetailExtraObject.TAG.
        detailExtra=(RoomInspectionItemDetailExtraObject)getIntent().getSerializableExtra(RoomInspectionItemDetailExtraObject.TAG);
    }

    @Override
    public String getHeaderTitle() {
        // Example: roomname "A1" and name "R3" give "A1-机架R3巡检异常详情".
        return detailExtra.roomname+"-机架"+detailExtra.name+"巡检异常详情";
    }

    @Override
    public void postInit() {
        super.postInit();
        // Loads the rack record once views and listeners exist, so onDataLoaded can write into the
        // header widgets.
        refreshList();
    }

    @Override
    public void findViews() {
        super.findViews();
        headerView=(ViewGroup) findViewById(R.id.ll_single_header);
        // The inspection-result header (dropdown, detail text and four buttons) is inflated
        // separately and appended to the single-header container, which is then made visible.
        ViewGroup HeaderVG=(ViewGroup)View.inflate(this,R.layout.view_inspection_result,null);
        resultDropDown=(BootstrapDropDown)HeaderVG.findViewById(R.id.inspection_result_drop_down);
        detailEdit=(InstantAutoComplete)HeaderVG.findViewById(R.id.inspection_result_edit);
        commitButton=(BootstrapButton)HeaderVG.findViewById(R.id.inspection_result_commit);
        deleteLastButton=(BootstrapButton)HeaderVG.findViewById(R.id.inspection_result_delete_last);
        rackPhotoButton=(BootstrapButton)HeaderVG.findViewById(R.id.inspection_result_photo);
        inspectionPhotoButton=(BootstrapButton)HeaderVG.findViewById(R.id.inspection_result_inspection_photo);
        headerView.addView(HeaderVG);
        headerView.setVisibility(View.VISIBLE);

        // The bottom bar starts hidden. onCancelClicked and exitEditMode hide it again when
        // editing ends.
        setBottomVisibility(false);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        resultDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                // The label shown and the value later sent as INSPECTIONRESULT come from the same
                // array entry, so they cannot differ.
                resultDropDown.setText(INSPECTION_RESULTS[id]);
                selectedResult=INSPECTION_RESULTS[id];
            }
        });
        // All four buttons route to this activity's onClick, which tells them apart by view
        // identity.
        commitButton.setOnClickListener(this);
        deleteLastButton.setOnClickListener(this);
        rackPhotoButton.setOnClickListener(this);
        inspectionPhotoButton.setOnClickListener(this);
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig pageConfig) {
        pageConfig.setRefreshState(false,true);
        // The item id from the intent selects the rack, and the response arrives in onDataLoaded
        // as an object whose toString is JSON.
        loader.addFormParam("METHOD", "15");
        loader.addFormParam("ACTION", "230");
        loader.addFormParam("ID",detailExtra.id);
    }

    @Override
    public void onDataLoaded(Object o) {
        try {
            // A parse error throws into the catch below, so no rows are added and rackProperty
            // keeps its previous value.
            rackProperty=new Gson().fromJson(o.toString(),DevRackPropertyResponseModel.class);
            // Gson yields null for empty input, in which case nothing is filled.
            if (rackProperty==null){
                return;
            }
            String count= rackProperty.picCount;
            inspectionPhotoButton.setText("查看照片("+count+")");
            // Preloading the previous result lets the user commit again without reselecting. A
            // null server value still counts as empty for the commit check.
            selectedResult=rackProperty.inspectionResult;
            resultDropDown.setText(rackProperty.inspectionResult);
            detailEdit.setText(rackProperty.inspectionDetail);
            // Name, row, column and notes are added as editable rows keyed by the index fields.
            // The other fields are read-only two-colour rows, and every null is shown as "".
            addTextEditButtonItem("机架名称", rackProperty.name!=null?rackProperty.name:"",rackNameIndex);
            String type= rackProperty.type!=null?rackProperty.type:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"机架类型",type,ColorConstant.BLACK,ColorConstant.GRAY);
            String producer=rackProperty.manufactor!=null?rackProperty.manufactor:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"生产厂商",producer,ColorConstant.BLACK, ColorConstant.GRAY);
            addTextEditButtonItem("行号", rackProperty.row_no!=null?rackProperty.row_no:"",rowNoIndex);
            addTextEditButtonItem("列号", rackProperty.col_no!=null?rackProperty.col_no:"",colNoIndex);
            String facility= rackProperty.facility!=null?rackProperty.facility:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"所属机房",facility,ColorConstant.BLACK,ColorConstant.GRAY);
            String property_owner=rackProperty.property_owner!=null?rackProperty.property_owner:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"产权归属",property_owner,ColorConstant.BLACK,ColorConstant.GRAY);
            String tempLength=rackProperty.length!=null?rackProperty.length:"";
            // Values sent without a leading zero are padded for display: ".5" becomes "0.5". The
            // same rule is applied to width and height below.
            if (tempLength.startsWith(".")){tempLength="0"+tempLength;}
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"长",tempLength,ColorConstant.BLACK,ColorConstant.GRAY);
            String tempWeight=rackProperty.width!=null?rackProperty.width:"";
            if (tempWeight.startsWith(".")){tempWeight="0"+tempWeight;}
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"宽",tempWeight,ColorConstant.BLACK,ColorConstant.GRAY);
            String tempHeight=rackProperty.height!=null?rackProperty.height:"";
            if (tempHeight.startsWith(".")){tempHeight="0"+tempHeight;}
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"高",tempHeight,ColorConstant.BLACK,ColorConstant.GRAY);
            addTextEditButtonItem("备注", rackProperty.notes!=null?rackProperty.notes:"",rackNotesIndex);
            String scanned= rackProperty.isScaned!=null?rackProperty.isScaned:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"二维码已扫描",scanned,ColorConstant.BLACK,ColorConstant.GRAY);


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public DevBaseListAdapter initToast() {
        // Supplies the list adapter, a plain DevBaseListAdapter bound to this activity.
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first, so the early return below only blocks this class's buttons.
        super.onClick(view);
        if (rackProperty==null){
            return;
        }
        if (view.equals(commitButton)){
            // Example: opening the page on a rack with no previous result and pressing commit
            // without choosing shows the prompt and sends nothing.
            if (TextUtils.isEmpty(selectedResult)){
                showMessage("请选择巡检结果！");
                return;
            }
            PageLoader pageLoader=new PageLoader(this);
            PageRequestConfig pageConfig=new PageRequestConfig();
            // FIRST marks an initial submit. If the server answers count "-1", confirmOverwrite
            // repeats the request with SECOND on fresh loader and config objects.
            pageLoader.addFormParam("QUERYTIMES","FIRST");
            sendAbnormalRequest(pageLoader,pageConfig);
        }else if (view.equals(deleteLastButton)){
            // A non-cancelable confirmation; only the positive button triggers the delete request.
            DialogFactoryUtil.DialogOptions options=new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside=false;
            options.cancelable=false;
            options.title = "温馨提示：";
            options.message="您是否确定要删除机架‘"+detailExtra.name+"’的上次巡检结果？";
            DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {
                    deleteLastInspection();
                }

                @Override
                public void onNegativeClick() {
                }
            });

        }else if (view.equals(rackPhotoButton)){//机架照片
            // Both photo pages open the same activity with the rack's name, id and type "机架" and
            // differ only in queryType.
            openRackPhotos();
        }else if(view.equals(inspectionPhotoButton)){//查看照片
            openInspectionPhotos();
        }
    }

    //打开巡检照片页面
    public final void openInspectionPhotos() {
        RoomInspectionImageExtraModel extraModel=new RoomInspectionImageExtraModel();
        extraModel.name=rackProperty.name;
        extraModel.id=rackProperty.id;
        extraModel.inspectionType="机架";
        // Uses the ODM query type, whereas openRackPhotos uses the model's default type.
        extraModel.queryType=DevOdfQueryExtra.QUERY_TYPE_ODM;
        Intent intent=new Intent(RoomInspectionRackAbnormalActivity.this,RoomInspectionImageActivity.class);
        intent.putExtra(RoomInspectionImageExtraModel.TAG,extraModel);
        startActivity(intent);

    }

    //发送请求删除上次巡检结果
    public final void deleteLastInspection() {
        PageLoader pageLoader=new PageLoader(this);
        final PageRequestConfig pageConfig=new PageRequestConfig();
        // Fresh loader and config per call, with a 60000 timeout. The config is final because the
        // callback reads its keyword to report errors.
        pageConfig.setRefreshState(false,true);
        pageConfig.setTimeout(60000);
        pageLoader.addFormParam("METHOD", "14");
        pageLoader.addFormParam("ACTION", "804");
        pageLoader.addFormParam("ID",rackProperty.id);
        final Dialog dialog=DialogFactoryUtil.showMessageDialog(this,"正在发送请求...");
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int localCount) {
                // The progress dialog is closed before any branch so the result dialogs are not
                // stacked under it.
                dialog.dismiss();
                // A localCount other than 1 is treated as a failure, and pageConfig.getKeyword()
                // is shown as the message. A count of 1 with a null result only shows the loading
                // view, and a count of 1 with a result confirms the delete.
                if(localCount!=1){
                    DialogFactoryUtil.DialogOptions options=new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside=false;
                    options.cancelable=false;
                    options.message=pageConfig.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(RoomInspectionRackAbnormalActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                }else {
                    if(result==null){
                        setLoadingVisible(true);
                    }else {
                        showDeleteSuccess("删除机架’" + detailExtra.name + "‘的上次巡检结果成功！");
                    }
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                // This second callback handles a failed request with a toast; the progress dialog
                // is not dismissed on this path.
                showToast(getString(R.string.request_fail));
            }
        });
    }

    //删除成功的提示框
    public void showDeleteSuccess(String message) {
        DialogFactoryUtil.DialogOptions dialogOptions=new DialogFactoryUtil.DialogOptions();
        dialogOptions.cancelOnTouchOutside=false;
        dialogOptions.cancelable=false;
        dialogOptions.message=message;
        DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // CLEAR_TOP plus SINGLE_TOP returns to an existing list instance, finishing
                // activities above it and delivering this intent to it. Inspection result 3 tells
                // the list that the row at position had its result deleted.
                Intent intent=new Intent(RoomInspectionRackAbnormalActivity.this, RoomInspectionItemListActivity.class);//返回目标
                RoomInspectionItemDetailExtraObject extraObject=new RoomInspectionItemDetailExtraObject();
                extraObject.position=detailExtra.position;//返回目标所在位置
                extraObject.inspectionResult=3;//巡检结果
                intent.putExtra(RoomInspectionItemDetailExtraObject.TAG,extraObject);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    //设备巡检提交方法
    public final void sendAbnormalRequest(PageLoader pageLoader, final PageRequestConfig pageConfig) {
        // Called with a new loader for each attempt. The caller has already added QUERYTIMES, so
        // FIRST or SECOND travels with the same payload.
        pageConfig.setRefreshState(false,true);
        pageConfig.setTimeout(60000);
        pageLoader.addFormParam("METHOD","14");
        pageLoader.addFormParam("ACTION","803");
        // User fields that are null are sent as "", while the area code is passed through as
        // returned.
        String areaCode=getContexts().getAreaCode();
        String userId=(getContexts().getUserId()!=null) ? (getContexts().getUserId()):"";
        String userName=(getContexts().getUserName()!=null) ? (getContexts().getUserName()):"";
        String userCode=(getContexts().getUserCode()!=null) ? (getContexts().getUserCode()):"";
        String userPhone=(getContexts().getUserPhone()!=null) ? (getContexts().getUserPhone()):"";
        pageLoader.addFormParam("REQUEST_TYPE","ABNORMAL");//请求类型：异常
        pageLoader.addFormParam("CODE","机架");
        pageLoader.addFormParam("ID", rackProperty.id);//设备ID
        pageLoader.addFormParam("AREACODE",areaCode);//地区码
        pageLoader.addFormParam("USER_ID",userId);//登陆用户ID
        pageLoader.addFormParam("USERNAME",userName);//登陆用户名
        pageLoader.addFormParam("USERCODE",userCode);//登陆用户code
        pageLoader.addFormParam("USERPHONE",userPhone);//登陆用户电话
        pageLoader.addFormParam("INSPECTIONRESULT", selectedResult);//巡检结果
        // The free-text detail is optional; an empty field sends "".
        String inspectionDetail=detailEdit.getText()!=null?detailEdit.getText().toString(): "";
        pageLoader.addFormParam("INSPECTIONDETAIL",inspectionDetail);//异常详情
        final Dialog dialog= DialogFactoryUtil.showMessageDialog(this,"正在发送请求...");


        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int localCount) {
                dialog.dismiss();
                // Same localCount handling as deleteLastInspection: anything but 1 shows the
                // config keyword, and 1 with a null result only shows the loading view.
                if(localCount!=1){
                    DialogFactoryUtil.DialogOptions options=new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside=false;
                    options.cancelable=false;
                    options.message=pageConfig.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(RoomInspectionRackAbnormalActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                }else {
                    if(result==null){
                        setLoadingVisible(true);
                    }else {
                        String devName=(rackProperty.name!=null) ? (rackProperty.name):"";
                        Gson gson=new Gson();
                        // The reply's count selects the outcome: "0" is a failure, "-1" means an
                        // earlier result exists (its time, submitter and value fill the overwrite
                        // prompt), and "1" is success. Any other value shows nothing.
                        RoomInspectionDetailObject obj=gson.fromJson(result.toString(),RoomInspectionDetailObject.class);
                        if ("0".equals(obj.count)){//后台表示失败
                            showMessage("机架"+devName+"巡检结果：“"+selectedResult+"”，提交失败！");
                        }else if ("-1".equals(obj.count)){//返回的是旧结果
                            confirmOverwrite("您巡检的机架"+devName+"已在"+obj.inspection_time+"由"+obj.name+"提交了‘"+obj.result+"’的巡检结果，您是否确定要覆盖上次巡检结果？");
                        }else if ("1".equals(obj.count)){//巡检成功
                            // Global resources offer to go on to the devices in this rack, while
                            // other items get a plain success dialog that returns to the list.
                            if ("GLOBAL".equals(detailExtra.globalResource)){//如果是全局
                                DialogFactoryUtil.DialogOptions options=new DialogFactoryUtil.DialogOptions();
                                options.cancelable=false;
                                options.title="温馨提示";
                                options.message="机架"+devName+"巡检结果：“"+selectedResult+"”，提交成功！是否巡检该架下的设备？";
                                options.leftButtonText="否";
                                options.rightButtonText="是";
                                DialogFactoryUtil.showConfigDialog(RoomInspectionRackAbnormalActivity.this,options,new DialogFactoryUtil.TwoButtonListener(){

                                    @Override
                                    public void onPositiveClick() {
                                        Intent intent=new Intent(RoomInspectionRackAbnormalActivity.this, RoomInspectionItemListActivity.class);//返回目标
                                        RoomInspectionItemDetailExtraObject extraObject=new RoomInspectionItemDetailExtraObject();
                                        extraObject.position=detailExtra.position;//返回目标所在位置
                                        // Result 1 marks the row at position as inspected when the
                                        // list activity receives the intent.
                                        extraObject.inspectionResult=1;//巡检结果
                                        intent.putExtra(RoomInspectionItemDetailExtraObject.TAG,extraObject);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNegativeClick() {
                                        Intent intent=new Intent();
                                        intent.setClass(RoomInspectionRackAbnormalActivity.this,ScanCodeActivity.class);
                                        // Request code 3 is the only one onActivityResult acts on,
                                        // and showScanPrompt reuses it for rescans.
                                        startActivityForResult(intent, 3);
                                    }
                                });
                            }else {//不是全局巡检，提交...
                                showSubmitSuccess("机架"+devName+"巡检结果：“"+selectedResult+"”，提交成功！");
                            }
                        }
                    }
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                showToast(getString(R.string.request_fail));
            }
        });
    }



    //重复上传的提示框
    public void confirmOverwrite(String message) {
        DialogFactoryUtil.DialogOptions options=new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside=false;
        options.cancelable=false;
        options.title = "温馨提示：";
        options.message=message;
        DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                //二次上传
                PageLoader pageLoader=new PageLoader(RoomInspectionRackAbnormalActivity.this);
                PageRequestConfig pageConfig=new PageRequestConfig();
                // SECOND tells the server the user accepted overwriting the earlier result. The
                // response is handled by the same callback, so a "-1" would prompt again.
                pageLoader.addFormParam("QUERYTIMES","SECOND");
                sendAbnormalRequest(pageLoader,pageConfig);
            }

            @Override
            public void onNegativeClick() {
            }
        });

    }

    //弹出提交巡检结果的提示框
    public void showSubmitSuccess(String message) {
        DialogFactoryUtil.DialogOptions dialogOptions=new DialogFactoryUtil.DialogOptions();
        dialogOptions.cancelOnTouchOutside=false;
        dialogOptions.cancelable=false;
        dialogOptions.message=message;
        DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent=new Intent(RoomInspectionRackAbnormalActivity.this, RoomInspectionItemListActivity.class);//返回目标
                RoomInspectionItemDetailExtraObject extraObject=new RoomInspectionItemDetailExtraObject();
                extraObject.position=detailExtra.position;//返回目标所在位置
                // Result 1 is the same code the global-resource path sends, so the list treats
                // both successes alike.
                extraObject.inspectionResult=1;//巡检结果
                intent.putExtra(RoomInspectionItemDetailExtraObject.TAG,extraObject);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    //打开机架照片页面
    public final void openRackPhotos() {
        RoomInspectionImageExtraModel extraModel=new RoomInspectionImageExtraModel();
        extraModel.name=rackProperty.name;
        extraModel.id=rackProperty.id;
        extraModel.inspectionType="机架";
        extraModel.queryType=RoomInspectionImageExtraModel.defaultQueryType;
        Intent intent=new Intent(RoomInspectionRackAbnormalActivity.this,RoomInspectionImageActivity.class);
        intent.putExtra(RoomInspectionImageExtraModel.TAG,extraModel);
        startActivity(intent);
    }

    /**
     * Shared single-button message dialog with back and outside-touch dismissal turned off;
     * confirming only closes it.
     */
    public void showMessage(String s) {
        DialogFactoryUtil.DialogOptions options=new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside=false;
        options.cancelable=false;
        options.message=s;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }


    @Override
    public void onSaveClicked() {
        DevRackPropertyEditSubmitRequestModel requestModel=new DevRackPropertyEditSubmitRequestModel();
        // Each editable row is submitted with its label, the value as originally loaded and its
        // row key, and buildEditSubmit derives the edit from these.
        requestModel.rowNoEditModel=this.buildEditSubmit("行号",rackProperty.row_no,rowNoIndex);
        requestModel.colNoEditModel=this.buildEditSubmit("列号", rackProperty.col_no,colNoIndex);
        requestModel.rackNameEditModel=this.buildEditSubmit("机架名称",rackProperty.name,rackNameIndex);
        requestModel.rackNotesEditModel=this.buildEditSubmit("备注", rackProperty.notes,rackNotesIndex);
        // The base block carries the rack id, code and name plus a fixed type code string.
        requestModel.baseModel=this.buildBaseInfoSubmit(rackProperty.id,"1030100002",rackProperty.code,rackProperty.name);
        submitRackProperty(requestModel);
    }

    public final void submitRackProperty(DevRackPropertyEditSubmitRequestModel requestModel) {
        // Stored in the shared dialog field so both callbacks can close it through dismissDialog.
        dialog=DialogFactoryUtil.showTextDialog(this,getString(R.string.requesting),false);
        PageLoader pageLoader=new PageLoader(this);
        pageLoader.addFormParam("METHOD", "15");
        pageLoader.addFormParam("ACTION", "231");
        // The whole edit model is sent as one JSON form field.
        pageLoader.addFormParam("REQUEST_MODEL",new Gson().toJson(requestModel));
        final PageRequestConfig pageConfig=new PageRequestConfig();
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int localCount) {
                DialogFactoryUtil.dismissDialog(dialog);
                // Only localCount 1 counts as saved, and it ends edit mode with a success message.
                // Otherwise the config keyword is shown.
                if (localCount==1){
                    exitEditMode();
                }else {
                    showMessage(pageConfig.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                DialogFactoryUtil.dismissDialog(dialog);
                showMessage(getString(R.string.request_fail));
            }
        });
    }

    @Override
    public void onCancelClicked() {
        // Each editable row leaves edit mode and is reset to the value loaded from the server,
        // discarding typed changes.
        setTextEditBtnFlagAndText(false,rackProperty.row_no,rowNoIndex);
        setTextEditBtnFlagAndText(false,rackProperty.col_no,colNoIndex);
        setTextEditBtnFlagAndText(false,rackProperty.name,rackNameIndex);
        setTextEditBtnFlagAndText(false,rackProperty.notes,rackNotesIndex);
        setBottomVisibility(false);
    }

    //退出所有编辑状态，关闭底部菜单
    public final void exitEditMode(){
        // Unlike onCancelClicked, this keeps the rows' current text and only clears their edit
        // flags.
        setTextEditBtnFlag(false,rowNoIndex);
        setTextEditBtnFlag(false,colNoIndex);
        setTextEditBtnFlag(false,rackNameIndex);
        setTextEditBtnFlag(false,rackNotesIndex);
        setBottomVisibility(false);
        showMessage("机架基本属性修改成功！");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled scan falls through with no action, ending the
        // rescan loop.
        switch (resultCode) {
            case RESULT_OK:
                // The scanner returns its text under the "data" extra. An empty string stops here
                // whatever the request code.
                String result = data.getExtras().get("data").toString();
                if (TextUtils.isEmpty(result)) {
                    showMessage("您所扫描的二维码信息为空！");
                    return;
                }
                if (requestCode==3) {
                    // && binds tighter than ||, so a code passes if it has both "ID:" and
                    // ";SPEC_ID:102", or any "/". Example: "ID:9;SPEC_ID:1021" passes, as does a
                    // text with a slash, while "ID:9;SPEC_ID:200" fails.
                    if (result.contains("ID:") && result.contains(";SPEC_ID:" +
                            "102") || result.contains("/")) {
                        try {
                            // Exceptions from the label handler are printed and swallowed, so a
                            // bad scan leaves the page unchanged.
                            handleScanIntent(data);//扫描OK....
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showScanPrompt("您所扫描的二维码标签不是设备二维码或该二维码标签数据格式不匹配！");
                    }
                }
        }
    }

    /**
     * After confirming, the scanner reopens with request code 3, so invalid codes loop back to
     * scanning until a valid one is read or the scan is cancelled.
     */
    public void showScanPrompt(String message) {
        DialogFactoryUtil.DialogOptions options=new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside=false;
        options.cancelable=false;
        options.message=message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent=new Intent();
                intent.setClass(RoomInspectionRackAbnormalActivity.this,ScanCodeActivity.class);
                startActivityForResult(intent, 3);
            }
        });
    }

    //根据二维码标签扫码的数据开抓
    public final void handleScanIntent(Intent data)  throws Exception{
        // The scanned text is read again from the "data" extra as a CharSequence. StrategyFactory
        // picks a handler for it, which is told the list position of this item.
        StrategyFactory.createResCodeHandler(this,((CharSequence) data.getExtras().get("data")).toString()).scanInspectionLabel(detailExtra.position);
    }

    @Override
    public boolean hasMore() {
        // Reports no further pages; the list holds only this single rack record.
        return false;
    }

}
