/*
 * Shows the details of one hidden-danger record, identified by the "id" extra, in four lists:
 * labelled fields, the processing flow, and two photo strips. preInit reads the id and creates the
 * photo path lists. initToolbar calls the base class, attaches adapters and layout managers to the
 * bound lists, and only then starts the request. showDetails turns the response into adapter
 * items. The path lists mirror the photo adapters' items, so a tap position can be passed straight
 * to the photo preview.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.quality_control.HiddenLibDetails_FlowAdapter;
import cn.com.solvidex.frame.adapters.quality_control.HiddenLibDetails_InfoAdapter;
import cn.com.solvidex.frame.adapters.quality_control.HiddenLibDetails_PhotoAdapter;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibDetailsFlowResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlHiddenLibDetailsResp;
import cn.com.solvidex.frame.module.base.IBaseBackActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.ModuleApiFactory;
import unnamed.DetailItem;
import unnamed.HiddenLibFlowItem;
import unnamed.PhotoPicker;
import unnamed.TextTag;

public class QualityControlHiddenLibDetailsActivity extends IBaseBackActivity {
    /**
     * Null until a response arrives; the map link reads its coordinates and other fields when
     * tapped.
     */
    public QualityControlHiddenLibDetailsResp details;
    /**
     * Read from the "id" intent extra and passed unchanged to the details query.
     */
    public String hiddenId;

    @BindView(R.id.quality_hidden_details_dispose_photo_list)
    public RecyclerView disposePhotoRecyclerView;

    @BindView(R.id.quality_hidden_details_flow_list)
    public RecyclerView flowRecyclerView;

    @BindView(R.id.quality_hidden_details_info_list)
    public RecyclerView infoRecyclerView;

    @BindView(R.id.quality_hidden_details_photo_list)
    public RecyclerView photoRecyclerView;
    public HiddenLibDetails_InfoAdapter infoAdapter = null;
    public HiddenLibDetails_FlowAdapter flowAdapter = null;
    public HiddenLibDetails_PhotoAdapter photoAdapter = null;
    public HiddenLibDetails_PhotoAdapter disposePhotoAdapter = null;
    /**
     * Holds its paths in the same order as the items in photoAdapter, so an adapter position
     * indexes this list directly.
     */
    public ArrayList<String> photoPaths = null;
    public ArrayList<String> disposePhotoPaths = null;

    @Override
    public int initToast() {
        return R.layout.toast_quality_hidden_details;
    }

    @Override
    public void preInit() {
        super.preInit();
        // Created here so the photo click handlers and showDetails have a list to read and fill.
        this.photoPaths = new ArrayList<>();
        this.disposePhotoPaths = new ArrayList<>();
        this.hiddenId = getIntent().getStringExtra("id");
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.quality_control_hidden_details_title);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        this.infoAdapter = new HiddenLibDetails_InfoAdapter();
        LinearLayoutManager infoLayout = new LinearLayoutManager(this);
        infoLayout.setOrientation(LinearLayoutManager.VERTICAL);
        // Each list gets its adapter and a linear layout manager; the info and flow lists scroll
        // vertically, and both photo lists scroll horizontally.
        this.infoRecyclerView.setAdapter(this.infoAdapter);
        this.infoRecyclerView.setLayoutManager(infoLayout);
        this.flowAdapter = new HiddenLibDetails_FlowAdapter();
        LinearLayoutManager flowLayout = new LinearLayoutManager(this);
        flowLayout.setOrientation(LinearLayoutManager.VERTICAL);
        this.flowRecyclerView.setAdapter(this.flowAdapter);
        this.flowRecyclerView.setLayoutManager(flowLayout);
        // The anonymous subclass supplies the tap behaviour and reads photoPaths at tap time, so
        // it sees the paths added later by showDetails.
        this.photoAdapter = new HiddenLibDetails_PhotoAdapter() {
            // Opens the photo viewer at the tapped position
            @Override
            public void onPhotoClick(int position) {
                PhotoPicker picker = ComponentFactory.createPhotoPicker();
                picker.preview(QualityControlHiddenLibDetailsActivity.this, QualityControlHiddenLibDetailsActivity.this.photoPaths, position);
            }
        };
        LinearLayoutManager photoLayout = new LinearLayoutManager(this);
        photoLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.photoRecyclerView.setAdapter(this.photoAdapter);
        this.photoRecyclerView.setLayoutManager(photoLayout);
        // Same as the first photo strip, but previews disposePhotoPaths, kept separate so
        // positions in each strip map to their own list.
        this.disposePhotoAdapter = new HiddenLibDetails_PhotoAdapter() {
            @Override
            public void onPhotoClick(int position) {
                PhotoPicker picker = ComponentFactory.createPhotoPicker();
                picker.preview(QualityControlHiddenLibDetailsActivity.this, QualityControlHiddenLibDetailsActivity.this.disposePhotoPaths, position);
            }
        };
        LinearLayoutManager disposePhotoLayout = new LinearLayoutManager(this);
        disposePhotoLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.disposePhotoRecyclerView.setAdapter(this.disposePhotoAdapter);
        // All four adapters are attached before the request below is issued, so showDetails always
        // finds them set.
        this.disposePhotoRecyclerView.setLayoutManager(disposePhotoLayout);
        // Errors are reported to the user with a short message
        ModuleApiFactory.createHiddenLibApi().queryHiddenLibDetails(this.hiddenId, details -> showDetails(details),
                error -> Toast.makeText(this, "隐患详情加载失败", Toast.LENGTH_SHORT).show());
    }

    /**
     * A null response is ignored and leaves every list empty. Items are appended to the adapters,
     * not replaced, so a second call would add a second copy of each row. Each list is refreshed
     * once after all its items are added, and a null or empty flow or photo list skips both the
     * loop and the refresh.
     */
    public final void showDetails(QualityControlHiddenLibDetailsResp detailsResp) {
        if (detailsResp != null) {
            // Stored before the rows are built, so the map link's tap handler has a record to
            // read.
            this.details = detailsResp;
            addInfoItem("隐患编号", this.details.getCode());
            // The location row is the only one built as a link.
            addInfoLinkItem("隐患地点", this.details.getAddressDesc());
            addInfoItem("隐患种类", this.details.getWorkType());
            addInfoItem("隐患子类", this.details.getWorkSonType());
            addInfoItem("关联资源", this.details.getEntityName());
            addInfoItem("经营单元", this.details.getRegionName());
            addInfoItem("紧急程度", this.details.getWorkLevel());
            this.infoAdapter.notifyDataSetChanged();
            List<HiddenLibDetailsFlowResp> flowList = this.details.getFlowList();
            if (flowList != null && flowList.size() > 0) {
                for (HiddenLibDetailsFlowResp resp : flowList) {
                    addFlowItem(resp.getLink(), resp.getCreator(), resp.getState(), resp.getEndTime());
                }
                this.flowAdapter.notifyDataSetChanged();
            }
            List<String> photoList = this.details.getPhotoList();
            if (photoList != null && photoList.size() > 0) {
                // Paths go into the preview list in the same order as the adapter items; for
                // example, three URLs give preview indexes 0 to 2, matching tap positions 0 to 2.
                this.photoPaths.addAll(photoList);
                for (String path : photoList) {
                    addPhoto(path);
                }
                this.photoAdapter.notifyDataSetChanged();
            }
            List<String> disposePhotoList = this.details.getDisposePhotoList();
            if (disposePhotoList != null && disposePhotoList.size() > 0) {
                this.disposePhotoPaths.addAll(disposePhotoList);
                for (String path2 : disposePhotoList) {
                    addDisposePhoto(path2);
                }
                this.disposePhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends a non-clickable label/value row; it appears only after showDetails calls
     * notifyDataSetChanged.
     */
    public final void addInfoItem(String key, String value) {
        DetailItem item = new DetailItem(1, key, value);
        this.infoAdapter.addItem(item);
    }

    // Clicking the item opens the hidden danger's location on the map
    public final void addInfoLinkItem(String key, String value) {
        // The coordinates, id, code, name and address are read from details when the row is
        // tapped, not when it is built.
        DetailItem item = new DetailItem(1, key, value, true,
                v -> HiddenLibMapActivity.start(this, this.details.getLongitude(), this.details.getLatitude(), this.details.getId(), this.details.getCode(), this.details.getName(), this.details.getAddressDesc()));
        this.infoAdapter.addItem(item);
    }

    /**
     * Appends one flow step; the caller refreshes the flow adapter after the loop.
     */
    public final void addFlowItem(String link, String operator, String status, String dateText) {
        HiddenLibFlowItem item = new HiddenLibFlowItem(2, link, operator, status, dateText);
        this.flowAdapter.addItem(item);
    }

    /**
     * Each URL becomes one tag item; tapping it previews from photoPaths, which showDetails fills
     * in the same order.
     */
    public final void addPhoto(String url) {
        TextTag tag = new TextTag(3, url);
        this.photoAdapter.addItem(tag);
    }

    public final void addDisposePhoto(String url) {
        TextTag tag = new TextTag(4, url);
        this.disposePhotoAdapter.addItem(tag);
    }

    /**
     * Other screens open the details page through this method, which stores the record id under
     * the "id" key that preInit reads.
     */
    public static void start(Context from, String id) {
        Intent intent = new Intent(from, QualityControlHiddenLibDetailsActivity.class);
        intent.putExtra("id", id);
        from.startActivity(intent);
    }

    /**
     * Left empty because taps are handled by the adapters and the link row.
     */
    @Override
    public void onClick(View v) {
    }
}
