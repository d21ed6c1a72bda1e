/*
 * List adapter that shows each row as one text label. The label's background and text color come
 * from the row's using state, physical state and link state. getView reuses row views through a
 * StatusHolder kept as the view tag, builds the label from the configured key plus an optional
 * sequence value, and styles it through applyStyle. setStateKey changes which map key supplies the
 * label for rows bound after the change.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public class DeviceStatusAdapter extends ListDataAdapter {

    public Context context;
    /**
     * Key in each row's data map that supplies the label; null means "DZ" is used.
     */
    public String stateKey;

    public DeviceStatusAdapter(Context context) {
        this.context = context;
    }

    /**
     * Applies the style (background image and text color) and the text.
     */
    public final void applyStyle(TextView textView, String name, int backgroundId, int textColorId) {
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(backgroundId);
        textView.setTextColor(context.getResources().getColor(textColorId));
        textView.setText(name);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatusHolder holder;
        // Each item must be a ResPortListItem; any other type makes this cast throw.
        ResPortListItem item = (ResPortListItem) getItem(position);
        HashMap<String, Object> itemData = item.getData();
        if (convertView != null) {
            holder = (StatusHolder) convertView.getTag();
        } else {
            // Inflation happens only when no recycled view is offered; the holder stored in the
            // tag spares repeated findViewById calls.
            convertView = View.inflate(context, R.layout.item_port_status, null);
            holder = new StatusHolder();
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_status_portListItem);
            convertView.setTag(holder);
        }

        // the label is read from the configured key, "DZ" by default
        String dzKey = "DZ";
        if (stateKey != null) {
            dzKey = stateKey;
        }
        // Only rows holding both a using state and a label value are styled; for others the view
        // is returned without any changes.
        if (itemData.get("USING_STATE_ID") != null && itemData.get(dzKey) != null) {
            String usingState = NumericStrings.toStringSafe(itemData.get("USING_STATE_ID"));
            String physicalState = NumericStrings.toStringSafe(itemData.get("PHYSICAL_STATE_ID"));

            String value = "";
            Object obj = itemData.get(dzKey);
            Object dzseq = itemData.get("DZDZSEQ");
            // With a sequence, the label is the value followed by the sequence in brackets, so
            // value "A1" with DZDZSEQ 3 gives "A1(3)"; an empty-string sequence counts as none.
            if (dzseq != null && !dzseq.equals("")) {
                value = (obj != null ? obj.toString() : value) + "(" + dzseq + ")";
            } else {
                value = obj == null ? "" : obj.toString();
            }

            // A using-state code matching none of these branches applies no style and sets no
            // text.
            if (usingState.equals("100721") || usingState.equals("100724")) {
                // Physical state "80204603" turns these two codes gray with normal text instead of
                // dark with white.
                if ("80204603".equals(physicalState)) {
                    applyStyle(holder.statusView, value, R.drawable.bg_edittext_gray, R.color.color_text);
                } else {
                    applyStyle(holder.statusView, value, R.drawable.bg_edittext_dark, R.color.white);
                }
            } else if (usingState.equals("100723") || usingState.equals("100722")) {

                applyStyle(holder.statusView, value, R.drawable.bg_edittext_green, R.color.color_text);
            } else if (usingState.equals("101651")) {
                applyStyle(holder.statusView, value, R.drawable.bg_edittext, R.color.color_text);
               
            } else if (usingState.equals("CURRENT")) {

                applyStyle(holder.statusView, value, R.drawable.bg_edittext_yellow, R.color.color_text);
            }

            // a link state of 100723 overrides the style set above
            if (itemData.get("LINK_STATE") != null) {
                // The value is compared through toString, so a numeric 100723 matches as well as
                // the string "100723".
                if (itemData.get("LINK_STATE").toString().equals("100723")) {
                    applyStyle(holder.statusView, value, R.drawable.bg_edittext, R.color.color_text);
                }
            }
        }
        return convertView;
    }

    public void setStateKey(String stateKey) {
        this.stateKey = stateKey;
    }

    public static class StatusHolder {
        public TextView statusView;
    }

}
