/*
 * Renders each map in items as the platform's two-line list item, with NAME above ACCESS_CODE.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * Rows of the 重保业务 query list: name over access code, the two fields the query filters on.
 */
public class ZBServiceQueryListAdapter extends BaseListAdapter<Map<String, Object>> {

    public ZBServiceQueryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when none is passed in for reuse; a recycled row keeps its
        // layout and only gets new texts.
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
        }
        Map<String, Object> item = items.get(position);
        TextView nameView = convertView.findViewById(android.R.id.text1);
        TextView codeView = convertView.findViewById(android.R.id.text2);
        // An absent or null value becomes empty text rather than the word null.
        nameView.setText(item.get("NAME") != null ? item.get("NAME").toString() : "");
        codeView.setText(item.get("ACCESS_CODE") != null ? item.get("ACCESS_CODE").toString() : "");
        return convertView;
    }
}
