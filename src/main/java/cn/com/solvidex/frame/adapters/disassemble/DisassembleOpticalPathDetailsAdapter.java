/*
 * Lists link nodes as single text rows, each showing the device code and port name joined with " |
 * " in the node's own color.
 */
package cn.com.solvidex.frame.adapters.disassemble;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.entity.disassemble.DisassembleLinkNodeResp;

import com.dradatro.common.base.BaseSimpleAdapter;
import com.dradatro.common.utils.CommonViewHolder;

import unnamed.TextViewUtils;

public class DisassembleOpticalPathDetailsAdapter extends BaseSimpleAdapter<DisassembleLinkNodeResp> {
    public DisassembleOpticalPathDetailsAdapter(Context context) {
        super();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        TextView tvCity = (TextView) holder.getView(R.id.tvContent);
        DisassembleLinkNodeResp city = getItem(position);
        // A device code "D1" and a port "P2" give "D1 | P2".
        TextViewUtils.setTextOrEmpty(tvCity, city.getDevCode() + " | " + city.getPortName());
        // The color is set on every bind, so a recycled row does not keep the previous node's
        // color.
        tvCity.setTextColor(city.getColor());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_disassemble_details;
    }
}
