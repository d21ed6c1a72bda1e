/*
 * Feeds a two-level list: groupData supplies one title per group, and childData, indexed in
 * parallel with it, supplies a list of maps per group whose NAME and MANUFACTOR keys fill each
 * child row. Callers construct the adapter with a Context and then call setGroupData and
 * setChildData before the list asks for views. Group and child rows are inflated once and then
 * reused through a holder stored as the view tag. Ids are the positions themselves.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 有分组和子选项的ListView数据适配器
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {

    public Context context;
    /**
     * The outer index is the group position and must line up with groupData; each inner map is one
     * child row read by key.
     */
    public ArrayList<List<Map>> childData;
    public ArrayList<String> groupData;

    /**
     * Holds the map of the child most recently bound in getChildView and is overwritten on every
     * child bind.
     */
    public Map<String, Object> currentItem = null;

    public ExpandableAdapter(Context context){
        this.context = context;
    }
    public void setChildData(ArrayList<List<Map>> childData){
        this.childData = childData;
    }

    public void setGroupData(ArrayList<String> groupData){
        this.groupData = groupData;
    }

    @Override
    public int getGroupCount() {
        // Zero when no group data has been set, so an adapter without data shows an empty list.
        return groupData!=null ? groupData.size():0;
    }

    @Override
    public Object getGroup(int position) {
        // Returns null only for an empty list; on a non-empty list, an out-of-range position
        // throws from List.get.
        return groupData.size() > 0 ? groupData.get(position) : null;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero when childData is empty; otherwise the size of that group's child list, so
        // childData needs an entry for every group position.
        return (childData.size()>0 && childData!=null) ? childData.get(groupPosition).size():0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Null when there are no children at all; otherwise it indexes by group first and then by
        // child.
        return childData.size()>0 ? childData.get(groupPosition).get(childPosition):null;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder = null;

        // Inflates only when no recycled view is supplied; recycled views carry their holder in
        // the tag, so the findViewById lookup runs once per row view.
        if(convertView==null){
            convertView = View.inflate(context, R.layout.layout_dev_port_item_group,null);
            holder = new GroupViewHolder();
            GroupViewHolder.setTitleView(holder, (TextView) convertView.findViewById(R.id.dev_port_info_group_title));

            convertView.setTag(holder);
        }else{
            holder= (GroupViewHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, so a reused view always shows the current group's
        // title.
        GroupViewHolder.getTitleView(holder).setText(groupData.get(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder = null;

        // Same reuse scheme as group rows: the five child views are looked up once, then read back
        // from the tag.
        if(convertView==null){
            convertView = View.inflate(context, R.layout.layout_dev_port_item,null);
            holder = new ChildViewHolder();

            ChildViewHolder.setNameView(holder, (TextView) convertView.findViewById(R.id.dev_port_info_child_title));
            ChildViewHolder.setManufacturerView(holder, (TextView) convertView.findViewById(R.id.dev_port_info_child_manufacturer));
            ChildViewHolder.setIndexView(holder, (TextView) convertView.findViewById(R.id.layout_dev_port_index));
            ChildViewHolder.setPositionView(holder, (TextView) convertView.findViewById(R.id.layout_dev_port_position));
            ChildViewHolder.setContainer(holder, (LinearLayout) convertView.findViewById(R.id.layout_device_panel_group_container));

            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag();
        }

        // A missing NAME or MANUFACTOR key sets an empty string, so a recycled row never keeps an
        // earlier child's text.
        currentItem = childData.get(groupPosition).get(childPosition);

        if(currentItem.get("MANUFACTOR")!=null)
            ChildViewHolder.getManufacturerView(holder).setText(currentItem.get("MANUFACTOR").toString());
        else
            ChildViewHolder.getManufacturerView(holder).setText("");

        if(currentItem.get("NAME")!=null)
            ChildViewHolder.getNameView(holder).setText(currentItem.get("NAME").toString());
        else
            ChildViewHolder.getNameView(holder).setText("");

        // These show the raw zero-based positions; for example, the third child of the first group
        // shows 0 and 2.
        ChildViewHolder.getIndexView(holder).setText(String.valueOf(groupPosition));
        ChildViewHolder.getPositionView(holder).setText(String.valueOf(childPosition));

        // Stores the child position on the container under the container's own id as the key, so
        // code holding the container can read it back with getTag and the same id.
        ChildViewHolder.getContainer(holder).setTag(R.id.layout_device_panel_group_container,Integer.valueOf(childPosition));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are child positions only, so children at the same position in different groups
        // share an id.
        return childPosition;
    }

    /**
     * Caches a group row's title view; the static accessors read or write the field of the holder
     * passed in.
     */
    public static class GroupViewHolder{
        public TextView titleView = null;

        public static TextView getTitleView(GroupViewHolder holder){
            return holder.titleView;
        }

        public static TextView setTitleView(GroupViewHolder holder,TextView textView){
            holder.titleView = textView;
            return holder.titleView;
        }
    }

    /**
     * Caches a child row's views, filled once at inflation by the static setters, each of which
     * returns the view it stored.
     */
    public static class ChildViewHolder{
        public TextView  nameView = null;
        public TextView manufacturerView = null;
        public TextView indexView = null;
        public TextView positionView = null;
        public LinearLayout  container= null;

        public static TextView getNameView(ChildViewHolder holder){
            return holder.nameView;
        }

        public static TextView getManufacturerView(ChildViewHolder holder){
            return holder.manufacturerView;
        }

        public static TextView getIndexView(ChildViewHolder holder){
            return holder.indexView;
        }

        public static TextView getPositionView(ChildViewHolder holder){ return holder.positionView; }

        public static LinearLayout getContainer(ChildViewHolder holder){
            return holder.container;
        }

        public static TextView setNameView(ChildViewHolder holder,TextView nameView){
            holder.nameView = nameView;
            return holder.nameView;
        }

        public static TextView setManufacturerView(ChildViewHolder holder,TextView manufacturerView){
            holder.manufacturerView = manufacturerView;
            return holder.manufacturerView;
        }

        public static TextView setIndexView(ChildViewHolder holder,TextView indexView){
            holder.indexView = indexView;
            return holder.indexView;
        }

        public static TextView setPositionView(ChildViewHolder holder,TextView positionView){
            holder.positionView = positionView;
            return holder.positionView;
        }

        public static LinearLayout setContainer(ChildViewHolder holder,LinearLayout container){
            holder.container = container;
            return holder.container;
        }
    }
}
