/*
 * Shows OBD log entries as list rows with a running number, optical code, OBD code and operation
 * time. getView reuses a row view when the list supplies one and reads its text views from the
 * ViewHolder stored as the view's tag. Otherwise it inflates a new row and stores a fresh holder
 * on it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.response.IResAddObdLogReponseObject;

public class ObdLogAdapter extends ListDataAdapter<IResAddObdLogReponseObject> {
    public Context context;
    public ObdLogAdapter(Context context){
        this.context = context;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            // A recycled view must have come from the inflate branch below, so its tag is always a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent means the item layout's own layout params are not
            // applied against the list.
            convertView = View.inflate(context, R.layout.item_log_obd, null);
            holder = new ViewHolder();
            holder.indexView = (TextView)convertView.findViewById(R.id.item_log_obd_index);
            holder.opticalCodeView = (TextView)convertView.findViewById(R.id.item_log_obd_opticode);
            holder.obdCodeView = (TextView)convertView.findViewById(R.id.item_log_obd_obdCode);
            holder.operTimeView = (TextView)convertView.findViewById(R.id.item_log_obd_opertime);
            // Stores the looked-up views so later reuse skips findViewById.
            convertView.setTag(holder);
        }
        IResAddObdLogReponseObject entry = (IResAddObdLogReponseObject) getItem(position);
        // The shown number is one-based, so position 0 reads "1" and position 4 reads "5".
        holder.indexView.setText(""+(1+position));
        holder.obdCodeView.setText(entry.getObd_CODE());
        holder.operTimeView.setText(entry.getOpertime());
        holder.opticalCodeView.setText(entry.getOptical_CODE());
        return convertView;
    }

    public static class ViewHolder{
        public TextView indexView;
        public TextView opticalCodeView;
        public TextView obdCodeView;
        public TextView operTimeView;
    }
}
