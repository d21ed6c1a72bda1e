/*
 * An AutoCompleteTextView that filters at any text length, including empty, and opens the
 * suggestion list as soon as it gains focus. enoughToFilter always returns true, so no minimum
 * length applies. onFocusChanged runs the filter on the current text and then shows the drop-down,
 * provided an adapter is set.
 */
package cn.com.solvidex.frame.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 输入框：获得焦点即弹出全部提示项，不需要先输入字符
 */
public class InstantAutoComplete extends AutoCompleteTextView {

    public InstantAutoComplete(Context context) {
        super(context);
    }

    public InstantAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstantAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // 窗口可见时才能弹出下拉框
        if (focused && getAdapter() != null && getWindowVisibility() == VISIBLE) {
            // Runs the adapter's filter on the current text before the list opens, so the shown
            // suggestions match what is already typed.
            performFiltering(getText(), 0);
            showDropDown();
        }
    }
}
