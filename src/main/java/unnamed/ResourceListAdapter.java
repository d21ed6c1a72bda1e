/*
 * Provides a ListView adapter that shows each map's standard code, rate and using state in three
 * text views. getView inflates the row layout only when no view is recycled. It then caches the
 * text views in a ResourceViewHolder stored as the view's tag, so reused rows skip findViewById.
 * The three key fields decide which map entries are read. setItems only replaces the list
 * reference.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class ResourceListAdapter extends BaseAdapter {

    public Context context;
    public List<Map<String,Object>> items;

    public ResourceListAdapter(Context context){
        this.context = context;
    }


    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
    }

    /**
     * The map keys read by the three getters are public and mutable, so a caller can point them at
     * other column names before rows are bound.
     */
    public String standardCodeKey = "STANDARD_CODE";

    public String usingStateKey = "USING_STATE";

    public String rateKey = "RATE";

    /**
     * Returns null when the key is absent or maps to null. Otherwise it returns the value's
     * toString.
     */
    public String getStandardCode(Map<String,Object> item){
        return item.get(standardCodeKey) == null ? null : item.get(standardCodeKey).toString();
    }

    public String getUsingState(Map<String,Object> item){
        return item.get(usingStateKey) == null ? null : item.get(usingStateKey).toString();
    }

    public String getRate(Map<String,Object> item){
        return item.get(rateKey) == null ? null : item.get(rateKey).toString();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached to a view before setItems is
        // called.
        return items != null ? items.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String,Object> item = items.get(position);
        View currentView;
        ResourceViewHolder holder;
        // Fresh rows get a holder attached as their tag. A recycled row must carry that tag, or
        // the cast in the else branch fails.
        if(convertView == null){
            currentView = View.inflate(context, R.layout.item_resource_list_view, null);
            //设置
            holder = new ResourceViewHolder();
            holder.codeView = currentView.findViewById(R.id.tv_code);
            holder.rateView = currentView.findViewById(R.id.tv_rate);
            holder.stateView = currentView.findViewById(R.id.tv_state);

            currentView.setTag(holder);
        }else {
            currentView = convertView;
            holder = (ResourceViewHolder) convertView.getTag();
        }
        //编码 速率 状态
        holder.codeView.setText(getStandardCode(item));
        // Each bind sets all three views, even to null, so a recycled row never keeps text from
        // its previous item.
        holder.rateView.setText(getRate(item));
        holder.stateView.setText(getUsingState(item));


        return currentView;
    }

    public static class ResourceViewHolder{
        public TextView codeView;
        public TextView rateView;
        public TextView stateView;
    }

}
