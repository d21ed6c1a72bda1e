/*
 * Shows each item as a single text label of its xx value, with a background chosen from its wlzt
 * status code. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.response.IResXxObject;

import java.util.ArrayList;
import java.util.List;

public class ResObjectAdapter extends BaseAdapter {
    public Context context;
    /**
     * The constructor replaces this empty list with its argument.
     */
    public List<IResXxObject> items = new ArrayList<IResXxObject>();

    public ResObjectAdapter(Context context, List<IResXxObject> result) {
        this.context = context;
        items = result;
    }

    //几个方法方便调用
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        IResXxObject en = items.get(position);
        ViewHolder holder;
        if (v != null) {
            holder = (ViewHolder) v.getTag();
        } else {
            v = View.inflate(context,
                    R.layout.device_data_slide_view_item, null);
            holder = new ViewHolder();
            holder.label = ((TextView) v
                    .findViewById(R.id.device_data_slide_view_item_text));

            v.setTag(holder);

        }

        String wlzt = en.getWlzt();
        // String.valueOf turns the value into label text whatever its type.
        String text = String.valueOf(en.getXx());

        holder.label.setText(text);

        // The background is set on every bind, so a recycled label never keeps an earlier row's
        // background. Two codes select the occupied background, two others the in-use one, and any
        // other code the reserved one.
        if(wlzt.equals("100721") || wlzt.equals("100724")){
            //占用
            holder.label.setBackgroundResource(R.drawable.port_bg_occupied);
        }else if(wlzt.equals("100723") || wlzt.equals("100722")){
            //在用
            holder.label.setBackgroundResource(R.drawable.port_bg_in_use);
        }else {
            //空闲
            holder.label.setBackgroundResource(R.drawable.port_bg_reserved);
        }

        return v;
    }

    public static class ViewHolder {
        public TextView label;
    }
}
