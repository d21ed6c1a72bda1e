/*
 * Loads one entry by the id passed in the intent, shows its fields, check details and photos, and
 * lets the user take photos and submit them as the handling result. preInit reads the id,
 * initToolbar sets up the three lists and starts queryHandleResult, and the reply is rendered by
 * showDetail. Photos taken through the picker come back in onActivityResult and are stored in
 * selectedPhotos, which submit requires to be non-empty. After a successful submit and
 * confirmation the screen returns RESULT_OK, which lets the list that launched it reload.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.quality_control.HiddenLibDetails_InfoAdapter;
import cn.com.solvidex.frame.adapters.quality_control.HiddenLibDetails_PhotoAdapter;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibHandleResp;
import cn.com.solvidex.frame.module.base.IBaseBackActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.photo_upload.PhotoType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.PhotoPicker;
import unnamed.ModuleApiFactory;
import unnamed.DetailItem;
import unnamed.TextTag;

public class QualityControlHiddenLib_MyTaskHandleActivity extends IBaseBackActivity {

    @BindView(R.id.recycler_view_info)
    public RecyclerView infoRecyclerView;
    @BindView(R.id.recycler_view_photo)
    public RecyclerView photoRecyclerView;
    @BindView(R.id.recycler_view_check)
    public RecyclerView checkRecyclerView;

    @BindView(R.id.camera_btn)
    public Button cameraBtn;

    @BindView(R.id.btn_submit)
    public BootstrapButton submitBtn;

    public HiddenLibDetails_InfoAdapter infoAdapter;
    public HiddenLibDetails_InfoAdapter checkAdapter;
    public HiddenLibDetails_PhotoAdapter photoAdapter;

    /**
     * Read from the "id" extra in preInit and used both for loading the entry and for submitting
     * its handling result.
     */
    public String hiddenId;

    /**
     * Holds the entry's existing photo URIs in the same order as photoAdapter's items, so a tapped
     * position can be passed straight to the preview.
     */
    public ArrayList<String> photoPaths;
    /**
     * Null until the photo picker returns an OK result; submit refuses to proceed while it is null
     * or empty.
     */
    public ArrayList<String> selectedPhotos;

    /**
     * Set in showDetail before the location row is added, because that row's click handler reads
     * the coordinates and fields from here.
     */
    public HiddenLibHandleResp detail;

    /**
     * context is cast to Activity so the screen can be started for a result; a context that is not
     * an Activity raises ClassCastException.
     */
    public static void start(Context context, int requestCode, String id) {
        Intent intent = new Intent(context, QualityControlHiddenLib_MyTaskHandleActivity.class);
        intent.putExtra("id", id);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    public String getTitleText() {
        return "隐患处理";
    }

    @Override
    public int initToast() {
        // The returned layout must contain every view bound by the view binding, or binding fails
        // when the screen is created.
        return R.layout.quality_control_hidden_lib_unreview_review_activity;
    }

    @Override
    public void preInit() {
        super.preInit();
        // Created here, before initToolbar starts the network load, so showDetail can always
        // append to it.
        photoPaths = new ArrayList<>();

        hiddenId = getIntent().getStringExtra("id");
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        cameraBtn.setBackgroundResource(R.drawable.btn_style_bg_camera);
        cameraBtn.setVisibility(View.VISIBLE);

        infoAdapter = new HiddenLibDetails_InfoAdapter();
        LinearLayoutManager infoLayoutManager = new LinearLayoutManager(this);
        infoLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        infoRecyclerView.setAdapter(infoAdapter);
        infoRecyclerView.setLayoutManager(infoLayoutManager);

        checkAdapter = new HiddenLibDetails_InfoAdapter();
        LinearLayoutManager checkLayoutManager = new LinearLayoutManager(this);
        checkLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        checkRecyclerView.setAdapter(checkAdapter);
        checkRecyclerView.setLayoutManager(checkLayoutManager);

        // Photo taps open a preview of all existing photos, starting at the tapped index.
        photoAdapter = new HiddenLibDetails_PhotoAdapter() {
            @Override
            public void onPhotoClick(int position) {
                ComponentFactory.createPhotoPicker().preview(QualityControlHiddenLib_MyTaskHandleActivity.this, photoPaths, position);
            }
        };
        LinearLayoutManager photoLayoutManager = new LinearLayoutManager(this);
        photoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecyclerView.setAdapter(photoAdapter);
        photoRecyclerView.setLayoutManager(photoLayoutManager);

        // The request is sent only once views and adapters are set up, because its success
        // callback fills those adapters directly.
        ModuleApiFactory.createHiddenLibApi().queryHandleResult(hiddenId, detail -> {
            showDetail(detail);
        }, error -> {
            DialogFactoryUtil.showOneButtonDialog(this, error.getMessage(), null);
        });

        // The activity handles its own clicks; onClick only acts on this button.
        submitBtn.setOnClickListener(this);
    }

    @OnClick(R.id.camera_btn)
    public void cameraBtnClick() {
        PhotoPicker presenter = ComponentFactory.createPhotoPicker();
        // The picked photos arrive later through onActivityResult, not from this call.
        presenter.takePhoto(this, PhotoType.camera_photos);
    }

    /**
     * 显示
     */
    public final void showDetail(HiddenLibHandleResp resp) {
        // A null response leaves all three lists empty and detail unset.
        if (resp != null) {
            detail = resp;
            addInfoItem("隐患编号", detail.getCode());
            addInfoItem("隐患描述", detail.getName());
            addLocationItem("隐患地点", detail.getAddressDesc());
            addInfoItem("隐患种类", detail.getWorkType());
            addInfoItem("隐患子类", detail.getWorkSonType());
            addInfoItem("关联资源", detail.getEntityName());
            addInfoItem("经营单元", detail.getRegionName());
            addInfoItem("紧急程度", detail.getWorkLevel());
            // Each list is refreshed once after all its rows are added, instead of once per row.
            infoAdapter.notifyDataSetChanged();

            addCheckItem("审核人", detail.getVerifier());
            addCheckItem("审核人手机号", detail.getMobilePhone());
            addCheckItem("审核意见", detail.getCheckIdea());
            addCheckItem("要求时间", detail.getFinishDate());
            checkAdapter.notifyDataSetChanged();

            List<String> photos = detail.getPhotoList();
            // A null or empty photo list adds nothing and skips the photo refresh.
            if (photos != null && photos.size() > 0) {
                photoPaths.addAll(photos);
                for (String uri : photos) {
                    addPhoto(uri);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void addInfoItem(String name, String value) {
        DetailItem item = new DetailItem(1, name, value);
        infoAdapter.addItem(item);
    }

    public final void addCheckItem(String name, String value) {
        DetailItem item = new DetailItem(2, name, value);
        checkAdapter.addItem(item);
    }

    public final void addLocationItem(String name, String value) {
        // The map screen is opened with the values in detail at the time of the click.
        DetailItem item = new DetailItem(1, name, value, true, view -> {
            HiddenLibMapActivity.start(this, detail.getLongitude(), detail.getLatitude(),
                    detail.getId(), detail.getCode(), detail.getName(), detail.getAddressDesc());
        });
        infoAdapter.addItem(item);
    }

    public final void addPhoto(String uri) {
        TextTag item = new TextTag(3, uri);
        photoAdapter.addItem(item);
    }

    public final void submit() {
        // Submitting is blocked until at least one photo has been picked; nothing is sent to the
        // server in that case.
        if (selectedPhotos == null || selectedPhotos.size() < 1){
            DialogFactoryUtil.showOneButtonDialog(this, "隐患处理必须上传处理后照片，请上传后重新提交。",
                    null);
            return;
        }

        ModuleApiFactory.createHiddenLibApi().submitHandlers(this, hiddenId, selectedPhotos, s -> {

            // The server's success message is shown first; the OK result is returned and the
            // screen closed only after the dialog is confirmed.
            DialogFactoryUtil.showOneButtonDialog(this, s, () -> {
                setResult(RESULT_OK, new Intent());
                finish();
            });

        }, error -> {
            DialogFactoryUtil.showOneButtonDialog(this, error.getMessage(), null);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK){
            return;
        }
        // Only request code 1001 is read here; other OK results are ignored, and each new pick
        // replaces the earlier selection.
        if (requestCode == 1001) {
            selectedPhotos = data.getStringArrayListExtra("photosPath");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(submitBtn)) {
            submit();
        }
    }
}
