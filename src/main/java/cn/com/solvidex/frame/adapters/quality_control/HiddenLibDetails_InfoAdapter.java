/*
 * Shows name and value pairs from DetailItem rows, with an action icon that is visible only when
 * the item is selected. When an item carries an action, the whole row becomes clickable. The tap
 * reports the row position that binding stored on the icon as a view tag.
 */
package cn.com.solvidex.frame.adapters.quality_control;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvidex.R;
import com.dradatro.common.base.BaseAdapter;
import com.dradatro.common.utils.CommonViewHolder;

import unnamed.DetailItem;
import unnamed.TextBinder;

public class HiddenLibDetails_InfoAdapter
        extends BaseAdapter<DetailItem> {

    @Override
    public int getLayoutId()
    {
        return R.layout.item_hidden_lib_details_info;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, final int pos) {
        final TextView nameText = (TextView) holder.getView(R.id.tv1);
        final TextView valueText = (TextView) holder.getView(R.id.tv2);
        final ImageView actionImg = (ImageView) holder.getView(R.id.action_img);

        final DetailItem item = getItem(pos);

        TextBinder.getInstance().setText(nameText, item.name);
        TextBinder.getInstance().setText(valueText, item.value);
        // GONE rather than INVISIBLE, so an unselected row gives up the space the icon would take.
        if (item.selected) {
            actionImg.setVisibility(View.VISIBLE);
        } else {
            actionImg.setVisibility(View.GONE);
        }

        // The listener is set or cleared on every bind, so a recycled row never keeps its previous
        // item's click behaviour. The position comes from the icon's tag, which is refreshed on
        // each bind.
        if (item.action != null) {
            actionImg.setTag(pos);
            holder.itemView.setOnClickListener(v -> {
                final ImageView img = (ImageView) holder.getView(R.id.action_img);
                final int position = (int) img.getTag();
                item.action.onItemClick(position);
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }
}
