/*
 * Builds a form for reporting a hazard as rows in a recycler adapter. Each row is an AddFormItem
 * tagged with one of the item-id fields, so later code finds it again through
 * adapter.findItemByTag. initView adds the rows, starts the business-unit query and wires the
 * submit button. The around-search and map screens reopen this activity with extras, and
 * onNewIntent writes those extras into the resource and coordinate rows. Photos arrive through
 * onActivityResult into photosPaths, and submit checks photos and required rows, copies row values
 * into request and sends it, so rows must exist before any callback reads them.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.quality_control.QualityControlHiddenLib_AddAdapter;
import cn.com.solvidex.frame.entity.quality_control.QualityControlAddHiddenLibReq;
import cn.com.solvidex.frame.entity.quality_control.QualityControlBusinessUnitResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlHiddenLib_AddAdapterStyleEnum;
import cn.com.solvidex.frame.module.base.BaseRecyclerListOnePageActivity;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dradatro.common.photo_upload.PhotoType;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddFormItem;
import unnamed.ComponentFactory;
import unnamed.ModuleApiFactory;
import unnamed.IntListener;
import unnamed.OnPositionSelectedListener;
import unnamed.TextBinder;

/**
 * 新增隐患
 */
public class QualityControlHiddenLib_AddActivity extends BaseRecyclerListOnePageActivity {

    /**
     * Value shown in drop-downs that have no choice yet; submit treats a row still holding it as
     * unfilled.
     */
    public String placeholderText = "请选择";
    /**
     * Tags that identify each form row in the adapter; they must stay distinct because
     * findItemByTag looks rows up by them.
     */
    public int descItemId = 0x0001;
    public int addressItemId = 0x0002;
    public int categoryItemId = 0x0003;
    public int subItemId = 0x0004;
    public int businessUnitItemId = 0x0005;
    public int priorityItemId = 0x0006;
    public int resourceItemId = 0x0007;
    public int latitudeItemId = 0x0008;
    public int longitudeItemId = 0x0009;

    /**
     * Created in initData and filled only by submit.
     */
    public QualityControlAddHiddenLibReq request;
    /**
     * Set only from extras in onNewIntent; a non-empty resId decides whether submit sends the
     * resource fields.
     */
    public String resId;
    public String resCode;
    public String resName;
    public String resSpecId;
    /**
     * Strings from the map screen's extras; submit reads the coordinates from the form rows, not
     * from these fields.
     */
    public String longitude;
    public String latitude;
    /**
     * Replaced, not appended, on each picker result; submit refuses to send while this is null or
     * empty.
     */
    public List<String> photosPaths;
    /**
     * Null until the business-unit query returns a non-empty list.
     */
    public List<QualityControlBusinessUnitResp> businessUnits;

    public static void start(Context context) {
        Intent intent = new Intent(context, QualityControlHiddenLib_AddActivity.class);
        context.startActivity(intent);
    }

