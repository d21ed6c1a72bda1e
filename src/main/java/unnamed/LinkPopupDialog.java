/*
 * Builds a dialog entirely in code: a white panel with a title, an optional subtitle and a list
 * with one row per TextRecord. Each row joins the record's second to sixth text fields into three
 * lines. A tap hands the record at the same position to the listener, and the click handler does
 * not dismiss the dialog itself. Touching outside the dialog cancels it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列出一段端子的对端连接，点选一条后回调
 */
public class LinkPopupDialog extends Dialog {

    public interface LinkItemListener {
        void onItemSelected(TextRecord item);
    }

    public LinkPopupDialog(Activity activity, final List<TextRecord> items, String title, String subTitle,
                           final LinkItemListener listener) {
        super(activity);
        // Must come before setContentView, which runs at the end, since Android refuses to request
        // a window feature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        // 12 dp in pixels, truncated to int; at density 1.5 this gives 18.
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(titleView);
        // When subTitle is null or empty, no subtitle view is added at all.
        if (!TextUtils.isEmpty(subTitle)) {
            TextView subTitleView = new TextView(activity);
            subTitleView.setText(subTitle);
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            root.addView(subTitleView);
        }

        List<String> lines = new ArrayList<>();
        // lines is filled in the same order as items, so a row's position in onItemClick indexes
        // the matching record.
        for (TextRecord record : items) {
            // 对端设备编码，本端起止端子，对端起止端子序号
            lines.add(record.secondText + "\n端子：" + record.thirdText + " ～ " + record.fourthText
                    + "\n对端端子：" + record.fifthText + " ～ " + record.sixthText);
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, lines));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a null listener, taps on rows do nothing.
                if (listener != null) {
                    listener.onItemSelected(items.get(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }
}
