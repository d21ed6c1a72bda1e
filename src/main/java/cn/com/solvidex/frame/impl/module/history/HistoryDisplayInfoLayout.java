/*
 * A DisplayInfoLayout subclass used as the info tab of HistoryDisplayActivity; its constructor
 * only passes the context to its parent.
 */
package cn.com.solvidex.frame.impl.module.history;

import android.content.Context;

import cn.com.solvidex.frame.impl.module.DisplayInfoLayout;

public class HistoryDisplayInfoLayout extends DisplayInfoLayout {

    public HistoryDisplayInfoLayout(Context context) {
        super(context);
    }
}