    /**
     * SINGLE_TOP with CLEAR_TOP makes Android close the activities above an existing instance of
     * this screen and hand it the intent through onNewIntent, so the form keeps what was typed
     * while the chosen resource is added.
     */
    public static void startWithResource(Context context, String resId, String resCode, String resName, String resSpecId) {
        Intent intent = new Intent(context, QualityControlHiddenLib_AddActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("resId", resId);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        intent.putExtra("resSpecId", resSpecId);
        context.startActivity(intent);
    }

    /**
     * Uses the same flags as startWithResource; only the two coordinate extras are set, and
     * onNewIntent detects them by a non-empty latitude.
     */
    public static void startWithLocation(Context context, String longitude, String latitude) {
        Intent intent = new Intent(context, QualityControlHiddenLib_AddActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        request = new QualityControlAddHiddenLibReq();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initView() {
        super.initView();
        // The photo picker result is handled in onActivityResult under request code 1001.
        this.setLeftButton(R.drawable.title_camera_icon, view -> {
            ComponentFactory.createPhotoPicker().takePhoto(this, PhotoType.camera_photos);
        });

        // Each array after category holds the subcategory options for the category at the same
        // index, matching the branches of the category listener below.
        String[] category = new String[]{"线路类", "管道类", "资源类", "设备类", "设施类", "其他类"};
        String[] line = new String[]{"垂挂", "钢板", "倒杆", "倾斜", "鼠患", "其它"};
        String[] pipe = new String[]{"盖板下陷", "警示标记", "其它"};
        String[] res = new String[]{"无二维码标签 ", "标签错", "现场无", "未上架或上错架", "资源未录入"};
        String[] equ = new String[]{"传输", "数据", "交换", "无线", "动力", "其他"};
        String[] fac = new String[]{"机架", "机框", "其他"};
        String[] oth = new String[]{"房修", "灯", "其他"};
        String[] pri = new String[]{"一般 ", "紧急"};

        addEditItem(descItemId, "隐患描述", "", true);
        // Province, city and district are joined to pre-fill the location row.
        String area = "" + getAppComponent().getProvince()
                + getAppComponent().getCity()
                + getAppComponent().getDistrict();
        addEditItem(addressItemId, "隐患地点", area, true);
        // Choosing a category swaps the subcategory options and resets its value to the
        // placeholder, so a subcategory from another category can't be submitted; for example,
        // position 1 gives the three pipe options.
        addDropDownItem(categoryItemId, "隐患种类", "线路类", true, category, position -> {
            AddFormItem item = (AddFormItem) adapter.findItemByTag(subItemId);
            if (position == 0) {
                item.options = line;
                item.value = placeholderText;
            } else if (position == 1) {
                item.options = pipe;
                item.value = placeholderText;
            } else if (position == 2) {
                item.options = res;
                item.value = placeholderText;
            } else if (position == 3) {
                item.options = equ;
                item.value = placeholderText;
            } else if (position == 4) {
                item.options = fac;
                item.value = placeholderText;
            } else if (position == 5) {
                item.options = oth;
                item.value = placeholderText;
            }
            adapter.notifyDataSetChanged();
        });
        // Starts with the options of the default first category.
        addDropDownItem(subItemId, "隐患子类", placeholderText, true, line, null);
        // 经营单元
        addDropDownItem(businessUnitItemId, "经营单元", placeholderText, true, getResources().getStringArray(2130903053), null);
        addDropDownItem(priorityItemId, "紧急程度", pri[0], true, pri, null);
        addSearchItem(resourceItemId, "关联资源", "", false, position -> {
            openAroundSearch();
        });
        // The current location from the app manager pre-fills the coordinate rows as decimal text,
        // for example 39.9 becomes "39.9"; tapping either row opens the map picker.
        double latitude = MyApplication.getInstance().getAppManager().getLatitude();
        double longitude = MyApplication.getInstance().getAppManager().getLongitude();

        addSearchItem(latitudeItemId, "资源纬度", latitude + "", false, position -> {
            openMap();
        });
        addSearchItem(longitudeItemId, "资源经度", longitude + "", false, position -> {
            openMap();
        });

        // 查询经营单元
        ModuleApiFactory.createHiddenLibApi().queryBusinessUnits(this::setBusinessUnits, volleyError -> {

        });

        TextBinder.getInstance().addButtonRow(this, rootView, mContainerBottom, "录入", view -> {
            submit();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Matches the photo picker request started by the left title button.
                    case 1001:
                        // 获取照片类型返回
                        photosPaths = data.getStringArrayListExtra("photosPath");
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Resource extras come from the around-search screen; only a non-empty resId updates the
        // resource row.
        if (!TextUtils.isEmpty(intent.getStringExtra("resId"))) {
            resId = intent.getStringExtra("resId");
            resCode = intent.getStringExtra("resCode");
            resName = intent.getStringExtra("resName");
            resSpecId = intent.getStringExtra("resSpecId");
            AddFormItem item = (AddFormItem) adapter.findItemByTag(resourceItemId);
            item.value = resName;
            adapter.notifyDataSetChanged();
        }
        // Location extras come from the map screen, and both coordinate rows are updated together.
        if (!TextUtils.isEmpty(intent.getStringExtra("latitude"))) {
            longitude = intent.getStringExtra("longitude");
            latitude = intent.getStringExtra("latitude");
            AddFormItem itemLatitude = (AddFormItem) adapter.findItemByTag(latitudeItemId);
            itemLatitude.value = latitude;
            AddFormItem itemLongitude = (AddFormItem) adapter.findItemByTag(longitudeItemId);
            itemLongitude.value = longitude;
            adapter.notifyDataSetChanged();
        }
    }

    public final void openAroundSearch() {
        QualityControlHiddenLib_AddAroundSearchActivity.launch(this);
    }

    public final void openMap() {
        QualityControlHiddenLib_AddMapActivity.start(this);
    }

    public final void submit() {
        // Checks run in form order and stop at the first failure with one dialog; category and
        // priority are not checked because they start on a real option.
        if (null != photosPaths && photosPaths.size() >= 1) {
            AddFormItem desc = (AddFormItem) adapter.findItemByTag(descItemId);
            if (TextUtils.isEmpty(desc.value)) {
                DialogFactoryUtil.showOneButtonDialog(this,
                        "隐患描述，必须填写。", null);
                return;
            }
            AddFormItem address = (AddFormItem) adapter.findItemByTag(addressItemId);
            if (TextUtils.isEmpty(address.value)) {
                DialogFactoryUtil.showOneButtonDialog(this,
                        "隐患地点，必须填写。", null);
                return;
            }
            AddFormItem sub = (AddFormItem) adapter.findItemByTag(subItemId);
            // An empty value or the placeholder counts as unselected.
            if (TextUtils.isEmpty(sub.value) || sub.value.equals(placeholderText)) {
                DialogFactoryUtil.showOneButtonDialog(this,
                        "隐患子类，请选择类型。", null);
                return;
            }

            AddFormItem businessUnit = (AddFormItem) adapter.findItemByTag(businessUnitItemId);
            if (TextUtils.isEmpty(businessUnit.value) || businessUnit.value.equals(placeholderText)) {
                DialogFactoryUtil.showOneButtonDialog(this,
                        "经营单元，请选择类型。", null);
                return;
            }

            request.setDesc(((AddFormItem) adapter.findItemByTag(descItemId)).value);
            request.setAddress(((AddFormItem) adapter.findItemByTag(addressItemId)).value);
            request.setCategory(((AddFormItem) adapter.findItemByTag(categoryItemId)).value);
            request.setSub(((AddFormItem) adapter.findItemByTag(subItemId)).value);
            request.setPriority(((AddFormItem) adapter.findItemByTag(priorityItemId)).value);
            request.setLongitude(((AddFormItem) adapter.findItemByTag(longitudeItemId)).value);
            request.setLatitude(((AddFormItem) adapter.findItemByTag(latitudeItemId)).value);
            // Region id, code and name are set only when the chosen name matches a loaded business
            // unit; with the resource options no match exists and they stay unset.
            QualityControlBusinessUnitResp businessUnitResp = findBusinessUnitByName(((AddFormItem) adapter.findItemByTag(businessUnitItemId)).value);
            if (businessUnitResp != null) {
                request.setRegionName(businessUnitResp.getName());
                request.setRegionCode(businessUnitResp.getZone_number());
                request.setRegionId(businessUnitResp.getId());
            }

            // Resource fields are sent only after a resource was picked in the around-search
            // screen.
            if (!TextUtils.isEmpty(resId)) {
                request.setResId(resId);
                request.setResCode(resCode);
                request.setResName(resName);
                request.setResSpecId(resSpecId);
            }
            request.setPhotosPath(photosPaths);

            ModuleApiFactory.createHiddenLibApi().addHiddenLib(this,
                    request,
                    message -> {
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.leftButtonText = "继续";
                        options.rightButtonText = "返回";
                        options.message = "提交成功，" + message;
                        // "Continue" opens a fresh empty form and closes this one; "back" only
                        // closes it.
                        DialogFactoryUtil.showConfirmCancelDialog(this,
                                options, () -> {
                                    // 打开
                                    start(this);
                                    finish();
                                }, () -> {
                                    finish();
                                });
                    }, volleyError -> {
                        // The server error message is shown as is, and the form keeps its values
                        // for another try.
                        DialogFactoryUtil.showOneButtonDialog(this,
                                volleyError.getMessage(),
                                null);
                    });
        } else {
            DialogFactoryUtil.showOneButtonDialog(this,
                    "提交隐患必须上传隐患照片，请上传隐患照片后重新提交。",
                    null);
        }
    }


    /**
     * No list is loaded here; the form rows are built in initView.
     */
    @Override
    public void requestData(boolean showProgressDialog, boolean hasPaging, boolean showIndexProgress) {

    }

    @Override
    public String getTitleText() {
        return this.getResources().getString(R.string.title_hidden_lib_add);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new QualityControlHiddenLib_AddAdapter();
    }

    /**
     * Null or empty lists are ignored so the drop-down keeps its resource options; the row's
     * current value is left unchanged.
     */
    public final void setBusinessUnits(List<QualityControlBusinessUnitResp> businessUnits) {
        if (businessUnits != null && businessUnits.size() > 0) {
            this.businessUnits = businessUnits;
            int size = businessUnits.size();
            List<String> units = new ArrayList<>();
            for (QualityControlBusinessUnitResp businessUnit : businessUnits) {
                units.add(businessUnit.getName());
            }
            AddFormItem subItem = (AddFormItem) adapter.findItemByTag(businessUnitItemId);
            subItem.options = units.toArray(new String[size]);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first unit whose name equals name exactly, or null when none match or none are
     * loaded.
     */
    public final QualityControlBusinessUnitResp findBusinessUnitByName(String name) {
        // 经营单元尚未加载成功时，下拉框使用的是本地资源中的选项
        if (businessUnits == null) {
            return null;
        }
        for (QualityControlBusinessUnitResp businessUnit : businessUnits) {
            if (businessUnit.getName().equals(name)) {
                return businessUnit;
            }
        }
        return null;
    }

    public final void addEditItem(int id, String title, String value, boolean hasNecessaryTag) {
        AddFormItem addFormItem = new AddFormItem(
                id, title, value, hasNecessaryTag, null, QualityControlHiddenLib_AddAdapterStyleEnum.edit, null
        );
        adapter.addItem(addFormItem);
    }

    /**
     * The listener fires with the index of the chosen option.
     */
    public final void addDropDownItem(int id, String title, String value, boolean hasNecessaryTag, String[] options, IntListener listener) {
        AddFormItem categoryItem = new AddFormItem(
                id, title, value, hasNecessaryTag, options, QualityControlHiddenLib_AddAdapterStyleEnum.drop_down, null
        );
        categoryItem.listener = listener;
        adapter.addItem(categoryItem);
    }

    /**
     * The listener goes into the AddFormItem constructor here, while drop-downs assign theirs
     * after construction.
     */
    public final void addSearchItem(int id, String title, String value, boolean hasNecessaryTag, OnPositionSelectedListener listener) {
        AddFormItem addFormItem = new AddFormItem(
                id, title, value, hasNecessaryTag, null, QualityControlHiddenLib_AddAdapterStyleEnum.search, listener
        );
        adapter.addItem(addFormItem);
    }
}
