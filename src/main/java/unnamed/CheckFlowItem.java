/*
 * Row model for the hidden-danger review flow. It holds the tag passed to TaggedItem, a style, a
 * label and value, choice options, and listeners for search and time picks, all set once in the
 * constructor.
 */
package unnamed;

import cn.com.solvidex.frame.entity.quality_control.HiddenLibCheckFlowItemStyle;

/**
 * 隐患审核流程行
 */
public class CheckFlowItem extends TaggedItem {
    public HiddenLibCheckFlowItemStyle style;
    public String label;
    public String value;
    public String[] options;
    public OnPositionSelectedListener searchListener;
    public OnPositionSelectedListener timeListener;

    public CheckFlowItem(int tag, HiddenLibCheckFlowItemStyle style, String label, String value, String[] options, OnPositionSelectedListener searchListener, OnPositionSelectedListener timeListener) {
        super(tag);
        this.style = style;
        this.label = label;
        this.value = value;
        this.options = options;
        this.searchListener = searchListener;
        this.timeListener = timeListener;
    }
}
