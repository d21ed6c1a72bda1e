/*
 * Builds each row in code, with no layout resource. A row is a vertical LinearLayout holding a
 * bold header, then a weighted line of title, seq, A value and Z value, then a line of code, name
 * and status, then the subtitle. The views are kept in a RowHolder set as the row's tag for reuse.
 * getView binds every field on each call, so a recycled row keeps no text, colour or listener from
 * the previous item.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows BusinessNumberItem rows: an optional section header, then the title, sequence and the A
 * and Z values in one line, then code, name and status. Empty texts are hidden. The A and Z
 * values forward clicks and long clicks to the item's port listeners.
 */
public class BusinessNumberListAdapter extends ListDataAdapter<BusinessNumberItem> {
    /**
     * Used by addLine, addText and dp to create views and read display metrics.
     */
    public Context context;

    public BusinessNumberListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A row is built only when no recycled view is passed in; the holder stored as the tag
        // lets the else branch reuse the same TextViews.
        if (convertView == null) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(8);
            root.setPadding(padding, padding, padding, padding);
            holder = new RowHolder();
            holder.header = addText(root, 0);
            holder.header.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout line = addLine(root);
            holder.title = addText(line, 1);
            holder.seq = addText(line, 1);
            // Weights give title and seq one share each and the two values two each. With all four
            // visible the weights total 6, so each value takes 2/6, a third of the line.
            holder.value = addText(line, 2);
            holder.secondValue = addText(line, 2);
            LinearLayout line2 = addLine(root);
            holder.code = addText(line2, 1);
            holder.name = addText(line2, 1);
            holder.status = addText(line2, 1);
            holder.subtitle = addText(root, 0);
            root.setTag(holder);
            convertView = root;
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        BusinessNumberItem item = (BusinessNumberItem) getItem(position);
        // The header, code, name, status and subtitle pass colour 0, so they are drawn black.
        bind(holder.header, item.header, 0);
        bind(holder.title, item.title, item.firstColor);
        bind(holder.seq, item.seq, item.firstColor);
        bind(holder.value, item.value, item.secondColor);
        bind(holder.secondValue, item.secondValue, item.thirdColor);
        bind(holder.code, item.code, 0);
        bind(holder.name, item.name, 0);
        bind(holder.status, item.status, 0);
        bind(holder.subtitle, item.subtitle, 0);
        // Listeners are set on every bind, null included, so a recycled row keeps none of the
        // previous item's.
        holder.value.setOnClickListener(item.aPortClick);
        holder.value.setOnLongClickListener(item.aPortLongClick);
        holder.secondValue.setOnClickListener(item.bPortClick);
        holder.secondValue.setOnLongClickListener(item.bPortLongClick);
        // setOnClickListener itself makes a view clickable even with a null listener, so the flag
        // is set explicitly from whether a listener is present.
        holder.value.setClickable(item.aPortClick != null);
        holder.value.setLongClickable(item.aPortLongClick != null);
        holder.secondValue.setClickable(item.bPortClick != null);
        holder.secondValue.setLongClickable(item.bPortLongClick != null);
        return convertView;
    }

    public final void bind(TextView textView, String text, int color) {
        // Null or empty text hides the view with GONE, so it takes no space and drops out of its
        // line's weight total.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
        // A colour of 0 is replaced by black, so fully transparent black cannot be shown.
        textView.setTextColor(color == 0 ? Color.BLACK : color);
    }

    public final LinearLayout addLine(LinearLayout root) {
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return line;
    }

    public final TextView addText(LinearLayout parent, int weight) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(dp(4), dp(2), dp(4), dp(2));
        if (weight > 0) {
            // Width 0 with a weight makes the horizontal line split its width by weight. Weight 0
            // adds the view with the vertical parent's defaults: full width, wrapped height.
            parent.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        } else {
            parent.addView(textView);
        }
        return textView;
    }

    public final int dp(int value) {
        // Converts dp to pixels by screen density and truncates. For example, 8 dp at density 2.0
        // gives 16 px, and 3 dp at density 1.5 gives 4.5, truncated to 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static class RowHolder {
        public TextView header;
        public TextView title;
        public TextView seq;
        public TextView value;
        public TextView secondValue;
        public TextView code;
        public TextView name;
        public TextView status;
        public TextView subtitle;
    }
}
