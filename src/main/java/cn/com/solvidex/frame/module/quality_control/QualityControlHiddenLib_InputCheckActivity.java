/*
 * Shows one hidden-danger record fetched by id and collects a review decision that is posted back
 * to the server. preInit reads the "id" extra. initToolbar wires three RecyclerViews and starts
 * the async query. When the response arrives, showDetails fills the info rows, the photo strip and
 * the check-flow rows. The date picker and the handler-search result (onActivityResult) write into
 * the check-flow rows with ids 14 and 13. submit reads ids 11–14 back through findItemByTag before
 * calling submitHandleRecord, and a successful submit returns RESULT_OK to the activity that
 * called start().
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
import cn.com.solvidex.frame.entity.quality_control.HiddenLibInputCheckResp;
import cn.com.solvidex.frame.module.base.IBaseBackActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.CheckFlowItem;
import unnamed.ComponentFactory;
import unnamed.ModuleApiFactory;
import unnamed.DatePickerHelper;
import unnamed.DetailItem;
import unnamed.OnPositionSelectedListener;
import unnamed.PhotoPicker;
import unnamed.TextTag;

public class QualityControlHiddenLib_InputCheckActivity extends IBaseBackActivity {

    @BindView(R.id.info_recycler_view)
    public RecyclerView infoRecyclerView;

    @BindView(R.id.photo_recycler_view)
    public RecyclerView photoRecyclerView;

    @BindView(R.id.check_recycler_view)
    public RecyclerView checkRecyclerView;

    @BindView(R.id.submit_btn)
    public BootstrapButton submitBtn;

    public HiddenLibDetails_InfoAdapter infoAdapter;
    public HiddenLibDetails_PhotoAdapter photoAdapter;
    public HiddenLib_CheckFlowAdapter checkFlowAdapter;

    /**
     * Full list of photo paths handed to the preview picker; showDetails fills it in the same
     * order as the photo adapter items, so a tapped adapter position indexes the matching path.
     */
    public ArrayList<String> photoPaths;

    /**
     * Read from the "id" extra and used both for the detail query and for the submit; null if the
     * launcher put no such extra.
     */
    public String hiddenLibId;

    @Override
    public void preInit() {
        super.preInit();
        // Must exist before showDetails appends to it from the query callback.
        photoPaths = new ArrayList<>();

        Intent intent = getIntent();
        hiddenLibId = intent.getStringExtra("id");
    }

    /**
     * Builds all three adapters before issuing the query, because the response callback goes
     * straight into showDetails, which adds items to them.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();

        infoAdapter = new HiddenLibDetails_InfoAdapter();
        LinearLayoutManager infoLayoutManager = new LinearLayoutManager(this);
        infoLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        infoRecyclerView.setAdapter(infoAdapter);
        infoRecyclerView.setLayoutManager(infoLayoutManager);

        // Overrides onPhotoClick so a tap previews every path in photoPaths, opening at the tapped
        // position.
        photoAdapter = new HiddenLibDetails_PhotoAdapter() {
            @Override
            public void onPhotoClick(int position) {
                PhotoPicker photoPicker = ComponentFactory.createPhotoPicker();
                photoPicker.preview(QualityControlHiddenLib_InputCheckActivity.this, photoPaths, position);
            }
        };
        LinearLayoutManager photoLayoutManager = new LinearLayoutManager(this);
        photoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecyclerView.setAdapter(photoAdapter);
        photoRecyclerView.setLayoutManager(photoLayoutManager);

        checkFlowAdapter = new HiddenLib_CheckFlowAdapter();
        LinearLayoutManager checkLayoutManager = new LinearLayoutManager(this);
        checkLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        checkRecyclerView.setAdapter(checkFlowAdapter);
        checkRecyclerView.setLayoutManager(checkLayoutManager);

        // Details load asynchronously and errors are shown in a dialog. On failure no info, photo or
        // check-flow rows are added.
        ModuleApiFactory.createHiddenLibApi().queryInputCheckResult(hiddenLibId,
                resp -> {
                    showDetails(resp);
                },
                error -> {
                    // The listener is null, so the dialog only closes; the screen stays with empty
                    // lists and the submit button still active.
                    DialogFactoryUtil.showOneButtonDialog(this, error.getMessage(), (DialogFactoryUtil.ConfirmListener) null);
                }
        );

        // Clicks are routed to this activity's onClick, which only reacts to the submit button.
        submitBtn.setOnClickListener(this);
    }

    /**
     * A null response is ignored and the lists stay empty. The response is stored in checkResp
     * first because the location row's click handler reads its coordinates later.
     */
    public final void showDetails(HiddenLibInputCheckResp resp) {
        if (resp != null) {
            checkResp = resp;

            addInfoRow("隐患编号", checkResp.getCode());
            addInfoRow("隐患描述", checkResp.getName());
            // Unlike the other info rows, this one is clickable and opens the map for this record.
            addLocationRow("隐患地点", checkResp.getAddressDesc());
            addInfoRow("隐患种类", checkResp.getWorkType());
            addInfoRow("隐患子类", checkResp.getWorkSonType());
            addInfoRow("关联资源", checkResp.getEntityName());
            addInfoRow("经营单元", checkResp.getRegionName());
            addInfoRow("紧急程度", checkResp.getWorkLevel());

            // Rows are added without per-item notification, so one refresh here covers all eight.
            infoAdapter.notifyDataSetChanged();

            List<String> photoList = checkResp.getPhotoList();
            // A null or empty list leaves both photoPaths and the photo adapter untouched, keeping
            // the two in step.
            if (photoList != null && photoList.size() > 0) {
                photoPaths.addAll(photoList);

                for (String photoPath : photoList) {
                    addPhoto(photoPath);
                }
                photoAdapter.notifyDataSetChanged();
            }

            // Both read-only rows use id 10; only ids 11–14 are looked up later in this class, so
            // the shared id is never queried.
            addCheckFlowItem(10, HiddenLibCheckFlowItemStyle.text, "录入人", checkResp.getCreator(), null, null, null);

            // 隐藏手机号中间四位
            String mobilePhone = checkResp.getMobilePhone();
            // Masking applies only to exactly 11 characters, e.g. "13812345678" becomes
            // "138****5678"; any other length is shown unchanged.
            if (!TextUtils.isEmpty(mobilePhone) && mobilePhone.length() == 11) {
                mobilePhone = mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(7, 11);
            }
            addCheckFlowItem(10, HiddenLibCheckFlowItemStyle.text, "录入人手机", mobilePhone, null, null, null);
            // The dropdown starts on checkResults[0], so the result row already holds a value
            // before the user touches it.
            addCheckFlowItem(11, HiddenLibCheckFlowItemStyle.dropdown, "审核结果", checkResults[0], checkResults, null, null);
            addCheckFlowItem(12, HiddenLibCheckFlowItemStyle.edit, "审核意见", "", null, null, null);
            // The sixth argument carries this search row's click handler; the chosen user comes
            // back through onActivityResult into the row with id 13.
            addCheckFlowItem(13, HiddenLibCheckFlowItemStyle.search, "处理负责人", "", null, view -> {
                openQueryHandler();
            }, null);

            Calendar calendar = Calendar.getInstance();
            // The default due date is today plus 7 days. Calendar is lenient, so the day rolls
            // over month ends, e.g. the 28th of a 31-day month becomes the 4th of the next month.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),  calendar.get(Calendar.DAY_OF_MONTH) + 7);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String defaultDateText = sdf.format(calendar.getTime());
            addCheckFlowItem(14, HiddenLibCheckFlowItemStyle.time, "要求时间", defaultDateText, null, null, view -> {
                showDatePicker();
            });
        }
    }

    public final void addPhoto(String photoPath) {
        TextTag photo = new TextTag(2, photoPath);
        photoAdapter.addItem(photo);
    }

    /**
     * Index 0 is the default result. submit compares the chosen value with the literal "不通过" to
     * decide whether an opinion is required, so these strings must stay in step with that check.
     */
    public String[] checkResults = new String[]{"通过", "不通过"};

    /**
     * Opens a picker that preselects today plus 7 days and limits the choice to today through
     * today plus 30. The chosen date is written in yyyyMMdd form into the row with id 14.
     */
    public final void showDatePicker() {

        System.out.println("handleDateClick");

        // 时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        selectedDate.set(year, month, day + 7);
        startDate.set(year, month, day);
        endDate.set(year, month, day + 30);

        DatePickerHelper datePickerDialog = new DatePickerHelper();
        datePickerDialog.build(QualityControlHiddenLib_InputCheckActivity.this, "要求时间",
                selectedDate,
                startDate,
                endDate,
                (date) -> {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    // The row exists here because the picker is only reachable from that row's own
                    // click listener, which showDetails adds together with the row.
                    CheckFlowItem timePickerItem = checkFlowAdapter.findItemByTag(14);
                    timePickerItem.value = sdf.format(date);
                    checkFlowAdapter.notifyDataSetChanged();
                }
        ).show();
    }

    /**
     * Request code that ties the handler-search result in onActivityResult to openQueryHandler.
     */
    final static int REQUCEST_CODE_QUERY_HANDLER = 100;
    public final void openQueryHandler() {
        Intent intent = new Intent(this, QualityControlHiddenLib_QueryHandlerActivity.class);
        startActivityForResult(intent, REQUCEST_CODE_QUERY_HANDLER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the handler row keeps whatever value it had.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUCEST_CODE_QUERY_HANDLER:
                    // Expects the chosen name under the "userName" extra; if it is missing or
                    // empty, the handler row is left unchanged.
                    final String userName = data.getStringExtra("userName");

                    if (!TextUtils.isEmpty(userName)) {
                        CheckFlowItem handlerItem = checkFlowAdapter.findItemByTag(13);
                        handlerItem.value = userName;
                        checkFlowAdapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    }

    @Override
    public int initToast() {
        // Supplies the layout resource for this screen.
        return R.layout.quality_control_hidden_lib_input_check_activity;
    }

    @Override
    public String getTitleText() {
        return "录入后审核";
    }

    /**
     * Null until showDetails receives a non-null response; addLocationRow's map click reads from
     * it.
     */
    public HiddenLibInputCheckResp checkResp;

    @Override
    public void onClick(View v) {
        if (v.equals(submitBtn)) {
            submit();
        }
    }

    /**
     * Validates in a fixed order: result, then opinion (only when the result is "不通过"), then
     * handler, then date. The first failure shows a toast and returns without any network call.
     * For example, a result of "通过" with an empty opinion passes the opinion check.
     */
    public final void submit() {
        CheckFlowItem resultItem = checkFlowAdapter.findItemByTag(11);
        // If showDetails never ran, there is no result row, so result is null and the first toast
        // is shown.
        String result = resultItem == null ? null : resultItem.value;
        if (TextUtils.isEmpty(result)) {
            toastObject("请选择审核结果！");
            return;
        }

        CheckFlowItem opinionItem = checkFlowAdapter.findItemByTag(12);
        String opinion = opinionItem.value;
        if (result.equals("不通过") && TextUtils.isEmpty(opinion)) {
            toastObject("请填写审核意见！");
            return;
        }

        CheckFlowItem handlerItem = checkFlowAdapter.findItemByTag(13);
        String handler = handlerItem.value;
        if (TextUtils.isEmpty(handler)) {
            toastObject("请选择处理负责人！");
            return;
        }

        CheckFlowItem dateItem = checkFlowAdapter.findItemByTag(14);
        String date = dateItem.value;
        if (TextUtils.isEmpty(date)) {
            toastObject("请选择要求时间！");
            return;
        }

        // On success, the server message is shown, and confirming it sets RESULT_OK and finishes,
        // so the activity that called start() receives the result.
        ModuleApiFactory.createHiddenLibApi().submitHandleRecord(
                this,
                hiddenLibId,
                handler,
                result,
                opinion,
                date,
                message -> {
                    DialogFactoryUtil.showOneButtonDialog(this, message,
                            new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                    );
                },
                error -> {
                    // On error, the dialog only closes and all entered values stay in place for
                    // another attempt.
                    DialogFactoryUtil.showOneButtonDialog(this, error.getMessage(), (DialogFactoryUtil.ConfirmListener) null);
                });
    }

    /**
     * Adds a plain name/value row; the caller is responsible for notifying the adapter.
     */
    public final void addInfoRow(String name, String data) {
        DetailItem detailItem = new DetailItem(1, name, data);
        infoAdapter.addItem(detailItem);
    }

    /**
     * Adds a clickable row whose handler opens HiddenLibMapActivity with checkResp's coordinates,
     * id, code, name and address. It relies on checkResp having been assigned before the row can
     * be tapped.
     */
    public final void addLocationRow(String name, String data) {
        DetailItem detailItem = new DetailItem(1, name, data, true, view -> {
            HiddenLibMapActivity.start(
                    this,
                    checkResp.getLongitude(),
                    checkResp.getLatitude(),
                    checkResp.getId(),
                    checkResp.getCode(),
                    checkResp.getName(),
                    checkResp.getAddressDesc()
            );
        });
        infoAdapter.addItem(detailItem);
    }

    /**
     * id is the key findItemByTag matches. dropdownData is only passed for the dropdown row. The
     * two listeners pass straight into CheckFlowItem: this class uses the sixth for the search row
     * and the seventh for the time row.
     */
    public final void addCheckFlowItem(int id,
                                  HiddenLibCheckFlowItemStyle style,
                                  String name,
                                  String data,
                                  String[] dropdownData,
                                  OnPositionSelectedListener dropdownItemSelectedListener,
                                  OnPositionSelectedListener textClickListener) {
        CheckFlowItem checkFlowItem = new CheckFlowItem(id, style, name, data, dropdownData, dropdownItemSelectedListener, textClickListener);
        checkFlowAdapter.addItem(checkFlowItem);
    }

    /**
     * The context is cast to Activity to get startActivityForResult, so a non-Activity context
     * throws ClassCastException; requestCode is what the caller receives back on a successful
     * submit.
     */
    public static void start(Context context, int requestCode, String hiddenLibId) {
        Intent starter = new Intent(context, QualityControlHiddenLib_InputCheckActivity.class);
        starter.putExtra("id", hiddenLibId);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

}
