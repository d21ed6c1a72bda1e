/*
 * Renders a check-flow form in which each CheckFlowItem picks its row type through its style enum:
 * plain text, a dropdown, an editable field, or a read-only field with a search or time button.
 * getItemViewType returns the style's ordinal, onCreateViewHolder turns that ordinal into a
 * layout, and onBindViewHolder fills the row and wires its controls. Input is written straight
 * back into the item's value, so the item list holds the form state. Each control stores its bound
 * position as a view tag, and every listener reads that tag again, because holders are reused for
 * other positions.
 */
package cn.com.solvidex.frame.adapters.quality_control;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.base.BaseMultiAdapter;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibCheckFlowItemStyle;

import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.dradatro.common.utils.CommonViewHolder;

import unnamed.CheckFlowItem;
import unnamed.TextBinder;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class HiddenLib_CheckFlowAdapter
        extends BaseMultiAdapter<CheckFlowItem> {

    /**
     * Edit fields that already carry this adapter's TextWatcher. The WeakHashMap backing drops a
     * field once it is garbage collected, and checking membership stops a recycled field from
     * gaining another watcher on each rebind.
     */
    private final Set<BootstrapEditText> watchedEdits
            = Collections.newSetFromMap(new WeakHashMap<BootstrapEditText, Boolean>());

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, final int pos) {

        final int type = getItemViewType(pos);
        final CheckFlowItem item = getItem(pos);

        // 文本
        if (type == HiddenLibCheckFlowItemStyle.text.ordinal()) {
            final TextView fst = (TextView) holder.getView(R.id.tv1);
            final TextView snd = (TextView) holder.getView(R.id.tv2);

            TextBinder.getInstance().setText(fst, item.label);
            TextBinder.getInstance().setText(snd, item.value);
        }
        // 下拉框
        else if (type == HiddenLibCheckFlowItemStyle.dropdown.ordinal()) {
            final TextView fst = (TextView) holder.getView(R.id.tv);
            final BootstrapDropDown downDrop = (BootstrapDropDown) holder.getView(R.id.down_drop);

            TextBinder.getInstance().setText(fst, item.label);
            TextBinder.getInstance().setText(downDrop, item.value);

            // Options are loaded and the listener attached only when there is at least one option.
            // With null or empty options the listener is cleared, so a reused dropdown cannot
            // write into another item.
            if (item.options != null && item.options.length > 0) {
                downDrop.setTag(pos);
                downDrop.setDropdownData(item.options);
                downDrop.setOnDropDownItemClickListener((view, v, p) -> {
                    final BootstrapDropDown downDrop2
                            = (BootstrapDropDown) holder.getView(R.id.down_drop);
                    // The tag gives the position bound now, and the selected index p picks from
                    // that item's own options. For example, choosing the second entry stores
                    // options[1] as the value and shows it.
                    final int pos2 = (int) downDrop2.getTag();
                    final CheckFlowItem item2 = getItem(pos2);
                    item2.value = item2.options[p];

                    TextBinder.getInstance().setText(downDrop2, item2.value);
                });
            } else {
                downDrop.setOnDropDownItemClickListener(null);
            }

        }
        // 编辑框
        else if (type == HiddenLibCheckFlowItemStyle.edit.ordinal()) {
            final TextView fst = (TextView) holder.getView(R.id.tv);
            final BootstrapEditText editText
                    = (BootstrapEditText) holder.getView(R.id.edit_text);

            TextBinder.getInstance().setText(fst, item.label);
            // The tag is set before the text, so any watcher callback raised while the text is
            // bound already resolves to this item rather than the row's previous one.
            editText.setTag(pos);
            TextBinder.getInstance().setText(editText, item.value);

            editText.setEnabled(true);
            // add returns false for a field that is already watched, so each field gets at most
            // one watcher from this adapter. The watcher reads the tag and the holder's view at
            // each change, not the pos in scope here.
            if (watchedEdits.add(editText)) editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

                @Override
                public void afterTextChanged(final Editable s) {
                    final BootstrapEditText editText2
                            = (BootstrapEditText) holder.getView(R.id.edit_text);
                    final int pos2 = (int) editText2.getTag();
                    final CheckFlowItem item2 = getItem(pos2);
                    // The concatenation copies the current text into a String, so the item does
                    // not keep a reference to the live Editable.
                    item2.value = s + "";
                }
            });
        }
        // 搜索框
        else if (type == HiddenLibCheckFlowItemStyle.search.ordinal()) {
            final TextView fst = (TextView) holder.getView(R.id.tv);
            final BootstrapEditText editText
                    = (BootstrapEditText) holder.getView(R.id.edit_text);
            final Button searchBtn = (Button) holder.getView(R.id.text_dropdown_button_action_button);

            TextBinder.getInstance().setText(fst, item.label);
            TextBinder.getInstance().setText(editText, item.value);
            TextBinder.getInstance().setBackground(searchBtn, R.drawable.check_flow_search_icon);

            editText.setEnabled(false);

            searchBtn.setTag(pos);
            // Reports the tagged position to the item at that position's searchListener, if it has
            // one. The item is looked up when the button is pressed.
            searchBtn.setOnClickListener(v-> {
                final Button searchBtn2 = (Button) holder.getView(R.id.text_dropdown_button_action_button);
                final int pos2 = (int) searchBtn2.getTag();
                final CheckFlowItem item2 = getItem(pos2);
                if (item2.searchListener != null) item2.searchListener.onPositionChanged(pos2);
            });
        }
        // 时间
        else if (type == HiddenLibCheckFlowItemStyle.time.ordinal()) {
            final TextView fst = (TextView) holder.getView(R.id.tv);
            final BootstrapEditText editText
                    = (BootstrapEditText) holder.getView(R.id.edit_text);
            final Button timeBtn = (Button) holder.getView(R.id.text_dropdown_button_action_button);

            TextBinder.getInstance().setText(fst, item.label);
            TextBinder.getInstance().setText(editText, item.value);
            TextBinder.getInstance().setBackground(timeBtn, R.drawable.check_flow_time_icon);

            editText.setEnabled(false);

            timeBtn.setTag(pos);
            timeBtn.setOnClickListener(v-> {
                final Button timeBtn2 = (Button) holder.getView(R.id.text_dropdown_button_action_button);
                final int pos2 = (int) timeBtn2.getTag();
                final CheckFlowItem item2 = getItem(pos2);
                if (item2.timeListener != null) item2.timeListener.onPositionChanged(pos2);
            });
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Each style's ordinal is the view type, and onCreateViewHolder and onBindViewHolder
        // compare against the same ordinals. A null style throws a NullPointerException here.
        return getItem(position).style.ordinal();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

        if (viewType == HiddenLibCheckFlowItemStyle.text.ordinal()) {
            return new CommonViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hidden_lib_check_flow_text, parent, false));
        }
        else if (viewType == HiddenLibCheckFlowItemStyle.dropdown.ordinal()) {
            return new CommonViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hidden_lib_check_flow_dropdown, parent, false));
        }
        else if (viewType == HiddenLibCheckFlowItemStyle.edit.ordinal()) {
            return new CommonViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hidden_lib_check_flow_edit, parent, false));
        }
        else if (viewType == HiddenLibCheckFlowItemStyle.search.ordinal()) {
            return new CommonViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hidden_lib_check_flow_search, parent, false));
        }
        else {
            // Every other type, including time, uses the search layout, which provides the tv,
            // edit_text and button ids that the time branch of onBindViewHolder looks up.
            return new CommonViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hidden_lib_check_flow_search, parent, false));
        }
    }

}
