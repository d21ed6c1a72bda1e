/*
 * Describes one row of a device list: its texts and text colours, a style level, a view type, a
 * layout weight and selection, enable and check flags. Three constructors fill common subsets of
 * these, and the no-argument one keeps every default. A nested ItemHolder carries extra strings
 * and two long-click listeners, while the many listener-typed fields are set by callers directly,
 * since this class never reads or writes them itself.
 */
package cn.com.solvidex.frame.entity.local;

import android.view.View;

import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;

import unnamed.ParamProvider;
import unnamed.ActionItem;
import unnamed.SingleButtonModel;
import unnamed.ListenerHolder;
import unnamed.MultiActionModel;
import unnamed.ColoredDropdownModel;
import unnamed.ListItemTexts;
import unnamed.ImageClickModel;
import unnamed.ItemInfo;
import unnamed.ValueHolder;
import unnamed.MultiButtonModel;
import unnamed.ItemClickListeners;
import unnamed.CheckRowItem;
import unnamed.PairedListenerHolder;
import unnamed.ColorItem;
import unnamed.ChoiceData;
import unnamed.DropdownItemModel;
import unnamed.EditItemModel;
import unnamed.OptionItem;

public class DevBaseListAdapterItemModel {

    /**
     * 组类型
     */
    public enum GroupEnum {
        LY_DLMC(" 路由电路名称"),
        LY_GLBM("路由光路编码"),
        LY_PORT_INFO("路由端口信息");

        public String name;

        GroupEnum(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Zero unless a caller sets it; none of the constructors touch it.
     */
    public int viewType = 0;

    /**
     * 文本
     */
    public String[] texts = new String[0];

    /**
     * 文本颜色
     */
    public int[] textColors = new int[0];

    public boolean selectable = false;

    public boolean enabled = false;

    /**
     * 层次样式
     */
    public DevBaseListAdapterStyleEnum style = DevBaseListAdapterStyleEnum.HEAD;

    /**
     * The listener-typed fields from here down are never read or set inside this class; each stays
     * null until a caller assigns it.
     */
    public ItemInfo itemListener = null;

    /**
     * Null until setHolder is called or the field is assigned, so readers must check for null.
     */
    public ItemHolder holder = null;

    public ListItemTexts leftListener = null;

    public ColorItem rightListener = null;

    public ActionItem checkListener = null;

    public EditItemModel editListener = null;

    public ChoiceData deleteListener = null;

    public ParamProvider moreListener = null;

    public DropdownItemModel dragListener = null;

    public PairedListenerHolder topListener = null;

    public ItemClickListeners bottomListener = null;

    public OptionItem expandListener = null;

    public CheckRowItem collapseListener = null;

    public ListenerHolder selectListener = null;

    public MultiButtonModel swipeListener = null;

    public MultiActionModel focusListener = null;

    public SingleButtonModel scrollListener = null;

    public ColoredDropdownModel touchListener = null;

    public ImageClickModel keyListener = null;

    public ValueHolder hoverListener = null;


    public boolean checked = false;

    /**
     * 用于头部组显示
     */
    public String title;

    /**
     * 用于头部组显示
     */
    public boolean visible;

    public void setStyle(DevBaseListAdapterStyleEnum style) {
        this.style = style;
    }

    /**
     * Leaves every field at its declared default: empty texts and colours arrays, HEAD style, zero
     * view type and weight, null title and visible false.
     */
    public DevBaseListAdapterItemModel() {

    }

    public String[] getTexts() {
        return texts;
    }

    public ItemHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public DevBaseListAdapterStyleEnum getStyle() {
        return style;
    }

    public int getViewType() {
        return viewType;
    }

    public int getLayoutWeight() {
        return layoutWeight;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stores the given array itself, so later changes by the caller show up in this row, and
     * passing null replaces the empty default.
     */
    public void setTexts(String[] texts) {
        this.texts = texts;
    }

    public void setLayoutWeight(int layoutWeight) {
        this.layoutWeight = layoutWeight;
    }

    public int[] getTextColors() {
        return textColors;
    }

    public void setTextColors(int[] textColors) {
        this.textColors = textColors;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Declared after the methods but still initialised before any constructor body runs, so the
     * four-argument constructor's assignment overrides this 0.
     */
    public int layoutWeight = 0;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setHolder(ItemHolder holder) {
        this.holder = holder;
    }

    /**
     * Sets style and the two arrays without checking their lengths against each other; title stays
     * null, visible false and layoutWeight 0.
     */
    public DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum style,
                                       String[] texts, int[] textColors) {
        super();
        this.style = style;
        this.texts = texts;
        this.textColors = textColors;
    }

    public DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum style, String[] texts, int[] textColors, int layoutWeight) {
        super();
        this.style = style;
        this.texts = texts;
        this.textColors = textColors;
        this.layoutWeight = layoutWeight;
    }

    /**
     * The only constructor that sets title and visible; layoutWeight stays 0.
     */
    public DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum style, String title, String[] texts, int[] textColors, boolean visible) {
        super();
        this.style = style;
        this.texts = texts;
        this.textColors = textColors;
        this.title = title;
        this.visible = visible;
    }

    /**
     * 一些其他的数据
     */
    public static class ItemHolder{

        /**
         * The string fields all start empty rather than null; the two listeners start null.
         */
        public String label = "";

        public String code = "";

        public String type = "";

        public String status = "";

        public String value = "";

        public String remark = "";

        public View.OnLongClickListener longClickListener;
        public View.OnLongClickListener secondLongClickListener;
    }

}
