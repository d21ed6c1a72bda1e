/*
 * Grid adapter that shows each terminal object as a centred TextView holding its terminal number,
 * coloured by its using-state id. The items are the list handed to the constructor through
 * setItems, and getView reuses any TextView it is given as a convert view.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.response.IResDZObject;

import java.util.List;

/**
 * 端子网格：每格显示端子号，颜色表示占用状态。
 */
public class LineDzAdapter extends ListDataAdapter<IResDZObject> {
    public Context context;

    public LineDzAdapter(Context context, List<IResDZObject> dzList) {
        this.context = context;
        setItems(dzList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled TextView keeps the gravity and padding set when it was first built, so only
        // its text and colours are reset below.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // 8 dp converted to pixels for the current display and truncated to int, e.g. 16 px at
            // density 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
        }
        IResDZObject dz = (IResDZObject) getItem(position);
        textView.setText(String.valueOf(dz.getDz()));
        // A null state takes the white branch, because equals is called on the constant strings
        // and not on state.
        String state = dz.getUsing_STATE_ID();
        // Same colours as the terminal code grid: free terminals white on blue text, occupied ones grey.
        if ("100723".equals(state) || "100722".equals(state)) {
            textView.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
            textView.setTextColor(context.getResources().getColor(R.color.color_white));
        } else {
            textView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
            textView.setTextColor(context.getResources().getColor(R.color.color_blue_light));
        }
        return textView;
    }
}
