/*
 * Builds a form of SpecialDevItem rows in which each item's addStyle sets how one shared layout
 * behaves. Edit rows let the user type into the description, and search rows show the description
 * read-only with a button that reports the row position to the item's target listener. Show rows
 * display read-only text. Typed text is written back into the item through a per-holder
 * TextWatcher, and the adapter-wide updatingText flag stops programmatic binding from being copied
 * back into the data.
 */
package cn.com.solvidex.frame.adapters.dev;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.entity.dev.SpecialDevAddStyleEnum;

import com.beardedhen.androidbootstrap.BootstrapEditText;

import unnamed.OnPositionSelectedListener;
import unnamed.SpecialDevItem;
import unnamed.TextBinder;

/**特累设备设备添加 adapter*/

public class SpecialDevAddAdapter extends BaseRecyclerAdapter<SpecialDevItem> {
    /**变化text时，使用该标志 防止afterTextChanged调用时出现问题*/
    public boolean updatingText = true;
    /**
     * Returning the style ordinal keeps recycled holders within one style, even though
     * onCreateViewHolder inflates the same layout for every type, so a holder first set up as an
     * edit row is only ever rebound as an edit row.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).addStyle.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        SpecialDevItem item = getItem(position);
        SpecialDevAddStyleEnum t = item.addStyle;
        if (t==SpecialDevAddStyleEnum.edit) {
            final AddViewHolder vh = (AddViewHolder) holder;

            TextBinder.getInstance().bindText(AddViewHolder.getTitleView(vh), item.label, item.color);

            AddViewHolder.getActionButton(vh).setVisibility(View.INVISIBLE);
            // The position goes into the EditText tag so the watcher can find which item to
            // update. It is rewritten on every bind because a recycled holder may now show a
            // different row.
            AddViewHolder.getEditText(vh).setTag(position);
            AddViewHolder.getEditText(vh).setEnabled(true);

            // Without this removal, each rebind of a recycled holder would stack one more watcher
            // on the same EditText.
            if (vh.textWatcher != null)
                AddViewHolder.getEditText(vh).removeTextChangedListener(vh.textWatcher);
            vh.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips the write-back while onBindViewHolder is pushing the stored
                    // description into the field.
                    if (updatingText)
                        return;
                    int index = (int) AddViewHolder.getEditText(vh).getTag();
                    getItem(index).description = "" + s;
                }
            };
            AddViewHolder.getEditText(vh).addTextChangedListener(vh.textWatcher);

            // The flag is raised before binding and lowered after it, so the text set here is not
            // copied back into the item. The flag is an adapter field shared by every row, not one
            // per holder.
            updatingText = true;
            TextBinder.getInstance().bind(AddViewHolder.getEditText(vh), getItem(position).description);
            updatingText = false;
        } else if (t==SpecialDevAddStyleEnum.search) {
            final AddViewHolder vh = (AddViewHolder) holder;
            TextBinder.getInstance().bindText(AddViewHolder.getTitleView(vh), item.label, item.color);
            TextBinder.getInstance().bind(AddViewHolder.getEditText(vh), item.description);
            TextBinder.getInstance().setBackground(AddViewHolder.getActionButton(vh), R.drawable.search_action_icon);

            AddViewHolder.getEditText(vh).setTag(position);
            // The field is disabled, so the text shown here comes only from item.description and
            // cannot be typed.
            AddViewHolder.getEditText(vh).setEnabled(false);

            AddViewHolder.getActionButton(vh).setOnClickListener( view -> {
                // The position is read at tap time and the tap is dropped if the row is gone; the
                // item's target receives the position, not the item.
                int adapterPosition = vh.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION)
                    return;
                OnPositionSelectedListener listener =  getItem(adapterPosition).target;
                if (listener!=null)
                    listener.onPositionChanged(adapterPosition);
            });
        } else if (t==SpecialDevAddStyleEnum.show){
            final AddViewHolder vh = (AddViewHolder) holder;
            TextBinder.getInstance().bindText(AddViewHolder.getTitleView(vh), item.label, item.color);
            TextBinder.getInstance().bind(AddViewHolder.getEditText(vh), item.description);

            AddViewHolder.getActionButton(vh).setVisibility(View.INVISIBLE);
            AddViewHolder.getEditText(vh).setTag(position);
            AddViewHolder.getEditText(vh).setEnabled(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted here: every style uses the spec_dev_add_item layout, and only
        // onBindViewHolder tells the styles apart.
        return new AddViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.spec_dev_add_item, parent, false));
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public BootstrapEditText editText;
        public Button actionButton;
        /**
         * Kept on each holder so that the next bind can detach the watcher that the previous bind
         * added.
         */
        TextWatcher textWatcher;
        public AddViewHolder(View view) {
            super(view);

            ViewGroup container = view.findViewById(R.id.spec_dev_add_item_container);
            titleView = view.findViewById(R.id.spec_dev_add_item_title);
            editText = view.findViewById(R.id.spec_dev_add_item_et);
            actionButton = view.findViewById(R.id.spec_dev_add_item_btn);
        }

        public static TextView getTitleView(AddViewHolder vh) {return vh.titleView;}
        public static Button getActionButton(AddViewHolder vh) {return vh.actionButton;}
        public static BootstrapEditText getEditText(AddViewHolder vh) {return vh.editText;}
    }
}
