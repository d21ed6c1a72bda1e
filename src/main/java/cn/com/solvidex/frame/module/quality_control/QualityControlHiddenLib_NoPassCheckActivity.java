/*
 * Shows one hidden-danger record that failed review and lets the user either resubmit it with
 * newly taken photos or close it with a typed reason. initToolbar wires three lists (details,
 * photos and review result) and then requests the record, and fillDetails fills those lists from
 * the response. The camera result is kept in selectedPhotos, which submitCheck later sends. A
 * successful submit or close ends the screen with RESULT_OK so the caller can reload its list.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.quality_control.HiddenLibDetails_InfoAdapter;
import cn.com.solvidex.frame.adapters.quality_control.HiddenLibDetails_PhotoAdapter;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibNoPassCheckOperationEnum;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibNoPassCheckResp;
import cn.com.solvidex.frame.module.base.IBaseBackActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.photo_upload.PhotoType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.ModuleApiFactory;
import unnamed.DetailItem;
import unnamed.TextTag;

public class QualityControlHiddenLib_NoPassCheckActivity extends IBaseBackActivity {
    @BindView(R.id.qualit_control_hidden_info_recycler_view)
    public RecyclerView infoRecyclerView;
    @BindView(R.id.qualit_control_hidden_photo_recycler_view)
    public RecyclerView photoRecyclerView;
    @BindView(R.id.qualit_control_hidden_check_recycler_view)
    public RecyclerView checkRecyclerView;
    @BindView(R.id.qualit_control_camera_btn)
    public Button cameraBtn;
    @BindView(R.id.qualit_control_hidden_submit_btn)
    public BootstrapButton submitBtn;
    @BindView(R.id.qualit_control_hidden_close_btn)
    public BootstrapButton closeBtn;

    public HiddenLibDetails_InfoAdapter infoAdapter;
    public HiddenLibDetails_PhotoAdapter photoAdapter;
    public HiddenLibDetails_InfoAdapter checkAdapter;

    /**
     * Record id, read from the "id" extra in preInit and sent with the query and with both
     * submissions.
     */
    public String hiddenLibId;
    /**
     * Created empty in preInit and filled in fillDetails from the same list that is given to the
     * photo adapter, so a tapped adapter position indexes the same photo for preview.
     */
    public ArrayList<String> photoPaths;
    /**
     * Null until the camera picker returns a result with request code 1001. submitCheck passes
     * whatever it holds at that moment.
     */
    public List<String> selectedPhotos;

    /**
     * Set by fillDetails before the map row is built. The map row's click handler reads it at
     * click time.
     */
    public HiddenLibNoPassCheckResp hiddenLibResp;

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException. The caller
     * receives the result under requestCode.
     */
    public static void start(Context context, int requestCode, String hiddenLibId) {
        Intent intent = new Intent(context, QualityControlHiddenLib_NoPassCheckActivity.class);
        intent.putExtra("id", hiddenLibId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void preInit() {
        super.preInit();
        photoPaths = new ArrayList<>();
        hiddenLibId = getIntent().getStringExtra("id");
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        cameraBtn.setBackgroundResource(R.drawable.title_camera_icon);
        cameraBtn.setVisibility(View.VISIBLE);
        // All three adapters must exist before the query below starts, because fillDetails adds
        // rows to them.
        infoAdapter = new HiddenLibDetails_InfoAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        infoRecyclerView.setAdapter(infoAdapter);
        infoRecyclerView.setLayoutManager(layoutManager);
        // Anonymous subclass, so a photo tap opens the picker's preview over all of photoPaths,
        // starting at the tapped position.
        photoAdapter = new HiddenLibDetails_PhotoAdapter() {
            @Override
            public void onPhotoClick(int position) {
                ComponentFactory.createPhotoPicker().preview(QualityControlHiddenLib_NoPassCheckActivity.this, photoPaths, position);
            }
        };
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecyclerView.setAdapter(photoAdapter);
        photoRecyclerView.setLayoutManager(layoutManager2);
        checkAdapter = new HiddenLibDetails_InfoAdapter();
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        checkRecyclerView.setAdapter(checkAdapter);
        checkRecyclerView.setLayoutManager(layoutManager3);
        // load errors are shown in a dialog
        ModuleApiFactory.createHiddenLibApi().queryNoPassCheckResult(hiddenLibId, this::fillDetails,
                error -> DialogFactoryUtil.showOneButtonDialog(this, error.getMessage(), (DialogFactoryUtil.ConfirmListener) null));
        // Submit and close are routed through onClick. The camera button is wired by the view
        // binding instead.
        submitBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    @Override
    public String getTitleText() {
        return "未通过审核隐患";
    }

    /**
     * A null response leaves the screen unchanged. Rows are appended to whatever the adapters
     * already hold, in the order given here.
     */
    public final void fillDetails(HiddenLibNoPassCheckResp hiddenLibResp) {
        if (hiddenLibResp != null) {
            this.hiddenLibResp = hiddenLibResp;
            addInfoRow("隐患编号", this.hiddenLibResp.getCode());
            addInfoRow("隐患描述", this.hiddenLibResp.getName());
            addMapRow("隐患地点", this.hiddenLibResp.getAddressDesc());
            addInfoRow("隐患种类", this.hiddenLibResp.getWorkType());
            addInfoRow("隐患子类", this.hiddenLibResp.getWorkSonType());
            addInfoRow("关联资源", this.hiddenLibResp.getEntityName());
            addInfoRow("经营单元", this.hiddenLibResp.getRegionName());
            addInfoRow("紧急程度", this.hiddenLibResp.getWorkLevel());
            infoAdapter.notifyDataSetChanged();
            List<String> photoList = this.hiddenLibResp.getPhotoList();
            // The photo strip is filled and refreshed only when there is at least one photo; with
            // none, it keeps its current content.
            if (photoList != null && photoList.size() > 0) {
                photoPaths.addAll(photoList);
                for (String url : photoList) {
                    addPhoto(url);
                }
                photoAdapter.notifyDataSetChanged();
            }
            addCheckRow("审核人", this.hiddenLibResp.getVerifier());
            addCheckRow("审核人手机号", this.hiddenLibResp.getMobilePhone());
            addCheckRow("审核结果", this.hiddenLibResp.getCheckResult());
            addCheckRow("审核意见", this.hiddenLibResp.getCheckIdea());
        }
    }

    // row that opens the hidden danger's location on a map when clicked
    public final void addMapRow(String title, String value) {
        // Uses the clickable form of the row. Its listener starts the map screen with the
        // coordinates, id, code, name and address of the record stored by fillDetails.
        DetailItem item = new DetailItem(1, title, value, true,
                position -> HiddenLibMapActivity.start(this, hiddenLibResp.getLongitude(), hiddenLibResp.getLatitude(),
                        hiddenLibResp.getId(), hiddenLibResp.getCode(), hiddenLibResp.getName(), hiddenLibResp.getAddressDesc()));
        infoAdapter.addItem(item);
    }

    public final void addInfoRow(String title, String value) {
        DetailItem item = new DetailItem(1, title, value);
        infoAdapter.addItem(item);
    }

    public final void addPhoto(String path) {
        TextTag tag = new TextTag(2, path);
        photoAdapter.addItem(tag);
    }

    public final void addCheckRow(String title, String value) {
        DetailItem item = new DetailItem(3, title, value);
        checkAdapter.addItem(item);
    }

    /**
     * Bound through the generated view binding, which ignores taps that come in quick succession.
     */
    @OnClick(R.id.qualit_control_camera_btn)
    public void cameraBtnClick() {
        ComponentFactory.createPhotoPicker().takePhoto(this, PhotoType.camera_photos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are ignored, so an earlier photo selection stays in
        // selectedPhotos.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // photos chosen with the camera picker
            case 1001:
                // Replaces any earlier selection rather than adding to it.
                selectedPhotos = intent.getStringArrayListExtra("photosPath");
                break;
            default:
                break;
        }
    }

    @Override
    public int initToast() {
        return R.layout.activity_quality_control_hidden_lib_no_pass_check;
    }

    /**
     * View.equals is identity here, so only the two bound buttons react; any other view does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(submitBtn)) {
            submitCheck();
        } else if (v.equals(closeBtn)) {
            showCloseDialog();
        }
    }

    /**
     * Sends the submit operation with an empty reason and the selected photos. On success,
     * confirming the message dialog sets RESULT_OK and finishes; on failure the error message is
     * shown and the screen stays open.
     */
    public final void submitCheck() {
        ModuleApiFactory.createHiddenLibApi().submitNoPassCheck(this, hiddenLibId, HiddenLibNoPassCheckOperationEnum.submit, "",
                selectedPhotos,
                msg -> DialogFactoryUtil.showOneButtonDialog(this, msg, (DialogFactoryUtil.ConfirmListener) () -> {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }),
                error -> DialogFactoryUtil.showOneButtonDialog(this, error.getMessage(), (DialogFactoryUtil.ConfirmListener) null));
    }

    /**
     * The dialog is kept in progressDialog so both callbacks can dismiss it. An empty reason
     * leaves the dialog open and sends nothing; otherwise the dialog closes and the close
     * operation is sent with the reason and no photos.
     */
    public final void showCloseDialog() {
        progressDialog = DialogFactoryUtil.showEditDialogWithCancel(this,
                "关闭隐患原因",
                () -> progressDialog.dismiss(),
                input -> {
                    if (!TextUtils.isEmpty(input)) {
                        progressDialog.dismiss();
                        ModuleApiFactory.createHiddenLibApi().submitNoPassCheck(this, hiddenLibId,
                                HiddenLibNoPassCheckOperationEnum.close, input, null,
                                msg -> DialogFactoryUtil.showOneButtonDialog(this, msg, (DialogFactoryUtil.ConfirmListener) () -> {
                                    // Same ending as submitCheck, so the list screen that started
                                    // this one reloads.
                                    setResult(RESULT_OK, new Intent());
                                    finish();
                                }),
                                error -> DialogFactoryUtil.showOneButtonDialog(this, error.getMessage(), (DialogFactoryUtil.ConfirmListener) null));
                    }
                });
    }
}
