/*
 * Turns a list of DevBaseListAdapterItemModel rows into views, picking one of many row layouts
 * from each item's style enum. getView works in two phases. First it builds or reuses a
 * ViewHolder: a new row inflates a shared frame, inflates the style's own layout into the frame's
 * container and keeps references to the child views, while a recycled row reads the holder back
 * from its tag. Then it dispatches on the same style to a bind step that copies the model's texts,
 * colors and flags into those views and attaches listeners that write input back into the model or
 * call the model's callbacks. All rows share the public isSetData flag: bind methods raise it
 * while they set text or dropdown values from code, and the watchers and dropdown listeners return
 * early while it is raised.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;

import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import cn.com.solvidex.frame.R;

import java.util.Locale;

/**
 * ListView Adapter 带有style
 */
public class DevBaseListAdapter extends ListDataAdapter {

    // 为 true 时表示正在代码中设置数据，监听器不回写模型
    public boolean isSetData = true;

    /**
     * Context used by getView to inflate the shared frame and every style layout; it is set once
     * in the constructor and read each time a new row view is built.
     */
    public Context mContext;

    /**
     * Keeps the context for inflation only; the row data itself is read back through getCount and
     * getItem.
     */
    public DevBaseListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Static reader of the shared flag for code that holds an adapter reference. It returns the
     * current value, which is true from construction until a bind method first lowers it.
     */
    public static boolean isSetData(DevBaseListAdapter adapter) {
        return adapter.isSetData;
    }

    /**
     * Linear search over all rows for the first item whose layout weight equals the given tag, the
     * same value the click callbacks below pass as their second argument. It returns null when no
     * row matches, including on an empty list, and with duplicate values the lowest position wins.
     */
    public DevBaseListAdapterItemModel findItemById(int _item_tag) {
        DevBaseListAdapterItemModel item;
        int cnt = this.getCount();
        for (int i = 0; i < cnt; i++) {
            // Every row is cast, so a row of another type throws here, outside getView's catch.
            item = (DevBaseListAdapterItemModel) getItem(i);
            if (_item_tag == item.getLayoutWeight()) {
                return item;
            }
        }
        // null signals that no row matched, so callers must check the result before using it.
        return null;
    }

