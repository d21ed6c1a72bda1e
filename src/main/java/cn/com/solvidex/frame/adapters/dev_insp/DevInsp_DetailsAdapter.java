/*
 * Shows a mixed list of inspection rows and picks one of four row layouts per item from the
 * ordinal of its type: read-only title and value pairs, a tappable photo row, a drop-down of
 * options and an editable text field. getItemViewType, onCreateViewHolder and onBindViewHolder
 * must agree on which type gets which holder, so their branches have to stay in step. Input made
 * in a row is written back into the bound item. The drop-down stores the chosen option in its
 * selected field and the text field stores its text in its value field, so the item list holds
 * what the user entered.
 */
package cn.com.solvidex.frame.adapters.dev_insp;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_DetailsItemEnum;

import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.beardedhen.androidbootstrap.api.defaults.ExpandDirection;

import unnamed.ItemClickListener;
import unnamed.TextBinder;
import unnamed.InspItem;

public class DevInsp_DetailsAdapter extends BaseRecyclerAdapter<InspItem> {

    @Override
    public int getItemViewType(int position) {
        // The ordinal is compared again in onCreateViewHolder; any type without its own branch
        // there and in onBindViewHolder gets the edit row.
        return getItem(position).type.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InspItem item = getItem(position);

        DevInsp_DetailsItemEnum type = item.type;
        // Each branch casts the holder to the class that onCreateViewHolder made for the same
        // type, so if the two methods disagree the cast here throws a ClassCastException.
        if (type == DevInsp_DetailsItemEnum.info) {
            InfoHolder infoHolder = (InfoHolder) holder;
            TextBinder.getInstance().setText(InfoHolder.getTitle(infoHolder), item.title);
            TextBinder.getInstance().setText(InfoHolder.getSubtitle(infoHolder), item.value);
        } else if (type == DevInsp_DetailsItemEnum.see_photo) {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            TextBinder.getInstance().bindText(PhotoHolder.getTitle(photoHolder), item.title, ColorConstant.GREEN);
            // The item is looked up by the holder's position at click time, not the bound
            // position, so a row moved since binding reaches the item it shows now; NO_POSITION,
            // as for a row being removed, is ignored.
            PhotoHolder.getContainer(photoHolder).setOnClickListener(v -> {
                int clickPosition = photoHolder.getAdapterPosition();
                if (clickPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                ItemClickListener clickListener = getItem(clickPosition).listener;
                if (null != clickListener) {
                    clickListener.onItemClick(clickPosition);
                }
            });
        } else if (type == DevInsp_DetailsItemEnum.exception) {
            DropDownHolder dropDownHolder = (DropDownHolder) holder;
            TextBinder.getInstance().setText(DropDownHolder.getTitle(dropDownHolder), item.title);
            // With null or empty options, the drop-down is cleared of the text, data and listener
            // from its previous bind.
            if (null != item.options && item.options.length > 0) {
                DropDownHolder.getDropDown(dropDownHolder).setText(item.selected);
                DropDownHolder.getDropDown(dropDownHolder).setDropdownData(item.options);
                // This listener holds the item bound here, not a position: picking index 1 of
                // options {"A","B"} sets selected to "B" and shows it at once.
                DropDownHolder.getDropDown(dropDownHolder).setOnDropDownItemClickListener((parent, v, position1) -> {
                    item.selected = item.options[position1];
                    DropDownHolder.getDropDown(dropDownHolder).setText(item.selected);
                });
            } else {
                DropDownHolder.getDropDown(dropDownHolder).setText(item.selected);
                DropDownHolder.getDropDown(dropDownHolder).setDropdownData(new String[0]);
                DropDownHolder.getDropDown(dropDownHolder).setOnDropDownItemClickListener((parent, v, position1) -> {
                });
            }
        } else {
            EditHolder editHolder = (EditHolder) holder;
            // A recycled holder still carries the watcher of the item it showed before
            if (editHolder.textWatcher != null) {
                EditHolder.getEditText(editHolder).removeTextChangedListener(editHolder.textWatcher);
            }
            // The old watcher is already removed and the new one is not yet added, so putting this
            // item's value into the field fires neither watcher and writes nothing back.
            TextBinder.getInstance().setText(EditHolder.getTitle(editHolder), item.title);
            TextBinder.getInstance().setText(EditHolder.getEditText(editHolder), item.value);
            editHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Concatenation turns the Editable into a String, so the item keeps a fixed
                    // copy of the text while the field's Editable goes on changing.
                    item.value = s + "";
                }
            };
            // The watcher is kept on the holder so the next bind of this holder can remove it.
            EditHolder.getEditText(editHolder).addTextChangedListener(editHolder.textWatcher);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each check matches an ordinal returned by getItemViewType; any other view type falls
        // through to the edit layout at the end.
        if (viewType == DevInsp_DetailsItemEnum.info.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.devbaselist_tow_col_1, parent, false);
            return new InfoHolder(view);
        }
        if (viewType == DevInsp_DetailsItemEnum.see_photo.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.devbaselist_one_col_1_next, parent, false);
            return new PhotoHolder(view);
        }
        if (viewType == DevInsp_DetailsItemEnum.exception.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dev_insp_details_drop_down, parent, false);
            return new DropDownHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hidden_lib_check_flow_edit, parent, false);
        return new EditHolder(view);

    }

    /**
     * Holds the two text views of a read-only title and value row.
     */
    public static class InfoHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;

        public InfoHolder(@NonNull View itemView) {
            super(itemView);
            ViewGroup container = itemView.findViewById(R.id.style_2_1_3_container);
            this.title = itemView.findViewById(R.id.tv1);
            this.subtitle = itemView.findViewById(R.id.tv2);
        }

        public static TextView getTitle(InfoHolder holder) {
            return holder.title;
        }

        public static TextView getSubtitle(InfoHolder holder) {
            return holder.subtitle;
        }
    }

    /**
     * Holds the tappable row and its title; the click listener goes on the container, not on the
     * title.
     */
    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public TextView title;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.one_col_1_next_container);
            this.title = itemView.findViewById(R.id.tv_1);
        }

        public static TextView getTitle(PhotoHolder holder) {
            return holder.title;
        }

        public static ViewGroup getContainer(PhotoHolder holder) {
            return holder.container;
        }
    }

    /**
     * Besides its views, this holder carries the watcher added by its latest bind, which is null
     * until the first bind.
     */
    public static class EditHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public BootstrapEditText editText;
        public TextWatcher textWatcher;

        public EditHolder(@NonNull View itemView) {
            super(itemView);
            ViewGroup container = itemView.findViewById(R.id.style_2_1_3_container);
            this.title = itemView.findViewById(R.id.tv);
            this.editText = itemView.findViewById(R.id.edit_text);
            // The single-argument setTextSize takes scaled pixels.
            this.editText.setTextSize(14);
        }

        public static TextView getTitle(EditHolder holder) {
            return holder.title;
        }

        public static BootstrapEditText getEditText(EditHolder holder) {
            return holder.editText;
        }
    }

    /**
     * Holds a row with a title and a drop-down whose list opens upward.
     */
    public static class DropDownHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public BootstrapDropDown dropDown;

        public DropDownHolder(@NonNull View itemView) {
            super(itemView);
            ViewGroup container = itemView.findViewById(R.id.style_2_1_3_container);
            this.title = itemView.findViewById(R.id.tv);
            this.dropDown = itemView.findViewById(R.id.locate_resource_drop_down);
            this.dropDown.setExpandDirection(ExpandDirection.UP);
        }

        public static TextView getTitle(DropDownHolder holder) {
            return holder.title;
        }

        public static BootstrapDropDown getDropDown(DropDownHolder holder) {
            return holder.dropDown;
        }
    }
}
