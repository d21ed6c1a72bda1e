/*
 * Lists plain string values as single text rows, using the same row layout and text view id as the
 * optical path details adapter.
 */
package cn.com.solvidex.frame.adapters.disassemble;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cn.com.solvidex.R;
import com.dradatro.common.base.BaseSimpleAdapter;
import com.dradatro.common.utils.CommonViewHolder;

import unnamed.StringHolder;
import unnamed.TextViewUtils;

public class DisassembleRelateNumberAdapter extends BaseSimpleAdapter<StringHolder> {
    public DisassembleRelateNumberAdapter(Context context) {
        super();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        TextView tvCity = (TextView) holder.getView(R.id.tvContent);
        StringHolder city = getItem(position);
        // Only the text is set, so unlike the optical path list the text color stays as the layout
        // sets it.
        TextViewUtils.setTextOrEmpty(tvCity, city.getValue());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_disassemble_details;
    }
}
