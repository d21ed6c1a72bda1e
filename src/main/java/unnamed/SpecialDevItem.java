/*
 * Carries the data of one special-device entry: an inherited tag, an add style, a label, a
 * description and a position-selection listener. Its color starts as gray.
 */
package unnamed;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.dev.SpecialDevAddStyleEnum;

public class SpecialDevItem extends TaggedItem {
    public SpecialDevAddStyleEnum addStyle;
    public int color = ColorConstant.GRAY;
    public String description;
    public String label;
    public OnPositionSelectedListener target;

    public SpecialDevItem(int tag, SpecialDevAddStyleEnum addStyle, String label, String description, ItemClickListener itemClickListener, ItemLongClickListener itemMarginListener, OnPositionSelectedListener target) {
        // The tag is assigned to the inherited field directly, with no parent constructor taking
        // it.
        this.tag = tag;
        this.addStyle = addStyle;
        this.label = label;
        this.description = description;
        // The listener is stored as given and may be null.
        this.target = target;
    }
}
