/*
 * List adapter that shows operation log rows, where each data item is a Map from string keys to
 * values. getView inflates the row layout once, binds its first three child TextViews into an
 * OperateLogViewHolder stored in the view's tag, and on recycled views reads the holder back. Each
 * bind reads the operate type, modify date and data source from the map through the configurable
 * key fields, turning missing or null values into null text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;

import java.util.Map;

public class OperateLogAdapter extends BaseListAdapter {

    public Context context;
    /**
     * Map keys used to read each column; they are public fields, so a caller can point the adapter
     * at other key names.
     */
    public String operateTypeKey = "OPRATE_TYPE";
    public String modifyDateKey = "MODIFY_DATE";
    public String dataSourceKey = "DATA_SOURCE";

    public OperateLogAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public String getModifyDate(Map<String, Object> map) {
        // A key that is absent or maps to null gives null; any other value is converted with its
        // toString.
        String modifyDate = (null == map.get(modifyDateKey)) ? null : map.get(modifyDateKey).toString();
        return modifyDate;
    }

    public String getOperateType(Map<String, Object> map) {
        String operateType = (null == map.get(operateTypeKey)) ? null : map.get(operateTypeKey).toString();
        return operateType;
    }

    public String getDataSource(Map<String, Object> map) {
        String dataSource = (null == map.get(dataSourceKey)) ? null : map.get(dataSourceKey).toString();
        return dataSource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each entry in getDataList must be a Map<String, Object>, or this unchecked cast fails.
        Map<String, Object> item = (Map<String, Object>) getDataList().get(position);
        OperateLogViewHolder holder;
        if (null == convertView) {
            // The row is inflated with no parent, and its children are bound by index 0, 1 and 2,
            // so the layout's child order decides which TextView shows which field.
            ViewGroup viewGroup = (ViewGroup) View.inflate(context, R.layout.listview_cell_operate_log, null);
            convertView = viewGroup;
            holder = new OperateLogViewHolder();
            OperateLogViewHolder.setOperateTypeView(holder, (TextView) viewGroup.getChildAt(0));
            OperateLogViewHolder.setModifyDateView(holder, (TextView) viewGroup.getChildAt(1));
            OperateLogViewHolder.setDataSourceView(holder, (TextView) viewGroup.getChildAt(2));
            convertView.setTag(holder);

        } else {
            // Recycled rows reuse the holder from the tag, so findViewById-style lookups happen
            // only once per inflated row.
            holder = (OperateLogViewHolder) convertView.getTag();
        }

        String operateType = getOperateType(item);

        String modifyDate = getModifyDate(item);

        String dataSource = getDataSource(item);

        //在这里需要和列表中的TextView一一对应才能正确显示
        OperateLogViewHolder.getOperateTypeView(holder).setText(operateType);
        OperateLogViewHolder.getModifyDateView(holder).setText(modifyDate);
        OperateLogViewHolder.getDataSourceView(holder).setText(dataSource);
        return convertView;
    }

    /**
     * 功能描述：界面展示类
     *
     */
    public static class OperateLogViewHolder {
        /**
         * Filled once when a row is inflated and read again on each rebind.
         */
        public TextView operateTypeView;
        public TextView modifyDateView;
        public TextView dataSourceView;

        public static TextView getOperateTypeView(OperateLogViewHolder holder) {
            return holder.operateTypeView;
        }

        public static TextView getModifyDateView(OperateLogViewHolder holder) {
            return holder.modifyDateView;
        }

        public static TextView getDataSourceView(OperateLogViewHolder holder) {
            return holder.dataSourceView;
        }

        /**
         * Setters return the view they were given.
         */
        public static TextView setOperateTypeView(OperateLogViewHolder holder, TextView view) {
            holder.operateTypeView = view;
            return view;
        }

        public static TextView setModifyDateView(OperateLogViewHolder holder, TextView view) {
            holder.modifyDateView = view;
            return view;
        }

        public static TextView setDataSourceView(OperateLogViewHolder holder, TextView view) {
            holder.dataSourceView = view;
            return view;
        }
    }
}