    /**
     * Binds a CDT row. The checkbox is shown only when the row is expanded, code is not "1" and
     * it is not pinned. Otherwise it is hidden and unchecked, so a recycled view cannot show an
     * old tick.
     */
    public final void bindCheckRow(final ViewHolder vh, DevBaseListAdapterItemModel item, final int position) {
        // The CDT row's data lives in the item's collapseListener field, a CheckRowItem, whose
        // single color paints both text backgrounds.
        final CheckRowItem checkRow = item.collapseListener;
        bindText(vh.subtitle, checkRow.title);
        // bindBackgroundColor maps color 0 to black, so an unset color gives a black background
        // rather than a transparent one.
        bindBackgroundColor(vh.subtitle, checkRow.color);
        bindBackgroundColor(vh.title, checkRow.color);
        // A highlighted row overrides the title background with gray after the shared color was
        // applied, so the order of these two calls matters.
        if (checkRow.highlighted) {
            bindBackgroundColor(vh.title, ColorConstant.GRAY);
        }
        // Detach the old listener before setChecked; on a recycled view it still belongs to
        // another row and would otherwise fire, write that row's selected field and notify its
        // station.
        vh.checkBox.setOnCheckedChangeListener(null);
        if (checkRow.expanded && !"1".equals(checkRow.code) && !checkRow.pinned) {
            vh.checkBox.setVisibility(View.VISIBLE);
            vh.checkBox.setChecked(checkRow.selected);
        } else {
            vh.checkBox.setVisibility(View.GONE);
            // Because the listener is detached at this point, clearing a hidden box does not reset
            // the model's selected value.
            vh.checkBox.setChecked(false);
        }
        // A new listener is attached on every bind, capturing this row's model and position so the
        // callback reports the row now shown.
        vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener runs before checkRow.selected is updated, so during the callback the
                // model still holds the previous value.
                if (checkRow.station != null) {
                    // The station callback receives the row position and the new state. It is
                    // skipped when no station is set, but selected is still updated either way.
                    checkRow.station.onCheckChanged(position, isChecked);
                }
                checkRow.selected = isChecked;
            }
        });
    }

    /**
     * Binds the CONFIG_GL_GLLY row from the item's topListener holder: version goes to title,
     * label to subtitle and tag to value. Subtitle and value each get a click and a long-click
     * handler; the first pair of callbacks belongs to the subtitle and the second pair to the
     * value, and every callback receives the row position and the item's layout weight, the key
     * findItemById searches on.
     */
    public final void bindActionButtons(ViewHolder vh, DevBaseListAdapterItemModel item, int position) {
        // Final copies let the anonymous listeners capture the item and position of this bind.
        final DevBaseListAdapterItemModel deleteItem = item;
        final int selectInRackIndex = position;
        final PairedListenerHolder pairedListenerHolder = item.topListener;
        // bindText clears each view when its string is null or empty, so no stale text survives on
        // a recycled row.
        bindText(vh.title, pairedListenerHolder.version);
        bindText(vh.subtitle, pairedListenerHolder.label);
        bindText(vh.value, pairedListenerHolder.tag);

        // Both cells that take clicks get the bordered background, set on every bind of this
        // style.
        vh.subtitle.setBackgroundResource(R.drawable.cell_border_bg);
        vh.value.setBackgroundResource(R.drawable.cell_border_bg);


        // A click on the subtitle cell goes to firstListener; the value cell below uses
        // secondListener.
        vh.subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pairedListenerHolder.firstListener != null) {
                    pairedListenerHolder.firstListener.onPairChanged(selectInRackIndex, deleteItem.getLayoutWeight());
                }

            }
        });

        // The long-click handlers return true even when no callback is set, so a long press is
        // consumed and is not followed by a click.
        vh.subtitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (pairedListenerHolder.firstCallback != null) {
                    pairedListenerHolder.firstCallback.onPairChanged(selectInRackIndex, deleteItem.getLayoutWeight());
                }
                return true;
            }
        });

        vh.value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pairedListenerHolder.secondListener != null) {
                    pairedListenerHolder.secondListener.onPairChanged(selectInRackIndex, deleteItem.getLayoutWeight());
                }
            }
        });
        vh.value.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                if (pairedListenerHolder.secondCallback != null) {
                    pairedListenerHolder.secondCallback.onPairChanged(selectInRackIndex, deleteItem.getLayoutWeight());
                }
                return true;
            }
        });

    }

    /**
     * Binds the TEXT_EDIT_BTN_3 row from the item's expandListener OptionItem. The
     * optionItem.position field is passed as the title's text color, so 0 there gives black text.
     * The Bootstrap edit field shows value and is enabled only when selected is true; nothing here
     * writes edits back to the model.
     */
    public final void bindTextButton(ViewHolder vh, DevBaseListAdapterItemModel item, final int position) {

        final OptionItem optionItem = item.expandListener;
        bindTextAndColor(vh.title, optionItem.label, optionItem.position);
        // setText and setEnabled run on every bind, so a recycled field shows this item's value
        // and editability.
        vh.bootstrapEditText.setText(optionItem.value);
        vh.bootstrapEditText.setEnabled(optionItem.selected);

        vh.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action callback is optional; a click with no listener does nothing.
                if (null != optionItem.listener)
                    optionItem.listener.onAction();
            }
        });
    }

    /**
     * Binds the TEXT_DROPDOWN_DW row from the item's dragListener. A selection stores the chosen
     * string in message and its index in textGravity, then reports onItemSelectedWithValue with
     * the item index first and the row position second. The last step restores message into the
     * dropdown under the isSetData guard.
     */
    public final void bindDropdownRow(final ViewHolder vh, final DevBaseListAdapterItemModel item, final int position) {


        final DropdownItemModel config = item.dragListener;
        // This first title bind is overwritten by the branch below, which decides the color: red
        // when showDivider is set, otherwise textColor.
        bindTextAndColor(vh.title, config.title, config.textColor);


        if (config.showDivider) {
            bindTextAndColor(vh.title, config.title, ColorConstant.RED);
        } else {
            bindTextAndColor(vh.title, config.title, config.textColor);
        }

        // checkable controls whether the user can open the dropdown; items is the array that the
        // click index refers to.
        vh.dropDown.setEnabled(config.checkable);
        vh.dropDown.setDropdownData(config.items);
        vh.dropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                // Returns early while the shared flag is raised, so while any bind is setting
                // values from code this listener changes neither the model nor its listener.
                if (isSetData) {
                    return;
                }
                // id is a position in config.items; for example items {"A","B"} and a tap on the
                // second entry give id 1, message "B" and textGravity 1.
                String temp = config.items[id];
                config.title = item.dragListener.title;
                config.message = temp;
                vh.dropDown.setText(temp);
                config.textGravity = id;

                // The listener is read at click time, so replacing config.listener after binding
                // still takes effect.
                ItemSelectListener listener = config.listener;
                if (listener != null) {
                    listener.onItemSelectedWithValue(id, position);
                }
            }
        });


        // The flag is raised only around this setText so restoring the saved message is not
        // treated as a user choice; it is set false afterwards whatever its value was before.
        isSetData = true;
        vh.dropDown.setText(config.message);
        isSetData = false;
    }

    /**
     * Each of the four checkboxes maps to one field and a fixed code: checkBox to title "1",
     * checkBox2 to subtitle "3", checkBox3 to code "4", checkBox4 to remark "5". Checking stores
     * the code and unchecking stores null. A null field, or any value other than the code, shows
     * the box unchecked.
     */
    public final void bindCheckBoxes(final ViewHolder vh, final DevBaseListAdapterItemModel item, final int position) {

        // The four flags live in the item's itemListener ItemInfo as strings, not booleans.
        final ItemInfo infoItem = item.itemListener;

        String infoModel1 = infoItem.title;
        // The listener is removed before setChecked so restoring a recycled box does not run the
        // previous row's listener and overwrite that row's field.
        vh.checkBox.setOnCheckedChangeListener(null);
        vh.checkBox.setChecked("1".equals(infoModel1));
        // Each listener captures infoItem, so it writes only to the item bound here.
        vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    infoItem.title = "1";
                } else {
                    infoItem.title = null;
                }

            }
        });

        // The same remove, restore and reattach order is repeated for the other three boxes, each
        // against its own field and code.
        vh.checkBox2.setOnCheckedChangeListener(null);
        vh.checkBox2.setChecked("3".equals(infoItem.subtitle));
        vh.checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    infoItem.subtitle = "3";
                } else {
                    infoItem.subtitle = null;
                }
            }
        });

        vh.checkBox3.setOnCheckedChangeListener(null);
        vh.checkBox3.setChecked("4".equals(infoItem.code));
        vh.checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    infoItem.code = "4";
                } else {
                    infoItem.code = null;
                }
            }
        });

        vh.checkBox4.setOnCheckedChangeListener(null);
        vh.checkBox4.setChecked("5".equals(infoItem.remark));
        vh.checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    infoItem.remark = "5";
                } else {
                    infoItem.remark = null;
                }
            }
        });
    }

    /**
     * The view type is the ordinal of the item's style, so items with the same style share
     * recycled views, and getViewTypeCount must cover every ordinal. Both sides read the same
     * enum, so adding constants keeps them consistent.
     */
    @Override
    public int getItemViewType(int position) {
        // Every item must be a DevBaseListAdapterItemModel with a non-null style, since ordinal is
        // called on it.
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) this.getItem(position);
        return item.getStyle().ordinal();


    }

    /**
     * Builds or reuses the row view, then binds the item, each phase in its own try. For a new row
     * the first phase inflates the devbaselist_item frame, inflates the style's layout, adds it to
     * the frame's container and tags the frame with a ViewHolder of its children; for a recycled
     * row it reads that holder back. The second phase dispatches on the same style to a bind step.
     * Exceptions in either phase are printed and the view built so far is returned.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View result = convertView;
        final int listItemStyle;
        ViewHolder vh = null;
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) this.getItem(position);

        try {
            // The style is computed once and used by both phases; the list hands back a
            // convertView only from a row of the same view type, which is why the holder read from
            // its tag has the fields this style needs.
            listItemStyle = getItemViewType(position);

            // convertView is null when the list has no recycled view of this type to offer.
            if (convertView == null) {
                vh = new ViewHolder();
                // Inflated with a null parent, so the frame is not attached here; the list
                // attaches the returned view itself.
                result = View.inflate(this.mContext, R.layout.devbaselist_item, null);

                // Every style layout is added into this container of the shared frame.
                ViewGroup container = result.findViewById(R.id.container);
                ViewGroup content = null;
                // Views taken with getChildAt depend on the child order in the inflated XML; a
                // layout whose child at that index is not a TextView fails the cast, and the catch
                // below then returns the frame without content or holder.
                if (listItemStyle == DevBaseListAdapterStyleEnum.HEAD.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_head, null);
                    // Single-text styles keep just the first child as the title.
                    vh.title = (TextView) content.getChildAt(0);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.HEAD_BIG.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_head_big, null);
                    vh.title = (TextView) content.getChildAt(0);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_BIG_CENTER.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_text_big_center, null);
                    vh.title = (TextView) content.getChildAt(0);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.one_col_1_next.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_one_col_1_next, null);
                    vh.title = (TextView) content.getChildAt(0);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.ONE_COL.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_one_col, null);
                    vh.title = (TextView) content.getChildAt(0);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.ONE_COL_CONTENT.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_one_col_content, null);
                    vh.title = (TextView) content.getChildAt(0);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TOW_COL_1.ordinal()) {
                    // Two-text styles take children 0 and 1 as title and subtitle.
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_tow_col_1, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TOW_COL_2.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_tow_col_2, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TOW_COL_3.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_tow_col_3, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TOW_COL_4.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_tow_col_4, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TOW_COL_5.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_tow_col_5, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TOW_ROW_1.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_tow_row_1, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.THREE_COL_1.ordinal()) {
                    // Three-text styles take children 0 to 2 as title, subtitle and value.
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_three_col_1, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                    vh.value = (TextView) content.getChildAt(2);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.THREE_COL_2.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_three_col_2, null);
                    // This style and many later ones look children up by id instead of by index,
                    // so their layouts may nest or reorder views.
                    vh.title = content.findViewById(R.id.tv_1);
                    vh.subtitle = content.findViewById(R.id.tv_2);
                    vh.value = content.findViewById(R.id.tv_3);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.THREE_COL_DOWN.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_three_col_down, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.dropDown = (BootstrapDropDown) content.findViewById(R.id.three_col_down_drop_down);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.SELECT_FOUR_TEXT.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_select_four_text, null);
                    // The checkbox is found by id and the texts start at child 1; value takes
                    // child 4 and extraText child 3.
                    vh.checkBox = content.findViewById(R.id.select_four_text_check_box);
                    vh.title = (TextView) content.getChildAt(1);
                    vh.subtitle = (TextView) content.getChildAt(2);
                    vh.extraText = (TextView) content.getChildAt(3);
                    vh.value = (TextView) content.getChildAt(4);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.THREE_COL_3_1.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_three_col_3_1, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                    vh.value = (TextView) content.getChildAt(2);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.THREE_COL_3.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_three_col_3, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                    vh.value = (TextView) content.getChildAt(2);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1222_MID.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1222_MID_L.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2553_LEFT.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2433_LEFT.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2533_LEFT.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1421_LEFT.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2353_LEFT.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2335_LEFT.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.BCARD_NO_USER_PORT_LIST.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_4113.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1212.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1421_MID.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2224_MID.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2224_3MID_1left.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2443_MID.ordinal()) {
                    // The group shares one holder shape; this inner chain only picks the XML, and
                    // each of these layouts needs four TextViews as children 0 to 3.
                    if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_1, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1222_MID.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_1222_mid, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1222_MID_L.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_1222_mid_l, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2553_LEFT.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_2553_left, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2433_LEFT.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_2433_left, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2533_LEFT.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_2533_left, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1421_LEFT.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_1421_left, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2353_LEFT.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_2353_left, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2335_LEFT.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_2335_left, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.BCARD_NO_USER_PORT_LIST.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_bcard_no_user_port_list, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_4113.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_4113, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1212.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_1212, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1421_MID.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_1421_mid, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2224_MID.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_2224_mid, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2224_3MID_1left.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_2224_3mid_1left, null);
                    } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2443_MID.ordinal()) {
                        content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_2443_mid, null);
                    }
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                    vh.value = (TextView) content.getChildAt(2);
                    vh.extraText = (TextView) content.getChildAt(3);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.FIVE_COL_1.ordinal()) {
                    // Five-text styles take children 0 to 4; FIVE_COL_1 and FIVE_COL_2 differ only
                    // in the layout inflated.
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_five_col_1, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                    vh.value = (TextView) content.getChildAt(2);
                    vh.extraText = (TextView) content.getChildAt(3);
                    vh.extraText2 = (TextView) content.getChildAt(4);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.FIVE_COL_2.ordinal()){
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_five_col_2, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                    vh.value = (TextView) content.getChildAt(2);
                    vh.extraText = (TextView) content.getChildAt(3);
                    vh.extraText2 = (TextView) content.getChildAt(4);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.DEV_RACK_LIST_HEAD.ordinal()||
                        listItemStyle == DevBaseListAdapterStyleEnum.DEV_RACK_LIST.ordinal()) {
                    // Header and body rows of the rack list inflate the same layout; they differ
                    // only by view type, so they never share recycled views.
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_dev_rack_list, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                    vh.value = (TextView) content.getChildAt(2);
                    vh.extraText = (TextView) content.getChildAt(3);
                    vh.extraText2 = (TextView) content.getChildAt(4);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.GLU_LY.ordinal()) {
                    // GLU_LY inflates the CONFIG_GL_GLLY layout with its ids but also fills
                    // extraText and extraText2.
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_config_gl_glly, null);
                    vh.title = content.findViewById(R.id.config_gl_glly_title);
                    vh.subtitle = content.findViewById(R.id.config_gl_glly_subtitle);
                    vh.value = content.findViewById(R.id.config_gl_glly_value);
                    vh.extraText = content.findViewById(R.id.config_gl_glly_extra_text);
                    vh.extraText2 = content.findViewById(R.id.config_gl_glly_extra_text2);
                }else if (listItemStyle == DevBaseListAdapterStyleEnum.OPT_NET_CHECK_GL_LY.ordinal()) {
                    // The ids here belong to this layout alone, so their nesting does not matter
                    // to the holder.
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_opt_net_check_gl_ly, null);
                    vh.title = content.findViewById(R.id.opt_net_check_gl_ly_title);
                    vh.subtitle = content.findViewById(R.id.opt_net_check_gl_ly_subtitle);
                    vh.value = content.findViewById(R.id.opt_net_check_gl_ly_value);
                    vh.extraText = content.findViewById(R.id.opt_net_check_gl_ly_extra_text);
                    vh.extraText2 = content.findViewById(R.id.opt_net_check_gl_ly_extra_text2);
                }
                else if (listItemStyle == DevBaseListAdapterStyleEnum.DKX_TASK_LIST.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_dkx_task_list, null);
                    vh.title = content.findViewById(R.id.config_gl_glly_title);
                    vh.subtitle = content.findViewById(R.id.dkx_task_list_subtitle);
                    vh.value = content.findViewById(R.id.product_name_tv);
                    vh.extraText = content.findViewById(R.id.dkx_task_list_extra_text);
                    vh.extraText2 = content.findViewById(R.id.hj_name_tv);
                    vh.extraText3 = content.findViewById(R.id.order_action_tv);
                }  else if (listItemStyle == DevBaseListAdapterStyleEnum.JRX_TASK_LIST.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_jrx_task_list, null);
                    vh.title = content.findViewById(R.id.jrx_task_list_title);
                    vh.subtitle = content.findViewById(R.id.jrx_task_list_subtitle);
                    vh.value = content.findViewById(R.id.jrx_task_list_value);
                    vh.extraText = content.findViewById(R.id.jrx_task_list_extra_text);
                    vh.extraText2 = content.findViewById(R.id.jrx_task_list_extra_text2);
                    // imageView and container are set only for this style; bindNumberedRow uses
                    // them for the change icon and the row click.
                    vh.imageView = content.findViewById(R.id.jrx_task_list_image_view);
                    vh.container = content.findViewById(R.id.jrx_task_list_container);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.IRES_FTTH_ONU_LIST.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_ires_ftth_onu_list, null);
                    // Only the title is kept, which is all bindStatusText needs.
                    vh.title = content.findViewById(R.id.ires_ftth_onu_list_title);

                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_text_edit_button, null);
                    vh.title = content.findViewById(R.id.tv);
                    vh.editText = content.findViewById(R.id.edit_text);
                    vh.primaryButton = content.findViewById(R.id.text_dropdown_button_action_button);
                    // The edit field is tagged with the row position; bindEditWithButton unboxes
                    // this tag to find the item, and the reuse branch below retags it because a
                    // recycled view may have been created for another position.
                    vh.editText.setTag(position);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON_DW.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_text_edit_button_dw, null);
                    vh.title = content.findViewById(R.id.tv);
                    vh.editText = content.findViewById(R.id.edit_text);
                    vh.primaryButton = content.findViewById(R.id.text_dropdown_button_action_button);
                    vh.editText.setTag(position);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_TEXT_BUTTON.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_text_text_button, null);
                    vh.title = content.findViewById(R.id.tv);
                    vh.subtitle = content.findViewById(R.id.dialog_message_text);
                    vh.primaryButton = content.findViewById(R.id.text_dropdown_button_action_button);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_TEXT_BUTTON_QUERY.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_text_text_button_query, null);
                    vh.title = content.findViewById(R.id.tv);
                    vh.subtitle = content.findViewById(R.id.dialog_message_text);
                    vh.primaryButton = content.findViewById(R.id.text_dropdown_button_action_button);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_EDIT.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_text_edit, null);
                    vh.title = content.findViewById(R.id.tv);
                    vh.editText = content.findViewById(R.id.edit_text);
                    // bindEditWithIcon shows, hides and wires this secondary button.
                    vh.secondaryButton = content.findViewById(R.id.text_edit_secondary_button);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_EDIT_DW.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_text_edit_dw, null);
                    vh.title = content.findViewById(R.id.tv);
                    vh.editText = content.findViewById(R.id.edit_text);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.text_switch.ordinal()) {
                    // The switch row keeps the title and the Switch; both are filled by
                    // TextBinder.
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_text_switch, null);
                    vh.title = content.findViewById(R.id.tv);
                    vh.toggleSwitch = content.findViewById(R.id.switch_btn);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_DROPDOWN_BUTTON.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_text_dropdown_button, null);
                    vh.title = content.findViewById(R.id.tv);
                    vh.dropDown = content.findViewById(R.id.text_dropdown_drop_down);
                    vh.primaryButton = content.findViewById(R.id.text_dropdown_button_action_button);
                    // Button visibility, the dropdown's click listener and its hint are applied
                    // here when the row view is created, and again by bindDropdownWithButton on
                    // every bind for the item shown.
                    if (item.dragListener.dismissOnClick) {
                        vh.primaryButton.setVisibility(View.VISIBLE);
                    } else {
                        vh.primaryButton.setVisibility(View.INVISIBLE);
                    }
                    vh.dropDown.setOnClickListener(item.dragListener.clickListener);
                    vh.dropDown.setHint(item.dragListener.hint);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_DROPDOWN.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_text_dropdown, null);
                    vh.title = content.findViewById(R.id.tv);
                    vh.dropDown = content.findViewById(R.id.text_dropdown_drop_down);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_DROPDOWN_DW.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_text_dropdown_dw, null);
                    vh.title = content.findViewById(R.id.tv);
                    vh.dropDown = content.findViewById(R.id.text_dropdown_drop_down);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.CONFIG_GL_QSPQ.ordinal()) {
                    // Two index-based texts, bound by bindTwoFields.
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_config_gl_qspq, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.CONFIG_GL_GLLY.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_config_gl_glly, null);
                    vh.title = content.findViewById(R.id.config_gl_glly_title);
                    vh.subtitle = content.findViewById(R.id.config_gl_glly_subtitle);
                    vh.value = content.findViewById(R.id.config_gl_glly_value);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.ACCOUNT_UNBIND.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_account_unbind, null);
                    // The radio button is set from item.isEnabled by bindCheckedRow.
                    vh.radioButton = content.findViewById(R.id.rb_1);
                    vh.title = content.findViewById(R.id.tv_1);
                    vh.subtitle = content.findViewById(R.id.tv_2);
                    vh.value = content.findViewById(R.id.tv_3);
                    vh.extraText = content.findViewById(R.id.tv_4);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.NOTICE_LIST.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_notice_list, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                    vh.value = (TextView) content.getChildAt(2);
                    vh.extraText = (TextView) content.getChildAt(3);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.ONE_COL_2.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_one_col_2, null);
                    vh.title = (TextView) content.getChildAt(0);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1221_ERWEIMA_MID.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_1221_erweima_mid, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                    vh.value = (TextView) content.getChildAt(2);
                    // The fourth child is cast to Button; bindTouchableEdit uses its parent for
                    // focus handling.
                    vh.primaryButton = (Button) content.getChildAt(3);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1221_TEXT_MID.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_col_1221_text_mid, null);
                    vh.title = (TextView) content.getChildAt(0);
                    vh.subtitle = (TextView) content.getChildAt(1);
                    vh.value = (TextView) content.getChildAt(2);
                    vh.extraText = (TextView) content.getChildAt(3);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.CDT.ordinal()) {
                    // The CDT layout provides the checkbox that bindCheckRow shows or hides.
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_cdt, null);
                    vh.title = content.findViewById(R.id.title_tv);
                    vh.subtitle = content.findViewById(R.id.dialog_message_text);
                    vh.checkBox = content.findViewById(R.id.scroll_checkbox);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_BOX_SELECT.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_four_box_select, null);
                    vh.title = content.findViewById(R.id.tv1);
                    // The four boxes map in order to the title, subtitle, code and remark fields
                    // in bindCheckBoxes.
                    vh.checkBox = content.findViewById(R.id.fg_tl);
                    vh.checkBox2 = content.findViewById(R.id.fg_fttb);
                    vh.checkBox3 = content.findViewById(R.id.fg_fttn);
                    vh.checkBox4 = content.findViewById(R.id.fg_ftth);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_EDIT_BTN_3.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_text_edit_btn_3, null);
                    vh.title = (TextView) content.getChildAt(0);
                    // Child 1 is a Bootstrap edit field, separate from the plain editText used by
                    // the other edit styles.
                    vh.bootstrapEditText = (BootstrapEditText) content.getChildAt(1);
                    vh.primaryButton = (Button) content.getChildAt(2);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.Two_BUTTON.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_two_button, null);
                    vh.primaryButton = content.findViewById(R.id.regulation);
                    vh.secondaryButton = content.findViewById(R.id.two_button_secondary_button);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.JRX_TASK_DETAIL.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_jrx_task_detail, null);
                    vh.primaryButton = content.findViewById(R.id.jrx_task_detail_primary_button);
                    // This layout has no secondaryButton; the five buttons are primary, third,
                    // fourth, fifth and sixth, which bindFiveButtons labels from texts 0 to 4.
                    vh.thirdButton = content.findViewById(R.id.third_button);
                    vh.fourthButton = content.findViewById(R.id.fourth_button);
                    vh.fifthButton = content.findViewById(R.id.fifth_button);
                    vh.sixthButton = content.findViewById(R.id.sixth_button);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.res_capacity_btn.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_res_capacity_btn, null);
                    // Same ids as the task-detail layout without the sixth button; bindFourButtons
                    // fills them.
                    vh.primaryButton = content.findViewById(R.id.jrx_task_detail_primary_button);
                    vh.thirdButton = content.findViewById(R.id.third_button);
                    vh.fourthButton = content.findViewById(R.id.fourth_button);
                    vh.fifthButton = content.findViewById(R.id.fifth_button);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.ONE_BUTTON.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_one_button, null);
                    vh.primaryButton = content.findViewById(R.id.one_button_primary_button);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.ALARM_ITEM.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_alarm_item, null);
                    vh.title = content.findViewById(R.id.alarm_item_title);
                    vh.subtitle = content.findViewById(R.id.alarm_item_subtitle);
                    vh.value = content.findViewById(R.id.alarm_item_value);
                    vh.extraText = content.findViewById(R.id.alarm_item_extra_text);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.ROOM_INSPECTION.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_room_inspection, null);
                    // The image view carries the click bound by bindOptionalButton.
                    vh.title = content.findViewById(R.id.room_inspection_title);
                    vh.subtitle = content.findViewById(R.id.room_inspection_subtitle);
                    vh.imageView = content.findViewById(R.id.room_inspection_image_view);

                } else if (listItemStyle == DevBaseListAdapterStyleEnum.CD_DEV_LIST_XY.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_cd_dev_list_xy, null);
                    vh.title = content.findViewById(R.id.tv_1);
                    vh.subtitle = content.findViewById(R.id.tv_2);
                    vh.value = content.findViewById(R.id.tv_3);
                    vh.extraText = content.findViewById(R.id.tv_4);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.CD_DEV_LIST.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_cd_dev_list, null);
                    vh.title = content.findViewById(R.id.tv_1);
                    vh.subtitle = content.findViewById(R.id.tv_2);
                    vh.value = content.findViewById(R.id.tv_3);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.RACK_LIST.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_rack_list, null);
                    vh.title = content.findViewById(R.id.tv_1);
                    vh.subtitle = content.findViewById(R.id.tv_2);
                    vh.value = content.findViewById(R.id.tv_3);
                    vh.extraText = content.findViewById(R.id.tv_4);
                    vh.extraText2 = content.findViewById(R.id.tv_5);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.STYLE_2_1_2.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_style_2_1_2, null);
                    vh.title = content.findViewById(R.id.tv_1);
                    vh.subtitle = content.findViewById(R.id.tv_2);
                    vh.value = content.findViewById(R.id.tv_3);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.STYLE_2_1_3.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_style_2_1_3, null);
                    vh.title = content.findViewById(R.id.tv_1);
                    vh.subtitle = content.findViewById(R.id.tv_2);
                    vh.value = content.findViewById(R.id.tv_3);
                    vh.extraText = content.findViewById(R.id.tv_4);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.STYLE_2_1_4.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_style_2_1_4, null);
                    vh.title = content.findViewById(R.id.tv_1);
                    vh.subtitle = content.findViewById(R.id.tv_2);
                    vh.value = content.findViewById(R.id.tv_3);
                    vh.extraText = content.findViewById(R.id.tv_4);
                    vh.extraText2 = content.findViewById(R.id.tv_5);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.STYLE_3_1_1_2.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_style_3_1_1_2, null);
                    vh.title = content.findViewById(R.id.tv_1);
                    vh.subtitle = content.findViewById(R.id.tv_2);
                    vh.value = content.findViewById(R.id.tv_3);
                    vh.extraText = content.findViewById(R.id.tv_4);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.STYLE_3_1_1_3.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_style_3_1_1_3, null);
                    vh.title = content.findViewById(R.id.tv_1);
                    vh.subtitle = content.findViewById(R.id.tv_2);
                    vh.value = content.findViewById(R.id.tv_3);
                    vh.extraText = content.findViewById(R.id.tv_4);
                    vh.extraText2 = content.findViewById(R.id.tv_5);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.ZONG_HE_HUA_DAI_WEI_LIST_XY.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_zong_he_hua_dai_wei_list_xy, null);
                    vh.title = content.findViewById(R.id.tv_1);
                    vh.subtitle = content.findViewById(R.id.tv_2);
                    vh.value = content.findViewById(R.id.tv_3);
                    vh.extraText = content.findViewById(R.id.tv_4);
                    vh.extraText2 = content.findViewById(R.id.tv_5);
                    vh.extraText3 = content.findViewById(R.id.tv_6);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.GLU_CHECK.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_glu_check, null);
                    // The GLU_CHECK dropdown is found by id; its texts come from the model through
                    // bindColoredDropdown.
                    vh.title = (TextView) content.findViewById(R.id.tv_1);
                    vh.subtitle = (TextView) content.findViewById(R.id.tv_2);
                    vh.dropDown = (BootstrapDropDown) content.findViewById(R.id.glu_check_drop_down);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.GL_RRU.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_gl_rru, null);
                    vh.title = content.findViewById(R.id.tv_1);
                    vh.subtitle = content.findViewById(R.id.tv_2);
                    vh.value = content.findViewById(R.id.tv_3);
                    vh.extraText = content.findViewById(R.id.tv_4);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.DEV_LIST_4.ordinal()) {
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_dev_list_4, null);
                    vh.title = content.findViewById(R.id.tv_1);
                    vh.subtitle = content.findViewById(R.id.tv_2);
                    vh.value = content.findViewById(R.id.tv_3);
                    vh.extraText = content.findViewById(R.id.tv_4);
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.notes.ordinal()) {
                    // notes uses the same ids as the other edit layouts; only the title and the
                    // field are kept.
                    content = (ViewGroup) View.inflate(mContext, R.layout.devbaselist_notes, null);
                    vh.title = content.findViewById(R.id.tv);
                    vh.editText = content.findViewById(R.id.edit_text);
                }

                // If no branch matched the style, content is still null; addView rejects a null
                // child, the catch prints the exception and the frame is returned without a holder
                // tag, so a later reuse of it gets a null holder and its bind fails inside the
                // second try.
                container.addView(content);
                // The holder is stored on the frame, the view the list recycles, not on the inner
                // content.
                result.setTag(vh);

            } else {
                // Every branch of this chain reads the holder from the tag; only the two
                // edit-button styles do more.
                if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1222_MID.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1222_MID_L.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2553_LEFT.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2433_LEFT.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2533_LEFT.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1421_LEFT.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2353_LEFT.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2335_LEFT.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.BCARD_NO_USER_PORT_LIST.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_4113.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1212.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1421_MID.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2224_MID.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2224_3MID_1left.ordinal() ||
                        listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_2443_MID.ordinal()) {
                    vh = (ViewHolder) result.getTag();
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.FIVE_COL_1.ordinal()) {
                    vh = (ViewHolder) result.getTag();
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.FIVE_COL_2.ordinal()) {
                    vh = (ViewHolder) result.getTag();
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.DEV_RACK_LIST_HEAD.ordinal()) {
                    vh = (ViewHolder) result.getTag();
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.DEV_RACK_LIST.ordinal()) {
                    vh = (ViewHolder) result.getTag();
                } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON.ordinal()
                        || listItemStyle == DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON_DW.ordinal()) {
                    vh = (ViewHolder) result.getTag();
                    // Retag with the current position so bindEditWithButton reads and writes the
                    // item now shown, not the one this view was first built for.
                    vh.editText.setTag(position);
                } else {
                    vh = (ViewHolder) result.getTag();
                }
            }

        } catch (Exception e) {
            // The exception is only printed; result is returned as built so far, which for a new
            // row may lack its content or tag, or be null if the frame itself failed to inflate.
            e.printStackTrace();
            return result;
        }

        try {
            // Plain text styles map holder fields to getTexts indices in column order through
            // bindModelText; the other styles go to dedicated bind methods.
            if (listItemStyle == DevBaseListAdapterStyleEnum.HEAD.ordinal()|| listItemStyle == DevBaseListAdapterStyleEnum.HEAD_BIG.ordinal()||
                    listItemStyle == DevBaseListAdapterStyleEnum.TEXT_BIG_CENTER.ordinal()) {
                // Header styles show text index 0 only.
                bindModelText(vh.title, item, 0);

            }else if (listItemStyle==DevBaseListAdapterStyleEnum.ONE_COL.ordinal()||listItemStyle==DevBaseListAdapterStyleEnum.ONE_COL_2.ordinal()
            ||listItemStyle == DevBaseListAdapterStyleEnum.ONE_COL_CONTENT.ordinal()||listItemStyle == DevBaseListAdapterStyleEnum.one_col_1_next.ordinal() ){
                bindModelText(vh.title, item, 0);

            }else if (listItemStyle==DevBaseListAdapterStyleEnum.TOW_COL_1.ordinal()||listItemStyle==DevBaseListAdapterStyleEnum.TOW_COL_2.ordinal()||
                    listItemStyle==DevBaseListAdapterStyleEnum.TOW_COL_3.ordinal()||listItemStyle==DevBaseListAdapterStyleEnum.TOW_COL_4.ordinal()||
                    listItemStyle==DevBaseListAdapterStyleEnum.TOW_ROW_1.ordinal()||listItemStyle==DevBaseListAdapterStyleEnum.TOW_COL_5.ordinal()){
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
            }else if (listItemStyle==DevBaseListAdapterStyleEnum.THREE_COL_1.ordinal()||listItemStyle==DevBaseListAdapterStyleEnum.THREE_COL_2.ordinal()||
                    listItemStyle==DevBaseListAdapterStyleEnum.THREE_COL_3.ordinal()||listItemStyle==DevBaseListAdapterStyleEnum.THREE_COL_3_1.ordinal()||
                    listItemStyle==DevBaseListAdapterStyleEnum.THREE_COL_4.ordinal()){

                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);
            }
            else if (listItemStyle==DevBaseListAdapterStyleEnum.THREE_COL_DOWN.ordinal()){

                // The dropdown column style uses the simple dropdown bind, which reports the
                // chosen item index.
                bindDropdownSimple(vh, item);

            }else if (listItemStyle==DevBaseListAdapterStyleEnum.SELECT_FOUR_TEXT.ordinal()){
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                // texts[2] lands in value, the fifth child, and texts[3] in extraText, the fourth,
                // because of how the holder was filled.
                bindModelText(vh.value, item, 2);
                bindModelText(vh.extraText, item, 3);
                // The listener is removed first so restoring the box from isEnabled does not call
                // setEnabled on a previously bound item; the new listener captures this item.
                vh.checkBox.setOnCheckedChangeListener(null);
                vh.checkBox.setChecked(item.isEnabled());
                vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setEnabled(isChecked);
                    }
                });
            }else if (listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_1.ordinal() || listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_1222_MID.ordinal()||
                    listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_1222_MID_L.ordinal()||listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_2553_LEFT.ordinal()||
                    listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_2433_LEFT.ordinal() ||listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_2533_LEFT.ordinal()||
                    listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_1421_LEFT.ordinal() ||listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_2353_LEFT.ordinal() ||
                    listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_2335_LEFT.ordinal()||listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_4113.ordinal()||
                    listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_1212.ordinal()||listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_1421_MID.ordinal()||
                    listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_2224_MID.ordinal()||listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_2224_3MID_1left.ordinal()||
                    listItemStyle==DevBaseListAdapterStyleEnum.FOUR_COL_2443_MID.ordinal()){
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);
                bindModelText(vh.extraText, item, 3);
            }else if (listItemStyle==DevBaseListAdapterStyleEnum.FIVE_COL_1.ordinal()||listItemStyle==DevBaseListAdapterStyleEnum.FIVE_COL_2.ordinal()){
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);
                bindModelText(vh.extraText, item, 3);
                bindModelText(vh.extraText2, item, 4);
            }
            else if (listItemStyle == DevBaseListAdapterStyleEnum.DEV_RACK_LIST_HEAD.ordinal() || listItemStyle == DevBaseListAdapterStyleEnum.DEV_RACK_LIST.ordinal()) {

                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);
                bindModelText(vh.extraText, item, 3);
                bindModelText(vh.extraText2, item, 4);
            } else if (listItemStyle == DevBaseListAdapterStyleEnum.GLU_LY.ordinal()) {

                 // GLU_LY reads from the item's holder rather than from the text array.
                 bindLinkedItem(vh, item);

            } else if (listItemStyle == DevBaseListAdapterStyleEnum.OPT_NET_CHECK_GL_LY.ordinal()) {
                // This style skips subtitle and extraText: texts 0, 1 and 2 go to title, value and
                // extraText2, so those two views keep the layout's own text.
                bindModelText(vh.title, item, 0);
                bindModelText(vh.value, item, 1);
                bindModelText(vh.extraText2, item, 2);
            } else if (listItemStyle == DevBaseListAdapterStyleEnum.DKX_TASK_LIST.ordinal()) {

                // The task list uses six text slots, indices 0 to 5.
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);
                bindModelText(vh.extraText, item, 3);
                bindModelText(vh.extraText2, item, 4);
                bindModelText(vh.extraText3, item, 5);
            } else if (listItemStyle == DevBaseListAdapterStyleEnum.JRX_TASK_LIST.ordinal()) {
                // The numbered task row reads the item again from the position inside
                // bindNumberedRow.
                bindNumberedRow(vh, position);
            } else if (listItemStyle == DevBaseListAdapterStyleEnum.IRES_FTTH_ONU_LIST.ordinal()) {

                bindStatusText(vh, item);
            } else if (listItemStyle == DevBaseListAdapterStyleEnum.BCARD_NO_USER_PORT_LIST.ordinal()) {
                // BCARD_NO_USER_PORT_LIST shares the four-column holder but binds here, because
                // the four-column bind branch above does not list it.
                bindClickableRow(vh, item, position);

            } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON.ordinal()) {
                // Both edit-button styles share one bind, which depends on the position tag set in
                // the first phase.
                bindEditWithButton(vh, item);
            }
            else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON_DW.ordinal()) {
                bindEditWithButton(vh, item);
            }
            else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_TEXT_BUTTON.ordinal()) {
                    bindTextWithButton(vh, item);

            } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_TEXT_BUTTON_QUERY.ordinal()) {

                bindRedTextWithButton(vh, item);
            }
            else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1221_ERWEIMA_MID.ordinal()) {
                // ERWEIMA and TEXT_MID rows read labels and colors from deleteListener, not from
                // getTexts.
                bindTouchableEdit(vh, item, position);
            }
            else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_COL_1221_TEXT_MID.ordinal()) {
                bindFourTextRow(vh, item, position);
            }
            else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_EDIT.ordinal()) {
                // TEXT_EDIT adds the icon button; TEXT_EDIT_DW has no secondary button, so it uses
                // the focus variant that never touches one.
                bindEditWithIcon(vh, item);
            }
            else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_EDIT_DW.ordinal()) {
                bindEditWithFocus(vh, item);
            }
            else if (listItemStyle == DevBaseListAdapterStyleEnum.text_switch.ordinal()) {

                // The switch row is bound by the shared TextBinder instance rather than by a
                // method of this adapter.
                TextBinder.getInstance().bindDeviceRow(vh.title, vh.toggleSwitch, item);
            }
            else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_DROPDOWN_BUTTON.ordinal()) {

                bindDropdownWithButton(vh, item);
            }
            else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_DROPDOWN.ordinal()) {
                bindDropdownWithHint(vh, item);
            }
            else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_DROPDOWN_DW.ordinal()) {
                bindDropdownRow(vh, item, position);
            }
            else if (listItemStyle == DevBaseListAdapterStyleEnum.CONFIG_GL_QSPQ.ordinal()) {
                bindTwoFields(vh, item);

            } else if (listItemStyle == DevBaseListAdapterStyleEnum.CONFIG_GL_GLLY.ordinal()) {

                // The CONFIG_GL_GLLY style binds its three cells and click handlers from the
                // topListener holder.
                bindActionButtons(vh, item, position);
            } else if (listItemStyle == DevBaseListAdapterStyleEnum.ACCOUNT_UNBIND.ordinal()) {// 自定义Item布局

                bindCheckedRow(vh, item, position);

            } else if (listItemStyle == DevBaseListAdapterStyleEnum.NOTICE_LIST.ordinal()) {
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);

                // Visibility of the fourth text follows item.checked; INVISIBLE keeps its space so
                // the other columns do not shift.
                if (item.checked) {
                    vh.extraText.setVisibility(View.VISIBLE);

                } else {
                    vh.extraText.setVisibility(View.INVISIBLE);
                }


            } else if (listItemStyle == DevBaseListAdapterStyleEnum.CDT.ordinal()) {
                // Check-row, four-box and Bootstrap-edit styles each read their own listener field
                // of the item.
                bindCheckRow(vh, item, position);

            } else if (listItemStyle == DevBaseListAdapterStyleEnum.FOUR_BOX_SELECT.ordinal()) {
                bindCheckBoxes(vh, item, position);

            } else if (listItemStyle == DevBaseListAdapterStyleEnum.TEXT_EDIT_BTN_3.ordinal()) {

                bindTextButton(vh, item, position);
            } else if (listItemStyle == DevBaseListAdapterStyleEnum.Two_BUTTON.ordinal()) {
                bindTwoButtonRow(vh, item, position);

            } else if (listItemStyle == DevBaseListAdapterStyleEnum.JRX_TASK_DETAIL.ordinal()) {
                // Button rows label their buttons from getTexts and take enabled flags and
                // callbacks from the item's holder fields.
                bindFiveButtons(vh, item, position);

            } else if (listItemStyle == DevBaseListAdapterStyleEnum.res_capacity_btn.ordinal()) {
                bindFourButtons(vh, item, position);
            } else if (listItemStyle == DevBaseListAdapterStyleEnum.ONE_BUTTON.ordinal()) {
                bindSingleButton(vh, item, position);
            } else if (listItemStyle == DevBaseListAdapterStyleEnum.ALARM_ITEM.ordinal()) {

                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                // The value column shows the 1-based row number, so position 0 shows 1, while text
                // index 2 goes to extraText.
                vh.value.setText(String.valueOf(position+1));
                bindModelText(vh.extraText, item, 2);

            } else if (listItemStyle == DevBaseListAdapterStyleEnum.ROOM_INSPECTION.ordinal()) {
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);

                // Texts are bound just above; the helper only attaches the image click.
                bindOptionalButton(vh, item, position);

            } else if (listItemStyle == DevBaseListAdapterStyleEnum.CD_DEV_LIST.ordinal()) {
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);

            }else if (listItemStyle == DevBaseListAdapterStyleEnum.RACK_LIST.ordinal()) {
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);
                bindModelText(vh.extraText, item, 3);
                bindModelText(vh.extraText2, item, 4);

            }else if (listItemStyle == DevBaseListAdapterStyleEnum.STYLE_2_1_2.ordinal()) {
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);
            } else if (listItemStyle == DevBaseListAdapterStyleEnum.STYLE_2_1_3.ordinal()
                    || listItemStyle == DevBaseListAdapterStyleEnum.STYLE_3_1_1_2.ordinal()) {
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);
                bindModelText(vh.extraText, item, 3);
            } else if (listItemStyle == DevBaseListAdapterStyleEnum.STYLE_2_1_4.ordinal()) {
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);
                bindModelText(vh.extraText, item, 3);
                bindModelText(vh.extraText2, item, 4);
            } else if (listItemStyle == DevBaseListAdapterStyleEnum.STYLE_3_1_1_3.ordinal()) {
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);
                bindModelText(vh.extraText, item, 3);
                bindModelText(vh.extraText2, item, 4);
            } else if (listItemStyle == DevBaseListAdapterStyleEnum.ZONG_HE_HUA_DAI_WEI_LIST_XY.ordinal()) {
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);
                bindModelText(vh.extraText, item, 3);
                bindModelText(vh.extraText2, item, 4);
                bindModelText(vh.extraText3, item, 5);
            }

            else if (listItemStyle == DevBaseListAdapterStyleEnum.CD_DEV_LIST_XY.ordinal()) {
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);
                bindModelText(vh.extraText, item, 3);
            } else if (listItemStyle == DevBaseListAdapterStyleEnum.DEV_LIST_4.ordinal()) {

                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);
                bindModelText(vh.extraText, item, 3);
            }

            else if (listItemStyle == DevBaseListAdapterStyleEnum.GLU_CHECK.ordinal()) {

                // The colored dropdown looks the item up again by position rather than using item.
                bindColoredDropdown(vh, position);
            }
            else if (listItemStyle == DevBaseListAdapterStyleEnum.GL_RRU.ordinal()) {
                bindModelText(vh.title, item, 0);
                bindModelText(vh.subtitle, item, 1);
                bindModelText(vh.value, item, 2);
                bindModelText(vh.extraText, item, 3);
            }
            else if (listItemStyle == DevBaseListAdapterStyleEnum.notes.ordinal()) {
                bindRemarkEdit(vh, item);

            }


        } catch (Exception e) {
            // A bind failure is printed and the row is returned with whatever was set before the
            // exception.
            e.printStackTrace();
        }

        return result;
    }// getView

    /**
     * One view type per style constant, matching getItemViewType's ordinals so every returned type
     * is in range.
     */
    @Override
    public int getViewTypeCount() {
        return DevBaseListAdapterStyleEnum.values().length;

    }

    /**
     * Binds the FOUR_COL_1221_ERWEIMA_MID row: the first three labels of deleteListener become the
     * three texts and the matching values entries their colors, so both arrays need at least three
     * elements. The button's parent and the button get touch listeners that switch the parent's
     * descendant focusability, and a click reports the row index to choiceData.listener.
     */
    public final void bindTouchableEdit(final ViewHolder vh, final DevBaseListAdapterItemModel item, final int index) {
        final ChoiceData choiceData = item.deleteListener;
        // values entries are used as colors; 0 gives black.
        bindTextAndColor(vh.title, choiceData.labels[0], choiceData.values[0]);
        bindTextAndColor(vh.subtitle, choiceData.labels[1], choiceData.values[1]);
        bindTextAndColor(vh.value, choiceData.labels[2], choiceData.values[2]);
        final ViewGroup parent = (ViewGroup) vh.primaryButton.getParent();
        // A touch that reaches the container itself blocks its children from taking focus;
        // returning false leaves the touch to normal handling.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((ViewGroup) v).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                return false;
            }
        });
        // A touch on the button restores normal focus order before its click runs; it also returns
        // false, so the click still fires.
        vh.primaryButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                return false;
            }
        });
        vh.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is called without a null check, so it must be set on every item of this
                // style before its button is clicked.
                choiceData.listener.onChoose(index);
            }
        });

    }

    /**
     * Binds TEXT_TEXT_BUTTON_QUERY from checkListener: the title is red when cancelable, else
     * textColor, and the subtitle shows hint in hintColor. It uses the same focus switching as
     * bindTouchableEdit, but on the button's grandparent.
     */
    public final void bindRedTextWithButton(ViewHolder vh, DevBaseListAdapterItemModel item) {
        ActionItem actionItem = item.checkListener;
        if (actionItem.cancelable) {
            bindTextAndColor(vh.title, actionItem.text, ColorConstant.RED);
        } else {
            bindTextAndColor(vh.title, actionItem.text, actionItem.textColor);
        }
        bindTextAndColor(vh.subtitle, actionItem.hint, actionItem.hintColor);
        final ViewGroup parent = (ViewGroup) vh.primaryButton.getParent().getParent();

        parent.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((ViewGroup) v).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                return false;
            }
        });
        vh.primaryButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                return false;
            }
        });
        vh.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoDismiss is set before the callback runs, so the listener already sees it
                // true; nothing here resets it, and listener must be non-null.
                actionItem.autoDismiss = true;
                actionItem.listener.onClick();

            }
        });
    }

    /**
     * Only wires the image click to keyListener's optional callback; texts for this style are
     * bound in getView and position is not used.
     */
    public final void bindOptionalButton(final ViewHolder vh, DevBaseListAdapterItemModel item, final int position) {
        final ImageClickModel imageClickModel = item.keyListener;
        vh.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickModel.listener != null) {
                    imageClickModel.listener.onEvent();
                }
            }
        });

    }

    /**
     * Binds JRX_TASK_DETAIL: texts 0 to 4 label the primary, third, fourth, fifth and sixth button
     * in that order, and swipeListener's first to fifth enabled flags and listeners follow the
     * same order. getTexts needs five entries, otherwise the index error stops the bind inside
     * getView's catch after the earlier buttons are set.
     */
    public final void bindFiveButtons(final ViewHolder vh, DevBaseListAdapterItemModel item, final int position) {
        final MultiButtonModel multiButtonModel = item.swipeListener;
        // Texts are set on every bind so recycled buttons show this item's labels.
        vh.primaryButton.setText(item.getTexts()[0]);
        vh.thirdButton.setText(item.getTexts()[1]);
        vh.fourthButton.setText(item.getTexts()[2]);
        vh.fifthButton.setText(item.getTexts()[3]);
        vh.sixthButton.setText(item.getTexts()[4]);
        // Enabled flags are applied on every bind; a disabled button ignores clicks, so its
        // listener is not reached.
        vh.primaryButton.setEnabled(multiButtonModel.firstEnabled);
        vh.thirdButton.setEnabled(multiButtonModel.secondEnabled);
        vh.fourthButton.setEnabled(multiButtonModel.thirdEnabled);
        vh.fifthButton.setEnabled(multiButtonModel.fourthEnabled);
        vh.sixthButton.setEnabled(multiButtonModel.fifthEnabled);


        // Each click forwards to its optional listener and does nothing when none is set.
        vh.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiButtonModel.firstListener != null) {
                    multiButtonModel.firstListener.onClick();
                }
            }
        });

        // thirdButton carries the second slot; after the first, slot numbers run one behind the
        // button names.
        vh.thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiButtonModel.secondListener != null) {
                    multiButtonModel.secondListener.onClick();
                }
            }
        });

        vh.fourthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiButtonModel.thirdListener != null) {
                    multiButtonModel.thirdListener.onClick();
                }
            }
        });

        vh.fifthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiButtonModel.fourthListener != null) {
                    multiButtonModel.fourthListener.onClick();
                }
            }
        });

        vh.sixthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiButtonModel.fifthListener != null) {
                    multiButtonModel.fifthListener.onClick();
                }
            }
        });
    }

    /**
     * Labels the single button with text 0 and forwards clicks to scrollListener's optional
     * listener.
     */
    public final void bindSingleButton(final ViewHolder vh, DevBaseListAdapterItemModel item, final int position) {
        final SingleButtonModel baseModel = item.scrollListener;
        vh.primaryButton.setText(item.getTexts()[0]);
        vh.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseModel.listener != null) {
                    baseModel.listener.onClick();
                }
            }
        });
    }

    /**
     * Same pattern as bindFiveButtons with four buttons from focusListener; its callbacks are
     * onAction rather than onClick.
     */
    public final void bindFourButtons(final ViewHolder vh, DevBaseListAdapterItemModel item, final int position) {
        final MultiActionModel baseModel = item.focusListener;

        vh.primaryButton.setText(item.getTexts()[0]);
        vh.thirdButton.setText(item.getTexts()[1]);
        vh.fourthButton.setText(item.getTexts()[2]);
        vh.fifthButton.setText(item.getTexts()[3]);
        vh.primaryButton.setEnabled(baseModel.firstEnabled);
        vh.thirdButton.setEnabled(baseModel.secondEnabled);
        vh.fourthButton.setEnabled(baseModel.thirdEnabled);
        vh.fifthButton.setEnabled(baseModel.fourthEnabled);

        vh.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseModel.firstListener != null) {
                    baseModel.firstListener.onAction();
                }
            }
        });

        vh.thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseModel.secondListener != null) {
                    baseModel.secondListener.onAction();
                }
            }
        });

        vh.fourthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseModel.thirdListener != null) {
                    baseModel.thirdListener.onAction();
                }
            }
        });

        vh.fifthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseModel.fourthListener != null) {
                    baseModel.fourthListener.onAction();
                }
            }
        });
    }

    /**
     * Labels the two buttons with texts 0 and 1; the primary button calls selectListener's confirm
     * callback and the secondary its cancel callback, each only when set.
     */
    public final void bindTwoButtonRow(final ViewHolder vh, final DevBaseListAdapterItemModel item, final int position) {

        final ListenerHolder listenerHolder = item.selectListener;
        vh.primaryButton.setText(item.getTexts()[0]);
        vh.secondaryButton.setText(item.getTexts()[1]);


        vh.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerHolder.confirmListener != null) {
                    listenerHolder.confirmListener.onConfirm();
                }
            }
        });

        vh.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerHolder.cancelListener != null) {
                    listenerHolder.cancelListener.onCancel();
                }
            }
        });
    }

    /**
     * Attaches a watcher that forwards afterTextChanged to tca only while the shared flag is down,
     * then writes hint as the field's text under the raised flag so that initial text is not
     * forwarded. The hint argument becomes the field's content, not its hint. Each call adds one
     * more watcher and removes none.
     */
    public final void bindWatchedEdit(EditText editText, String hint, final TextChangeListener tca) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting text fires this watcher synchronously, so the guard keeps text set by
                // code, including the setText below, from reaching tca.
                if (isSetData) {
                    return;
                }

                tca.afterTextChanged(s);


            }
        });
        isSetData = true;
        editText.setText(hint);
        isSetData = false;
    }

    /**
     * Binds TEXT_TEXT_BUTTON from checkListener: title in textColor, subtitle showing hint in
     * hintColor, and the same focus switching on the button's grandparent as the other button
     * rows.
     */
    public final void bindTextWithButton(ViewHolder vh, DevBaseListAdapterItemModel item) {
        final ActionItem actionItem = item.checkListener;
        bindTextAndColor(vh.title, actionItem.text, actionItem.textColor);
        bindTextAndColor(vh.subtitle, actionItem.hint, actionItem.hintColor);
        if (actionItem.cancelable) {
            // A cancelable title is replaced by the text plus a red asterisk; for example text
            // "Port" becomes "Port*" with the span over index 4 to 5, covering only the star.
            SpannableStringBuilder sp = new SpannableStringBuilder(actionItem.text+"*");
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
            sp.setSpan(fcs, actionItem.text.length(), (actionItem.text.length() + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.title.setText(sp);
        }

        // The button's grandparent is the view whose focusability is toggled, so the layout must
        // nest the button two levels below it.
        final ViewGroup parent = (ViewGroup) vh.primaryButton.getParent().getParent();

        // The container blocks child focus on its own touches; the button reverses that on its
        // touches.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((ViewGroup) v).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                return false;
            }
        });
        vh.primaryButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                return false;
            }
        });
        vh.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the listener, so the callback can read it; listener must
                // be non-null.
                actionItem.autoDismiss = true;
                actionItem.listener.onClick();

            }
        });

    }

    /**
     * Binds the notes row: title from rightListener's text and color, and the edit field seeded
     * from rightListener.name through bindWatchedEdit. The field is tagged with the item and the
     * watcher reads the tag at edit time, so a typed change goes to whichever item the field was
     * last bound to.
     */
    public final void bindRemarkEdit(ViewHolder vh, final DevBaseListAdapterItemModel item) {

        // The tag is set before bindWatchedEdit seeds the text, so a watcher reading it finds this
        // item.
        vh.editText.setTag(item);
        final ColorItem colorItem = item.rightListener;
        bindTextAndColor(vh.title, colorItem.text, colorItem.color);
        bindWatchedEdit(vh.editText, colorItem.name, new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                DevBaseListAdapterItemModel getData = (DevBaseListAdapterItemModel) vh.editText.getTag();
                // Concatenating with an empty string stores a String snapshot rather than the
                // Editable the field keeps changing.
                getData.rightListener.name = "" + s;
            }
        });
    }

    /**
     * Binds GLU_LY from the item's holder: label, type and value go to title, subtitle and value.
     * A null holder returns before anything is set, so a recycled view keeps the texts of its
     * previous bind. Long-click listeners and the bordered background are added only when present
     * and are not cleared here.
     */
    public final void bindLinkedItem(final ViewHolder vh, DevBaseListAdapterItemModel item) {


        DevBaseListAdapterItemModel.ItemHolder lydt = item.getHolder();

        if (lydt == null) {
            return;
        }
        vh.title.setText(lydt.label);
        vh.subtitle.setText(lydt.type);
        vh.value.setText(lydt.value);

        final View.OnLongClickListener longClickListener = lydt.longClickListener;
        if (longClickListener != null) {
            // The long-click handlers come straight from the holder and are attached as given.
            vh.subtitle.setOnLongClickListener(longClickListener);
            vh.subtitle.setBackgroundResource(R.drawable.cell_border_bg);
        }


        View.OnLongClickListener longClickListener2 = lydt.secondLongClickListener;
        if (longClickListener2 != null) {
            vh.value.setOnLongClickListener(longClickListener2);
            vh.value.setBackgroundResource(R.drawable.cell_border_bg);
        }
    }

    /**
     * Binds TEXT_DROPDOWN from dragListener: red title when showDivider, dropdown enabled by
     * checkable, and a selection that stores text in message and index in textGravity before
     * calling onItemSelected with the item index.
     */
    public final void bindDropdownWithHint(final ViewHolder vh, DevBaseListAdapterItemModel item) {


        final DropdownItemModel config = item.dragListener;

        if (config.showDivider) {
            bindTextAndColor(vh.title, config.title, ColorConstant.RED);
        } else {
            bindTextAndColor(vh.title, config.title, config.textColor);
        }

        vh.dropDown.setEnabled(config.checkable);
        vh.dropDown.setDropdownData(config.items);
        vh.dropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {

                if (isSetData) {
                    return;
                }
                // For example items {"Yes","No"} and id 0 store "Yes" in message and 0 in
                // textGravity, and the listener receives 0.
                String temp = config.items[id];
                config.message = temp;
                vh.dropDown.setText(temp);
                config.textGravity = id;

                ItemSelectListener listener = config.listener;
                if (listener != null) {
                    listener.onItemSelected(id);
                }
            }
        });


        isSetData = true;
        // Restores the saved selection text with the flag raised.
        vh.dropDown.setText(config.message);
        isSetData = false;
    }

    /**
     * Binds GLU_CHECK. One color paints the title, the subtitle and the dropdown text. A selection
     * stores the string in selectedText and the index in selectedIndex, but the listener receives
     * the row position, not the item index, so a listener shared with other dropdown styles must
     * handle both meanings.
     */
    public final void bindColoredDropdown(final ViewHolder vh, final int position) {

        DevBaseListAdapterItemModel dt = (DevBaseListAdapterItemModel) getItem(position);

        final ColoredDropdownModel dropdown = dt.touchListener;
        bindTextAndColor(vh.title, dropdown.text, dropdown.color);
        bindTextAndColor(vh.subtitle, dropdown.hint, dropdown.color);
        vh.dropDown.setTextColor(dropdown.color);
        vh.dropDown.setDropdownData(dropdown.items);
        vh.dropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                if (isSetData) {
                    return;
                }
                // For example items {"Low","High"} and id 1 store "High" and 1, while the listener
                // receives the row position.
                String temp = dropdown.items[id];
                dropdown.selectedText = temp;
                vh.dropDown.setText(temp);
                dropdown.selectedIndex = id;

                ItemSelectListener listener = dropdown.listener;
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });


        // Restores selectedText with the flag raised so the restore is not treated as a choice.
        isSetData = true;
        vh.dropDown.setText(dropdown.selectedText);
        isSetData = false;
    }

    /**
     * Binds JRX_TASK_LIST texts 0 to 4 and an icon chosen by hoverListener.changed. A click on the
     * container calls the listener with the row position and then redraws the icon from changed,
     * so a listener that flips changed sees the icon update at once without a list refresh.
     */
    public final void bindNumberedRow(final ViewHolder vh, final int position) {
        final DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) getItem(position);
        final ValueHolder valueHolder = item.hoverListener;
        bindModelText(vh.title, item, 0);
        bindModelText(vh.subtitle, item, 1);
        bindModelText(vh.value, item, 2);
        bindModelText(vh.extraText, item, 3);
        bindModelText(vh.extraText2, item, 4);
        if (valueHolder.changed) {
            vh.imageView.setBackgroundResource(R.drawable.value_changed_icon);
        } else {
            vh.imageView.setBackgroundResource(R.drawable.value_unchanged_icon);
        }
        // The click area is the whole container found by id in the task-list layout.
        vh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueHolder.listener != null) {
                    valueHolder.listener.onValueChanged(position);
                }


                // changed is read after the listener returns, so the icon reflects any change the
                // listener made.
                if (valueHolder.changed) {
                    vh.imageView.setBackgroundResource(R.drawable.value_changed_icon);
                } else {
                    vh.imageView.setBackgroundResource(R.drawable.value_unchanged_icon);
                }
            }
        });
    }

    /**
     * Binds a title and an edit field backed by editListener.hint. The title is red when
     * cancelable, the field is enabled only when outsideCancelable is set, and showCancel
     * switches the keyboard. The field's tag holds the item model.
     */
    public final void bindEditWithFocus(final ViewHolder vh, final DevBaseListAdapterItemModel item) {

        vh.editText.setTag(item);
        final EditItemModel params = item.editListener;
        // This first title bind is overwritten by the branch below; only the cancelable check
        // picks the final color.
        bindTextAndColor(vh.title, params.title, params.textColor);
        if (params.cancelable) {
            bindTextAndColor(vh.title, params.title, ColorConstant.RED);

        } else {

            bindTextAndColor(vh.title, params.title, params.textColor);
        }


        vh.editText.setEnabled(params.outsideCancelable);
        if (params.showCancel) {
            vh.editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            vh.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        if (params.submitListener != null) {
            // With a submit listener, gaining focus reports the field's current text and losing
            // focus reports nothing. Without one the old focus listener is cleared so a recycled
            // field does not call another row's submitter.
            vh.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        params.submitListener.onSubmit(vh.editText.getText().toString());
                    }
                }
            });
        } else {
            vh.editText.setOnFocusChangeListener(null);
        }
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isSetData) {
                    return;
                }
                // The item is read from the tag instead of being captured, so it is the one set at
                // the top of this bind.
                DevBaseListAdapterItemModel tagItem = (DevBaseListAdapterItemModel) vh.editText.getTag();
                EditItemModel tagParams = tagItem.editListener;
                // Since the tag holds this item, tagParams is params; with showTitle set the
                // stored hint is replaced by its upper-case form, so typing ab stores AB, using
                // Locale.US so the result does not depend on the device language.
                tagParams.hint = "" + s;
                if (tagParams.showTitle) {
                    tagParams.hint = params.hint.toUpperCase(Locale.US);
                }
            }
        };
        // One watcher per field: the one stored in the holder by the previous bind is removed
        // before the new one is added and stored, so edits never reach an earlier row.
        vh.editText.removeTextChangedListener(vh.textWatcher);
        vh.textWatcher = tw;
        vh.editText.addTextChangedListener(tw);
        // Seeding the text runs the new watcher, which returns early while the flag is raised.
        isSetData = true;
        vh.editText.setText(params.hint);
        isSetData = false;
        // The transformation is set or cleared on every bind, so a recycled field does not keep
        // the previous row's transformation.
        if (params.showTitle) {
            vh.editText.setTransformationMethod(new AllCapsTransformation());
        } else {
            vh.editText.setTransformationMethod(null);
        }
    }

    /**
     * Binds FOUR_COL_1221_TEXT_MID: the first four labels become the four texts and the matching
     * values entries their colors, so both arrays need four entries.
     */
    public final void bindFourTextRow(ViewHolder vh, DevBaseListAdapterItemModel item, int position) {

        ChoiceData choiceData = item.deleteListener;
        bindTextAndColor(vh.title, choiceData.labels[0], choiceData.values[0]);
        bindTextAndColor(vh.subtitle, choiceData.labels[1], choiceData.values[1]);
        bindTextAndColor(vh.value, choiceData.labels[2], choiceData.values[2]);
        bindTextAndColor(vh.extraText, choiceData.labels[3], choiceData.values[3]);

    }

    /**
     * Binds TEXT_DROPDOWN_BUTTON. showDivider makes the title red, dismissOnClick shows the
     * button, and showTitle decides whether the dropdown is enabled. A selection stores text and
     * index in message and textGravity but notifies no listener. Pressing the button enables the
     * dropdown and sets showTitle so later binds keep it enabled, then runs dismissCallback if
     * set.
     */
    public final void bindDropdownWithButton(final ViewHolder vh, DevBaseListAdapterItemModel item) {


        final DropdownItemModel config = item.dragListener;

        if (config.showDivider) {
            bindTextAndColor(vh.title, config.title, ColorConstant.RED);
        } else {
            bindTextAndColor(vh.title, config.title, config.textColor);
        }

        if (config.dismissOnClick) {
            vh.primaryButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, so the dropdown width does not change with
            // dismissOnClick.
            vh.primaryButton.setVisibility(View.INVISIBLE);
        }
        // These settings repeat what getView applied when the view was created, so a recycled view
        // picks up this item's values.
        vh.dropDown.setOnClickListener(config.clickListener);
        vh.dropDown.setHint(config.hint);

        if (config.showTitle) {
            vh.dropDown.setEnabled(true);

        } else {

            vh.dropDown.setEnabled(false);
        }
        vh.dropDown.setDropdownData(config.items);
        vh.dropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                if (isSetData) {
                    return;
                }
                // For example tapping the first of {"A","B"} stores "A" in message and 0 in
                // textGravity; no listener is told.
                String temp = config.items[id];
                config.message = temp;
                vh.dropDown.setText(temp);
                config.textGravity = id;

            }
        });


        isSetData = true;
        vh.dropDown.setText(config.message);
        isSetData = false;

        vh.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.dropDown.setEnabled(true);
                // Storing the state in the model matters because the dropdown's enabled state is
                // recomputed from showTitle on every bind.
                config.showTitle = true;
                DropdownItemModel.ActionCallback actionCallback = config.dismissCallback;
                if (actionCallback != null) {
                    actionCallback.run();
                }
            }
        });
    }

    /**
     * Binds TEXT_EDIT_BUTTON and TEXT_EDIT_BUTTON_DW from editListener. maxLength is compared with
     * a drawable id: when it equals the query icon that icon becomes the button background,
     * otherwise the default button background is used. The field is seeded from the item found by
     * the position tag, and edits are written back to that item's hint.
     */
    public final void bindEditWithButton(final ViewHolder vh, DevBaseListAdapterItemModel item) {


        final EditItemModel params = item.editListener;
        bindTextAndColor(vh.title, params.title, params.textColor);

        if (params.maxLength == R.drawable.edit_item_query_icon) {
            vh.primaryButton.setBackgroundResource(params.maxLength);
        } else {
            vh.primaryButton.setBackgroundResource(R.drawable.primary_button_bg);
        }
        // For the two message values checked here, showProgress decides button visibility; for any
        // other message the visibility is left as it was, so a recycled button keeps its earlier
        // state.
        if ("FindInsertInfoActivity".equals(params.message)) {

            if (params.showProgress) {
                vh.primaryButton.setVisibility(View.VISIBLE);
            } else {
                vh.primaryButton.setVisibility(View.INVISIBLE);
            }
        } else if ("LNetRRUActivity".equals(params.message)) {
            if (params.showProgress) {
                vh.primaryButton.setVisibility(View.VISIBLE);
            } else {
                vh.primaryButton.setVisibility(View.INVISIBLE);
            }
        }

        // A cancelable title gets a red asterisk appended; for example "Name" becomes "Name*" with
        // the red span on index 4 only.
        if (params.cancelable) {
            SpannableStringBuilder sp = new SpannableStringBuilder(params.title + "*");
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
            sp.setSpan(fcs, params.title.length(), (params.title.length() + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.title.setText(sp);
        }

        // The query icon together with either of those messages disables the field; otherwise
        // dismissOnConfirm decides, and the button click below sets it.
        if (params.maxLength == R.drawable.edit_item_query_icon && "FindInsertInfoActivity".equals(params.message)) {
            vh.editText.setEnabled(false);

        } else if (params.maxLength == R.drawable.edit_item_query_icon && "LNetRRUActivity".equals(params.message)) {
            vh.editText.setEnabled(false);

        } else if (params.dismissOnConfirm) {
            vh.editText.setEnabled(true);
        } else {
            vh.editText.setEnabled(false);

        }


        // The holder's previous watcher is removed and replaced, keeping a single watcher on the
        // field.
        vh.editText.removeTextChangedListener(vh.textWatcher);
        vh.editText.addTextChangedListener(vh.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isSetData) {
                    return;
                }
                // The tag is unboxed to int, so it must be the Integer set by getView for these
                // styles; the item is looked up by that position at edit time, so the write goes
                // to the row currently shown.
                int index = (int) vh.editText.getTag();
                DevBaseListAdapterItemModel indexItem = (DevBaseListAdapterItemModel) getItem(index);
                indexItem.editListener.hint = "" + s;
            }
        });
        // Same lookup for seeding; the raised flag stops the new watcher from writing the seeded
        // text back.
        isSetData = true;
        int position = (int) vh.editText.getTag();
        final DevBaseListAdapterItemModel positionItem = (DevBaseListAdapterItemModel) getItem(position);
        vh.editText.setText(positionItem.editListener.hint);
        isSetData = false;


        // Same focus switching as the other button rows, on the button's grandparent.
        final ViewGroup parent = (ViewGroup) vh.primaryButton.getParent().getParent();

        parent.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((ViewGroup) v).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                return false;
            }
        });
        vh.primaryButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                return false;
            }
        });

        vh.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting dismissOnConfirm keeps the field enabled on the next bind; the confirm
                // callback runs afterwards and only when set.
                params.dismissOnConfirm = true;
                vh.editText.setEnabled(true);
                EditItemModel.OnConfirmListener onConfirmListener = params.confirmListener;

                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }

            }
        });

    }

    /**
     * Binds THREE_COL_DOWN: title in textColor, dropdown enabled by checkable, and a selection
     * that stores message and textGravity and calls onItemSelected with the item index. Unlike
     * bindDropdownRow it has no showDivider check.
     */
    public final void bindDropdownSimple(final ViewHolder vh, DevBaseListAdapterItemModel item) {
        final DropdownItemModel config = item.dragListener;
        bindTextAndColor(vh.title, config.title, config.textColor);
        vh.dropDown.setEnabled(config.checkable);
        vh.dropDown.setDropdownData(config.items);
        vh.dropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                if (isSetData) {
                    return;
                }
                String temp = config.items[id];
                config.message = temp;
                vh.dropDown.setText(temp);
                config.textGravity = id;

                ItemSelectListener listener = config.listener;
                if (listener != null) {
                    listener.onItemSelected(id);
                }
            }
        });


        // Restores message with the flag raised, like the other dropdown binds.
        isSetData = true;
        vh.dropDown.setText(config.message);
        isSetData = false;
    }

    /**
     * Binds TEXT_EDIT with the same title, enable, input type, focus and watcher rules as
     * bindEditWithFocus, plus two extras: for message "ResFindManageLayout" the field hint is
     * subtitle, and showProgress shows the secondary button with maxLength as its background
     * drawable and routes its click to iconStyle.
     */
    public final void bindEditWithIcon(final ViewHolder vh, DevBaseListAdapterItemModel item) {


        // Tagging with the item here lets the watcher below resolve the item at edit time.
        vh.editText.setTag(item);
        final EditItemModel params = item.editListener;
        if (params.cancelable) {
            bindTextAndColor(vh.title, params.title, ColorConstant.RED);

        } else {
            bindTextAndColor(vh.title, params.title, params.textColor);

        }


        // outsideCancelable decides whether the field is editable, as in bindEditWithFocus.
        vh.editText.setEnabled(params.outsideCancelable);

        if (params.showCancel) {
            vh.editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            vh.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // For other messages the hint is not set here, so a recycled field can keep the hint of
        // its previous row.
        if ("ResFindManageLayout".equals(params.message)) {
            vh.editText.setHint(params.subtitle);
        }

        // Same focus rule as bindEditWithFocus: focus gain reports the current text, and no
        // listener clears the old one.
        if (params.submitListener != null) {
            vh.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        params.submitListener.onSubmit(vh.editText.getText().toString());
                    }
                }
            });
        } else {
            vh.editText.setOnFocusChangeListener(null);
        }
        if (params.showProgress) {
            vh.secondaryButton.setVisibility(View.VISIBLE);
            // maxLength is used as a drawable resource id here, and iconStyle must be set whenever
            // showProgress is.
            vh.secondaryButton.setBackgroundResource(params.maxLength);
            vh.secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    params.iconStyle.onViewClicked(view);
                }
            });
        } else {
            // GONE removes the button's space, unlike the INVISIBLE used for the dropdown button.
            vh.secondaryButton.setVisibility(View.GONE);
        }


        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isSetData) {
                    return;
                }
                // As in bindEditWithFocus, tagParams is params for this bind, so showTitle stores
                // the upper-cased typed text.
                DevBaseListAdapterItemModel tagItem = (DevBaseListAdapterItemModel) vh.editText.getTag();
                EditItemModel tagParams = tagItem.editListener;
                tagParams.hint = "" + s;
                if (tagParams.showTitle) {
                    tagParams.hint = params.hint.toUpperCase(Locale.US);
                }
            }
        };
        // Single watcher per field, replacing the one stored in the holder.
        vh.editText.removeTextChangedListener(vh.textWatcher);
        vh.textWatcher = tw;
        vh.editText.addTextChangedListener(tw);
        isSetData = true;
        vh.editText.setText(params.hint);
        isSetData = false;
        // Set or cleared on every bind so a recycled field does not keep the previous
        // transformation.
        if (params.showTitle) {
            vh.editText.setTransformationMethod(new AllCapsTransformation());
        } else {
            vh.editText.setTransformationMethod(null);
        }
    }

    /**
     * Binds ACCOUNT_UNBIND: the radio button shows item.isEnabled and the four texts use indices 0
     * to 3. No listener is set on the radio button, so tapping it does not change the model
     * through this adapter.
     */
    public final void bindCheckedRow(ViewHolder vh, DevBaseListAdapterItemModel item, int position) {

        vh.radioButton.setChecked(item.isEnabled());
        bindModelText(vh.title, item, 0);
        bindModelText(vh.subtitle, item, 1);
        bindModelText(vh.value, item, 2);
        bindModelText(vh.extraText, item, 3);

    }

    /**
     * Shows the port code. Status "100721" gives one background with black text; any other status
     * gives another background with white text. status must be non-null, since equals is called on it.
     */
    public final void bindStatusText(ViewHolder vh, DevBaseListAdapterItemModel item) {
        ListItemTexts model = item.leftListener;
        vh.title.setText(model.code);
        if (!model.status.equals("100721")) {
            vh.title.setBackgroundResource(R.drawable.port_bg_in_use);
            vh.title.setTextColor(ColorConstant.WHITE);
        } else {
            vh.title.setBackgroundResource(R.drawable.port_bg_occupied);
            vh.title.setTextColor(ColorConstant.BLACK);
        }
    }

    /**
     * Binds BCARD_NO_USER_PORT_LIST: four texts, then click handlers on value and extraText that
     * report the row position and the item's layout weight to bottomListener's first and second
     * listener. With a null bottomListener it returns after the texts and attaches no handlers.
     */
    public final void bindClickableRow(final ViewHolder vh, DevBaseListAdapterItemModel item, final int position) {
        bindModelText(vh.title, item, 0);
        bindModelText(vh.subtitle, item, 1);
        bindModelText(vh.value, item, 2);
        bindModelText(vh.extraText, item, 3);
        final ItemClickListeners itemClickListeners = item.bottomListener;
        if (itemClickListeners == null)
            return;

        vh.value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Listeners are read at click time and each is optional.
                if (itemClickListeners.firstListener != null) {
                    itemClickListeners.firstListener.onItemClick(position, item.getLayoutWeight());
                }
            }
        });

        vh.extraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListeners.secondListener != null) {
                    itemClickListeners.secondListener.onItemClick(position, item.getLayoutWeight());
                }
            }
        });
    }

    /**
     * Two-text bind for CONFIG_GL_QSPQ: texts 0 and 1.
     */
    public final void bindTwoFields(ViewHolder vh, DevBaseListAdapterItemModel gatewayConfig) {
        bindModelText(vh.title, gatewayConfig, 0);
        bindModelText(vh.subtitle, gatewayConfig, 1);
    }

    /**
     * Sets the text at index position, its color and, for a required first column, a red asterisk.
     * A null texts array or null entry shows empty text, and a null colors array or a 0 entry
     * shows black, so 0 cannot be used for a real color. The index must lie within both arrays
     * when they are non-null; an out-of-range index throws to getView's catch.
     */
    public final void bindModelText(TextView textView, DevBaseListAdapterItemModel item, int position) {
        if (item.getTexts() == null || item.getTexts()[position] == null) {
            textView.setText("");
        } else {
            textView.setText(item.getTexts()[position]);
        }

        if (item.getTextColors() == null || item.getTextColors()[position] == 0) {
            textView.setTextColor(Color.BLACK);
        } else {
            textView.setTextColor(item.getTextColors()[position]);
        }

        // 必填项在首列文字后追加红色星号
        if (item.selectable && position==0){
            // For example "Name" gives "Name*" with the red span from index 4 to 5, so only the
            // star is red and the color set above stays on the rest.
            SpannableStringBuilder sp = new SpannableStringBuilder(item.getTexts()[position]+"*");
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
            sp.setSpan(fcs, item.getTexts()[position].length(), (item.getTexts()[position].length() + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(sp);
        }

    }

    /**
     * Sets text and color for bind methods that carry their own strings; null and empty text both
     * clear the view, and color 0 becomes black.
     */
    public final void bindTextAndColor(TextView textView, String text, int color) {

        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
        if (color == 0) {
            textView.setTextColor(Color.BLACK);
        } else {
            textView.setTextColor(color);
        }
    }

    /**
     * Text-only variant; null or empty clears the view and the color is left unchanged.
     */
    public final void bindText(TextView textView, String s) {

        if (TextUtils.isEmpty(s)) {
            textView.setText("");
        } else {
            textView.setText(s);
        }
    }

    /**
     * Sets the background color with 0 mapped to black, the same rule used for text colors.
     */
    public final void bindBackgroundColor(TextView textView, int color) {

        if (color == 0) {
            textView.setBackgroundColor(Color.BLACK);
        } else {
            textView.setBackgroundColor(color);
        }
    }

    /**
     * Holds the child views found once when a row is created, so rebinding a recycled row does not
     * search the layout again. Each style fills only the fields its layout has; the rest stay
     * null, and a bind step that touches one of them throws into getView's catch.
     */
    public static class ViewHolder {
        /**
         * Set by every text style; the button-only styles leave it null.
         */
        public TextView title;
        public TextView subtitle;
        public TextView value;
        public TextView extraText;
        public TextView extraText2;
        public TextView extraText3;
        public Button primaryButton;
        public Button secondaryButton;
        public Button thirdButton;
        public Button fourthButton;
        public Button fifthButton;
        public Button sixthButton;
        /**
         * checkBox serves SELECT_FOUR_TEXT, CDT and FOUR_BOX_SELECT; checkBox2 to checkBox4 serve
         * FOUR_BOX_SELECT only.
         */
        public CheckBox checkBox;
        public CheckBox checkBox2;
        public CheckBox checkBox3;
        public CheckBox checkBox4;
        public RadioButton radioButton;
        /**
         * editText is the plain field of the edit and notes styles; bootstrapEditText belongs to
         * TEXT_EDIT_BTN_3 only.
         */
        public EditText editText;
        /**
         * Set by THREE_COL_DOWN, the three TEXT_DROPDOWN styles and GLU_CHECK.
         */
        public BootstrapDropDown dropDown;
        public BootstrapEditText bootstrapEditText;
        public ImageView imageView;
        /**
         * The task-list click area, distinct from the frame container that getView adds layouts
         * to.
         */
        public LinearLayout container;
        public Switch toggleSwitch;
        /**
         * The watcher currently attached to editText by the edit binds that replace watchers, kept
         * so the next bind can remove it; null until the first such bind.
         */
        public TextWatcher textWatcher;

    }// ViewHolder

    /**
     * Callback used by bindWatchedEdit to receive user edits, never text set by code.
     */
    public interface TextChangeListener {
        void afterTextChanged(Editable s);
    }

    /**
     * Selection callback for the dropdown rows.
     */
    public interface ItemSelectListener {
        /**
         * bindDropdownWithHint and bindDropdownSimple pass the chosen item index, while
         * bindColoredDropdown passes the row position.
         */
        void onItemSelected(int position);
        /**
         * Used by bindDropdownRow with the item index first and the row position second;
         * implementers must provide both methods even when a style uses only one.
         */
        void onItemSelectedWithValue(int position,int value);

    }

    /**
     * A single callback that receives the clicked view.
     */
    public interface ViewClickListener {
        void onViewClicked(View view);
    }
}
