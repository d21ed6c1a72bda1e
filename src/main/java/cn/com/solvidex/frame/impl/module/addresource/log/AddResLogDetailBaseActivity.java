/*
 * Base for detail screens of a single locally entered resource log record, showing its fields as
 * two-column rows and offering a delete button. preInit reads the record id from the "id" extra
 * that the list screens set, and onCreate triggers the load. Subclasses supply the load request,
 * parse its result into rows through addDetailRow, and fill in the delete request. deleteRecord
 * sends the shared METHOD value plus the subclass's parameters and hands a success result to
 * onDeleteSuccess.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public abstract class AddResLogDetailBaseActivity extends DevBaseListActivity {
    /**
     * Record id taken from the intent's "id" extra; subclasses send it in both the load and the
     * delete requests.
     */
    public String recordId;
    public BootstrapButton deleteButton;

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }
    @Override
    public void preInit() {
        super.preInit();
        recordId = getIntent().getStringExtra("id");
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // deleteButton is assigned in findViews, so findViews must have run before this.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performDelete(AddResLogDetailBaseActivity.this);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The record loads as soon as the screen is created; hasMore returns false, so the detail
        // is a single page.
        refreshList();
    }

    @Override
    public void findViews() {
        super.findViews();
        ViewGroup buttonBar = (ViewGroup) this.findViewById(R.id.dev_query_activity_button_bar);
        // A one-button row is inflated and appended to the button bar, and the bar is then made
        // visible so the delete button shows.
        ViewGroup buttonLine = (ViewGroup) this.getLayoutInflater().inflate(R.layout.widget_dev_query_activity_button, null);
        deleteButton = (BootstrapButton) buttonLine.findViewById(R.id.dev_query_activity_button_1);
        deleteButton.setText("删除");
        deleteButton.setRounded(false);
        buttonBar.addView(buttonLine);
        buttonBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    public abstract void fillDeleteRequest(PageLoader pageLoader);

    public abstract void onDeleteSuccess(Object result);

    /**
     * Static entry point that only forwards to deleteRecord on the given screen.
     */
    public static void performDelete(final AddResLogDetailBaseActivity activity) {
        activity.deleteRecord();
    }

    public final void deleteRecord() {
        final Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在删除", false);
        final PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "59");
        // Subclasses add their ACTION, the record id and any other fields after the common METHOD
        // value.
        fillDeleteRequest(pageLoader);
        final PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(false);
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int code) {
                dialog.dismiss();
                // Code 1 hands the result to onDeleteSuccess. Any other code shows the request
                // config's keyword text in a dismissable dialog whose confirm does nothing.
                switch (code) {
                    case 1:
                        onDeleteSuccess(result);
                        break;
                    default:
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.cancelOnTouchOutside = false;
                        options.cancelable = true;
                        options.message = config.getKeyword();
                        DialogFactoryUtil.showTwoButtonDialog(AddResLogDetailBaseActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                //忽略
                            }
                        });
                        break;
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                // A network failure only dismisses the progress dialog and shows a toast; the
                // record stays on screen.
                dialog.dismiss();
                showToast(getString(R.string.net_error));
            }
        });
    }

    public void addDetailRow(String title, String value) {
        // A null value becomes an empty string so the row still appears; the title is drawn black
        // and the value gray.
        if (value == null) value = "";
        String[] txts = new String[]{title, value};
        int[] colors = new int[]{ColorConstant.BLACK, ColorConstant.GRAY};
        DevBaseListAdapterItemModel adapterM = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, txts, colors);
        adapter.add(adapterM);
    }
}
