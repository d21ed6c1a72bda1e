package cn.com.solvidex.frame.adapters.quality_control;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.common.base.BaseAdapter;
import com.dradatro.common.utils.CommonViewHolder;

import unnamed.DetailItem;
import unnamed.TextBinder;

public class HiddenLibDetails_InfoAdapter
        extends BaseAdapter<DetailItem> {

    @Override
    public int getLayoutId()
    {
        return 2131427673;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, final int pos) {
        final TextView nameText = (TextView) holder.getView(2131299260);
        final TextView valueText = (TextView) holder.getView(2131299261);
        final ImageView actionImg = (ImageView) holder.getView(2131297599);

        final DetailItem item = getItem(pos);

        TextBinder.getInstance().setText(nameText, item.name);
        TextBinder.getInstance().setText(valueText, item.value);
        if (item.selected) {
            actionImg.setVisibility(View.VISIBLE);
        } else {
            actionImg.setVisibility(View.GONE);
        }

        if (item.action != null) {
            actionImg.setTag(pos);
            holder.itemView.setOnClickListener(v -> {
                final ImageView img = (ImageView) holder.getView(2131297599);
                final int position = (int) img.getTag();
                item.action.onItemClick(position);
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }
}
