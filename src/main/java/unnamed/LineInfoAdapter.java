/*
 * List adapter that renders each TextRecord as one line of text. A new row nests a separately
 * inflated text layout inside the container of an outer layout, and getView fills its TextView
 * with a string joined from five of the record's fields.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;

import java.util.ArrayList;

public class LineInfoAdapter extends ListDataAdapter<TextRecord> {
    public Context context;

    public LineInfoAdapter(Context _context, ArrayList<TextRecord> result) {
        this.context = _context;
        // The given records are added at construction, so the adapter starts out populated.
        addAll(result);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LineInfoAdapter.LineViewHolder holder = null;
        TextRecord record = (TextRecord) getItem(position);

        try {
            if (convertView == null) {
                holder = new LineInfoAdapter.LineViewHolder();
                convertView = View.inflate(context, R.layout.full_text_info_simple2, null);
                ViewGroup root = (ViewGroup) convertView.findViewById(R.id.container);
                ViewGroup textGroup = (ViewGroup) View.inflate(context, R.layout.gpon_line_text_item, null);

                // The holder keeps the first child of the inner layout; if that child is not a
                // TextView, the cast fails and control goes to the catch below.
                holder.text = (TextView) textGroup.getChildAt(0);

                root.addView(textGroup);
                convertView.setTag(holder);
            }

            // The holder is read back from the tag on both paths, so new and recycled rows follow
            // the same steps.
            holder = (LineInfoAdapter.LineViewHolder) convertView.getTag();

            // Fields are joined with full-width parentheses: secondText "A", fifthText "1",
            // sixthText "2", thirdText "x" and fourthText "y" give "A（1-2）（x-y）", and a null field
            // shows as "null".
            String text =record.secondText +"（"+
                    record.fifthText+ "-"+
                    record.sixthText+"）"+
                    "（"+
                    record.thirdText+
                    "-"+
                    record.fourthText+
                    "）";

            holder.text.setText(text);


        } catch (Exception e) {
            // Any failure is printed, and a reused row's text is cleared so no stale text shows.
            e.printStackTrace();
            if (holder != null && holder.text != null) holder.text.setText("");
        }
        return convertView;
    }

    public static class LineViewHolder {
        public TextView text;
    }

}
