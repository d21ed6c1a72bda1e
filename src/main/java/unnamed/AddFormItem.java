/*
 * Holds one row of the add-hazard form: the tag passed to TaggedItem, a title, the current value,
 * option labels, a display style and a position-selection listener.
 */
package unnamed;

import cn.com.solvidex.frame.entity.quality_control.QualityControlHiddenLib_AddAdapterStyleEnum;

/**
 * 新增隐患表单行
 */
public class AddFormItem extends TaggedItem {
    public String title;
    public String value;
    public String[] options;
    public QualityControlHiddenLib_AddAdapterStyleEnum style;
    public OnPositionSelectedListener positionListener;
    /**
     * The constructor does not set this field, so it stays null until assigned.
     */
    public IntListener listener;

    /**
     * The required argument is accepted but not stored in any field.
     */
    public AddFormItem(int tag, String title, String value, boolean required, String[] options, QualityControlHiddenLib_AddAdapterStyleEnum style, OnPositionSelectedListener positionListener) {
        super(tag);
        this.title = title;
        this.value = value;
        this.options = options;
        this.style = style;
        this.positionListener = positionListener;
    }
}
