/*
 * A DisplayInfoLayout subclass whose constructor passes the context to its parent and adds nothing
 * else.
 */
package cn.com.solvidex.frame.impl.module.history;

import android.content.Context;

import cn.com.solvidex.frame.impl.module.DisplayInfoLayout;

public class HistoryAddInfoLayout extends DisplayInfoLayout {
	public HistoryAddInfoLayout(Context context) {
        super(context);
    }
}
