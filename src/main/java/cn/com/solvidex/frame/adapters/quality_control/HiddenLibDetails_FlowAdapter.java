/*
 * Fills a fixed four-line row layout with the key, value, label and url of each HiddenLibFlowItem.
 * The base adapter supplies the layout through getLayoutId and finds views through
 * CommonViewHolder.getView. Binding only copies the four fields into their TextViews via
 * TextBinder and attaches no listeners.
 */
package cn.com.solvidex.frame.adapters.quality_control;

import android.support.annotation.NonNull;
import android.widget.TextView;

import cn.com.solvidex.R;
import com.dradatro.common.base.BaseAdapter;
import com.dradatro.common.utils.CommonViewHolder;

import unnamed.HiddenLibFlowItem;
import unnamed.TextBinder;

public class HiddenLibDetails_FlowAdapter
        extends BaseAdapter<HiddenLibFlowItem> {

    @Override
    public int getLayoutId()
    {
        return R.layout.item_hidden_lib_details_flow;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, final int pos) {
        // The ids tv1 to tv4 must exist in item_hidden_lib_details_flow and be TextViews, since
        // each cast assumes it.
        final TextView nameText = (TextView) holder.getView(R.id.tv1);
        final TextView resultText = (TextView) holder.getView(R.id.tv2);
        final TextView messageText = (TextView) holder.getView(R.id.tv3);
        final TextView urlText = (TextView) holder.getView(R.id.tv4);

        final HiddenLibFlowItem item = getItem(pos);

        TextBinder.getInstance().setText(nameText, item.key);
        TextBinder.getInstance().setText(resultText, item.value);
        TextBinder.getInstance().setText(messageText, item.label);
        TextBinder.getInstance().setText(urlText, item.url);
    }
}
