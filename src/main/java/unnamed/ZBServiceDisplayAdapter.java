/*
 * Fills the platform's two-line list item for each map in the adapter's items, reading the NAME
 * and CODE keys. A recycled row is reused, and only its two texts are rewritten.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * Rows of one tab of the 重保业务 display: the resources of one spec code, name over code.
 */
public class ZBServiceDisplayAdapter extends BaseListAdapter<Map<String, Object>> {

    public String specCode;

    public ZBServiceDisplayAdapter(Context context) {
        super(context);
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
        }
        Map<String, Object> item = items.get(position);
        TextView nameView = convertView.findViewById(android.R.id.text1);
        TextView codeView = convertView.findViewById(android.R.id.text2);
        // A missing key or a null value shows an empty line; any other value is shown through
        // toString, so numbers display as well.
        nameView.setText(item.get("NAME") != null ? item.get("NAME").toString() : "");
        codeView.setText(item.get("CODE") != null ? item.get("CODE").toString() : "");
        return convertView;
    }
}
