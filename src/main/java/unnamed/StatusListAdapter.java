/*
 * Provides a ListView adapter that shows each row's SEQ value, styled by its USING_STATE. getView
 * reuses convertView through a StatusViewHolder tag and clears the text and background. It then
 * picks a color pair for the state. applyStatusStyle resolves both color resources and writes them
 * together with the SEQ text. A null items list reports zero rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class StatusListAdapter extends BaseAdapter {

    public Context context;

    public List<HashMap<String, Object>> items = null;

    public StatusListAdapter(Context context){
        this.context = context;
    }

    public void setItems(List<HashMap<String, Object>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means getItem and getView, which read items directly, are
        // not asked for rows before setItems.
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
        // When USING_STATE or SEQ is missing, the row is cleared to blank text on a transparent
        // background.
        HashMap<String, Object> itemData = items.get(position);
        View currentView = null;
        StatusViewHolder holder;
        if(convertView != null){
            currentView = convertView;
            holder = (StatusViewHolder) convertView.getTag();
        }else {
            currentView = View.inflate(context, R.layout.item_status_view,null);
            holder = new StatusViewHolder();
            holder.statusView = currentView.findViewById(R.id.tv_status);

            currentView.setTag(holder);
        }

        //资源状态
        holder.statusView.setText("");
        // The reset runs before matching, so a recycled row that once showed a status loses its
        // background when this item matches no state.
        holder.statusView.setBackgroundColor(Color.TRANSPARENT);
        // Both values go through toString. For example, USING_STATE 占用 with SEQ 3 shows "3" in
        // white on resource_using.
        if(itemData.get("USING_STATE") != null && itemData.get("SEQ") != null){
            String usingState = itemData.get("USING_STATE").toString();
            String seq = itemData.get("SEQ").toString();
            // Idle uses a white background with colored text. The other four states swap that to a
            // colored background with white text. Any other state leaves the row blank.
            if(usingState.equals("空闲")){
                applyStatusStyle(holder.statusView,seq,R.color.white,R.color.resource_idle);
            }else if(usingState.equals("占用")){
                applyStatusStyle(holder.statusView,seq,R.color.resource_using,R.color.white);
            }else if(usingState.equals("预占")){
                applyStatusStyle(holder.statusView,seq,R.color.resource_preference,R.color.white);
            }else if(usingState.equals("损坏")){
                applyStatusStyle(holder.statusView,seq,R.color.resource_broken,R.color.white);
            }else if(usingState.equals("待释放")){
                applyStatusStyle(holder.statusView,seq,R.color.resource_release,R.color.white);
            }
        }
        return currentView;
    }

    /**
     * Resolves the two color resource ids through the context's resources before applying them.
     * Being final, it cannot be overridden to change the styling.
     */
    public final void applyStatusStyle(TextView statusView,String seq,int bgColor,int textColor) {
        statusView.setBackgroundColor(context.getResources().getColor(bgColor));
        statusView.setTextColor(context.getResources().getColor(textColor));
        statusView.setText(seq);
    }

    public static class StatusViewHolder{

        public TextView statusView;

    }

}
