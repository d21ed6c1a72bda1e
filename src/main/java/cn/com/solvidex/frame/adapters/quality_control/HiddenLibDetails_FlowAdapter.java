package cn.com.solvidex.frame.adapters.quality_control;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.dradatro.common.base.BaseAdapter;
import com.dradatro.common.utils.CommonViewHolder;

import unnamed.KeyedRequest;
import unnamed.TextBinder;

public class HiddenLibDetails_FlowAdapter
        extends BaseAdapter<KeyedRequest> {

    @Override
    public int getLayoutId()
    {
        return 2131427672;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, final int pos) {
        final TextView nameText = (TextView) holder.getView(2131299260);
        final TextView resultText = (TextView) holder.getView(2131299261);
        final TextView messageText = (TextView) holder.getView(2131299262);
        final TextView urlText = (TextView) holder.getView(2131299263);

        final KeyedRequest item = getItem(pos);

        TextBinder.getInstance().setText(nameText, item.key);
        TextBinder.getInstance().setText(resultText, item.value);
        TextBinder.getInstance().setText(messageText, item.label);
        TextBinder.getInstance().setText(urlText, item.url);
    }
}
