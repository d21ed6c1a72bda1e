/*
 * Lets a user report a problem with a scanned resource label. start() passes an id and specId,
 * which startRequest sends along with the device's current longitude and latitude. onDataLoaded
 * parses the JSON reply into labelScanResInfo and builds read-only rows, a problem dropdown, a
 * notes field and a photo/submit button bar. Photo paths come back through onActivityResult into
 * photoPaths, and submitErrorReport sends nothing until at least one exists. After a successful
 * submit, confirming the dialog finishes the activity.
 */
package cn.com.solvidex.frame.module.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.label.LabelScanResInfoResp;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.api.defaults.DefaultBootstrapBrand;
import com.dradatro.common.photo_upload.PhotoType;
import com.google.gson.Gson;

import java.util.List;

import unnamed.ApiFactory;
import unnamed.ComponentFactory;
import unnamed.DevBaseListAdapter;
import unnamed.LocationTracker;
import unnamed.ListDataAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class ScanErrorSubmitActivity extends DevBaseListActivity implements View.OnClickListener {

    public BootstrapButton submitButton;
    public BootstrapButton photoButton;

    public LabelScanResInfoResp labelScanResInfo;

    /**
     * Row ids for the base list. The four info rows share resourceTypeRow. problemRow and
     * problemDetailRow must stay distinct because submitErrorReport finds those items by id to
     * read the user's input.
     */
    public int resourceTypeRow=1;
    public int problemRow=2;
    public int problemDetailRow=3;
    /**
     * Set only from a result with request code 1001. It stays null until then, which blocks
     * submission.
     */
    public List<String> photoPaths;

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void preInit() {
        super.preInit();
    }

    @Override
    public void postInit() {
         // Loads as soon as init ends; the rows are built when the response reaches onDataLoaded.
         refreshList();
    }

    @Override
    public void startRequest(PageLoader helper, PageRequestConfig requestConfig) {
        Intent intent=getIntent();
        // Both extras are set by start(); opened any other way, getStringExtra yields null for
        // them.
        helper.addQueryParam("id",intent.getStringExtra("id"));
        helper.addQueryParam("specId",intent.getStringExtra("specId"));
        LocationTracker gpsLocation = MyApplication.getInstance().getAppManager();
        double lon = gpsLocation.getLongitude();
        double lat = gpsLocation.getLatitude();
        // Coordinates are sent as decimal strings, e.g. 116.4 becomes "116.4".
        helper.addQueryParam("longitude", lon+"");
        helper.addQueryParam("latitude", lat+"");

        requestConfig.setRefreshState(false,true);
       requestConfig.setPath("10002/3");
    }

    @Override
    public boolean hasMore() {
        // One response holds the whole record, so paging is off.
        return false;
    }

    @Override
    public void onDataLoaded(Object o) {

        try {
        // Any parse or build failure is caught below and only printed, leaving whatever rows were
        // already added.
        labelScanResInfo=new Gson().fromJson(o.toString(),LabelScanResInfoResp.class);
        if (labelScanResInfo==null){
         return;
        }
        addTwoColItem("资源类型",labelScanResInfo.specName, ColorConstant.BLACK,ColorConstant.GRAY,resourceTypeRow);
        addTwoColItem("资源编码",labelScanResInfo.code, ColorConstant.BLACK,ColorConstant.GRAY,resourceTypeRow);
        addTwoColItem("资源名称",labelScanResInfo.name, ColorConstant.BLACK,ColorConstant.GRAY,resourceTypeRow);
        addTwoColItem("查出距离(米)",labelScanResInfo.distance, ColorConstant.BLACK,ColorConstant.GRAY,resourceTypeRow);

        String[] values={"坐标定位错误","现场无资源","网络无信号"};
        // The first option is passed as the initial selection.
        addDropdownItem(problemRow,"扫描问题",values[0],values,0,true,null,false);
        addNotesItem( "问题详情","",problemDetailRow);
        // The buttons exist only after data loads, so submitButton and photoButton are null before
        // that.
        addButtonBar();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave photoPaths unchanged.
        if (resultCode != RESULT_OK) {

            return;
        }
        if (requestCode==1001){
            photoPaths=data.getStringArrayListExtra("photosPath");
            if (photoPaths!=null&&photoPaths.size()>0){
                // Switching to the success style shows the user that a photo is attached and
                // submission is now allowed.
                submitButton.setBootstrapBrand(DefaultBootstrapBrand.SUCCESS);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Both buttons land here because addButtonBar registers this activity as their listener.
        if (v.equals(submitButton)){
            submitErrorReport();
        }else if (v.equals(photoButton)){
            ComponentFactory.createPhotoPicker().takePhoto(this, PhotoType.camera_photos);
        }
    }

    public final void addButtonBar() {
        // Inflated with no parent and added to headerView, which is made visible so the bar shows
        // above the list.
        ViewGroup buttonGroup =(ViewGroup) View.inflate(this,R.layout.module_scan_error_footer,null);
        photoButton=buttonGroup.findViewById(R.id.btn_add_photo);
        photoButton.setText("拍照");
        submitButton=buttonGroup.findViewById(R.id.btn_submit);
        submitButton.setText("提交");
        submitButton.setBootstrapBrand(DefaultBootstrapBrand.REGULAR);
        headerView.addView(buttonGroup);
        headerView.setVisibility(View.VISIBLE);

        submitButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);


    }

    /**
     * 提交上报的问题
     */
    public final void submitErrorReport() {
        // Photos are required: with none attached, a toast is shown and nothing is sent.
        if (photoPaths == null || photoPaths.size() < 1) {
            showToast("先上传照片，再提交信息。");
            return;
        }
        String id=getIntent().getStringExtra("id");
        // The chosen problem and typed details are read back from the adapter items made in
        // onDataLoaded, looked up by their row ids.
        String problem=((DevBaseListAdapter)adapter).findItemById(problemRow).dragListener.message;
        String problemDetail=((DevBaseListAdapter)adapter).findItemById(problemDetailRow).rightListener.name;
        // Code, name, specId and distance come from labelScanResInfo, so this needs a successful
        // onDataLoaded. Errors reach showError as a toast.
        ApiFactory.createLabelApi().submitScanError(this, id, labelScanResInfo.code, labelScanResInfo.name, labelScanResInfo.specId, labelScanResInfo.distance, problem, problemDetail, photoPaths,
                response -> showSuccessDialog(), this::showError);
    }

    public final void showSuccessDialog() {
        DialogFactoryUtil.DialogOptions params = new DialogFactoryUtil.DialogOptions();
        params.message = "扫描问题提交成功";

        // Confirming the dialog finishes this activity.
        DialogFactoryUtil.showTwoButtonDialog(this, params, this::finish);
    }

    /**
     * Launch helper. startRequest and submitErrorReport read the id extra it sets, and
     * startRequest also reads specId.
     */
    public static void start(Context context,String id,String specId) {

        Intent intent = new Intent(context, ScanErrorSubmitActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("specId",specId);
        context.startActivity(intent);


    }

    public final void showError(VolleyError volleyError) {
        showToast(volleyError.getMessage());
    }

    @Override
    public String getHeaderTitle() {
        return "扫描问题提交";
    }


}
