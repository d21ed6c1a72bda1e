/*
 * Extends the load-more grid so that one call can check or uncheck the check box in every item.
 * setAllChecked stores the wanted state and forgets which positions were already set.
 * applyCheckState then walks the shown children, finds each one's first CompoundButton, sets it
 * and records its adapter position. Because layoutChildren calls applyCheckState after every
 * layout, rows scrolled into view later get the state once, and taps the user makes afterwards are
 * left alone.
 */
package cn.com.solvidex.frame.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.HashSet;
import java.util.Set;

/**
 * 每项带勾选框的表格，可一次勾选全部项
 */
public class CheckBoxGridView extends GetMoreGridView {

    /**
     * State chosen by the last setAllChecked call; false until then.
     */
    private boolean allChecked = false;
    /**
     * Adapter positions whose box has already received allChecked; a position is recorded only
     * when its box was visible and enabled.
     */
    private final Set<Integer> appliedPositions = new HashSet<>();

    public CheckBoxGridView(Context context) {
        super(context);
    }

    public CheckBoxGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 勾选或取消全部项；尚未显示的项在第一次显示时设置
     */
    public void setAllChecked(boolean checked) {
        allChecked = checked;
        // Clearing makes every position eligible again, so the new state reaches rows already on
        // screen as well as rows not yet shown.
        appliedPositions.clear();
        applyCheckState();
    }

    @Override
    protected void layoutChildren() {
        // Children are laid out first, so getChildAt returns the rows for the current scroll
        // position.
        super.layoutChildren();
        applyCheckState();
    }

    private void applyCheckState() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            // Child i shows adapter position first + i; with position 20 first visible, child 3 is
            // position 23.
            int position = first + i;
            if (appliedPositions.contains(position)) {
                continue;
            }
            CompoundButton box = findCheckBox(getChildAt(i));
            // 隐藏的勾选框表示该项不可选
            if (box != null && box.getVisibility() == View.VISIBLE && box.isEnabled()) {
                box.setChecked(allChecked);
                // Boxes that were hidden or disabled are not recorded, so a later layout pass
                // tries them again.
                appliedPositions.add(position);
            }
        }
    }

    /**
     * Depth-first search that returns the view itself if it is a CompoundButton, otherwise the
     * first one found among its descendants in child order, or null if there is none.
     */
    private static CompoundButton findCheckBox(View view) {
        if (view instanceof CompoundButton) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CompoundButton box = findCheckBox(group.getChildAt(i));
                if (box != null) {
                    return box;
                }
            }
        }
        return null;
    }
}
