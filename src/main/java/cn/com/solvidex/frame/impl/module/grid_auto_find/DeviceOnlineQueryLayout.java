/*
 * Builds a query bar with a label, an IP input that offers earlier queries as suggestions, and a
 * search button. Tapping the button with non-empty text saves that text to history and starts
 * DeviceOnlineListActivity, passing the text as the `ip` of a WgOnlineModel. History entries live
 * in one HistoryManager and are tagged with the ordinal of WG_DEVICE_ONLINE_QUERY. The same tag is
 * used for showing entries and for storing them.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.entity.local.WgOnlineModel;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoCompleteEntry;
import unnamed.CommonUtils;
import unnamed.HistoryManager;
import unnamed.AutoCompleteEntryAdapter;

public class DeviceOnlineQueryLayout extends LinearLayout {
    public final String tag = DeviceOnlineQueryLayout.class.getSimpleName();
    /**
     * Shared by the input's text watcher, which reads suggestions, and by saveHistory, which
     * writes them. Entries are keyed by the flag's ordinal as a string.
     */
    public HistoryManager historyStore;

    public InstantAutoComplete queryInput;
    public BootstrapButton queryButton;

    // CONSTRUCTOR

    public DeviceOnlineQueryLayout(Context context) {
        super(context);
        // Must be created before initViews, whose text watcher queries it. initViews must in turn
        // run before initClickListener, because it assigns queryButton.
        this.historyStore = new HistoryManager(getContext());
        initViews();
        initClickListener();
    }

    // INIT

    public final void initClickListener() {
        queryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存历史记录
                String queryText = queryInput.getText().toString();
                // Empty input does nothing: nothing is saved and no screen is opened.
                if (TextUtils.isEmpty(queryText)) {
                    return;
                }

                saveHistory(AutoCompletionEditTextFlagEnum.WG_DEVICE_ONLINE_QUERY, queryText);

                //跳转到设备上线数据采集界面
                Intent intent = new Intent(getContext(), DeviceOnlineListActivity.class);
                WgOnlineModel w = new WgOnlineModel();
                w.ip = queryText;
                intent.putExtra(WgOnlineModel.TAG, w);
                getContext().startActivity(intent);
            }
        });
    }

    public final void initViews() {
        // The layout is inflated into this view. The wrapper's children are then taken by position
        // (0 label, 1 input, 2 button), so reordering them in the XML breaks the casts below.
        View inflate = View.inflate(getContext(), R.layout.layout_device_online_query, this);
        ViewGroup device_online_query_wrapper = (ViewGroup) inflate.findViewById(R.id.device_online_query_wrapper);

        View childAt = device_online_query_wrapper.getChildAt(1);
        queryInput = (InstantAutoComplete) childAt;
        // Brings up a phone-style keyboard for typing the IP.
        queryInput.setInputType(InputType.TYPE_CLASS_PHONE);

        View childAt1 = device_online_query_wrapper.getChildAt(2);
        queryButton = (BootstrapButton) childAt1;

        View childAt2 = device_online_query_wrapper.getChildAt(0);
        TextView textView = (TextView) childAt2;
        textView.setText("上联设备IP");

        initAutoCompletion(queryInput, AutoCompletionEditTextFlagEnum.WG_DEVICE_ONLINE_QUERY);
    }

    public void initAutoCompletion(final InstantAutoComplete aet, final AutoCompletionEditTextFlagEnum flag) {
        Context context = getContext();
        final AutoCompleteEntryAdapter historyViewAdapter = new AutoCompleteEntryAdapter(context, R.layout.layout_auto_completion_textview);

        Log.d(tag, CommonUtils.currentCodeLocation() + " initAutoCompletionEditText flag " + flag.ordinal());

        aet.setThreshold(0);
        aet.setAdapter(historyViewAdapter);
        aet.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(tag, CommonUtils.currentCodeLocation() + " onTextChanged flag " + flag.ordinal());
                // User changed the text
                ArrayList<AutoCompleteEntry> historyList = historyStore.query(String.valueOf(flag.ordinal()));
                // replace the adapter elements with the stored history
                historyViewAdapter.clear();
                // On every text change, the suggestions are replaced with every stored entry for
                // this flag. The query uses only the flag, not the typed text.
                historyViewAdapter.addAll(historyList);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void saveHistory(AutoCompletionEditTextFlagEnum flag, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Whitespace-only text is also rejected. Text that passes is stored as typed, without
        // trimming.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }

        Log.d(tag, CommonUtils.currentCodeLocation() + " saveAutoCompletionText flag " + flag.ordinal());

        AutoCompleteEntry entry = new AutoCompleteEntry();
        entry.setText(text);
        entry.setFlag(String.valueOf(flag.ordinal()));
        // The new entry is inserted before the store is re-queried, so the count below includes
        // it.
        this.historyStore.insert(entry);

        List<AutoCompleteEntry> allHistory = this.historyStore.query(String.valueOf(flag.ordinal()));
        if (allHistory == null) {
            return;
        }

        //历史记录超过8条时删除一条
        if (allHistory.size() > 8) {
            // One entry is removed per save once there are more than 8. It is the one at index 5
            // of the query result; with 9 entries, the sixth one returned is deleted.
            this.historyStore.delete(allHistory.get(5).getId());
        }
    }
}
