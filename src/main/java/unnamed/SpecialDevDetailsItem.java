/*
 * Holds one tagged row of the special-device details list: a style, a label, a description, a text
 * color and up to three listeners. The short constructor leaves color gray and positionListener
 * null. The long constructor delegates to the short one, then overrides both fields, so the shared
 * fields are assigned in one place.
 */
package unnamed;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.dev.SpecialDevDetailsStyleEnum;

/**
 * 特殊设备详情行
 */
public class SpecialDevDetailsItem extends TaggedItem {
    public SpecialDevDetailsStyleEnum style;
    public String label;
    public String description;
    /**
     * The six-argument constructor keeps this default; only the longer constructor replaces it.
     */
    public int color = ColorConstant.GRAY;
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;
    public OnPositionSelectedListener positionListener;

    public SpecialDevDetailsItem(int tag, SpecialDevDetailsStyleEnum style, String label, String description, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
        super(tag);
        this.style = style;
        this.label = label;
        this.description = description;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    public SpecialDevDetailsItem(int tag, String label, String description, int color, SpecialDevDetailsStyleEnum style, ItemClickListener clickListener, ItemLongClickListener longClickListener, OnPositionSelectedListener positionListener) {
        this(tag, style, label, description, clickListener, longClickListener);
        this.color = color;
        this.positionListener = positionListener;
    }
}
