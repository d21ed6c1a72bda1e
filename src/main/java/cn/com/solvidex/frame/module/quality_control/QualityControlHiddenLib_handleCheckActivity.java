/*
 * Shows a handled hidden-danger record for review and sends the reviewer's result. preInit reads
 * the record id from the intent. initToolbar builds the four lists and then requests the record,
 * and fillDetail fills the info rows, the two photo strips and the check-flow rows. submitCheck
 * reads the check-flow rows tagged 11 and 12 for the result and comment, validates them and
 * submits; a confirmed success ends the activity with RESULT_OK. Start it through start so the id
 * extra is set.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.quality_control.HiddenLibDetails_InfoAdapter;
import cn.com.solvidex.frame.adapters.quality_control.HiddenLibDetails_PhotoAdapter;
import cn.com.solvidex.frame.adapters.quality_control.HiddenLib_CheckFlowAdapter;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibCheckFlowItemStyle;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibHandleCheckResp;
import cn.com.solvidex.frame.module.base.IBaseBackActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckFlowItem;
import unnamed.ComponentFactory;
import unnamed.ModuleApiFactory;
import unnamed.DetailItem;
import unnamed.OnPositionSelectedListener;
import unnamed.TextTag;

public class QualityControlHiddenLib_handleCheckActivity extends IBaseBackActivity {

  /**
   * Intent extra key, written by start and read in preInit.
   */
  private static final String ID = "id";
  @BindView(R.id.infoRecyclerView)
  public RecyclerView infoRecyclerView;
  @BindView(R.id.photoRecyclerView)
  public RecyclerView photoRecyclerView;
  @BindView(R.id.handlePhotoRecyclerView)
  public RecyclerView handlePhotoRecyclerView;
  @BindView(R.id.checkRecyclerView)
  public RecyclerView checkRecyclerView;
  @BindView(R.id.submitBtn)
  public BootstrapButton submitBtn;

  // 信息列表
  public HiddenLibDetails_InfoAdapter infoAdapter;
  // 照片列表
  public HiddenLibDetails_PhotoAdapter photoAdapter;
  /**
   * Second strip, for photos taken during handling; its taps preview handlePhotoList instead of
   * photoList.
   */
  public HiddenLibDetails_PhotoAdapter handlePhotoAdapter;
  public HiddenLib_CheckFlowAdapter checkFlowAdapter;
  /**
   * Record id from the intent; used both to load the record and to submit the review.
   */
  public String checkId;
  /**
   * Kept so the location row's click can read coordinates and names after fillDetail returns.
   */
  public HiddenLibHandleCheckResp handleCheckResp;

  /**
   * The first option is the default result; choosing the second makes a comment mandatory in
   * submitCheck.
   */
  public String[] dropdownOptions = new String[]{"通过", "不通过"};

  /**
   * Photo names in adapter order, so a tapped position indexes the same photo for preview.
   */
  public ArrayList<String> photoList;
  public ArrayList<String> handlePhotoList;

  @Override
  public int initToast() {
    return R.layout.activity_qualitycontrol_hiddenlib_handle_check;
  }

  @Override
  public String getTitleText() {
    return "处理后审核";
  }

  @Override
  public void preInit() {
    super.preInit();

    photoList = new ArrayList<>();
    handlePhotoList = new ArrayList<>();
    // Null when the activity was started without the extra.
    checkId = getIntent().getStringExtra(ID);
  }

  @Override
  public void initToolbar() {
    super.initToolbar();

    infoAdapter = new HiddenLibDetails_InfoAdapter();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    infoRecyclerView.setAdapter(infoAdapter);
    infoRecyclerView.setLayoutManager(linearLayoutManager);

    // Each photo adapter is subclassed so that a tap previews its own list, starting from the
    // tapped position.
    photoAdapter = new HiddenLibDetails_PhotoAdapter() {
      @Override
      public void onPhotoClick(int position) {
        ComponentFactory.createPhotoPicker().preview(QualityControlHiddenLib_handleCheckActivity.this, photoList, position);
      }
    };
    // Photos scroll sideways in one row.
    LinearLayoutManager callRecordLayoutMgr = new LinearLayoutManager(this);
    callRecordLayoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
    photoRecyclerView.setAdapter(photoAdapter);
    photoRecyclerView.setLayoutManager(callRecordLayoutMgr);

    handlePhotoAdapter = new HiddenLibDetails_PhotoAdapter() {
      @Override
      public void onPhotoClick(int position) {
        ComponentFactory.createPhotoPicker().preview(QualityControlHiddenLib_handleCheckActivity.this, handlePhotoList, position);
      }
    };
    LinearLayoutManager callRecordLayoutMgr2 = new LinearLayoutManager(this);
    callRecordLayoutMgr2.setOrientation(LinearLayoutManager.HORIZONTAL);
    handlePhotoRecyclerView.setAdapter(handlePhotoAdapter);
    handlePhotoRecyclerView.setLayoutManager(callRecordLayoutMgr2);

    checkFlowAdapter = new HiddenLib_CheckFlowAdapter();
    LinearLayoutManager checkFlowLayoutMgr = new LinearLayoutManager(this);
    checkFlowLayoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
    checkRecyclerView.setAdapter(checkFlowAdapter);
    checkRecyclerView.setLayoutManager(checkFlowLayoutMgr);

    // Sent only after all adapters exist, because fillDetail adds items to them. Errors are
    // shown and disable submitting, since the check rows are never created.
    ModuleApiFactory.createHiddenLibApi().checkHandleStatus(checkId,
        resp -> fillDetail(resp),
        error -> {
          submitBtn.setEnabled(false);
          DialogFactoryUtil.showOneButtonDialog(QualityControlHiddenLib_handleCheckActivity.this, error.getMessage(),
              (DialogFactoryUtil.ConfirmListener) null);
        });

    // onClick forwards only this button, to submitCheck.
    submitBtn.setOnClickListener(this);
  }

  public final void submitCheck() {
    // Tag 11 is the result drop-down and tag 12 the comment field; both are added in fillDetail.
    String checkResult = checkFlowAdapter.findItemByTag(11).value;
    if (TextUtils.isEmpty(checkResult)) {
      showToast("请选择审核结果！");
      return;
    }

    String checkComment = checkFlowAdapter.findItemByTag(12).value;
    // A comment is required only for the second option; e.g. the first option with an empty
    // comment still submits.
    if ("不通过".equals(checkResult) && TextUtils.isEmpty(checkComment)) {
      showToast("请填写审核意见！");
      return;
    }

    // The success reply text is shown in a dialog, and only confirming it sets RESULT_OK and
    // closes; an error dialog leaves the screen open for another try.
    ModuleApiFactory.createHiddenLibApi().submitHandleInfo(this, checkId, checkResult, checkComment,
        rep -> DialogFactoryUtil.showOneButtonDialog(QualityControlHiddenLib_handleCheckActivity.this, rep,
            (DialogFactoryUtil.ConfirmListener) () -> {
              setResult(RESULT_OK, new Intent());
              finish();
            }),
        error -> DialogFactoryUtil.showOneButtonDialog(QualityControlHiddenLib_handleCheckActivity.this, error.getMessage(),
            (DialogFactoryUtil.ConfirmListener) null));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only delegates to the parent; no request code is handled here.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View v) {
    if (v.equals(submitBtn)) {
      submitCheck();
    }
  }

  /**
   * The context is cast to Activity, so callers must pass one; the result comes back under the
   * given request code.
   */
  public static void start(Context context, int code, String checkId) {
    Intent intent = new Intent(context, QualityControlHiddenLib_handleCheckActivity.class);
    intent.putExtra(ID, checkId);
    ((Activity) context).startActivityForResult(intent, code);
  }

  // 为检查单填充数据
  public final void fillDetail(HiddenLibHandleCheckResp handleCheckResp) {
    // With a null response no rows or photos are added and the stored record is left unchanged.
    if (handleCheckResp != null) {
      this.handleCheckResp = handleCheckResp;
      // 基本信息
      addInfoItem("隐患编号", this.handleCheckResp.getCode());
      addInfoItem("隐患描述", this.handleCheckResp.getName());
      addLocationItem("隐患地点", this.handleCheckResp.getAddressDesc());
      addInfoItem("隐患种类", this.handleCheckResp.getWorkType());
      addInfoItem("隐患子类", this.handleCheckResp.getWorkSonType());
      addInfoItem("关联资源", this.handleCheckResp.getEntityName());
      addInfoItem("经营单元", this.handleCheckResp.getRegionName());
      addInfoItem("紧急程度", this.handleCheckResp.getWorkLevel());
      // One refresh after all eight info rows have been added.
      infoAdapter.notifyDataSetChanged();

      // This local list shadows the photoList field; its names are appended to the field for
      // preview and added to the adapter in the same order.
      List<String> photoList = this.handleCheckResp.getPhotoList();
      if (photoList != null && photoList.size() > 0) {
        this.photoList.addAll(photoList);
        for (String photo : photoList) {
          addPhoto(photo);
        }
        photoAdapter.notifyDataSetChanged();
      }

      List<String> handlePhotoList = this.handleCheckResp.getHandlePhotoList();
      if (handlePhotoList != null && handlePhotoList.size() > 0) {
        this.handlePhotoList.addAll(handlePhotoList);
        for (String photo : handlePhotoList) {
          addHandlePhoto(photo);
        }
        handlePhotoAdapter.notifyDataSetChanged();
      }

      // 审核信息
      addCheckItem(10, HiddenLibCheckFlowItemStyle.text, "处理人", this.handleCheckResp.getHandler(), null,
          null, null);
      String phone = this.handleCheckResp.getMobilePhone();
      // 手机号中间四位打码
      if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
        phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
      }
      addCheckItem(10, HiddenLibCheckFlowItemStyle.text, "处理人手机", phone, null,
          null, null);
      // The result starts at the first option.
      addCheckItem(11, HiddenLibCheckFlowItemStyle.dropdown, "审核结果", dropdownOptions[0], dropdownOptions,
          null, null);
      addCheckItem(12, HiddenLibCheckFlowItemStyle.edit, "审核意见", "", null, null, null);
    }
  }

  /**
   * The click lambda reads the handleCheckResp field when tapped, so it uses whichever record
   * fillDetail stored last; fillDetail sets that field before adding this row.
   */
  public final void addLocationItem(String label, String content) {
    DetailItem detailItem = new DetailItem(1, label, content, true,
        view -> HiddenLibMapActivity.start(QualityControlHiddenLib_handleCheckActivity.this, handleCheckResp.getLongitude(),
            handleCheckResp.getLatitude(), handleCheckResp.getId(), handleCheckResp.getCode(),
            handleCheckResp.getName(), handleCheckResp.getAddressDesc()));
    infoAdapter.addItem(detailItem);
  }

  public final void addInfoItem(String label, String content) {
    DetailItem detailItem = new DetailItem(1, label, content);
    infoAdapter.addItem(detailItem);
  }

  /**
   * The no values used here, 10 to 12, are the same numbers submitCheck passes to findItemByTag.
   */
  public final void addCheckItem(int no, HiddenLibCheckFlowItemStyle style, String label, String value,
                            String[] dropdownItems, OnPositionSelectedListener onPositionSelectedListener,
                            OnPositionSelectedListener onEditCompletedListener) {
    CheckFlowItem item = new CheckFlowItem(no, style, label, value, dropdownItems, onPositionSelectedListener, onEditCompletedListener);
    checkFlowAdapter.addItem(item);
  }

  /**
   * Same row type, 2, as addPhoto, but added to the handled-photo strip.
   */
  public final void addHandlePhoto(String photoName) {
    TextTag textTag = new TextTag(2, photoName);
    handlePhotoAdapter.addItem(textTag);
  }

  public final void addPhoto(String photoName) {
    TextTag textTag = new TextTag(2, photoName);
    photoAdapter.addItem(textTag);
  }
}
