/*
 * List adapter that shows each row's NAME and MNT_LEVEL entries from a map in two text views. Rows
 * are recycled through a ViewHolder stored as the view's tag, so findViewById runs only when a new
 * row is inflated.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public class RoomNameLevelAdapter extends ListDataAdapter<Map<String, Object>> {

    public Context context;

    public static class ViewHolder {
        public TextView nameView;
        public TextView levelView;
    }

    public RoomNameLevelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // The item is cast to a map, and a null item would throw at the first get below.
        Map<String, Object> dataInfo = (Map<String, Object>) getItem(position);

        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // the tag is reused.
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.room_name_level_item, null);

            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.room_name);
            holder.levelView = convertView.findViewById(R.id.room_level);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Missing values are set to "" explicitly so a recycled row does not keep the previous
        // item's text; non-null values are shown through toString().
        if (dataInfo.get("NAME") != null) {
            holder.nameView.setText(dataInfo.get("NAME").toString());
        } else {
            holder.nameView.setText("");
        }

        if (dataInfo.get("MNT_LEVEL") != null) {
            holder.levelView.setText(dataInfo.get("MNT_LEVEL").toString());
        } else {
            holder.levelView.setText("");
        }

        return convertView;
    }
}
