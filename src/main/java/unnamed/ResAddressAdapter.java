/*
 * Supplies list rows for address query results, choosing layout and binding from the style field.
 * In the res_confirm style a row shows the address followed by a red bracketed site and access
 * model, an optical port count line, and the xh value. In any other style, four text views receive
 * the address, site, access model and xh through TextBinder. Views are recycled through a
 * ViewHolder stored as the view's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.cover_address.CoverAddressQueryListStyleEnum;
import cn.com.solvidex.frame.ires.impl.module.resconfirm.ResAddressObject;

import java.util.List;

/**
 * 地址查询列表适配器
 */

public class ResAddressAdapter extends BaseAdapter {
    public Context context;
    public List<ResAddressObject> items;
    /**
     * The style is read both when a row is inflated and on every bind. A row's holder fields come
     * from the layout of whichever style was in force when that row was inflated.
     */
    public CoverAddressQueryListStyleEnum style = CoverAddressQueryListStyleEnum.res_confirm;

    public ResAddressAdapter(Context context, List<ResAddressObject> result) {
        this.context = context;
        items = result;
    }

    public void setStyle(CoverAddressQueryListStyleEnum style) {
        this.style = style;
    }

    //几个方法方便调用
    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view requests no positions.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the current list order and are not tied to
        // the items themselves.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ResAddressObject en = items.get(position);
        ViewHolder holder;
        // A non-null convertView is reused with the holder stored on it instead of being inflated
        // again.
        if (v != null) {
            holder = (ViewHolder) v.getTag();
        } else {
            if (style == CoverAddressQueryListStyleEnum.res_confirm) {
                v = View.inflate(context,
                        R.layout.res_confirm_address_info_item, null);

                holder = new ViewHolder();
                holder.addressText = (TextView) v
                        .findViewById(R.id.res_confirm_address_info_address_text);
                holder.portText = (TextView) v
                        .findViewById(R.id.tv_2);
                holder.remarkText = (TextView) v
                        .findViewById(R.id.tv_3);

                v.setTag(holder);
            } else {
                v = View.inflate(context,
                        R.layout.cover_address_info_item, null);

                holder = new ViewHolder();
                holder.addressText = (TextView) v
                        .findViewById(R.id.cover_address_info_address_text);
                holder.portText = (TextView) v
                        .findViewById(R.id.tv_2);
                holder.remarkText = (TextView) v
                        .findViewById(R.id.tv_3);
                holder.extraText = (TextView) v
                        .findViewById(R.id.tv_4);

                v.setTag(holder);
            }
        }

        // The colour is reset to black on every bind, because a recycled view may still carry red
        // from an earlier row whose isfront was "否".
        holder.addressText.setTextColor(Color.BLACK);
        if ("否".equals(en.getIsfront()))
            holder.addressText.setTextColor(Color.RED);
        if (style == CoverAddressQueryListStyleEnum.res_confirm) {

            SpannableStringBuilder builder = new SpannableStringBuilder(en.getAddrStr());//地址字符串
            // A site of "A" and an access model of "B" give "(A;B)". The span below colours this
            // whole second builder red before it is appended after the address. String
            // concatenation turns a null part into "null".
            SpannableStringBuilder builder2 = new SpannableStringBuilder("(" + en.getSite() + ";" + en.getAccessModel() + ")");

            ForegroundColorSpan tt = new ForegroundColorSpan(Color.RED);//括号颜色

            builder2.setSpan(tt, 0, builder2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(builder2);

            holder.addressText.setText(builder);

            // The label is always set, with an empty count when there is none, so a recycled row
            // never shows a previous row's count; the remark below works the same way.
            if (!TextUtils.isEmpty(en.opticalPortCount))
                holder.portText.setText("光口数：" + en.opticalPortCount);
            else
                holder.portText.setText("光口数：" + "");

            if (!TextUtils.isEmpty(en.xh))
                holder.remarkText.setText(en.xh);
            else
                holder.remarkText.setText("");
        } else {
            // All four views are bound through TextBinder, including extraText, which exists only
            // in the cover_address_info_item layout.
            TextBinder.getInstance().setText(holder.addressText, en.getAddrStr());
            TextBinder.getInstance().setText(holder.portText, en.getSite());
            TextBinder.getInstance().setText(holder.remarkText, en.getAccessModel());
            TextBinder.getInstance().setText(holder.extraText, en.xh);
        }

        return v;
    }

    /**
     * Caches a row's text views; extraText stays null for rows inflated in the res_confirm style.
     */
    public static class ViewHolder {
        public TextView addressText;
        public TextView portText;
        public TextView remarkText;
        public TextView extraText;
    }

}
