/*
 * List adapter whose rows show a port label, a status view and a value view, all three colored by
 * the row's using state. getView recycles rows through a DetailHolder kept in the view tag. It
 * then calls applyStateStyle to set the shared background and the label, and setInsStateBackground
 * to recolor the value view from INS_STATE. For some states it also calls setItemBackground to
 * mark selection on the status view. Order matters: each later call overwrites the background that
 * one view received from applyStateStyle.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public class ExtendedStatusAdapter extends ListDataAdapter {

    public Context context;

    public ExtendedStatusAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailHolder holder;
        // Each item must be a ResPortListItem, or this cast throws.
        ResPortListItem item = (ResPortListItem) getItem(position);
        HashMap<String, Object> itemData = item.getData();

        if (convertView != null) {
            holder = (DetailHolder) convertView.getTag();
        } else {
            // Inflation and the three view lookups happen once per new view; recycled views reuse
            // the holder.
            convertView = View.inflate(context, R.layout.item_port_detail, null);
            holder = new DetailHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_portResLabel_portRes_detail_item);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_port_portRes_detail_item);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_statusLabel_portRes_detail_item);
            convertView.setTag(holder);
        }

        // If the state or DZ is missing, the view gets the fallback style with an empty label, so a
        // recycled view does not keep the previous row's content.
        if (itemData.get("USING_STATE_ID") != null && itemData.get("DZ") != null) {
            String usingState = itemData.get("USING_STATE_ID").toString();
            String port = itemData.get("DZ").toString();
            // Each using-state code picks one background: "100723" gives blue on all three views,
            // and "100724" and "100730" both give gray. Only "100721" and unlisted codes also get
            // the selection background on the status view.
            if (usingState.equals("100721")) {
                applyStateStyle(holder.nameView, holder.statusView, holder.valueView, port, R.drawable.bg_edittext_dark,
                        R.color.white);
                // Runs after applyStateStyle, so an INS_STATE of "0" or "1" replaces the state
                // background on the value view only.
                setInsStateBackground(itemData, holder.valueView);
                // The status view's dark state background is then replaced according to the item's
                // selection flag.
                setItemBackground(item, holder.statusView);
            } else if (usingState.equals("100724")) {
                applyStateStyle(holder.nameView, holder.statusView, holder.valueView, port, R.drawable.bg_edittext_gray,
                        R.color.color_text);
                setInsStateBackground(itemData, holder.valueView);
            } else if (usingState.equals("100723")) {
                applyStateStyle(holder.nameView, holder.statusView, holder.valueView, port, R.drawable.bg_edittext_blue,
                        R.color.color_text);
                setInsStateBackground(itemData, holder.valueView);
            } else if (usingState.equals("100722")) {
                applyStateStyle(holder.nameView, holder.statusView, holder.valueView, port, R.drawable.bg_edittext_orange,
                        R.color.color_text);
                setInsStateBackground(itemData, holder.valueView);
            } else if (usingState.equals("101651")) {
                applyStateStyle(holder.nameView, holder.statusView, holder.valueView, port, R.drawable.bg_edittext_yellow,
                        R.color.color_text);
                setInsStateBackground(itemData, holder.valueView);
            } else if (usingState.equals("100730")) {
                applyStateStyle(holder.nameView, holder.statusView, holder.valueView, port, R.drawable.bg_edittext_gray,
                        R.color.color_text);
                setInsStateBackground(itemData, holder.valueView);
            } else {
                applyStateStyle(holder.nameView, holder.statusView, holder.valueView, port, R.drawable.bg_edittext_dark,
                        R.color.white);
                setInsStateBackground(itemData, holder.valueView);
                setItemBackground(item, holder.statusView);
            }
        } else {
            // The label text is set to an empty string, overwriting whatever a recycled view
            // showed.
            applyStateStyle(holder.nameView, holder.statusView, holder.valueView, "", R.drawable.bg_edittext_dark,
                    R.color.white);
            setInsStateBackground(itemData, holder.valueView);
            setItemBackground(item, holder.statusView);
        }

        return convertView;
    }

    /**
     * Selected items get the plain background, others the dark one; the flag is read each time the
     * row is bound.
     */
    public final void setItemBackground(ResPortListItem item, TextView textView) {
        if (item.isSelected()) {
            textView.setBackgroundResource(R.drawable.bg_edittext);
        } else {
            textView.setBackgroundResource(R.drawable.bg_edittext_dark);
        }
    }

    /**
     * A missing INS_STATE, or any value other than "0" (red) or "1" (green), leaves the background
     * unchanged; an Integer 0 does not equal the string "0" and so also changes nothing.
     */
    public final void setInsStateBackground(HashMap<String, Object> itemData, TextView textView) {
        if (itemData.get("INS_STATE") == null) {
            return;
        }
        if (itemData.get("INS_STATE").equals("0")) {
            textView.setBackgroundResource(R.drawable.bg_edittext_red);
        } else if (itemData.get("INS_STATE").equals("1")) {
            textView.setBackgroundResource(R.drawable.bg_edittext_green);
        }
    }

    /**
     * application style (background image and text color).
     */
    public final void applyStateStyle(TextView tV_label, TextView tV_state, TextView tV_port, String port, int drawableId, int textColorId) {
        // The same drawable goes to all three views, but only the label gets the text color and
        // the text; this method sets no text on the status or value views.
        tV_label.setBackgroundResource(drawableId);
        tV_state.setBackgroundResource(drawableId);
        tV_port.setBackgroundResource(drawableId);

        tV_label.setTextColor(context.getResources().getColor(textColorId));
        tV_label.setText(port);
    }

    public static class DetailHolder {
        public TextView nameView;
        public TextView valueView;
        public TextView statusView;
    }
}
