/*
 * Holds a display list layout and whether it is shown, as a plain mutable pair with getters and
 * setters. The layout starts null and visibility starts false.
 */
package unnamed;

import cn.com.solvidex.frame.impl.module.zbservice.ZBServiceDisplayListLayout;

/**
 * 明细列表状态
 */
public class DisplayListState {
	public ZBServiceDisplayListLayout layout = null;
	public boolean visible = false;

	public ZBServiceDisplayListLayout getLayout() {
		return layout;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setLayout(ZBServiceDisplayListLayout layout) {
		this.layout = layout;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
